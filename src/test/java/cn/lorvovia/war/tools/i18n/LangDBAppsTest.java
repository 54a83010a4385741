/*
 * Runs the database-backed language tools against a local test database. The tools import
 * translated sheets into versioned tables, import GM sheets into tables of their own, and export
 * or replace text through the db translator. Each test instance gets a unique _project prefix, and
 * every table name begins with it, so dropTables removes only the tables this run created. Helpers
 * write sheets under the temporary folder and run the apps. Table contents are read back through
 * LangDBTask with a de target.
 */
package cn.lorvovia.war.tools.i18n;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cn.lorvovia.war.tools.i18n.db.LangDBTask;
import cn.lorvovia.war.tools.i18n.export.translator.ITranslator;
import cn.lorvovia.war.tools.i18n.export.translator.TranslatorFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.Timeout;

/**
 * 对 127.0.0.1:3306 上的 MariaDB test 库运行各程序，表名以本测试独有的 operationCom 开头，测试后删除
 */
public class LangDBAppsTest {

	/**
	 * The URL asks for Unicode with UTF-8 so that Chinese keys and German characters survive the
	 * round trip.
	 */
	private static final String DB_URL = "jdbc:mysql://127.0.0.1:3306/test?useUnicode=true&characterEncoding=UTF-8&useSSL=false";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Rule
	public Timeout timeout = Timeout.seconds(120);

	/**
	 * JUnit creates a new instance for each test method, so each test gets its own prefix. It is a
	 * t followed by the current nano time in base 36, which gives lowercase letters and digits.
	 */
	private final String _project = "t" + Long.toString(System.nanoTime(), 36);

	private Properties props(String target) {
		Properties props = new Properties();
		props.setProperty(PropertyConstants.DB_jdbcDriver, "com.mysql.jdbc.Driver");
		props.setProperty(PropertyConstants.DB_connectionString, DB_URL);
		props.setProperty(PropertyConstants.DB_userName, "root");
		props.setProperty(PropertyConstants.DB_passWord, "");
		props.setProperty(PropertyConstants.OPERATION_COM, _project);
		props.setProperty(PropertyConstants.LANG_SRC, "zh");
		props.setProperty(PropertyConstants.LANG_TARGET, target);
		return props;
	}

	/**
	 * Writes one item row and one sys_lang row with the German text in the third column, then
	 * imports them into a de table. An empty dbVersion creates the next version table. "-1" writes
	 * into the newest table. A full existing table name overwrites that table.
	 */
	private void importSheets(String dbVersion, String sword, String ok) throws Exception {
		File in = new File(tmp.getRoot(), "import");
		Sheets.write(new File(in, "lang_item.xls"), "10001|长剑|" + sword);
		Sheets.write(new File(in, "sys_lang.xls"), "1|确定|" + ok);
		Properties props = props("de");
		props.setProperty(PropertyConstants.IMPORT_INPUT_PATH, in.getPath());
		props.setProperty(PropertyConstants.IMPORT_DB_VERSION, dbVersion);
		new UpdateLangDBApp(props).run();
	}

	/**
	 * The props are returned so the caller can reuse the same settings, for example to ask for the
	 * resolved version.
	 */
	private Properties importGMSheet(String target, String row) throws Exception {
		File in = new File(tmp.getRoot(), "gm");
		Sheets.write(new File(in, "gm_lang.xls"), row);
		Properties props = props(target);
		props.setProperty(PropertyConstants.IMPORT_INPUT_PATH, in.getPath());
		new UpdateGMLangApp(props).run();
		return props;
	}

	private Map<String, String> table(String name) {
		return new LangDBTask(props("de")).getLangMap(name);
	}

