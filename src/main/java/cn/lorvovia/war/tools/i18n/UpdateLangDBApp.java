/*
 * Loads properties, resolves the versioned table to update, and runs the update-lang-db chain once
 * with that version on a fresh context. Table names are built from Utils.getTablePrefix. A blank
 * version yields the next number after the highest existing one, and "-1" yields the highest
 * existing number. Any other value must name an existing table, or the run stops with
 * IllegalArgumentException.
 */
package cn.lorvovia.war.tools.i18n;

import cn.lorvovia.war.tools.i18n.common.AbstractWorkContext;
import cn.lorvovia.war.tools.i18n.common.CommonWorkContext;
import cn.lorvovia.war.tools.i18n.common.IWorkNode;
import cn.lorvovia.war.tools.i18n.common.WorkControllerFactory;
import cn.lorvovia.war.tools.i18n.db.LangDBTask;
import cn.lorvovia.war.tools.i18n.utils.Utils;

import java.io.FileInputStream;
import java.util.List;
import java.util.Properties;

public class UpdateLangDBApp {

	private Properties _props;

	public UpdateLangDBApp(Properties props) {
		if (props == null) {
			throw new IllegalArgumentException("props is null");
		}
		this._props = props;
	}

	public void run() {
		CommonWorkContext ctx = new CommonWorkContext();
		IWorkNode<AbstractWorkContext> work = WorkControllerFactory
				.createUpdateLangDBWork();
		ctx.setProps(_props);
		ctx.setDbVersion(getDBVersion(_props));
		work.startWork(ctx);
	}

	/**
	 * 返回数据库版本
	 * <p>
	 * -1表示取最新版本号
	 */
	private String getDBVersion(Properties props) {
		String version = props
				.getProperty(PropertyConstants.IMPORT_DB_VERSION);
		LangDBTask dbTask = new LangDBTask(props);
		List<String> tables = dbTask.showTables();
		// For example, with tables prefix+"0000002" and prefix+"0000009", a blank version gives
		// prefix+"0000010" and "-1" gives prefix+"0000009". Every matching table's suffix must
		// parse as an integer.
		if (version == null || "".equals(version) || "-1".equals(version)) {
			String project = props
					.getProperty(PropertyConstants.OPERATION_COM);
			String src = props.getProperty(PropertyConstants.LANG_SRC);
			String target = props.getProperty(PropertyConstants.LANG_TARGET);
			String prefix = Utils.getTablePrefix(project, src, target);
			int maxVersion = 0;
			for (String verStr : tables) {
				if (verStr.startsWith(prefix)) {
					int curVer = Integer.parseInt(verStr.split(prefix)[1]);
					maxVersion = maxVersion > curVer ? maxVersion : curVer;
				}
			}
			version = prefix + String.format("%1$07d",
					("-1".equals(version)) ? maxVersion : (maxVersion + 1));
			// Derived versions skip the existence check, which is what allows a new table number
			// to be chosen.
			return version;
		}

		// Only explicit versions are checked against the table list.
		if (tables.contains(version)) {
			return version;
		}
		throw new IllegalArgumentException(
				"Bad db version! New version is forbidden!");
	}

	public static void main(String args[]) throws Exception {
		// Needs the properties file path as the first argument, otherwise prints usage and exits
		// with status 1.
		if (args.length < 1) {
			System.out
					.println("Usage: java cn.lorvovia.war.tools.i18n.UpdateLangDBApp <propertiesFilePath>");
			System.exit(1);
		}
		Properties props = new Properties();
		props.load(new FileInputStream(args[0]));
		new UpdateLangDBApp(props).run();
	}
}
