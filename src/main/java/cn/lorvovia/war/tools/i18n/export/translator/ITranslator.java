package cn.lorvovia.war.tools.i18n.export.translator;

/**
 * 翻译器接口
 */
public interface ITranslator {
    /**
     * 翻译汉字到目标语言
     */
    String translate(String src, String lang);
}
