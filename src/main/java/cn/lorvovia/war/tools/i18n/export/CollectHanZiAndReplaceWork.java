/*
 * Translates the text cells of an already opened workbook in place, then saves it to the current
 * xls path. Each sheet is paired by index with a schema worksheet, and rows are walked from index
 * 1. For each lang-id column, the cell to its right is read and a key is built from "lang_", the
 * file name and that text. The context's translator maps the key into the LANG.target language,
 * and any non-empty result overwrites the cell. A ReportingEvent is raised when done.
 */
package cn.lorvovia.war.tools.i18n.export;

import cn.lorvovia.war.tools.i18n.annotation.Worker;
import cn.lorvovia.war.tools.i18n.common.ReportingEvent;
import cn.lorvovia.war.tools.i18n.export.model.SrcExcelSchema;
import cn.lorvovia.war.tools.i18n.export.translator.ITranslator;
import cn.lorvovia.war.tools.i18n.utils.PoiUtil;

import java.io.File;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

@Worker
public class CollectHanZiAndReplaceWork extends AbstractExportWork {

    @Override
    public void startWork(ExportWorkContext context) {
        if (context.getSrcExcelSchema() == null)
            throw new IllegalArgumentException("Excel 表结构为空");
        if (context.getOpenedWorkbook() == null)
            throw new IllegalArgumentException("已打开的 Excel 工作薄为空");
        collectHanZiAndRewrite(context.getOpenedWorkbook(), context.getSrcExcelSchema(), context);
        // Saving comes after all sheets are rewritten, so the file holds every translation made in
        // this run.
        saveXls(context.getOpenedWorkbook(), context.getCurrXls());
        raiseEvent(new ReportingEvent(new StringBuilder(context.getCurrXls()).append(" ::: collectHanZi").toString()));
    }

    private void collectHanZiAndRewrite(HSSFWorkbook wb, SrcExcelSchema schema, ExportWorkContext context) {
        int sheetCount = wb.getNumberOfSheets();
        ITranslator translator = context.getTranslator();
        for (int i = 0; i < sheetCount; i++) {
            HSSFSheet sheet = wb.getSheetAt(i);
            // Sheets and schema worksheets are paired by position, so the schema needs at least as
            // many entries as the workbook has sheets, or get(i) fails.
            SrcExcelSchema.WorkSheet ws = schema.getWorkSheetList().get(i);
            collectHanZi(sheet, ws, context, translator);
        }
    }

    private void collectHanZi(HSSFSheet sheet, SrcExcelSchema.WorkSheet ws, ExportWorkContext context, ITranslator translator) {
        int rowCount = sheet.getLastRowNum();
        HSSFRow row;
        // The loop starts at 1, so row 0 is never touched; getLastRowNum is a zero-based inclusive
        // index, hence <=.
        for (int i = 1; i <= rowCount; i++) {
            row = sheet.getRow(i);
            if (row == null) continue;
            collectHanZiAndRewrite(row, ws.getLangIdColIndexList(), context, translator);
        }
    }

    private void collectHanZiAndRewrite(HSSFRow row, List<Integer> colIndexList, ExportWorkContext context, ITranslator translator) {
        HSSFCell hanziCell;
        String hanzi;
        String trans;
        String lang;
        File currFile = new File(context.getCurrXls());
        for (int colIndex : colIndexList) {
            // The text is one column to the right of the lang-id column: for colIndex 3, column 4
            // is read and rewritten.
            hanziCell = row.getCell(colIndex + 1);
            if (hanziCell == null) continue;
            hanzi = PoiUtil.getStringValue(hanziCell);
            if (hanzi == null || hanzi.equals("")) continue;
            // Example: text T in a.xls gives the key lang_a.xls-T, and the translator receives
            // that key rather than the raw text.
            hanzi = new StringBuilder("lang_").append(currFile.getName()).append("-").append(hanzi).toString();
            lang = context.getProps().getProperty("LANG.target");
            trans = translator.translate(hanzi, lang);
            // A null or empty translation leaves the original cell text unchanged.
            if (trans == null || trans.equals("")) continue;
            hanziCell.setCellValue(trans);
        }
    }

}
