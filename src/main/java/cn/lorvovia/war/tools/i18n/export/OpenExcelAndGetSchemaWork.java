/*
 * Opens the current xls file and records which header columns hold language IDs or text formulas
 * on each sheet. The whole workbook is loaded with POI and each sheet's first row is scanned. The
 * workbook and the resulting schema are stored in the context for later nodes, and an openXls
 * report is raised.
 */
package cn.lorvovia.war.tools.i18n.export;

import cn.lorvovia.war.tools.i18n.annotation.Worker;
import cn.lorvovia.war.tools.i18n.common.ReportingEvent;
import cn.lorvovia.war.tools.i18n.export.model.SrcExcelSchema;
import cn.lorvovia.war.tools.i18n.utils.PoiUtil;

import java.io.FileInputStream;
import java.io.InputStream;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

/*
 * 打开 xls 拿结构（确定多语言 ID 列序号集合，文本公式列序号集合）
 */
@Worker
class OpenExcelAndGetSchemaWork extends AbstractExportWork {

	@Override
	public void startWork(ExportWorkContext context) {
		// Precondition: the controller must have set the file path.
		if (context.getCurrXls() == null) {
			throw new IllegalArgumentException("当前 Excel 文件名为空");
		}
		
		SrcExcelSchema xls = new SrcExcelSchema();
		HSSFWorkbook wb = openWorkbook(context.getCurrXls());
		
		int sheetCount = wb.getNumberOfSheets();
		// Adds one WorkSheet per sheet in sheet order, even when the sheet is empty, so list index
		// i always describes sheet i.
		for (int i = 0; i < sheetCount; i++) {
			HSSFSheet sheet = wb.getSheetAt(i);
			SrcExcelSchema.WorkSheet ws = markHanZiColumn(sheet);
			xls.getWorkSheetList().add(ws);
		}
		
		context.setOpenedWorkbook(wb);
		context.setSrcExcelSchema(xls);
		
		// 输出信息
		raiseEvent(new ReportingEvent(context.getCurrXls() + " ::: openXls"));
	}
	
	/*
	 * 打开工作簿
	 */
	private HSSFWorkbook openWorkbook(String xls) {
		try {
			InputStream stream = new FileInputStream(xls);
			POIFSFileSystem fileSys = new POIFSFileSystem(stream);
			HSSFWorkbook wb = new HSSFWorkbook(fileSys);
			return wb;
		} catch (Exception ex) {
			// Read or format failures are rethrown unchecked, which stops the chain for this file.
			throw new RuntimeException(ex);
		}
	}
	
	/*
	 * 根据首行表头收集多语言 ID 列和文本公式列
	 */
	private SrcExcelSchema.WorkSheet markHanZiColumn(HSSFSheet sheet) {
		// The first row is the header row. If it is missing, an empty WorkSheet is returned so the
		// list stays aligned.
		HSSFRow row = sheet.getRow(0);
		SrcExcelSchema.WorkSheet ws = new SrcExcelSchema.WorkSheet();
		if (row == null) {
			return ws;
		}
		
		// POI's getLastCellNum is one past the last cell index, so it serves as an exclusive
		// bound.
		int cellCount = row.getLastCellNum();
		// Starts at column 1, so column 0's header is never classified.
		for (int i = 1; i < cellCount; i++) {
			HSSFCell cell = row.getCell(i);
			if (cell == null) {
				// The scan stops at the first missing or blank header cell. For headers [key, 名称,
				// "", 英语多语言ID], column 3 is never marked.
				break;
			} else {
				String cellVal = PoiUtil.getStringValue(cell);
				if (cellVal == null || cellVal.equals("")) {
					break;
				}
				
				// A header matching both tests counts only as a language-ID column.
				if (isLangIdCol(cellVal)) {
					ws.getLangIdColIndexList().add(i);
				} else if (isDataLangFormatCol(cellVal)) {
					ws.getDataLangFormatColIndexList().add(i);
				}
			}
		}

		return ws;
	}
	
	/*
	 * 是否是多语言 ID 列
	 */
	private boolean isLangIdCol(String strCellVal) {
		boolean result = false;
		// Lowercasing lets "ID" and "Id" match "id". The pattern must match the whole header: an
		// optional run of digits, letters or CJK characters, then 多语言 or 多国语言, optional
		// whitespace, then id or 编号. For example, "英语多语言 ID" matches, but "英语 多语言ID" does not
		// because the prefix allows no spaces.
		strCellVal = strCellVal.toLowerCase();
		
		// 格式：形如“原语言多语言ID”
		// 		“编辑器多语言编号”
		//		“安全多语言ID”
		//		“亚拉古文多语言编号”
		result = result || strCellVal.matches("[0-9a-zA-Z\u4e00-\u9fa5]*?多语言(\\s)*?id$") ;						
		result = result || strCellVal.matches("[0-9a-zA-Z\u4e00-\u9fa5]*?多语言(\\s)*?编号$") ;							
		result = result || strCellVal.matches("[0-9a-zA-Z\u4e00-\u9fa5]*?多国语言(\\s)*?id$") ;							
		result = result || strCellVal.matches("[0-9a-zA-Z\u4e00-\u9fa5]*?多国语言(\\s)*?编号$") ;														
		return result;
	}
	
	/*
	 * "X语文本公式"
	 */
	private boolean isDataLangFormatCol(String strCellVal) {
		boolean result = false;
		strCellVal = strCellVal.toLowerCase();
		
		// 格式：形如“柬埔寨语文本公式”
		result = result || strCellVal.matches("[0-9a-zA-Z\u4e00-\u9fa5]*?文本公式$");
		return result;
	}
	
}
