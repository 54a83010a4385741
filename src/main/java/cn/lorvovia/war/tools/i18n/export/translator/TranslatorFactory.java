/*
 * Builds a translator from configured properties, from explicit database arguments, or from Excel
 * files. The properties variant matches export.translator without regard to case.
 */
package cn.lorvovia.war.tools.i18n.export.translator;

import cn.lorvovia.war.tools.i18n.db.LangDBTask;
import cn.lorvovia.war.tools.i18n.utils.Utils;

import java.util.List;
import java.util.Properties;

/**
 * 翻译器工厂
 */
public final class TranslatorFactory {
    /**
     * 拼音翻译器约定名
     */
    private static final String PIN_YIN = "pinyin";
    /**
     * DB翻译器约定名
     */
    private static final String DB = "db";
    /**
     * DataLangTranslator约定名
     */
    private static final String DATA_LANG = "datalang";

    private TranslatorFactory() {

    }

    public static ITranslator create(Properties props) {
        String translator = props.getProperty("export.translator");
        if (PIN_YIN.equalsIgnoreCase(translator)) {
            return new PinYinTranslator();
        }
        if (DB.equalsIgnoreCase(translator)) {
            return new DBTranslator(props);
        }
        if (DATA_LANG.equalsIgnoreCase(translator)) {
            return new DataLangTranslator(props);
        }
        // An unknown or missing name falls back to an ExcelTranslator with no files, whose lookups
        // always return "".
        System.err.println("翻译器名称 '" + translator + "'无效!");
        return new ExcelTranslator();
    }

    /**
     * Builds the properties that DBTranslator reads, using the GM prefix when isGM is set. It then
     * works out the newest table version itself and passes it in as export.dbVersion.
     */
    public static ITranslator create(String operationCom, String srcLanguage, String targetLanguage, String dbConnection, String dbUserName, String dbPwd, boolean isGM) {
        String prefix = "";
        if (isGM) {
            prefix = Utils.getGMPrefix(operationCom, srcLanguage, targetLanguage);
        }
        else {
            prefix = Utils.getTablePrefix(operationCom, srcLanguage, targetLanguage);
        }
        int maxVersion = 0;
        Properties props = new Properties();
        props.put("operationCom", operationCom);
        props.put("DB.connectionString", dbConnection);
        props.put("DB.jdbcDriver", "com.mysql.jdbc.Driver");
        props.put("LANG.src", srcLanguage);
        props.put("LANG.target", targetLanguage);
        props.put("DB.passWord", dbPwd);
        props.put("DB.userName", dbUserName);
        LangDBTask dbTask = new LangDBTask(props);
        List<String> tables = dbTask.showTables();
        for (String verStr : tables) {
            if (verStr.startsWith(prefix)) {
                // split reads the prefix as a regex, and the text after the prefix is parsed as an
                // integer, so "prefix0000012" yields 12. A matching name with a non-numeric suffix
                // throws NumberFormatException.
                int curVer = Integer.parseInt(verStr.split(prefix)[1]);
                maxVersion = maxVersion > curVer ? maxVersion : curVer;
            }
        }
        // With no matching table, version 0 gives the prefix followed by seven zeros.
        props.put("export.dbVersion", prefix + String.format("%1$07d", maxVersion));
        return new DBTranslator(props);
    }

    public static ITranslator create(String... files) {
        return new ExcelTranslator(files);
    }

}
