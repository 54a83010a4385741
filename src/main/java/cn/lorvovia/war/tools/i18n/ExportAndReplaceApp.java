/*
 * Entry point that builds a property set from either a properties file or eight command-line
 * arguments, then runs two work chains in sequence over one shared CommonWorkContext. Before any
 * work starts, run resolves the database table version and builds a translator from the
 * properties, and both are stored on the context. The export-and-replace chain runs first and the
 * system-language replace chain second, reusing the same context, so the translator and version
 * set for the first are still present for the second. If the version cannot be resolved, an
 * IllegalArgumentException stops the run before either chain starts.
 */
package cn.lorvovia.war.tools.i18n;

import cn.lorvovia.war.tools.i18n.common.AbstractWorkContext;
import cn.lorvovia.war.tools.i18n.common.CommonWorkContext;
import cn.lorvovia.war.tools.i18n.common.IWorkNode;
import cn.lorvovia.war.tools.i18n.common.WorkControllerFactory;
import cn.lorvovia.war.tools.i18n.db.LangDBTask;
import cn.lorvovia.war.tools.i18n.export.translator.ITranslator;
import cn.lorvovia.war.tools.i18n.export.translator.TranslatorFactory;
import cn.lorvovia.war.tools.i18n.utils.Utils;

import java.io.FileInputStream;
import java.util.List;
import java.util.Properties;

public class ExportAndReplaceApp {

	private Properties prop;

	public ExportAndReplaceApp(Properties prop) {
		super();
		this.prop = prop;
	}
	
	public void run(){
		CommonWorkContext ctx = new CommonWorkContext();
		IWorkNode<AbstractWorkContext> work = WorkControllerFactory
				.createExportAndReplaceControllerWork();
		ctx.setProps(prop);
		// Resolved before the translator is created, so a missing table aborts the run before
		// TranslatorFactory is called.
		ctx.setDbVersion(getDBVersion(prop));
		System.out.println("The version is: "+ctx.getDbVersion());
		// 抽取待翻译char
		ITranslator translator = TranslatorFactory.create(ctx.getProps());
		ctx.setTranslator(translator);
		work.startWork(ctx);

		// The context is not reset here, so the second chain sees the translator and dbVersion
		// from the first.
		work = WorkControllerFactory.createSysLangReplaceControllerWork();
		ctx.setProps(prop);
		work.startWork(ctx);
	}
	
	protected String getDBVersion(Properties props) {
		String version = props
				.getProperty(PropertyConstants.EXPORT_DB_VERSION);
		LangDBTask dbTask = new LangDBTask(props);
		List<String> tables = dbTask.showTables();
		// A blank or absent version selects the highest-numbered table with the prefix. For
		// example, the tables prefix+"0000003" and prefix+"0000012" give suffixes 3 and 12, so the
		// result is prefix+"0000012". If no table matches, the result is prefix+"0000000", which
		// then fails the existence check below.
		if (version == null || "".equals(version)) {
			String project = props
					.getProperty(PropertyConstants.OPERATION_COM);
			String src = props.getProperty(PropertyConstants.LANG_SRC);
			String target = props.getProperty(PropertyConstants.LANG_TARGET);
			String prefix = Utils.getTablePrefix(project, src, target);
			int maxVersion = 0;
			for (String verStr : tables) {
				if (verStr.startsWith(prefix)) {
					// The text after the prefix must be a plain integer, or parseInt throws
					// NumberFormatException.
					int curVer = Integer.parseInt(verStr.split(prefix)[1]);
					maxVersion = maxVersion > curVer ? maxVersion : curVer;
				}
			}
			version = prefix + String.format("%1$07d", maxVersion);
		}
		// Whether set explicitly or derived, the version must match a table name exactly.
		if (tables.contains(version)) {
			return version;
		}
		throw new IllegalArgumentException(
				"Bad db version! The version doesn't exist! version=" + version);
	}
	
	public static void main(String args[]) throws Exception {
		// One argument is a properties file path, and eight are positional values in the order
		// shown in the message.
		if (args.length != 1 && args.length != 8) {
			throw new IllegalArgumentException(
					"Bad params, e.g.: ExportAndReplaceApp prop | project srcLanguage targetLanguage resource jdbcDriver DBconnect dbuser dbpass");
		}
		Properties props = new Properties();
		if (args.length == 8) {
			props.put(PropertyConstants.OPERATION_COM, args[0]);
			props.put(PropertyConstants.LANG_SRC, args[1]);
			props.put(PropertyConstants.LANG_TARGET, args[2]);
			// Both Excel paths point to the same directory, resource/i18n/target.
			props.put(PropertyConstants.EXPORT_TRANSLATE_EXCEL_PATH, args[3]
					+ "/i18n/" + args[2]);
			props.put(PropertyConstants.EXPORT_SYSLANG_EXCEL_PATH, args[3]
					+ "/i18n/" + args[2]);
			// Forces the database translator and a blank version, so getDBVersion picks the latest
			// table.
			props.put(PropertyConstants.EXPORT_TRANSLATOR, "db");
			props.put(PropertyConstants.DB_jdbcDriver, args[4]);
			props.put(PropertyConstants.DB_connectionString, args[5]);
			props.put(PropertyConstants.DB_userName, args[6]);
			props.put(PropertyConstants.DB_passWord, args[7]);
			props.put(PropertyConstants.EXPORT_DB_VERSION, "");
		} else {
			props.load(new FileInputStream(args[0]));
		}
		new ExportAndReplaceApp(props).run();
	}

}
