/*
 * Checks which header columns the schema step marks as language-id columns and which as
 * text-formula columns, using a two-row sheet.
 */
package cn.lorvovia.war.tools.i18n.export;

import static org.junit.Assert.assertEquals;

import cn.lorvovia.war.tools.i18n.Sheets;
import cn.lorvovia.war.tools.i18n.export.model.SrcExcelSchema;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class OpenExcelAndGetSchemaWorkTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void marksLangIdAndTextFormulaColumnsFromHeader() throws Exception {
		ExportWorkContext context = new ExportWorkContext();
		context.setCurrXls(Sheets.write(tmp.newFile("a.xls"),
				"名称多语言ID|名称多语言Id|名称|描述多国语言编号|描述|英语文本公式|英语文本|图标多语言|备注多语言 id||奖励多语言ID",
				"1|2").getPath());
		new OpenExcelAndGetSchemaWork().startWork(context);

		SrcExcelSchema.WorkSheet ws = context.getSrcExcelSchema().getWorkSheetList().get(0);
		// 第0列不看；“多语言ID”“多国语言编号”不分大小写，id前可有空白；空表头之后不再看
		assertEquals(Arrays.asList(1, 3, 8), ws.getLangIdColIndexList());
		// Only 英语文本公式 is a formula column, and its output neighbour 英语文本 is not marked.
		assertEquals(Arrays.asList(5), ws.getDataLangFormatColIndexList());
	}
}
