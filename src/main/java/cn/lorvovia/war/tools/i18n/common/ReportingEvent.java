/*
 * Carries one text message from a work node to its listeners; the content can be set at
 * construction or later, and may be null.
 */
package cn.lorvovia.war.tools.i18n.common;

public class ReportingEvent {

    private String _content;

    public ReportingEvent() {
    }

    public ReportingEvent(String content) {
        _content = content;
    }

    public String getContent() {
        return _content;
    }

    public void setContent(String value) {
        _content = value;
    }
}
