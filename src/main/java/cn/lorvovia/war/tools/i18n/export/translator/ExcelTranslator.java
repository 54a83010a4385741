/*
 * Reads every sheet of each given .xls workbook at construction and gathers one map from the text
 * in column 1 to the text in column 2. Lookups then come from that map, whatever language is asked
 * for. When no files are given, the map stays empty and every lookup returns "".
 */
package cn.lorvovia.war.tools.i18n.export.translator;

import cn.lorvovia.war.tools.i18n.utils.PoiUtil;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

/**
 * EXCEL翻译器
 */
public class ExcelTranslator implements ITranslator {
    /**
     * 汉字列序号
     */
    private static final int HAN_ZI_COL = 1;

    /**
     * 目标语言文本所在列
     */
    private static final int LANG_TEXT_COL = 2;

    private Map<String, String> _langMap = new HashMap<String, String>();

    public ExcelTranslator(String... files) {
        init(files);
    }

    /**
     * 初始化
     *
     * @param files
     * 存在多语言数据的XLS路径集
     */
    private void init(String... files) {
        // Files and rows are read in order, and collect keeps the first mapping for a text. So an
        // earlier file or row wins over later duplicates.
        for (String xls : files) {
            HSSFWorkbook wb = openWorkbook(xls);
            int sheetCount = wb.getNumberOfSheets();
            for (int sheetIndex = 0; sheetIndex < sheetCount; sheetIndex++) {
                HSSFSheet sheet = wb.getSheetAt(sheetIndex);
                // getLastRowNum is a zero-based index, hence the <= bound. Rows that do not exist
                // come back null and are skipped in collect.
                int rowCount = sheet.getLastRowNum();
                for (int j = 0; j <= rowCount; j++) {
                    HSSFRow row = sheet.getRow(j);
                    collect(row, _langMap);
                }
            }
        }
    }

    @Override
    public String translate(String src, String lang) {
        if (_langMap == null) return src;
        // A missing text gives "" rather than null, unlike DBTranslator. The lookup uses src as
        // given, without trimming.
        if (!_langMap.containsKey(src))
            return "";
        return _langMap.get(src);
    }

    /**
     * 打开一给定的excel
     */
    private HSSFWorkbook openWorkbook(String xls) {
        try {
            InputStream is = new FileInputStream(xls);
            POIFSFileSystem fileSys = new POIFSFileSystem(is);
            HSSFWorkbook wb = new HSSFWorkbook(fileSys);
            return wb;
        } catch (Exception ex) {
            // Any failure opening a file is rethrown unchecked with the path, which aborts
            // construction.
            throw new RuntimeException("cannot open " + xls, ex);
        }
    }

    private void collect(HSSFRow row, Map<String, String> langMap) {
        if (row == null) return;
        if (langMap == null) return;
        String hanzi = PoiUtil.getStringValue(row.getCell(HAN_ZI_COL));
        String langText = PoiUtil.getStringValue(row.getCell(LANG_TEXT_COL));
        // Rows that are blank in either column add nothing. The key is stored untrimmed while the
        // value is trimmed.
        if (hanzi == null || hanzi.equals(""))
            return;
        if (langText == null || langText.equals(""))
            return;
        if (!langMap.containsKey(hanzi)) {
            langMap.put(hanzi, langText.trim());
        }
    }

}
