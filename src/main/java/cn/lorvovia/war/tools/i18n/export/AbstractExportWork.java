/*
 * The base for export steps that run on an ExportWorkContext, with a helper that writes an HSSF
 * (.xls) workbook to a file path.
 */
package cn.lorvovia.war.tools.i18n.export;

import cn.lorvovia.war.tools.i18n.common.AbstractWorkNode;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;

abstract class AbstractExportWork extends AbstractWorkNode<ExportWorkContext> {

    protected void saveXls(HSSFWorkbook wb, String xls) {
        try {
            OutputStream os = new FileOutputStream(xls);
            wb.write(os);
            os.flush();
            os.close();
        } catch (Exception ex) {
            // Any I/O failure is rethrown unchecked, so it ends the chain for the current file and
            // propagates out of the controller's loop.
            throw new RuntimeException(ex);
        }
    }
}
