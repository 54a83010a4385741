/*
 * The minimal contract for a context: it exposes the run's configuration properties.
 */
package cn.lorvovia.war.tools.i18n.common;

import java.util.Properties;

public interface IWorkContext {

    public Properties getProps();
}
