/*
 * Writes the collected word map to a new sys_lang.xls in the i18n directory, one row per id.
 * Column 0 holds the id, column 1 the source text, and each target language from the
 * comma-separated LANG.target property gets its own column after that.
 */
package cn.lorvovia.war.tools.i18n.syslang;

import cn.lorvovia.war.tools.i18n.common.ReportingEvent;

import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class Write2ExcelWork extends AbstractSysLangWork {

	@Override
	public void startWork(TranslateSysLangContext context) {
		String i18nDir = context.getI18nDir();
		String outXls = i18nDir + "/sys_lang.xls";

		HSSFWorkbook book = new HSSFWorkbook();
		HSSFSheet sheet = book.createSheet("sys_lang_sheet");

		// For LANG.target set to "en,fr", English goes to column 2 and French to column 3, in the
		// order listed.
		String[] targets = context.get_props().getProperty("LANG.target")
				.split(",");

		int rowIndex = 0;
		// Rows follow the word map's iteration order and start at row 0.
		for (Map.Entry<Integer, WordBean> word : context.getWords().entrySet()) {
			HSSFRow row = sheet.createRow(rowIndex);
			HSSFCell cell = row.createCell(0);
			cell.setCellType(HSSFCell.CELL_TYPE_STRING);
			cell.setCellValue(word.getKey());
			cell = row.createCell(1);
			cell.setCellValue(word.getValue().getSource());
			int idx = 2;
			for (String lang : targets) {
				cell = row.createCell(idx++);
				cell.setCellValue(word.getValue().getTarget(lang));
			}
			rowIndex++;
		}
		saveXls(book, outXls);

		this.raiseEvent(new ReportingEvent(context.getCurrXls() + " ::: saveSysLang"));

	}
}
