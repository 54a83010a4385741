/*
 * A callback that receives each report text a work node raises.
 */
package cn.lorvovia.war.tools.i18n.common;

public interface IWorkReportListener {

    public void onReporting(ReportingEvent event);
}
