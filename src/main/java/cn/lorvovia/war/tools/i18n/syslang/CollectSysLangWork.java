/*
 * Reads the first sheet of the current workbook into the context's shared word map, keyed by the
 * numeric id in column 0 with the text from column 1, then reports to listeners.
 */
package cn.lorvovia.war.tools.i18n.syslang;

import cn.lorvovia.war.tools.i18n.common.ReportingEvent;

import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class CollectSysLangWork extends AbstractSysLangWork {

	@Override
	public void startWork(TranslateSysLangContext context) {
		HSSFWorkbook workbook = openWorkbook(context.getCurrXls());
		Map<Integer, WordBean> words = context.getWords();
		HSSFSheet sheet = workbook.getSheetAt(0);
		// column 0 holds the language id, column 1 the source text
		int rows = sheet.getLastRowNum();
		// getLastRowNum is a zero-based index, so the bound is inclusive; a row that was never
		// created comes back null and is skipped. A repeated id replaces the earlier word.
		for (int i = 0; i <= rows; i++) {
			HSSFRow row = sheet.getRow(i);
			if (row == null)
				continue;
			int langId = (int) row.getCell(0).getNumericCellValue();
			String langText = row.getCell(1).getStringCellValue();
			words.put(langId, new WordBean(langText));
		}
		this
				.raiseEvent(new ReportingEvent(context.getCurrXls()
						+ " ::: collectSysLang"));
	}

}
