/*
 * Checks that the data-language formatter fills text-formula columns from a data_lang sheet that
 * maps keys to target-language templates with {0} and {1} placeholders. props writes that sheet,
 * including an empty row, and sets only the source path and the en target. The first test adds the
 * system-language path before running the app. The second test calls the translator directly.
 */
package cn.lorvovia.war.tools.i18n;

import static org.junit.Assert.assertEquals;

import cn.lorvovia.war.tools.i18n.export.translator.DataLangTranslator;
import cn.lorvovia.war.tools.i18n.export.translator.ITranslator;

import java.io.File;
import java.util.Arrays;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FormatDataLangAppTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private Properties props() throws Exception {
		File src = tmp.newFolder("src");
		Sheets.write(new File(src, "data_lang.xls"), "id|key|说明|英语",
				"1|atk||Attack +{0}", "2|buff||{0} up by {1}", null, "4|hp||HP");
		Properties props = new Properties();
		props.setProperty(PropertyConstants.EXPORT_TRANSLATE_EXCEL_PATH, src.getPath());
		props.setProperty(PropertyConstants.LANG_TARGET, "en");
		return props;
	}

	@Test
	public void fillsTextFormulaOutputColumn() throws Exception {
		Properties props = props();
		File skill = Sheets.write(new File(tmp.getRoot(), "src/skill.xls"),
				"id|英语文本公式|英语文本", "1|atk:5|old", null, "3|buff:$hp,10");
		File sysLang = Sheets.write(new File(tmp.getRoot(), "sys/sys_lang.xls"), "1|确定", null, "3|取消");
		props.setProperty(PropertyConstants.EXPORT_SYSLANG_EXCEL_PATH, new File(tmp.getRoot(), "sys").getPath());
		new FormatDataLangApp(props).run();
		assertEquals(Arrays.asList("id|英语文本公式|英语文本", "1|atk:5|Attack +5", "", "3|buff:$hp,10|HP up by 10"),
				Sheets.read(skill));
		assertEquals(Arrays.asList("1|确定", "", "3|取消"), Sheets.read(sysLang));
	}

	@Test
	public void dataLangTranslateRules() throws Exception {
		ITranslator translator = new DataLangTranslator(props());
		// "key:a,b" puts a into {0} and b into {1}. An argument starting with $ is itself looked
		// up as a key, so $hp becomes HP, while the unknown $mp stays literal. An unknown key
		// gives "".
		assertEquals("HP", translator.translate("hp", "en"));
		assertEquals("Attack +5", translator.translate("atk:5", "en"));
		assertEquals("HP up by 10", translator.translate("buff:$hp,10", "en"));
		assertEquals("$mp up by 10", translator.translate("buff:$mp,10", "en"));
		assertEquals("", translator.translate("def:5", "en"));
	}
}
