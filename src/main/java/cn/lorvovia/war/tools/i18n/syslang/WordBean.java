/*
 * Holds one source string and its translations, keyed by language; getTarget returns null for a
 * language never set.
 */
package cn.lorvovia.war.tools.i18n.syslang;

import java.util.HashMap;
import java.util.Map;

/**
 * sys_lang中的一个词条：原文及各目标语言的译文
 */
public class WordBean {

	private String _source;

	/**
	 * Setting the same language again replaces the earlier text.
	 */
	private Map<String, String> _targets = new HashMap<String, String>();

	public WordBean(String source) {
		this._source = source;
	}

	public String getSource() {
		return _source;
	}

	public String getTarget(String lang) {
		return _targets.get(lang);
	}

	public void setTarget(String lang, String text) {
		_targets.put(lang, text);
	}

}
