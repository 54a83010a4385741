/*
 * Runs the export program on generated .xls sheets and checks what it writes. pinyinProps builds
 * an item sheet, a sheet inside an i18n subfolder and a separate system-language sheet, then
 * points the pinyin translator at them with zh as source and en,de as targets. The tests expect
 * numbered language sheets in the output folder, the new ids written back into the source sheet,
 * an error that names an absent output folder, and an Excel translator that answers from the
 * sheets it is given.
 */
package cn.lorvovia.war.tools.i18n;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cn.lorvovia.war.tools.i18n.export.translator.ITranslator;
import cn.lorvovia.war.tools.i18n.export.translator.TranslatorFactory;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExportAppTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private Properties pinyinProps(File out) throws Exception {
		File src = tmp.newFolder("src");
		// The null row leaves row 2 empty, and row 3 uses 短剑 again as a description, so that text
		// must get the id it already received in row 1.
		Sheets.write(new File(src, "item.xls"),
				"id|名称多语言ID|名称|描述多国语言编号|描述",
				"1||短剑||锋利",
				null,
				"3||长枪||短剑");
		Sheets.write(new File(src, "i18n/skip.xls"), "id|名称多语言ID|名称", "1||跳过");
		Sheets.write(new File(tmp.getRoot(), "sys/sys_lang.xls"), "1|确定", null, "3|取消");
		Properties props = new Properties();
		props.setProperty(PropertyConstants.EXPORT_TRANSLATOR, "pinyin");
		props.setProperty(PropertyConstants.EXPORT_TRANSLATE_EXCEL_PATH, src.getPath());
		props.setProperty(PropertyConstants.EXPORT_OUTPUT_PATH, out.getPath());
		props.setProperty(PropertyConstants.EXPORT_SYSLANG_EXCEL_PATH, new File(tmp.getRoot(), "sys").getPath());
		props.setProperty(PropertyConstants.LANG_SRC, "zh");
		props.setProperty(PropertyConstants.LANG_TARGET, "en,de");
		return props;
	}

	@Test
	public void exportsLangSheetsAndSysLangWithPinyin() throws Exception {
		File out = tmp.newFolder("out");
		new ExportApp(pinyinProps(out)).run();

		List<String> rows = Sheets.read(new File(out, "lang_item.xls"));
		assertEquals(3, rows.size());
		String[] first = rows.get(0).split("\\|");
		// Ids start at 10001 in order of first appearance (短剑, 锋利, 长枪), so the repeated 短剑 adds no
		// row and the sheet has three rows.
		assertEquals("10001", first[0]);
		assertEquals("短剑", first[1]);
		assertTrue(first[2], first[2].endsWith(" duan jian"));
		assertTrue(first[3], first[3].endsWith(" duan jian"));
		assertTrue(rows.get(1).startsWith("10002|锋利|"));
		assertTrue(rows.get(2).startsWith("10003|长枪|"));
		// The sheet under the i18n subfolder yields no output.
		assertFalse(new File(out, "lang_skip.xls").exists());
		assertEquals(Arrays.asList("id|名称多语言ID|名称|描述多国语言编号|描述", "1|10001|短剑|10002|锋利", "", "3|10003|长枪|10001|短剑"),
				Sheets.read(new File(tmp.getRoot(), "src/item.xls")));

		List<String> sysRows = Sheets.read(new File(out, "sys_lang.xls"));
		assertEquals(2, sysRows.size());
		// The system sheet keeps its own ids 1 and 3 and drops the empty row, with one translation
		// column per target language.
		assertTrue(sysRows.get(0), sysRows.get(0).matches("1\\|确定\\|.* que ding\\|.* que ding"));
		assertTrue(sysRows.get(1), sysRows.get(1).startsWith("3|取消|"));
	}

	@Test
	public void stopsWhenOutputFolderIsMissing() throws Exception {
		File out = new File(tmp.getRoot(), "missing");
		try {
			new ExportApp(pinyinProps(out)).run();
			fail();
		} catch (RuntimeException ex) {
			assertEquals(out.getPath() + " 目录不存在", ex.getMessage());
		}
	}

	@Test
	public void excelTranslatorTranslatesWhatItsSheetsHold() throws Exception {
		// Sheet b repeats 长剑, but a's entry is the one returned; " OK " comes back trimmed, and
		// both an empty cell and an unknown word give "".
		File a = Sheets.write(tmp.newFile("a.xls"), "1|长剑|Longsword", "2|盾|");
		File b = Sheets.write(tmp.newFile("b.xls"), "3|长剑|Other", "4|确定| OK ");
		ITranslator translator = TranslatorFactory.create(a.getPath(), b.getPath());
		assertEquals("Longsword", translator.translate("长剑", "en"));
		assertEquals("OK", translator.translate("确定", "en"));
		assertEquals("", translator.translate("盾", "en"));
		assertEquals("", translator.translate("弓", "en"));
	}
}
