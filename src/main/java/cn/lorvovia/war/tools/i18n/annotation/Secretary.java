/*
 * Member-less marker annotation; without @Retention it stays in class files, hidden from
 * reflection.
 */
package cn.lorvovia.war.tools.i18n.annotation;

public @interface Secretary {

}
