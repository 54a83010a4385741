/*
 * Holds the column layout of a source Excel file as a list of worksheet entries, each with two
 * lists of column indexes.
 */
package cn.lorvovia.war.tools.i18n.export.model;

import java.util.LinkedList;
import java.util.List;

/**
 * 源Excel schema
 */
public class SrcExcelSchema {

    private List<WorkSheet> _workSheetList = new LinkedList<WorkSheet>();

    /**
     * Returns the backing list itself, so what callers add changes this schema, as there are no
     * setters.
     */
    public List<WorkSheet> getWorkSheetList() {
        return _workSheetList;
    }

    public static class WorkSheet {

        private List<Integer> _langIdColIndexList = new LinkedList<Integer>();
        private List<Integer> _dataLangFormatColIndexList = new LinkedList<Integer>();

        /**
         * Like the other getter, this hands out the live list for callers to fill.
         */
        public List<Integer> getLangIdColIndexList() {
            return _langIdColIndexList;
        }

        public List<Integer> getDataLangFormatColIndexList() {
            return _dataLangFormatColIndexList;
        }
    }
}
