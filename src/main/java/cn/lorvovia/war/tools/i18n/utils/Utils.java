/*
 * Builds name prefixes by joining three strings with fixed separators and a trailing underscore.
 */
package cn.lorvovia.war.tools.i18n.utils;

/**
 * @note 提供实用功能函数，例如获取多语言表名称等
 * 
 */
public class Utils
{
    /**
     * getTablePrefix("abc", "zh", "de") returns "abc_war_zh_2_de_".
     */
    public static String getTablePrefix(String operationCom,
            String srcLanguage, String targetLanguage)
    {
        StringBuilder prefix = new StringBuilder(operationCom);
        prefix.append("_war_").append(srcLanguage).append("_2_")
                .append(targetLanguage).append("_");
        return prefix.toString();
    }

    /**
     * This is the same as getTablePrefix with "_war_gm_" as the first separator, so ("abc", "zh",
     * "de") gives "abc_war_gm_zh_2_de_".
     */
    public static String getGMPrefix(String operationCom, String srcLanguage,
            String targetLanguage)
    {
        StringBuilder prefix = new StringBuilder(operationCom);
        prefix.append("_war_gm_").append(srcLanguage).append("_2_")
                .append(targetLanguage).append("_");
        return prefix.toString();
    }

}
