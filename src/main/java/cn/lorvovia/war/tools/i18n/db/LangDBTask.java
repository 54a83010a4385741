/*
 * Stores and reads per-language translation tables through an iBATIS SqlMapClient, naming each
 * mapped statement by its id. saveLangMap upserts each source-to-target pair into a table it first
 * creates. It reports progress through two volatile fields, which another thread can poll via
 * getCurrSavedNum and isCurrSaveComplete. getLangMap and showTables read data back, and every
 * SQLException is rethrown unchecked.
 */
package cn.lorvovia.war.tools.i18n.db;

import com.ibatis.sqlmap.client.SqlMapClient;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class LangDBTask {

    /**
     * These are statement ids looked up in the SQL map configuration, not SQL text.
     */
    private static final String SQL_createTable = "createTable";
    private static final String SQL_insertLang = "insertLang";
    private static final String SQL_getLangText = "getLangText";
    private static final String SQL_getLangMap = "getLangMap";
    private static final String SQL_showTables = "showTables";
    private static final String SQL_updateLang = "updateLangText";

    private SqlMapClient _sqlMapClient;
    /**
     * saveLangMap writes these fields and the getters read them; volatile lets a polling thread
     * see each update.
     */
    private volatile int _currSavedNum = 0;
    private volatile boolean _currSaveComplete = false;

    public LangDBTask(Properties props) {
        _sqlMapClient = DBConnectionFactory.create(props);
    }

    @SuppressWarnings("element-type-mismatch")
    public void saveLangMap(String tableName, Map<String, String> langMap) {
        if (tableName == null || tableName.equals("")) throw new IllegalArgumentException("lang is null");
        // An empty map marks the save complete at once and leaves the previous count as it was.
        if (langMap.size() <= 0) {
            _currSaveComplete = true;
            return;
        }
        _currSavedNum = 0;
        _currSaveComplete = false;
        try {
            // The table name itself is the statement parameter, and creation is attempted on every
            // non-empty save.
            _sqlMapClient.update(SQL_createTable, tableName);
            // One entity is reused for all keys; only hanzi and langText change per iteration.
            LangEntity langEntity = new LangEntity();
            langEntity.setTableName(tableName);
            for (String key : langMap.keySet()) {
                langEntity.setHanzi(key);
                langEntity.setLangText(langMap.get(key));
                // A null lookup result, whether there is no row or the stored text is null, leads
                // to an insert; anything else leads to an update.
                String langTextInDB = getLangText(langEntity);
                if (langTextInDB == null) {
                    _sqlMapClient.insert(SQL_insertLang, langEntity);
                } else {
                    _sqlMapClient.update(SQL_updateLang, langEntity);
                }
                _currSavedNum++;
            }
        } catch (SQLException ex) {
            // On failure, _currSaveComplete stays false and _currSavedNum holds the number of
            // pairs stored before the error.
            throw new RuntimeException(ex);
        }
        _currSaveComplete = true;
    }

    private String getLangText(LangEntity langEntity) {
        try {
            return (String) _sqlMapClient.queryForObject(SQL_getLangText, langEntity);
        } catch (SQLException ex) {
            throw new RuntimeException(ex);
        }
    }

    public Map<String, String> getLangMap(String lang) {
        if (lang == null || lang.equals("")) throw new IllegalArgumentException("lang is null");
        try {
            // Each row contributes one entry, keyed by its src column with its target column as
            // the value.
            return _sqlMapClient.queryForMap(SQL_getLangMap, lang, "src", "target");
        } catch (SQLException ex) {
            throw new RuntimeException(ex);
        }
    }

    public List<String> showTables() {
        try {
            List<Map<String, String>> result = _sqlMapClient.queryForList(SQL_showTables);
            List<String> tables = new ArrayList<String>();
            for (Map<String, String> t : result) {
                // All values of each row map are appended, so a one-column result gives one table
                // name per row.
                tables.addAll(t.values());
            }
            return tables;
        } catch (SQLException ex) {
            throw new RuntimeException(ex);
        }
    }

    public int getCurrSavedNum() {
        return _currSavedNum;
    }

    public boolean isCurrSaveComplete() {
        return _currSaveComplete;
    }
}
