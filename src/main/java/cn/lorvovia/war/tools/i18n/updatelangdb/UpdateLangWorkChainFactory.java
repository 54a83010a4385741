/*
 * Builds the fixed two-node chain, open-and-collect then save-to-database, links each node to the
 * next, and returns the head. Each call creates new node instances.
 */
package cn.lorvovia.war.tools.i18n.updatelangdb;

import cn.lorvovia.war.tools.i18n.annotation.Secretary;

/**
 * @note 更新多语言数据库的工厂类，生产工作链的开头
 * 
 */
@Secretary
final class UpdateLangWorkChainFactory
{
    /**
     * The class is only used through its static method.
     */
    private UpdateLangWorkChainFactory()
    {
    }

    public static AbstractUpdateLangDBWork createWorkChain()
    {
        OpenExcelAndCollectWork excelWork = new OpenExcelAndCollectWork();
        SaveToDBWork saveWork = new SaveToDBWork();

        AbstractUpdateLangDBWork[] works = new AbstractUpdateLangDBWork[]{
                excelWork, saveWork };
        for (int i = 0; i < works.length; i++)
        {
            // Ending the last link with null is what stops the controller's traversal loops.
            if (i == works.length - 1)
                works[i].setNext(null);
            else
                works[i].setNext(works[i + 1]);
        }
        return works[0];
    }

}
