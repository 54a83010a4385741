package cn.lorvovia.war.tools.i18n.updatelangdb;

import cn.lorvovia.war.tools.i18n.common.AbstractWorkNode;

/**
 * @note 工作抽象类，为了加上泛型类型指定，对AbstractWorkNode的简单封装
 * 
 */
abstract class AbstractUpdateLangDBWork extends
        AbstractWorkNode<UpdateLangDBWorkContext>
{

}
