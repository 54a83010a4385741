/*
 * Base for one step in a singly linked chain of work steps. Each node keeps its next node and a
 * list of report listeners that is created on first use. A driver calls startWork on a node, then
 * getNext, until it reaches null. Subclasses call raiseEvent to pass text to every listener, in
 * the order the listeners were added.
 */
package cn.lorvovia.war.tools.i18n.common;

import java.util.ArrayList;
import java.util.List;

//抽象成链表
//在这链上无限增加节点
public abstract class AbstractWorkNode<TWorkContext extends IWorkContext> implements IWorkNode<TWorkContext> {

    private IWorkNode<TWorkContext> _next;
    private List<IWorkReportListener> _listenerList;

    public AbstractWorkNode() {
        _next = null;
        _listenerList = null;
    }

    @Override
    public IWorkNode<TWorkContext> getNext() {
        return _next;
    }

    public void setNext(IWorkNode<TWorkContext> value) {
        _next = value;
    }

    @Override
    public void addReportListener(IWorkReportListener l) {
        // Null listeners are ignored, so raiseEvent never calls a null.
        if (l == null) return;
        if (_listenerList == null) {
            _listenerList = new ArrayList<>();
        }
        // Duplicates are kept, so a listener added twice is notified twice; each remove call drops
        // one occurrence.
        _listenerList.add(l);
    }

    @Override
    public void removeReportListener(IWorkReportListener l) {
        if (l == null) return;
        if (_listenerList != null) {
            _listenerList.remove(l);
        }
    }

    public void clearReportListener() {
        if (_listenerList != null) {
            _listenerList.clear();
        }
    }

    protected void raiseEvent(ReportingEvent event) {
        if (event == null) return;
        // If no listener was ever added, the list is still null and nothing is sent.
        if (_listenerList == null) return;
        for (IWorkReportListener listener : _listenerList) {
            listener.onReporting(event);
        }
    }
}
