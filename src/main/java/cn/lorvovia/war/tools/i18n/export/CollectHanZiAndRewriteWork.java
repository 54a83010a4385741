/*
 * Gives numeric lang ids to the text cells of an already opened workbook and records each distinct
 * text in a new Targeti18nExcelSchema. For every lang-id column, the text is read from the column
 * to its right. Its id is written into the lang-id column itself, and that cell is created if
 * absent. Text already recorded reuses its id, while new text gets the next id above 10000. The
 * schema is then stored on the context and the workbook is saved.
 */
package cn.lorvovia.war.tools.i18n.export;

import cn.lorvovia.war.tools.i18n.annotation.Worker;
import cn.lorvovia.war.tools.i18n.common.ReportingEvent;
import cn.lorvovia.war.tools.i18n.export.model.SrcExcelSchema;
import cn.lorvovia.war.tools.i18n.export.model.Targeti18nExcelSchema;
import cn.lorvovia.war.tools.i18n.utils.PoiUtil;

import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

@Worker
class CollectHanZiAndRewriteWork extends AbstractExportWork {

    private static final int START_LANG_ID = 10000;
    /**
     * Holds the last id handed out; it is reset on each startWork call, so ids are unique only
     * within one run.
     */
    private int _langId = 0;

    @Override
    public void startWork(ExportWorkContext context) {
        // The reset happens before the checks, so every run starts numbering at 10001.
        _langId = START_LANG_ID;
        if (context.getSrcExcelSchema() == null) throw new IllegalArgumentException("Excel 表结构为空");
        if (context.getOpenedWorkbook() == null) throw new IllegalArgumentException("已打开的 Excel 工作薄为空");
        Targeti18nExcelSchema i18n = new Targeti18nExcelSchema();
        collectHanZiAndRewrite(context.getOpenedWorkbook(), context.getSrcExcelSchema(), i18n, context.getCurrXls());
        // The schema is set only after all sheets are processed, so later work sees the full
        // text-to-id table.
        context.seti18nExcelSchema(i18n);
        saveXls(context.getOpenedWorkbook(), context.getCurrXls());
        raiseEvent(new ReportingEvent(new StringBuilder(context.getCurrXls()).append(" ::: collectHanZi").toString()));
    }

    private void collectHanZiAndRewrite(HSSFWorkbook wb, SrcExcelSchema schema, Targeti18nExcelSchema i18n, String xls) {
        int sheetCount = wb.getNumberOfSheets();
        for (int i = 0; i < sheetCount; i++) {
            HSSFSheet sheet = wb.getSheetAt(i);
            SrcExcelSchema.WorkSheet ws = schema.getWorkSheetList().get(i);
            collectHanZi(sheet, ws, i18n, xls);
        }
    }

    private void collectHanZi(HSSFSheet sheet, SrcExcelSchema.WorkSheet ws, Targeti18nExcelSchema i18n, String xls) {
        int rowCount = sheet.getLastRowNum();
        HSSFRow row;
        for (int i = 1; i <= rowCount; i++) {
            row = sheet.getRow(i);
            if (row == null) continue;
            collectHanZiAndRewrite(row, ws.getLangIdColIndexList(), i18n, xls);
        }
    }

    private void collectHanZiAndRewrite(HSSFRow row, List<Integer> colIndexList, Targeti18nExcelSchema i18n, String xls) {
        HSSFCell langIdCell;
        HSSFCell hanziCell;
        int langId;
        String hanzi;
        for (int ix : colIndexList) {
            langIdCell = row.getCell(ix);
            hanziCell = row.getCell(ix + 1);
            // The id cell is created even when the text cell later proves missing or empty, and in
            // that case it stays blank.
            if (langIdCell == null) {
                langIdCell = row.createCell(ix);
            }
            if (hanziCell == null) continue;
            hanzi = PoiUtil.getStringValue(hanziCell);
            if (hanzi == null || hanzi.equals("")) continue;
            langId = i18n.getLangId(hanzi);
            // A non-positive result means the text is not yet recorded; pre-increment makes the
            // first new id 10001 and the next 10002.
            if (langId <= 0) {
                langId = ++_langId;
                i18n.addDataRow(langId, hanzi);
            }
            // A reused id is also written, so the same text in different cells shares one id.
            langIdCell.setCellValue(langId);
        }
    }
}
