/*
 * Translates text in chosen columns of every sheet in the opened workbook and writes each
 * translation into the cell just right of its source. Sheet i is paired with the schema's
 * worksheet i by position, and that worksheet's column index list picks the columns read. Each
 * non-empty trimmed value goes to the context's translator with the target language from property
 * LANG.target. After all sheets are processed, the workbook is saved to the current xls path and a
 * reporting event is raised.
 */
package cn.lorvovia.war.tools.i18n.export;

import cn.lorvovia.war.tools.i18n.annotation.Worker;
import cn.lorvovia.war.tools.i18n.common.ReportingEvent;
import cn.lorvovia.war.tools.i18n.export.model.SrcExcelSchema;
import cn.lorvovia.war.tools.i18n.export.translator.ITranslator;
import cn.lorvovia.war.tools.i18n.utils.PoiUtil;

import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/*
 * 数据国际化表头格式化工作
 * 将"柬埔寨语文本公式"等列数据国际化
 */
@Worker
public class DataLangFormatWork extends AbstractExportWork {
	@Override
	public void startWork(ExportWorkContext context) {
		// Both checks run before any cell is read, so nothing is rewritten or saved when either is
		// missing.
		if (context.getSrcExcelSchema() == null) {
			throw new IllegalArgumentException("Excel 表结构为空");
		}

		if (context.getOpenedWorkbook() == null) {
			throw new IllegalArgumentException("已打开的 Excel 工作薄为空");
		}
		
		collectDataLangAndRewrite(context.getOpenedWorkbook(),
								  context.getSrcExcelSchema(),
								  context);
		
		saveXls(context.getOpenedWorkbook(), context.getCurrXls());
		
		raiseEvent(new ReportingEvent(context.getCurrXls() + " ::: formatDataLang"));
	}
	
	private void collectDataLangAndRewrite(HSSFWorkbook wb,
										   SrcExcelSchema schema,
										   ExportWorkContext context) {
		int sheetCount = wb.getNumberOfSheets();
		ITranslator translator = context.getTranslator();
		for (int i = 0; i < sheetCount; i++) {
			HSSFSheet sheet = wb.getSheetAt(i);
			// Positional pairing: a schema with fewer worksheets than the workbook has sheets
			// makes this get throw.
			SrcExcelSchema.WorkSheet ws = schema.getWorkSheetList().get(i);
			collectDataLang(sheet, ws, context, translator);
		}
	}
	
	private void collectDataLang(HSSFSheet sheet,
								 SrcExcelSchema.WorkSheet ws,
								 ExportWorkContext context,
								 ITranslator translator) {
		// 从第2行数据开始
		int rowCount = sheet.getLastRowNum();
		// Row 0 is skipped as the header; getLastRowNum is zero-based and inclusive, hence the <=
		// bound.
		for (int i = 1; i <= rowCount; i++) {
			HSSFRow row = sheet.getRow(i);
			if (row == null) {
				continue;
			}
			collectDataLangAndRewrite(row,
									  ws.getDataLangFormatColIndexList(),
									  context,
									  translator);
		}
	}
	
	/*
	 * 收集形如“柬埔寨语文本公式”数据列数据国际化，
	 * 译文写入右侧相邻列
	 */
	private void collectDataLangAndRewrite(HSSFRow row, 
										   List<Integer> colIndexList, 
										   ExportWorkContext context, 
										   ITranslator translator) {
		for (int colNum : colIndexList) {
			HSSFCell cell = row.getCell(colNum);
			if (cell == null) {
				continue;
			}
			String str = PoiUtil.getStringValue(cell);
			if (str == null || str.equals("")) {
				continue;
			}
			
			String trans = translator.translate(str.trim(), context.getProps().getProperty("LANG.target"));
			// A null translation leaves the neighbouring cell as it was.
			if (trans == null) {
				continue;
			}
			// For example, source column 3 writes to column 4, overwriting any value already
			// there.
			HSSFCell cell1 = row.getCell(colNum + 1);
			if (cell1 == null) {
				cell1 = row.createCell(colNum + 1);
			}
			cell1.setCellValue(trans);
		}		
	}
	
}
