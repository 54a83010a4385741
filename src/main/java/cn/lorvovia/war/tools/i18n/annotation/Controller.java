package cn.lorvovia.war.tools.i18n.annotation;

//@interface 才是真正的注解申明
public @interface Controller {

}
