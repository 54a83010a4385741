/*
 * Per-workbook state carried along the update chain. The controller sets the workbook path,
 * version and properties. OpenExcelAndCollectWork fills the name-to-text map, and SaveToDBWork
 * reads it.
 */
package cn.lorvovia.war.tools.i18n.updatelangdb;

import cn.lorvovia.war.tools.i18n.common.AbstractWorkContext;

import java.util.Map;

/**
 * @note 从Excel文档中更新数据库表中指定版本的中文对应多语言的内容，每个节点有为其包装的上下文即可
 * 
 */
class UpdateLangDBWorkContext extends AbstractWorkContext
{
    private String _currXls;
    /**
     * Read through getDBVersion, which is separate from the getDbVersion the controller reads on
     * its own context. processXls copies one into the other.
     */
    private String _dbVersion;
    /**
     * Null until the collect node sets it, and SaveToDBWork throws if it is still null.
     */
    private Map<String, String> _langMap;    

    public UpdateLangDBWorkContext()
    {
    }

    public String getCurrXls()
    {
        return _currXls;
    }

    public void setCurrXls(String value)
    {
        this._currXls = value;
    }

    public Map<String, String> getLangMap()
    {
        return _langMap;
    }

    public void setLangMap(Map<String, String> value)
    {
        this._langMap = value;
    }    

    public String getDBVersion()
    {
        return _dbVersion;
    }

    public void setDBVersion(String value)
    {
        this._dbVersion = value;
    }

    
}
