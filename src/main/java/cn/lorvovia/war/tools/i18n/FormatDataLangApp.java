/*
 * Runs the data-language format chain with a DataLangTranslator built directly from the
 * properties, then the system-language replace chain on the same context. No database version is
 * resolved here, and run never calls TranslatorFactory. main accepts the same one-argument or
 * eight-argument forms as ExportAndReplaceApp. In the eight-argument form, the translator and
 * version entries are still written into the properties even though run itself does not read them.
 */
package cn.lorvovia.war.tools.i18n;

import cn.lorvovia.war.tools.i18n.common.AbstractWorkContext;
import cn.lorvovia.war.tools.i18n.common.CommonWorkContext;
import cn.lorvovia.war.tools.i18n.common.IWorkNode;
import cn.lorvovia.war.tools.i18n.common.WorkControllerFactory;
import cn.lorvovia.war.tools.i18n.export.translator.DataLangTranslator;
import cn.lorvovia.war.tools.i18n.export.translator.ITranslator;

import java.io.FileInputStream;
import java.util.Properties;

public class FormatDataLangApp {

	private Properties prop;

	public FormatDataLangApp(Properties prop) {
		super();
		this.prop = prop;
	}

	public void run(){
		CommonWorkContext ctx = new CommonWorkContext();
		IWorkNode<AbstractWorkContext> work = WorkControllerFactory
				.createDataLangFormatControllerWork();
		ctx.setProps(prop);
		// dbVersion is never set in this class, so this prints the context's default value.
		System.out.println("The version is: "+ctx.getDbVersion());
		// 抽取待翻译char
		ITranslator translator = new DataLangTranslator(prop);
		ctx.setTranslator(translator);
		work.startWork(ctx);
		
		// The context still holds the DataLangTranslator when the replace chain starts.
		work = WorkControllerFactory.createSysLangReplaceControllerWork();
		ctx.setProps(prop);
		work.startWork(ctx);
	}
	
	public static void main(String args[]) throws Exception {
		// The error text names ExportAndReplaceApp, but the argument layout is the same for this
		// class.
		if (args.length != 1 && args.length != 8) {
			throw new IllegalArgumentException(
					"Bad params, e.g.: ExportAndReplaceApp prop | project srcLanguage targetLanguage resource jdbcDriver DBconnect dbuser dbpass");
		}
		Properties props = new Properties();
		if (args.length == 8) {
			props.put(PropertyConstants.OPERATION_COM, args[0]);
			props.put(PropertyConstants.LANG_SRC, args[1]);
			props.put(PropertyConstants.LANG_TARGET, args[2]);
			props.put(PropertyConstants.EXPORT_TRANSLATE_EXCEL_PATH, args[3]
					+ "/i18n/" + args[2]);
			props.put(PropertyConstants.EXPORT_SYSLANG_EXCEL_PATH, args[3]
					+ "/i18n/" + args[2]);
			props.put(PropertyConstants.EXPORT_TRANSLATOR, "db");
			props.put(PropertyConstants.DB_jdbcDriver, args[4]);
			props.put(PropertyConstants.DB_connectionString, args[5]);
			props.put(PropertyConstants.DB_userName, args[6]);
			props.put(PropertyConstants.DB_passWord, args[7]);
			props.put(PropertyConstants.EXPORT_DB_VERSION, "");
		} else {
			props.load(new FileInputStream(args[0]));
		}
		new FormatDataLangApp(props).run();
	}
}
