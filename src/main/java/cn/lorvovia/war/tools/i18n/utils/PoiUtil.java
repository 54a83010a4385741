/*
 * Reads an HSSF Excel cell as text, giving numbers as Excel would show them.
 */
package cn.lorvovia.war.tools.i18n.utils;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.ss.util.NumberToTextConverter;

/**
 * @note 读取Excel单元格内容的实用函数
 * 
 */
public final class PoiUtil
{
    /**
     * @param cell
     *            单元格
     * @return 单元格的文本，cell为null时返回null，数字单元格返回数字的文本
     */
    public static String getStringValue(HSSFCell cell)
    {
        if (cell == null)
            return null;
        // Numeric cells are converted explicitly, so a value of 1.0 becomes the text "1" instead
        // of a raw double form.
        if (cell.getCellType() == HSSFCell.CELL_TYPE_NUMERIC)
            return NumberToTextConverter.toText(cell.getNumericCellValue());
        return cell.toString();
    }
}
