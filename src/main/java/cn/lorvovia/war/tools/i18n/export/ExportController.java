/*
 * Exports the translatable text of every source xls file into separate language workbooks.
 * startWork first requires the configured output directory to exist. It then collects source files
 * with the same include and exclude patterns as the replace controller and builds the export chain
 * from the caller's context. Each file runs through that chain with a per-file context that also
 * carries the output directory.
 */
package cn.lorvovia.war.tools.i18n.export;

import cn.lorvovia.war.tools.i18n.annotation.Controller;
import cn.lorvovia.war.tools.i18n.common.AbstractWorkContext;
import cn.lorvovia.war.tools.i18n.common.AbstractWorkNode;
import cn.lorvovia.war.tools.i18n.common.IWorkNode;
import cn.lorvovia.war.tools.i18n.common.IWorkReportListener;
import cn.lorvovia.war.tools.i18n.common.ReportingEvent;
import cn.lorvovia.war.tools.i18n.utils.FileTraveler;

import java.io.File;
import java.util.List;

@Controller
public class ExportController 
		extends AbstractWorkNode<AbstractWorkContext> 
		implements IWorkReportListener {
	
	/**
	 * Skips paths inside .svn or i18n directories.
	 */
	private static final String[] EXCLUDES = new String[] {
		".+?/\\.svn/", ".+?/i18n/"
	};
	/**
	 * Keeps paths ending in a slash or in .xls.
	 */
	private static final String[] INCLUDES = new String[] {
		".+?/", ".+?\\.xls"
	};
	
	private AbstractWorkContext _context;
	
	public ExportController() { }
	
	@Override
	public void startWork(AbstractWorkContext context) {
		if (context == null) {
			throw new IllegalArgumentException("context is null");
		}
		
		_context = context;
		// Checked before any file is read, so a missing output directory fails the run up front
		// instead of after the earlier chain steps.
		checki18nDir(geti18nDir());
		
		// 收集 xls 文件列表
		List<String> xlsList = getXlsList();
		
		// 获取工作链
		IWorkNode<ExportWorkContext> headWork = getWorkChain();
		
		// 启动工作
		for (String xls : xlsList) {
			// One chain, built once, is reused for every file.
			processXls(xls, headWork);
		}
		
		System.out.println("--------");
		System.out.println("Ok!");
	}
	
	private void processXls(String xls,
							IWorkNode<ExportWorkContext> currWork) {				
		// A new context per file keeps the opened workbook and schemas isolated between files.
		ExportWorkContext context = new ExportWorkContext();
		context.setProps(_context.getProps());
		context.setCurrXls(xls);
		// WriteOuti18nExcelWork builds its output path from this value.
		context.seti18nDir(geti18nDir());
		context.setDbVersion(_context.getDbVersion());
		context.setTranslator(_context.getTranslator());
		
		// Runs the nodes in order: open, collect and rewrite, translate, write.
		while (currWork != null) {
			currWork.startWork(context);
			currWork = currWork.getNext();
		}
	}
	
	private String getSrcXlsDir() {
		return _context.getProps().getProperty("export.sourceExcelPath");
	}
	
	private String geti18nDir() {
		// Directory that receives the generated lang_ workbooks.
		return _context.getProps().getProperty("export.outputPath");
	}
	
	private void checki18nDir(String dir) {
		// A null property makes the File constructor throw NullPointerException. The check only
		// tests existence, so a plain file with that name also passes.
		File i18nDir = new File(dir);
		if (!i18nDir.exists()) {
			throw new RuntimeException(dir + " 目录不存在");
		}
	}
	
	private List<String> getXlsList() {
		FileTraveler traveler = new FileTraveler();
		FileTraveler.FileNameFilter filter = new FileTraveler.FileNameFilter(INCLUDES, EXCLUDES);
		List<String> xlsList = traveler.collect(getSrcXlsDir(), filter);
		return xlsList;
	}
	
	private IWorkNode<ExportWorkContext> getWorkChain() {
		// Gets the caller's context because the translate node reads its properties when it is
		// constructed.
		IWorkNode<ExportWorkContext> headWork = ExportWorkChainFactory.createExportWorkChain(_context);

		IWorkNode<ExportWorkContext> currWork = headWork;
		// Registers this controller on each node so their reports are printed.
		while (currWork != null) {
			// 工作输出报告监听
			currWork.addReportListener(this);
			currWork = currWork.getNext();
		}

		return headWork;
	}

	@Override
	public void onReporting(ReportingEvent event) {
		System.out.println(event.getContent());
	}

}
