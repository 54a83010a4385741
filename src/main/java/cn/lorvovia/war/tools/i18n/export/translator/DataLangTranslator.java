/*
 * Loads a key-to-text table from data_lang.xls in the directory named by export.sourceExcelPath,
 * then expands keys, with optional arguments, into text through MessageFormat. The constructor
 * calls init, so the file must exist and parse before construction, or a RuntimeException escapes.
 */
package cn.lorvovia.war.tools.i18n.export.translator;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

public class DataLangTranslator implements ITranslator {

    private Map<String, String> langMap = new HashMap<String, String>();
    private String dataLangPath;

    public DataLangTranslator(Properties props) {
        dataLangPath = props.getProperty("export.sourceExcelPath");
        init();
    }

    public void init() {
        HSSFWorkbook workbook = openWorkbook(this.getDataLangXls());
        int sheetCount = workbook.getNumberOfSheets();
        for(int i = 0; i < sheetCount; i++) {
            HSSFSheet sheet = workbook.getSheetAt(i);
            int rows = sheet.getLastRowNum();
            // Row 0 is skipped as a header. Column index 1 holds the key and column index 3 the
            // text, and a key that appears again in a later row or sheet overwrites the earlier
            // text.
            for(int j = 1; j <= rows; j++) {
                HSSFRow row = sheet.getRow(j);
                if(row == null) {
                    continue;
                }
                String key = row.getCell(1).getStringCellValue();
                String langText = row.getCell(3).getStringCellValue();
                // 暂时不支持多语言，脚本中通过参数获取
                langMap.put(key, langText);
            }
        }
    }

    public String getDataLangXls() {
        return this.dataLangPath + "/" + "data_lang.xls";
    }

    @Override
    public String translate(String src, String lang) {
        // 暂时不支持多语言，脚本中通过参数获取
        String[] strs = src.split(":");
        if(!langMap.containsKey(strs[0])) {
            return "";
        }
        String  format = langMap.get(strs[0]);
        if(strs.length == 1) {
            return format;
        }
        String[] params = strs[1].split(",");
        for(int i = 0; i < params.length; i++) {
            // An argument starting with $ is replaced by the text of the key after the $, or kept
            // as is when that key is missing. For example, greet:$name,3 with greet = "Hi {0},
            // x{1}" and name = "Bob" gives "Hi Bob, x3".
            if(params[i].startsWith("$")) {
                String key = params[i].substring(1);
                if(langMap.containsKey(key)) {
                    params[i] = langMap.get(key);
                }
            }
        }
        String text = MessageFormat.format(format, params);
        return text;
    }

    /**
     * 打开一给定的excel
     */
    protected HSSFWorkbook openWorkbook(String xls) {
        try {
            InputStream is = new FileInputStream(xls);
            POIFSFileSystem fileSys = new POIFSFileSystem(is);
            HSSFWorkbook wb = new HSSFWorkbook(fileSys);
            return wb;
        } catch (Exception ex) {
            // Any failure while opening or parsing the file is rethrown unchecked.
            throw new RuntimeException(ex);
        }
    }

    protected void saveXls(HSSFWorkbook wb, String xls) {
        try {
            OutputStream os = new FileOutputStream(xls);
            wb.write(os);
            os.flush();
            os.close();
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }
}
