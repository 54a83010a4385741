/*
 * A plain data holder for one translatable record: the table it belongs to, its integer id, the
 * Chinese source text and the translated text.
 */
package cn.lorvovia.war.tools.i18n.db;

public class LangEntity {

    private String _tableName;
    /**
     * The id is 0 until it is set, because it is a primitive int.
     */
    private int _id;
    private String _hanzi;
    private String _langText;

    public String getTableName() {
        return _tableName;
    }

    public void setTableName(String value) {
        _tableName = value;
    }

    public int getId() {
        return _id;
    }

    public void setId(int value) {
        _id = value;
    }

    public String getHanZi() {
        return _hanzi;
    }

    public void setHanzi(String value) {
        _hanzi = value;
    }

    public String getLangText() {
        return _langText;
    }

    public void setLangText(String value) {
        _langText = value;
    }
}
