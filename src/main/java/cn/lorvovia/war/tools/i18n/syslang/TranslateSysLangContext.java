/*
 * Holds the state shared by one pass of the sys_lang chain: the path of the workbook being
 * processed and a words map. getWords returns that map itself, so every step works on the same
 * entries, and the TreeMap iterates them in ascending key order.
 */
package cn.lorvovia.war.tools.i18n.syslang;

import cn.lorvovia.war.tools.i18n.common.AbstractWorkContext;

import java.util.Map;
import java.util.TreeMap;

public class TranslateSysLangContext extends AbstractWorkContext {

	private String _currXls;

	private Map<Integer, WordBean> _words = new TreeMap<Integer, WordBean>();

	/**
	 * @return the _currXls
	 */
	public String getCurrXls() {
		return _currXls;
	}

	/**
	 * @param currXls
	 *            the _currXls to set
	 */
	public void setCurrXls(String currXls) {
		this._currXls = currXls;
	}

	/**
	 * @return the _words
	 */
	public Map<Integer, WordBean> getWords() {
		return _words;
	}

	
	public String getI18nDir() {
		return getProps().getProperty("export.outputPath");
	}

}
