/*
 * Base class for the sys_lang steps, giving them helpers to load an .xls workbook from a path and
 * to write one back; any I/O or parse failure is rethrown as an unchecked RuntimeException.
 */
package cn.lorvovia.war.tools.i18n.syslang;

import cn.lorvovia.war.tools.i18n.common.AbstractWorkNode;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

public abstract class AbstractSysLangWork extends
		AbstractWorkNode<TranslateSysLangContext> {

	protected HSSFWorkbook openWorkbook(String xls) {
		HSSFWorkbook wb;
		try {
			InputStream is = new FileInputStream(xls);
			@SuppressWarnings("deprecation")
			POIFSFileSystem fileSys = new POIFSFileSystem(is);
			wb = new HSSFWorkbook(fileSys);
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}

		return wb;
	}

	protected void saveXls(HSSFWorkbook wb, String xls) {
		try {
			OutputStream os = new FileOutputStream(xls);
			// Replaces the whole file at xls with the workbook's contents; the FileOutputStream
			// fails if the parent directory does not exist.
			wb.write(os);
			os.flush();
			os.close();
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}

	}
}
