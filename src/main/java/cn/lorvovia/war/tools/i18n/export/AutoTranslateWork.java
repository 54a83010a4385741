/*
 * Fills each data row of the current file's Excel schema with a translation for every target
 * language listed in the properties, then reports completion. Each row's source text is prefixed
 * with a key built from the spreadsheet's file name and sent to the context's translator. The
 * result is stored on the row under that language.
 */
package cn.lorvovia.war.tools.i18n.export;

import cn.lorvovia.war.tools.i18n.annotation.Worker;
import cn.lorvovia.war.tools.i18n.common.ReportingEvent;
import cn.lorvovia.war.tools.i18n.export.model.Targeti18nExcelSchema;
import cn.lorvovia.war.tools.i18n.export.translator.ITranslator;

import java.io.File;
import java.util.Collection;
import java.util.Properties;

@Worker
class AutoTranslateWork extends AbstractExportWork {

    /**
     * This set supplies the LANG.target list, which is read again for every row; it is passed in
     * separately from the context's properties.
     */
    Properties props;

    public AutoTranslateWork(Properties props) {
        this.props = props;
    }

    @Override
    public void startWork(ExportWorkContext context) {
        // Fails fast when the context holds no schema.
        if (context.geti18nExcelSchema() == null)
            throw new IllegalArgumentException("多语言 Excel 表结构为空");
        ITranslator translator = context.getTranslator();
        Collection<Targeti18nExcelSchema.DataRow> rowList = context.geti18nExcelSchema().getDataRowList();
        // For a current file /data/a/items.xls the prefix is lang_items.xls-, so the source text X
        // is sent as lang_items.xls-X.
        String prefix = new StringBuilder("lang_").append(new File(context.getCurrXls()).getName())
                .append("-").toString();
        String langText;
        String hanzi;
        for (Targeti18nExcelSchema.DataRow row : rowList) {
            hanzi = row.getHanZi();
            // The value is split on commas without trimming: en,fr gives en and fr, but en, fr
            // gives en and " fr". A missing key returns null, and the split call then throws.
            for (String lang : props.getProperty("LANG.target").split(",")) {
                langText = translator.translate(new StringBuilder(prefix).append(hanzi).toString(), lang);
                row.setLangText(lang, langText);
            }
        }
        raiseEvent(new ReportingEvent(new StringBuilder(context.getCurrXls()).append(" ::: autoTranslate").toString()));
    }
}
