/*
 * Turns text into lowercase, toneless pinyin one character at a time. It uses a single output
 * format set once in the static block and shared by all instances. The lang argument is ignored.
 */
package cn.lorvovia.war.tools.i18n.export.translator;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 拼音翻译器
 */
public class PinYinTranslator implements ITranslator {
    /**
     * 拼音转换
     */
    private static HanyuPinyinOutputFormat _pinyinOut = null;

    static {
        _pinyinOut = new HanyuPinyinOutputFormat();
        _pinyinOut.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        _pinyinOut.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    @Override
    public String translate(String src, String lang) {
        String result = "";
        for (int i = 0; i < src.length(); i++) {
            char c = src.charAt(i);
            try {
                // Only the first reading of a character with several is used, and a character
                // without a reading is copied as is. Every piece gets a leading space, so "中a"
                // becomes " zhong a". On a format exception the character is dropped after the
                // stack trace is printed.
                String[] pinyinArray = PinyinHelper.toHanyuPinyinStringArray(c, _pinyinOut);
                if (pinyinArray != null && pinyinArray.length > 0) {
                    result += (" " + pinyinArray[0]);
                } else
                    result += (" " + c);
            } catch (BadHanyuPinyinOutputFormatCombination ex) {
                ex.printStackTrace();
            }
        }
        return result;
    }

}
