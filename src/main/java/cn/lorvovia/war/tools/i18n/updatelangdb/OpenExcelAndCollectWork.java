/*
 * Reads one .xls workbook named by the context and turns it into a map from "file name-" plus the
 * second-column text to the trimmed third-column text, across every sheet. startWork opens the
 * workbook through openWorkbook and passes each row of each sheet to collect, which fills one
 * shared map. It then stores the map with setLangMap for the next node in the chain and raises an
 * "openXls" report.
 */
package cn.lorvovia.war.tools.i18n.updatelangdb;

import cn.lorvovia.war.tools.i18n.annotation.Worker;
import cn.lorvovia.war.tools.i18n.common.ReportingEvent;
import cn.lorvovia.war.tools.i18n.utils.PoiUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

/**
 * @note 读Excel文档，并收集多语言名称及其对应的多语言文本
 * 
 */
@Worker
class OpenExcelAndCollectWork extends AbstractUpdateLangDBWork
{
    /**
     * Zero-based POI cell indexes, so the key text is read from the second column and the
     * translation from the third.
     */
    private final static int HAN_ZI_COL = 1, LANG_TEXT_COL = 2;

    @Override    
    public void startWork(UpdateLangDBWorkContext context)
    {
        // The workbook path must be set by the controller before this node runs.
        if (context.getCurrXls() == null)
            throw new IllegalArgumentException("当前 Excel 文档名称为空");

        HSSFWorkbook wb = openWorkbook(context.getCurrXls());
        int sheetCount = wb.getNumberOfSheets();
        Map<String, String> langMap = new HashMap<>();
        for (int i = 0; i < sheetCount; i++)
        {
            HSSFSheet sheet = wb.getSheetAt(i);
            // getLastRowNum is the zero-based index of the last row, so the loop uses <= to
            // include it. getRow can return null for an absent row, and collect skips those.
            int rowCount = sheet.getLastRowNum();
            for (int j = 0; j <= rowCount; j++)
                collect(context.getCurrXls(), sheet.getRow(j), langMap);
        }
        context.setLangMap(langMap);

        raiseEvent(new ReportingEvent(context.getCurrXls() + " ::: openXls"));
    }

    /**
     * Any failure, such as a missing file or a non-BIFF workbook, is rethrown unchecked with the
     * path, which stops the chain for this file.
     */
    private HSSFWorkbook openWorkbook(String xls)
    {
        try
        {
            InputStream is = new FileInputStream(xls);
            POIFSFileSystem fileSys = new POIFSFileSystem(is);
            HSSFWorkbook wb = new HSSFWorkbook(fileSys);
            return wb;
        } catch (Exception ex)
        {
            throw new RuntimeException("cannot open " + xls, ex);
        }
    }

    private void collect(String xls, HSSFRow row, Map<String, String> langMap)
    {
        if (row == null)
            return;

        if (langMap == null)
            return;

        String hanzi = PoiUtil.getStringValue(row.getCell(HAN_ZI_COL));
        String langText = PoiUtil.getStringValue(row.getCell(LANG_TEXT_COL));

        // Rows with an empty key or an empty translation add nothing, so header or blank rows drop
        // out.
        if (hanzi == null || hanzi.equals(""))
            return;
        if (langText == null || langText.equals(""))
            return;

        File f = new File(xls);
        // Only the file's name is used, not its directory, so row text "确定" in "/data/menu.xls"
        // becomes the key "menu.xls-确定".
        hanzi = f.getName() + "-" + hanzi;
        // The first occurrence wins: a later row or sheet with the same key text keeps the earlier
        // translation.
        if (!langMap.containsKey(hanzi))
            langMap.put(hanzi, langText.trim());
    }
}
