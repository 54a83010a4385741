/*
 * Runs the replace pass over every source xls file. startWork stores the caller's context and
 * collects the xls paths under the configured source directory. It builds one replace chain and
 * subscribes this controller to every node's reports. Each file is then pushed through the chain
 * with its own ExportWorkContext, while the chain's node instances are shared across all files.
 */
package cn.lorvovia.war.tools.i18n.export;

import cn.lorvovia.war.tools.i18n.annotation.Controller;
import cn.lorvovia.war.tools.i18n.common.AbstractWorkContext;
import cn.lorvovia.war.tools.i18n.common.AbstractWorkNode;
import cn.lorvovia.war.tools.i18n.common.IWorkNode;
import cn.lorvovia.war.tools.i18n.common.IWorkReportListener;
import cn.lorvovia.war.tools.i18n.common.ReportingEvent;
import cn.lorvovia.war.tools.i18n.utils.FileTraveler;

import java.util.List;

/*
 * 源表中汉字替换工作的控制器
 */
@Controller
public class ExportAndReplaceController 
		extends AbstractWorkNode<AbstractWorkContext> 
		implements IWorkReportListener {
	
	/**
	 * Set in startWork. The private helpers below read it, so they must run only after startWork
	 * has assigned it.
	 */
	private AbstractWorkContext _context;
	
	/**
	 * Regex patterns for paths to skip: anything inside a .svn directory or an i18n directory.
	 */
	private static final String[] EXCLUDES = new String[] {
		".+?/\\.svn/", ".+?/i18n/"
	};
	/**
	 * Regex patterns for paths to keep: paths ending in a slash, and paths ending in .xls.
	 */
	private static final String[] INCLUDES = new String[] {
		".+?/", ".+?\\.xls"
	};
	
	@Override
	public void startWork(AbstractWorkContext context) {
		if (context == null) {
			throw new IllegalArgumentException("context is null");
		}
		
		// Stored before the helpers run, because getXlsList and processXls read the source path,
		// properties, version and translator from it.
		_context = context;
		
		// 收集 xls 文件列表
		List<String> xlsList = getXlsList();
		
		// 获取工作链
		IWorkNode<ExportWorkContext> headWork = getWorkChain();
	
		// 启动工作
		for (String xls : xlsList) {
			// Files run one after another through the same node instances. If no xls file is
			// found, nothing is processed and "Ok!" is still printed.
			processXls(xls, headWork);
		}
		
		System.out.println("--------");
		System.out.println("Ok!");
	}
	
	private void processXls(String xls,
							IWorkNode<ExportWorkContext> currWork) {				
		// A fresh context per file, so the workbook and schema that one file's nodes store never
		// carry over to the next file. Shared settings are copied in from the controller's
		// context.
		ExportWorkContext context = new ExportWorkContext();
		context.setProps(_context.getProps());
		context.setCurrXls(xls);
		context.setDbVersion(_context.getDbVersion());
		context.setTranslator(_context.getTranslator());
		
		// Calls each node in chain order until getNext returns null. A node that throws aborts
		// this file and the remaining files.
		while (currWork != null) {
			currWork.startWork(context);
			currWork = currWork.getNext();
		}
	}
	
	private List<String> getXlsList() {
		FileTraveler traveler = new FileTraveler();
		FileTraveler.FileNameFilter filter = new FileTraveler.FileNameFilter(INCLUDES, EXCLUDES);
		List<String> xlsList = traveler.collect(getSrcXlsDir(), filter);
		return xlsList;
	}
	
	private IWorkNode<ExportWorkContext> getWorkChain() {
		IWorkNode<ExportWorkContext> headWork = ExportWorkChainFactory.createReplaceWorkChain();
			
		IWorkNode<ExportWorkContext> currWork = headWork;
		// Walks the same links that processXls later follows, so every node's raised reports reach
		// onReporting.
		while (currWork != null) {
			// 工作输出报告监听
			currWork.addReportListener(this);
			currWork = currWork.getNext();
		}

		return headWork;
	}
	
	private String getSrcXlsDir() {
		// The root directory that getXlsList scans for source workbooks.
		return _context.getProps().getProperty("export.sourceExcelPath");
	}

	@Override
	public void onReporting(ReportingEvent event) {
		// Prints every node report, for example "a.xls ::: openXls".
		System.out.println(event.getContent());
	}
	
}
