/*
 * Per-file state handed along a work chain. Controllers fill in the path, directories and shared
 * settings, and each node reads the results of earlier nodes and adds its own. A new instance is
 * made for each source file.
 */
package cn.lorvovia.war.tools.i18n.export;

import cn.lorvovia.war.tools.i18n.common.AbstractWorkContext;
import cn.lorvovia.war.tools.i18n.export.model.SrcExcelSchema;
import cn.lorvovia.war.tools.i18n.export.model.Targeti18nExcelSchema;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;

class ExportWorkContext extends AbstractWorkContext {
	
	private String _currXls;//当前处理文件路径
	private String _rootDir;//需要处理的文件夹路径
	private String _i18nDir;//多语言文件起始路径
	private SrcExcelSchema 		_srcExcelSchema; 		// 源数据表结构
	/**
	 * Set by OpenExcelAndGetSchemaWork and kept in memory, so later nodes work on this same
	 * workbook object instead of reopening the file.
	 */
	private HSSFWorkbook 		_openedWorkbook;		// 已打开的工作簿
	/**
	 * WriteOuti18nExcelWork throws if this is still null when it runs.
	 */
	private Targeti18nExcelSchema 		_i18nExcelSchema;		// 生成的多语言表结构
	
	public ExportWorkContext() { }

	public String getCurrXls() {
		return _currXls;
	}

	public void setCurrXls(String value) {
		_currXls = value;
	}

	public String getRootDir() {
		return _rootDir;
	}

	public void setRootDir(String value) {
		_rootDir = value;
	}

	public String geti18nDir() {
		return _i18nDir;
	}

	public void seti18nDir(String value) {
		_i18nDir = value;
	}

	public SrcExcelSchema getSrcExcelSchema() {
		return _srcExcelSchema;
	}

	public void setSrcExcelSchema(SrcExcelSchema value) {
		_srcExcelSchema = value;
	}

	public HSSFWorkbook getOpenedWorkbook() {
		return _openedWorkbook;
	}

	public void setOpenedWorkbook(HSSFWorkbook value) {
		_openedWorkbook = value;
	}

	public Targeti18nExcelSchema geti18nExcelSchema() {
		return _i18nExcelSchema;
	}

	public void seti18nExcelSchema(Targeti18nExcelSchema value) {
		_i18nExcelSchema = value;
	}
	
}
