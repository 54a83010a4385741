/*
 * The contract for a step in a linked chain: run it with a context, follow getNext until null, and
 * let listeners receive its reports.
 */
package cn.lorvovia.war.tools.i18n.common;

//抽象成链表
//在这链上无限增加节点
public interface IWorkNode<TWorkContext extends IWorkContext> {

    public void startWork(TWorkContext context);

    public IWorkNode<TWorkContext> getNext();

    public void addReportListener(IWorkReportListener listener);

    public void removeReportListener(IWorkReportListener listener);
}
