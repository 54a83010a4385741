/*
 * Defines string keys for configuration lookups, grouped by prefix; interface fields are
 * implicitly public static final.
 */
package cn.lorvovia.war.tools.i18n;

public interface PropertyConstants {
	String EXPORT_TRANSLATOR = "export.translator";
	/**
	 * The key text reads sourceExcelPath, not the constant's name.
	 */
	String EXPORT_TRANSLATE_EXCEL_PATH = "export.sourceExcelPath";
	String EXPORT_OUTPUT_PATH = "export.outputPath";
	String EXPORT_DB_VERSION = "export.dbVersion";
	String EXPORT_SYSLANG_EXCEL_PATH = "export.syslangExcelPath";
	String IMPORT_INPUT_PATH = "import.inputPath";
	String IMPORT_DB_VERSION = "import.dbVersion";
	String DB_jdbcDriver = "DB.jdbcDriver";
	String DB_connectionString = "DB.connectionString";
	String DB_userName = "DB.userName";
	String DB_passWord = "DB.passWord";
	String LANG_SRC = "LANG.src";
	String LANG_TARGET = "LANG.target";
	/**
	 * Unlike the others, this key has no dotted prefix.
	 */
	String OPERATION_COM = "operationCom";
}
