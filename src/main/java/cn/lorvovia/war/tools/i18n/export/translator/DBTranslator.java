/*
 * Loads, at construction, a per-language map from source text to translated text out of database
 * tables, then answers lookups from those maps. The constructor reads the project, the source
 * language and the comma-separated target languages from the properties. It files each explicit
 * version name from export.dbVersion under a language. Then, for each target language, it resolves
 * a table name through getDBVersion and loads that table with init. For German, database character
 * forms in the loaded text are swapped for German ones.
 */
package cn.lorvovia.war.tools.i18n.export.translator;

import cn.lorvovia.war.tools.i18n.db.LangDBTask;
import cn.lorvovia.war.tools.i18n.utils.SpecialCharDef;
import cn.lorvovia.war.tools.i18n.utils.Utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * DB翻译器
 */
public class DBTranslator implements ITranslator {
    private Properties _props;
    private HashMap<String, Map<String, String>> _langMap = new HashMap<String, Map<String, String>>();
    HashMap<String, String> versionMap = new HashMap<String, String>();
    String project;
    String src;
    String[] target;

    public DBTranslator(Properties props) {
        _props = props;
        project = props.getProperty("operationCom");
        src = props.getProperty("LANG.src");
        target = props.getProperty("LANG.target").split(",");
        // Each version name is filed under its second-to-last underscore-separated token, so a
        // name like "x_de_0000003" goes under "de". Empty entries, such as the one from a trailing
        // comma, are skipped.
        for (String version : props.getProperty("export.dbVersion").split(",")) {
            if (version == null || "".equals(version))
                continue;
            String[] token = version.split("_");
            String lang = token[token.length - 2];
            versionMap.put(lang, version);
        }
        for (String lang : target)
            init(getDBVersion(props, lang), lang);
    }

    private void init(String dbVersion, String lang) {
        // A null or empty version loads nothing for that language.
        if (dbVersion == null || dbVersion.equals(""))
            return;
        LangDBTask dbTask = new LangDBTask(_props);
        Map<String, String> tmpMap = dbTask.getLangMap(dbVersion);
        Iterator<Map.Entry<String, String>> iter = tmpMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, String> en = iter.next();
            String target = en.getValue();
            // Each special-character pair runs in turn on the already replaced text. replaceAll
            // reads getDbChar as a regex. Putting a new value under an existing key does not
            // change the map's structure, so the iteration goes on.
            if (lang.equals(SpecialCharDef.Language.DE.getLanguage())) {
                for (SpecialCharDef.DeSpecialChar special : SpecialCharDef.DeSpecialChar.values()) {
                    if (target.contains(special.getDbChar())) {
                        target = target.replaceAll(special.getDbChar(), special.getDeChar());
                        tmpMap.put(en.getKey(), target);
                    }
                }
            }
        }
        _langMap.put(lang, tmpMap);
    }

    private String getDBVersion(Properties props, String lang) {
        String version = versionMap.get(lang);
        LangDBTask dbTask = new LangDBTask(props);
        List<String> tables = dbTask.showTables();
        // With no explicit version for the language, this picks the largest numeric suffix among
        // table names that start with the prefix and pads it to seven digits. For example, tables
        // ending in "0000002" and "0000010" give prefix+"0000010". With no match the result is
        // prefix+"0000000", which then has to exist as a table.
        if (version == null || "".equals(version)) {
            String prefix = Utils.getTablePrefix(project, src, lang);
            int maxVersion = 0;
            for (String verStr : tables) {
                if (verStr.startsWith(prefix)) {
                    int curVer = Integer.parseInt(verStr.split(prefix)[1]);
                    maxVersion = maxVersion > curVer ? maxVersion : curVer;
                }
            }
            version = prefix + String.format("%1$07d", maxVersion);
        }
        // An explicit version is checked here too, so a name that is not a table fails
        // construction.
        if (!tables.contains(version)) {
            throw new IllegalArgumentException("Bad db version! The version doesn't exist!");
        }
        return version;
    }

    @Override
    public String translate(String src, String lang) {
        if (_langMap == null) return null;
        // Keys are matched on trimmed source text. The result is null when the language's map has
        // no such entry.
        return _langMap.get(lang).get(src.trim());
    }

}
