/*
 * Test helper that turns pipe-separated strings into a one-sheet .xls file and reads the first
 * sheet back in the same form. This lets tests state whole sheet contents as short string
 * literals.
 */
package cn.lorvovia.war.tools.i18n;

import cn.lorvovia.war.tools.i18n.utils.PoiUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * 测试用：写出与读回 .xls 表格，每行写作 "a|b|c"，空格子不建单元格，整数写作数字单元格，null 行不建（读回为 ""）
 */
public final class Sheets {

	private Sheets() {
	}

	/**
	 * Element i of rows becomes sheet row i, so a null element leaves a gap at that index. Parent
	 * folders are created, so paths such as i18n/skip.xls work. A cell made only of digits becomes
	 * numeric, so "10001" is stored as the number 10001.0.
	 */
	public static File write(File xls, String... rows) throws IOException {
		xls.getParentFile().mkdirs();
		HSSFWorkbook wb = new HSSFWorkbook();
		HSSFSheet sheet = wb.createSheet("sheet");
		for (int i = 0; i < rows.length; i++) {
			if (rows[i] == null) {
				continue;
			}
			HSSFRow row = sheet.createRow(i);
			// String.split drops trailing empty strings, so "2|盾|" yields only two cells.
			String[] cells = rows[i].split("\\|");
			for (int j = 0; j < cells.length; j++) {
				if (cells[j].matches("\\d+")) {
					row.createCell(j).setCellValue(Double.parseDouble(cells[j]));
				} else if (!cells[j].isEmpty()) {
					row.createCell(j).setCellValue(cells[j]);
				}
			}
		}
		try (OutputStream os = new FileOutputStream(xls)) {
			wb.write(os);
		}
		return xls;
	}

	public static List<String> read(File xls) throws IOException {
		List<String> rows = new ArrayList<String>();
		try (InputStream is = new FileInputStream(xls)) {
			HSSFSheet sheet = new HSSFWorkbook(is).getSheetAt(0);
			// getLastRowNum is an index, hence the inclusive bound. A missing row reads as "".
			// Gaps inside a row read as empty fields, and numbers come back without a fraction, as
			// the expected rows such as "1|10001|短剑" and "1||Langschwert|5" show.
			for (int i = 0; i <= sheet.getLastRowNum(); i++) {
				HSSFRow row = sheet.getRow(i);
				StringBuilder line = new StringBuilder();
				for (int j = 0; row != null && j < row.getLastCellNum(); j++) {
					String value = PoiUtil.getStringValue(row.getCell(j));
					line.append(j == 0 ? "" : "|").append(value == null ? "" : value);
				}
				rows.add(line.toString());
			}
		}
		return rows;
	}
}
