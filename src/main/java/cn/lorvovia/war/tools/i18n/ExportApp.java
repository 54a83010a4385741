/*
 * Loads properties from a file, then runs the export chain and afterwards the system-language
 * chain, sharing one context and one translator. The translator comes from TranslatorFactory. The
 * database version is resolved and stored only when that translator is a DBTranslator. For any
 * other translator, dbVersion is left at whatever CommonWorkContext holds by default.
 */
package cn.lorvovia.war.tools.i18n;

import cn.lorvovia.war.tools.i18n.common.AbstractWorkContext;
import cn.lorvovia.war.tools.i18n.common.CommonWorkContext;
import cn.lorvovia.war.tools.i18n.common.IWorkNode;
import cn.lorvovia.war.tools.i18n.common.WorkControllerFactory;
import cn.lorvovia.war.tools.i18n.db.LangDBTask;
import cn.lorvovia.war.tools.i18n.export.translator.DBTranslator;
import cn.lorvovia.war.tools.i18n.export.translator.ITranslator;
import cn.lorvovia.war.tools.i18n.export.translator.TranslatorFactory;
import cn.lorvovia.war.tools.i18n.utils.Utils;

import java.io.FileInputStream;
import java.util.List;
import java.util.Properties;

public class ExportApp {

	private Properties _props;

	public ExportApp(Properties props) {
		if (props == null) {
			throw new IllegalArgumentException("props is null");
		}
		_props = props;
	}

	public void run() {
		CommonWorkContext ctx = new CommonWorkContext();
		IWorkNode<AbstractWorkContext> work = WorkControllerFactory
				.createExportControllerWork();
		ctx.setProps(_props);
		// 抽取待翻译char
		ITranslator translator = TranslatorFactory.create(ctx.getProps());
		// Only the database-backed translator needs a table version, so a missing table fails the
		// run only in this case.
		if (translator instanceof DBTranslator) {
			ctx.setDbVersion(getDBVersion(_props));
			System.out.println("The version is: "+ctx.getDbVersion());
		}
		ctx.setTranslator(translator);
		work.startWork(ctx);

		// The same context and translator are handed to the second chain; setting them again has
		// no effect on values already present.
		work = WorkControllerFactory.createSysLangWork();
		ctx.setProps(_props);
		ctx.setTranslator(translator);
		work.startWork(ctx);
	}

	protected String getDBVersion(Properties props) {
		String version = props
				.getProperty(PropertyConstants.EXPORT_DB_VERSION);
		LangDBTask dbTask = new LangDBTask(props);
		List<String> tables = dbTask.showTables();
		// A blank version picks the highest numeric suffix among tables with the prefix. For
		// example, prefix+"0000007" gives prefix+"0000007", and with no matches the result is
		// prefix+"0000000".
		if (version == null || "".equals(version)) {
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
			version = prefix + String.format("%1$07d", maxVersion);
		}
		// The chosen version must already exist as a table, or an IllegalArgumentException is
		// thrown.
		if (tables.contains(version)) {
			return version;
		}
		throw new IllegalArgumentException(
				"Bad db version! The version doesn't exist! version=" + version);
	}

	public static void main(String args[]) throws Exception {
		// With no argument, prints usage and exits with status 1; any extra arguments are ignored.
		if (args.length < 1) {
			System.out
					.println("Usage: java cn.lorvovia.war.tools.i18n.ExportApp <propertiesFilePath>");
			System.exit(1);
		}
		Properties props = new Properties();
		props.load(new FileInputStream(args[0]));
		new ExportApp(props).run();
	}
}
