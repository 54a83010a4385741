/*
 * Static factory that hands out each work controller typed only as IWorkNode<AbstractWorkContext>,
 * so callers depend on that interface alone. Every call builds a new instance, and nothing is
 * cached or shared between calls.
 */
package cn.lorvovia.war.tools.i18n.common;

import cn.lorvovia.war.tools.i18n.annotation.Secretary;
import cn.lorvovia.war.tools.i18n.export.DataLangFormatController;
import cn.lorvovia.war.tools.i18n.export.ExportAndReplaceController;
import cn.lorvovia.war.tools.i18n.export.ExportController;
import cn.lorvovia.war.tools.i18n.syslang.SysLangControlWork;
import cn.lorvovia.war.tools.i18n.syslang.SysLangReplaceController;
import cn.lorvovia.war.tools.i18n.updatelangdb.UpdateLangDBController;

@Secretary
public class WorkControllerFactory {

    /**
     * The private constructor stops instantiation, so only the static create methods are usable.
     */
    private WorkControllerFactory() {
    }

    public static IWorkNode<AbstractWorkContext> createExportControllerWork() {
        return new ExportController();
    }

    public static IWorkNode<AbstractWorkContext> createUpdateLangDBWork() {
        return new UpdateLangDBController();
    }

    public static IWorkNode<AbstractWorkContext> createSysLangWork() {
        return new SysLangControlWork();
    }

    public static IWorkNode<AbstractWorkContext> createExportAndReplaceControllerWork() {
        return new ExportAndReplaceController();
    }

    public static IWorkNode<AbstractWorkContext> createDataLangFormatControllerWork() {
        return new DataLangFormatController();
    }

    public static IWorkNode<AbstractWorkContext> createSysLangReplaceControllerWork() {
        return new SysLangReplaceController();
    }
}
