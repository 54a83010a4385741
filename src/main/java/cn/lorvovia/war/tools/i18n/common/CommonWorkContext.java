/*
 * A concrete work context with no additions of its own.
 */
package cn.lorvovia.war.tools.i18n.common;

public class CommonWorkContext extends AbstractWorkContext {

}
