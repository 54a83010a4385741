/*
 * Keeps a two-way index of DataRow records, so each row can be found by its integer language id
 * and by its Chinese source text, and each row holds translations keyed by language code. Rows go
 * in through addDataRow. Lookups and updateLangText then reach the same row object through either
 * map, so an update made through the id is visible through the text.
 */
package cn.lorvovia.war.tools.i18n.export.model;

import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Targeti18nExcelSchema {
    private Map<Integer, DataRow> _langId2rowMap = new HashMap<Integer, DataRow>();
    private Map<String, DataRow> _hanzi2rowMap = new HashMap<String, DataRow>();

    /**
     * Both maps use put, so a later row with the same id or text replaces the earlier one in that
     * map only, and the old row may stay reachable through its other key. Null input is ignored.
     */
    public void addDataRow(DataRow value) {
        if (value != null) {
            _langId2rowMap.put(value.getLangId(), value);
            _hanzi2rowMap.put(value.getHanZi(), value);
        }
    }

    /**
     * langText is not stored here; translations are added afterwards with updateLangText.
     */
    public void addDataRow(int langId, String hanzi, String langText) {
        DataRow r = new DataRow(langId);
        r._hanzi = hanzi;
        addDataRow(r);
    }

    public void addDataRow(int langId, String hanzi) {
        addDataRow(langId, hanzi, null);
    }

    public DataRow getDataRow(int langId) {
        return _langId2rowMap.get(langId);
    }

    public DataRow getDataRow(String hanzi) {
        return _hanzi2rowMap.get(hanzi);
    }

    public String getHanZi(int langId) {
        DataRow r = _langId2rowMap.get(langId);
        if (r == null) return null;
        return r._hanzi;
    }

    public int getLangId(String hanzi) {
        DataRow r = _hanzi2rowMap.get(hanzi);
        // 0 signals unknown text, so callers cannot tell it apart from a row whose id really is 0.
        if (r == null) return 0;
        return r._langId;
    }

    public HashMap<String, String> getLangText(int langId) {
        DataRow r = _langId2rowMap.get(langId);
        if (r == null) return null;
        // Returns the row's own map, so changing it changes the stored translations.
        return r._multiLangText;
    }

    public HashMap<String, String> getLangText(String hanzi) {
        DataRow r = _hanzi2rowMap.get(hanzi);
        if (r == null) return null;
        return r._multiLangText;
    }

    public void updateLangText(int langId, String lang, String langText) {
        DataRow r = _langId2rowMap.get(langId);
        // Unknown ids are skipped silently and no row is created.
        if (r == null) return;
        r.setLangText(lang, langText);
    }

    public void updateLangText(String hanzi, String lang, String langText) {
        DataRow r = _hanzi2rowMap.get(hanzi);
        if (r == null) return;
        r.setLangText(lang, langText);
    }

    public void clear() {
        _langId2rowMap.clear();
        _hanzi2rowMap.clear();
    }

    public Collection<DataRow> getDataRowList() {
        // This is the id map's live values view, so rows added later appear in it.
        return _langId2rowMap.values();
    }

    public List<Integer> getSortedLangIdList() {
        // Copies the keys into an array and sorts them ascending, so ids 30, 5, 12 come out as 5,
        // 12, 30. The returned list is fixed-size and backed by that array.
        Integer[] keyArray = _langId2rowMap.keySet().toArray(new Integer[0]);
        Arrays.sort(keyArray, new Comparator<Integer>() {
                @Override
                public int compare(Integer x, Integer y) {
                    return x - y;
                }
            });
        return Arrays.asList(keyArray);
    }

    public static class DataRow {
        private int _langId;
        private String _hanzi;
        private HashMap<String, String> _multiLangText = new HashMap<String, String>();

        public DataRow(int langId) {
            _langId = langId;
        }

        public int getLangId() {
            return _langId;
        }

        public String getHanZi() {
            return _hanzi;
        }

        public void setHanzi(String value) {
            _hanzi = value;
        }

        public String getLangText(String lang) {
            return _multiLangText.get(lang);
        }

        public void setLangText(String lang, String text) {
            _multiLangText.put(lang, text);
        }
    }
}
