/*
 * Drives the sys_lang translation run. startWork keeps the incoming context, builds the step chain
 * from SysLangWorkChainFactory, subscribes itself to every step's reports, and then runs the steps
 * in link order on one sys_lang.xls file. The steps share a single fresh TranslateSysLangContext
 * that copies the props, database version and translator from the incoming context. Each step's
 * report text is printed to standard output.
 */
package cn.lorvovia.war.tools.i18n.syslang;

import cn.lorvovia.war.tools.i18n.annotation.Worker;
import cn.lorvovia.war.tools.i18n.common.AbstractWorkContext;
import cn.lorvovia.war.tools.i18n.common.AbstractWorkNode;
import cn.lorvovia.war.tools.i18n.common.IWorkNode;
import cn.lorvovia.war.tools.i18n.common.IWorkReportListener;
import cn.lorvovia.war.tools.i18n.common.ReportingEvent;

@Worker
public class SysLangControlWork extends AbstractWorkNode<AbstractWorkContext> implements
		IWorkReportListener {

	public SysLangControlWork() {
	}

	private AbstractWorkContext _context;

	@Override
	public void startWork(AbstractWorkContext context) {
		// This must be set first, because the path helpers and processXls read props through
		// _context.
		_context = context; 
		String sysLangXls = getSysLangXls();
		IWorkNode<TranslateSysLangContext> headWork = getWorkChain();
		processXls(sysLangXls, headWork);
		System.out.println("--------");
		System.out.println("Ok!");
	}

	/**
	 * Runs every work of the chain, starting at currWork, on the given xls.
	 */
	private void processXls(String xls, IWorkNode<TranslateSysLangContext> currWork) {
		TranslateSysLangContext context = new TranslateSysLangContext();
		context.setProps(this._context.getProps());
		context.setDbVersion(this._context.getDbVersion());
		context.setTranslator(this._context.getTranslator());
		context.setCurrXls(xls);
		// The loop stops at the step whose getNext is null, so the chain must end in null or the
		// loop never finishes.
		while (currWork != null) {
			currWork.startWork(context);
			currWork = currWork.getNext();
		}
	}

	private IWorkNode<TranslateSysLangContext> getWorkChain() {
		// head work
		IWorkNode<TranslateSysLangContext> headWork = SysLangWorkChainFactory.createWorkChain();
		IWorkNode<TranslateSysLangContext> currWork = headWork;
		while (currWork != null) {
			currWork.addReportListener(this);
			currWork = currWork.getNext();
		}
		return headWork;
	}

	private String getSysLangXls() {
		// For example, export.syslangExcelPath=/data/lang gives /data/lang/sys_lang.xls.
		return getSysLangDir() + "/" + "sys_lang.xls";
	}

	private String getSysLangDir() {
		return _context.getProps().getProperty("export.syslangExcelPath");
	}
	
	public String getI18nDir(){
		return this._context.getProps().getProperty("export.outputPath");
	}


	@Override
	public void onReporting(ReportingEvent event) {
		System.out.println(event.getContent());
	}

}
