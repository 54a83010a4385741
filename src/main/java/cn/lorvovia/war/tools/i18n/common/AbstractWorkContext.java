/*
 * Holds the settings shared by one run of work steps: a Properties set, a translator and a
 * database version string, each read and written through plain accessors. The export controller
 * copies all three into every per-file context.
 */
package cn.lorvovia.war.tools.i18n.common;

import cn.lorvovia.war.tools.i18n.export.translator.ITranslator;

import java.util.Properties;

//工作上下文环境
public abstract class AbstractWorkContext implements IWorkContext {

    private Properties _props;
    private ITranslator translator;
    private String dbVersion;

    @Override
    public Properties getProps() {
        return _props;
    }

    public void setProps(Properties value) {
        _props = value;
    }

    public String getDbVersion() {
        return dbVersion;
    }

    public void setDbVersion(String dbVersion) {
        this.dbVersion = dbVersion;
    }

    /**
     * Reads and writes the same field as getProps and setProps, so either pair can be used.
     */
    public Properties get_props() {
        return _props;
    }

    public void set_props(Properties _props) {
        this._props = _props;
    }

    public ITranslator getTranslator() {
        return translator;
    }

    public void setTranslator(ITranslator translator) {
        this.translator = translator;
    }

}
