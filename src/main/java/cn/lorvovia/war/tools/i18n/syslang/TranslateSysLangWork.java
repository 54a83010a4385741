/*
 * Translates each collected word into every language listed in the comma-separated LANG.target
 * property. It asks the context's translator for the source text prefixed with "sys_lang.xls-" and
 * stores the result on the bean under that language, then reports the file.
 */
package cn.lorvovia.war.tools.i18n.syslang;

import cn.lorvovia.war.tools.i18n.common.ReportingEvent;
import cn.lorvovia.war.tools.i18n.export.translator.ITranslator;

import java.util.Map;

public class TranslateSysLangWork extends AbstractSysLangWork {

	@Override
	public void startWork(TranslateSysLangContext context) {
		// For example, "en,ja" gives two targets; the parts are not trimmed, so "en, ja" yields "
		// ja".
		String[] targets = context.get_props().getProperty("LANG.target").split(",");
		ITranslator translator = context.getTranslator();
		Map<Integer, WordBean> words = context.getWords();
		for (Map.Entry<Integer, WordBean> word : words.entrySet()) {
			WordBean bean = word.getValue();
			for (String lang : targets) {
				bean.setTarget(
						lang,
						translator.translate("sys_lang.xls-"
								+ bean.getSource(), lang));
			}
		}

		this.raiseEvent(new ReportingEvent(context.getCurrXls()
				+ " ::: translateSysLang"));

	}

}
