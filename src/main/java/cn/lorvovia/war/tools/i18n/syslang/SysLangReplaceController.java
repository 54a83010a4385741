/*
 * Translates the system-language workbook in place. startWork builds one workbook path from the
 * export.syslangExcelPath property and runs a fresh chain of work nodes for it with its own
 * context. The chain's node sends each non-empty column-1 cell through the translator and writes
 * back any non-empty result. The controller listens to every node and prints what they report.
 */
package cn.lorvovia.war.tools.i18n.syslang;

import cn.lorvovia.war.tools.i18n.annotation.Controller;
import cn.lorvovia.war.tools.i18n.common.AbstractWorkContext;
import cn.lorvovia.war.tools.i18n.common.AbstractWorkNode;
import cn.lorvovia.war.tools.i18n.common.IWorkNode;
import cn.lorvovia.war.tools.i18n.common.IWorkReportListener;
import cn.lorvovia.war.tools.i18n.common.ReportingEvent;
import cn.lorvovia.war.tools.i18n.export.translator.ITranslator;
import cn.lorvovia.war.tools.i18n.utils.FileTraveler;
import cn.lorvovia.war.tools.i18n.utils.PoiUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

@Controller
public class SysLangReplaceController extends
		AbstractWorkNode<AbstractWorkContext> implements IWorkReportListener {

	private AbstractWorkContext _context;

	private final static String[] EXCLUDES = {
			".+?/\\.svn/",
			".+?/i18n/",
	};

	private final static String[] INCLUDES = {
			".+?/", ".+?\\.xls"
	};

	public SysLangReplaceController() {
	}

	@Override
	public void startWork(AbstractWorkContext context) {
		// Stored first, because processXls and getSysLangDir read it.
		this._context = context;
		List<String> sysLangXls = new ArrayList<String>();
		sysLangXls.add(getSysLangDir() + File.separator + "sys_lang.xls");
		ITranslator translator = context.getTranslator();
		for (final String xls : sysLangXls) {
			processXls(xls, translator);
		}

		System.out.println("--------");
		System.out.println("Ok!");
	}

	private void processXls(String xls, ITranslator translator) {
		// Each workbook gets its own context, with properties, db version and translator copied
		// from the controller's context.
		TranslateSysLangContext context = new TranslateSysLangContext();
		context.setProps(this._context.getProps());
		context.setDbVersion(this._context.getDbVersion());
		context.setTranslator(this._context.getTranslator());
		context.setCurrXls(xls);
		IWorkNode<TranslateSysLangContext> currWork = createWorkChain();

		// Runs each node in turn and follows getNext until the chain ends.
		while (currWork != null) {
			currWork.startWork(context);
			currWork = currWork.getNext();
		}
	}

	/**
	 * Returns the head of the chain. The chain has only one node here, because that node's next is
	 * set to null.
	 */
	private AbstractSysLangWork createWorkChain() {
		AbstractSysLangWork tranSysLangWork = new AbstractSysLangWork() {

			@Override
			public void startWork(TranslateSysLangContext context) {

				HSSFWorkbook workbook = openWorkbook(context.getCurrXls());
				ITranslator translator = context.getTranslator();
				int sheetCount = workbook.getNumberOfSheets();
				for (int i = 0; i < sheetCount; i++) {
					HSSFSheet sheet = workbook.getSheetAt(i);
					int rows = sheet.getLastRowNum();
					// Inclusive bound, because getLastRowNum is a zero-based index. Every sheet is
					// scanned, not only the first.
					for (int j = 0; j <= rows; j++) {
						HSSFRow row = sheet.getRow(j);
						if (row == null)
							continue;
						HSSFCell hanziCell = row.getCell(1);
						if (hanziCell == null)
							continue;
						String hanzi = PoiUtil.getStringValue(hanziCell);
						if (hanzi == null || hanzi.equals(""))
							continue;

						// The translator is queried with the workbook's file name as a prefix,
						// e.g. sys_lang.xls-text, but only the returned translation goes into the
						// cell.
						File f = new File(context.getCurrXls());
						hanzi = f.getName() + "-" + hanzi;

						String trans = translator.translate(hanzi, context
								.getProps().getProperty("LANG.target"));
						// A null or empty translation leaves the original text in the cell.
						if (trans != null && !trans.equals(""))
							hanziCell.setCellValue(trans);

					}
				}
				// Overwrites the same file it was read from.
				saveXls(workbook, context.getCurrXls());

				raiseEvent(new ReportingEvent(context.getCurrXls()
						+ " ::: collectSysLang"));
			}

		};
		tranSysLangWork.setNext(null);
		IWorkNode<TranslateSysLangContext> currWork = tranSysLangWork;
		// Walks the chain so that every node reports to this controller's onReporting.
		while (currWork != null) {
			currWork.addReportListener(this);
			currWork = currWork.getNext();
		}
		return tranSysLangWork;
	}

	/** 获取系统语言xls */
	private List<String> getSysLangXls() {
		FileTraveler traveler = new FileTraveler();
		FileTraveler.FileNameFilter filter = new FileTraveler.FileNameFilter(INCLUDES, EXCLUDES);
		List<String> xlsList = traveler.collect(getSysLangDir(),filter);
		return xlsList;
	}

	private String getSysLangDir() {
		// The directory is read from the properties of the stored context, so it can't be used
		// before startWork.
		return _context.getProps().getProperty("export.syslangExcelPath");
	}

	@Override
	public void onReporting(ReportingEvent event) {
		System.out.println(event.getContent());
	} 

}
