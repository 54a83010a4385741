/*
 * Writes the collected language entries of the current source file into a new workbook in the
 * output directory. It requires the target i18n schema from earlier nodes. It builds a single
 * sheet with one row per language ID, saves it as lang_ plus the source file name, and reports
 * writeOuti18n.
 */
package cn.lorvovia.war.tools.i18n.export;

import cn.lorvovia.war.tools.i18n.annotation.Worker;
import cn.lorvovia.war.tools.i18n.common.ReportingEvent;
import cn.lorvovia.war.tools.i18n.export.model.Targeti18nExcelSchema;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/*
 * 输出国际化表格
 */
@Worker
class WriteOuti18nExcelWork extends AbstractExportWork {
	@Override
	public void startWork(ExportWorkContext context) {
		// Precondition: an earlier node must have filled the target schema.
		if (context.geti18nExcelSchema() == null) {
			throw new IllegalArgumentException("多语言 Excel 表结构为空");
		}
		
		Targeti18nExcelSchema i18n = context.geti18nExcelSchema();
		HSSFWorkbook wb = createWorkBook(i18n, context);
		writeOutXls(wb, geti18nXlsFilename(context));
		
		// 输出信息
		raiseEvent(new ReportingEvent(context.getCurrXls() + " ::: writeOuti18n"));
	}
	
	private static String geti18nXlsFilename(ExportWorkContext context) {
		// For a source "src/items.xls" and output dir "out", the result is "out/lang_items.xls".
		File xls = new File(context.getCurrXls());
		String i18nXls = xls.getName();
		i18nXls = "lang_" + i18nXls;
		i18nXls = context.geti18nDir() + "/" + i18nXls;
		return i18nXls;
	}
	
	private HSSFWorkbook createWorkBook(Targeti18nExcelSchema i18n, ExportWorkContext ctx) {
		HSSFWorkbook wb = new HSSFWorkbook();
		// A single sheet with no header row; data starts at row 0.
		HSSFSheet sheet = wb.createSheet("lang");
		
		// Rows follow the sorted ID order. Column 0 holds the ID, column 1 the Chinese text, and
		// columns 2 onward hold one target language each.
		List<Integer> langIdList = i18n.getSortedLangIdList();
		int i = 0;
		for (Integer langId : langIdList) {
			String hanzi = i18n.getHanZi(langId);
			// The property is split on commas without trimming. "en,th" gives columns 2 and 3, but
			// "en, th" would look up the key " th".
			String[] langs = ctx.get_props().getProperty("LANG.target").split(",");
			
			HSSFRow row = sheet.createRow(i++);
			HSSFCell cell_langId = row.createCell(0);
			HSSFCell cell_hanzi = row.createCell(1);
			cell_hanzi.setCellType(HSSFCell.CELL_TYPE_STRING);
			cell_langId.setCellType(HSSFCell.CELL_TYPE_STRING);
			
			int idx = 2;
			for (String lang : langs) {
				HSSFCell cell_langText = row.createCell(idx++);
				cell_langText.setCellType(HSSFCell.CELL_TYPE_STRING);
				cell_langText.setCellValue(i18n.getLangText(langId).get(lang));
			}
			
			// The ID is written as text rather than as a number.
			cell_langId.setCellValue(String.valueOf(langId));
			cell_hanzi.setCellValue(hanzi);
		}
		
		return wb;
	}

	private void writeOutXls(HSSFWorkbook wb, String fileName) {
		try {
			// FileOutputStream truncates an existing file, so an earlier output for the same
			// source is replaced.
			OutputStream os = new FileOutputStream(fileName);
			wb.write(os);
			os.flush();
			os.close();
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}
}