	/**
	 * Keys are the sheet file name, a hyphen and the Chinese source text.
	 */
	private Map<String, String> entries(String sword, String ok) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("lang_item.xls-长剑", sword);
		map.put("sys_lang.xls-确定", ok);
		return map;
	}

	@After
	public void dropTables() throws Exception {
		try (Connection conn = DriverManager.getConnection(DB_URL, "root", "");
				Statement st = conn.createStatement()) {
			// The prefix check limits the drop to this instance's tables, whatever else showTables
			// reports.
			for (String t : new LangDBTask(props("de")).showTables()) {
				if (t.startsWith(_project + "_")) {
					st.executeUpdate("DROP TABLE " + t);
				}
			}
		}
	}

	@Test
	public void updateLangDBSavesSheetsIntoNewVersionTable() throws Exception {
		importSheets("", "Langschwert", "OK");
		// Table names end in a seven-digit counter, so the first import into an empty project goes
		// to 0000001.
		assertEquals(entries("Langschwert", "OK"), table(_project + "_war_zh_2_de_0000001"));
	}

	@Test
	public void updateLangDBVersionRules() throws Exception {
		String v1 = _project + "_war_zh_2_de_0000001", v2 = _project + "_war_zh_2_de_0000002";
		importSheets("", "A", "1");
		importSheets("", "B", "2");
		assertEquals(entries("B", "2"), table(v2));
		// "-1" writes into the newest table (v2), and naming v1 rewrites that older table while
		// leaving v2 as it was. Naming a version that does not exist throws, and no new 0000003
		// table is created either.
		importSheets("-1", "C", "3");
		assertEquals(entries("C", "3"), table(v2));
		importSheets(v1, "D", "4");
		assertEquals(entries("D", "4"), table(v1));
		assertEquals(entries("C", "3"), table(v2));
		try {
			importSheets(_project + "_war_zh_2_de_0000009", "E", "5");
			fail();
		} catch (IllegalArgumentException ex) {
			assertEquals("Bad db version! New version is forbidden!", ex.getMessage());
		}
		assertFalse(new LangDBTask(props("de")).showTables().contains(_project + "_war_zh_2_de_0000003"));
	}

	@Test
	public void updateLangDBReportsEmptyInputFolder() throws Exception {
		Properties props = props("de");
		props.setProperty(PropertyConstants.IMPORT_INPUT_PATH, tmp.newFolder("empty").getPath());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		// The app reports an empty input folder on standard output and returns normally. Output is
		// captured as UTF-8 and restored in finally so later tests print normally again.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			new UpdateLangDBApp(props).run();
		} finally {
			System.setOut(stdout);
		}
		assertTrue(out.toString("UTF-8").contains("目录下木有多语言文件"));
	}

	@Test
	public void updateGMLangSavesIntoGMTable() throws Exception {
		Properties props = importGMSheet("en", "1|踢出|Kick");
		props.setProperty(PropertyConstants.IMPORT_DB_VERSION, "-1");
		// A GM import goes into a war_gm_ table and never into the plain one. With "-1",
		// getDBVersion resolves to the newest GM table, which is 0000001 after one import.
		assertEquals(_project + "_war_gm_zh_2_en_0000001", new UpdateGMLangApp(props).getDBVersion(props));
		assertFalse(new LangDBTask(props).showTables().contains(_project + "_war_zh_2_en_0000001"));
		assertEquals("Kick", table(_project + "_war_gm_zh_2_en_0000001").get("gm_lang.xls-踢出"));
	}

	@Test
	public void exportWithDBTranslatorUsesNewestVersionAndGermanChars() throws Exception {
		importSheets("", "Alt", "Alt");
		// The newest import uses # escapes. The expected row shows the export turns #ss into ß,
		// the #OE/#AE/#UE/#oe/#ae/#ue pairs into umlauts, and #LQ and #RQ into German quotation
		// marks. An empty EXPORT_DB_VERSION selects the newest table, so "Alt" from 0000001 is not
		// used. Texts without an entry get an empty cell.
		importSheets("", "Schwert#ss #OE#AE#UE#oe#ae#ue #LQx#RQ", "Abbrechen");
		File src = tmp.newFolder("src"), out = tmp.newFolder("out");
		Sheets.write(new File(src, "item.xls"), "id|名称多语言ID|名称", "1||长剑", "2||短剑");
		Sheets.write(new File(src, "sys_lang.xls"), "1|确定", "2|取消");
		Properties props = props("de");
		props.setProperty(PropertyConstants.EXPORT_TRANSLATOR, "db");
		props.setProperty(PropertyConstants.EXPORT_DB_VERSION, "");
		props.setProperty(PropertyConstants.EXPORT_TRANSLATE_EXCEL_PATH, src.getPath());
		props.setProperty(PropertyConstants.EXPORT_OUTPUT_PATH, out.getPath());
		props.setProperty(PropertyConstants.EXPORT_SYSLANG_EXCEL_PATH, src.getPath());
		new ExportApp(props).run();
		assertEquals(Arrays.asList("10001|长剑|Schwertß ÖÄÜöäü „x“", "10002|短剑|"),
				Sheets.read(new File(out, "lang_item.xls")));
		assertEquals(Arrays.asList("1|确定|Abbrechen", "2|取消|"), Sheets.read(new File(out, "sys_lang.xls")));
	}

	/**
	 * Two imports leave Langschwert and OK in the newest table. The sheets then repeat 长剑 and 确定
	 * and include an empty row and an untouched 价格 column.
	 */
	private File replaceSheets(File dir) throws Exception {
		importSheets("", "Alt", "Alt");
		importSheets("", "Langschwert", "OK");
		Sheets.write(new File(dir, "item.xls"), "id|名称多语言ID|名称|价格", "1||长剑|5", "2||短剑|6", null, "4||长剑|7");
		Sheets.write(new File(dir, "sys_lang.xls"), "1|确定", "2|取消", null, "4|确定");
		return dir;
	}

	@Test
	public void exportAndReplaceReplacesChineseWithNewestVersion() throws Exception {
		File src = replaceSheets(tmp.newFolder("src"));
		Properties props = props("de");
		props.setProperty(PropertyConstants.EXPORT_TRANSLATOR, "db");
		props.setProperty(PropertyConstants.EXPORT_DB_VERSION, "");
		props.setProperty(PropertyConstants.EXPORT_TRANSLATE_EXCEL_PATH, src.getPath());
		props.setProperty(PropertyConstants.EXPORT_SYSLANG_EXCEL_PATH, src.getPath());
		new ExportAndReplaceApp(props).run();
		// Each occurrence of a translated Chinese cell is replaced in place. Untranslated text,
		// the 价格 column and the empty row stay as they were, and no id is written into the 名称多语言ID
		// column.
		assertEquals(Arrays.asList("id|名称多语言ID|名称|价格", "1||Langschwert|5", "2||短剑|6", "", "4||Langschwert|7"),
				Sheets.read(new File(src, "item.xls")));
		assertEquals(Arrays.asList("1|OK", "2|取消", "", "4|OK"), Sheets.read(new File(src, "sys_lang.xls")));

		// 无效的翻译器名称得到空的 Excel 翻译器：无译文的文字保持原样
		props.setProperty(PropertyConstants.EXPORT_TRANSLATOR, "excel");
		new ExportAndReplaceApp(props).run();
		assertEquals("2||短剑|6", Sheets.read(new File(src, "item.xls")).get(2));
		assertEquals("2|取消", Sheets.read(new File(src, "sys_lang.xls")).get(1));

		// An explicit version that does not exist stops the run with IllegalArgumentException.
		props.setProperty(PropertyConstants.EXPORT_DB_VERSION, _project + "_war_zh_2_de_0000003");
		try {
			new ExportAndReplaceApp(props).run();
			fail();
		} catch (IllegalArgumentException ex) {
			assertTrue(ex.getMessage().startsWith("Bad db version! The version doesn't exist!"));
		}
	}

	@Test
	public void exportAndReplaceMainTakesEightArguments() throws Exception {
		File resource = tmp.newFolder("resource");
		File dir = replaceSheets(new File(resource, "i18n/de"));
		// The arguments are, in order: project prefix, source language, target language, resource
		// root, JDBC driver, connection URL, user name and password. The sheets sit under i18n/de
		// of the resource root, where the assertions find them replaced.
		ExportAndReplaceApp.main(new String[] { _project, "zh", "de", resource.getPath(),
				"com.mysql.jdbc.Driver", DB_URL, "root", "" });
		assertEquals("1||Langschwert|5", Sheets.read(new File(dir, "item.xls")).get(1));
		assertEquals("1|OK", Sheets.read(new File(dir, "sys_lang.xls")).get(0));
	}

	@Test
	public void translatorFactoryCreatesDBTranslatorOfPlainOrGMTables() throws Exception {
		importSheets("", "Langschwert", "OK");
		importGMSheet("de", "1|封号|Sperren");
		// The last argument selects GM tables. Each translator finds only keys from its own table
		// family and returns null for the rest, where the Excel translator returns "".
		ITranslator plain = TranslatorFactory.create(_project, "zh", "de", DB_URL, "root", "", false);
		ITranslator gm = TranslatorFactory.create(_project, "zh", "de", DB_URL, "root", "", true);
		assertEquals("Langschwert", plain.translate("lang_item.xls-长剑", "de"));
		assertNull(plain.translate("gm_lang.xls-封号", "de"));
		assertEquals("Sperren", gm.translate("gm_lang.xls-封号", "de"));
		assertNull(gm.translate("lang_item.xls-长剑", "de"));
	}
}
