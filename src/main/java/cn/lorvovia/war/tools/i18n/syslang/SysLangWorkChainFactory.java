/*
 * Builds the fixed three-step sys_lang chain (collect, then translate, then write to Excel),
 * linked with setNext and ending in null, and returns its head; the private constructor keeps the
 * class static-only.
 */
package cn.lorvovia.war.tools.i18n.syslang;

import cn.lorvovia.war.tools.i18n.annotation.Secretary;

@Secretary
final class SysLangWorkChainFactory {

	private SysLangWorkChainFactory() {
	}

	public static AbstractSysLangWork createWorkChain() {
		// head work:collect sysLang work
		AbstractSysLangWork collectWork = new CollectSysLangWork();

		AbstractSysLangWork translateWork = new TranslateSysLangWork();

		// last work:write2Excel work
		AbstractSysLangWork write2ExcelWork = new Write2ExcelWork();
		collectWork.setNext(translateWork);
		translateWork.setNext(write2ExcelWork);
		write2ExcelWork.setNext(null);
		return collectWork;
	}

}
