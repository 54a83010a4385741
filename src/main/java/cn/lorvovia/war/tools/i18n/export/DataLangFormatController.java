/*
 * Drives the export run. It collects .xls paths under the source directory named in the
 * properties, builds one chain of export steps, and runs the whole chain once per file. Each file
 * gets a fresh ExportWorkContext that copies the run's properties, database version and translator
 * and records the file path. The step objects themselves are shared across files. The controller
 * listens to every step and prints each report to standard output.
 */
package cn.lorvovia.war.tools.i18n.export;

import cn.lorvovia.war.tools.i18n.common.AbstractWorkContext;
import cn.lorvovia.war.tools.i18n.common.AbstractWorkNode;
import cn.lorvovia.war.tools.i18n.common.IWorkNode;
import cn.lorvovia.war.tools.i18n.common.IWorkReportListener;
import cn.lorvovia.war.tools.i18n.common.ReportingEvent;
import cn.lorvovia.war.tools.i18n.utils.FileTraveler;

import java.util.List;

public class DataLangFormatController extends AbstractWorkNode<AbstractWorkContext>
        implements IWorkReportListener {

    private AbstractWorkContext _context;
    /**
     * Regular-expression patterns passed to FileTraveler.FileNameFilter as its exclude and include
     * lists.
     */
    private static final String[] EXCLUDES = {
            ".+?/\\.svn/",
            ".+?/i18n/"
    };
    private static final String[] INCLUDES = {
            ".+?/",
            ".+?\\.xls"
    };

    @Override
    public void startWork(AbstractWorkContext context) {
        if (context == null) throw new IllegalArgumentException("context is null");
        // Kept so that processXls and getSrcXlsDir can read the run settings; they depend on this
        // assignment happening first.
        _context = context;
        List<String> xlsList = getXlsList();
        // The chain is built once and reused for every file, so any state a step keeps in its
        // fields carries over from one file to the next.
        IWorkNode<ExportWorkContext> headWork = getWorkChain();
        for (String xls : xlsList) {
            processXls(xls, headWork);
        }
        System.out.println("--------");
        System.out.println("Ok!");
    }

    private void processXls(String xls, IWorkNode<ExportWorkContext> currWork) {
        ExportWorkContext context = new ExportWorkContext();
        context.setProps(_context.getProps());
        context.setCurrXls(xls);
        context.setDbVersion(_context.getDbVersion());
        context.setTranslator(_context.getTranslator());
        // Steps run in link order. An exception from any step is not caught here, so it ends this
        // file and the rest of the run.
        while (currWork != null) {
            currWork.startWork(context);
            currWork = currWork.getNext();
        }
    }

    private List<String> getXlsList() {
        FileTraveler traveler = new FileTraveler();
        FileTraveler.FileNameFilter filter = new FileTraveler.FileNameFilter(INCLUDES, EXCLUDES);
        List<String> xlsList = traveler.collect(getSrcXlsDir(), filter);
        return xlsList;
    }

    private IWorkNode<ExportWorkContext> getWorkChain() {
        IWorkNode<ExportWorkContext> headWork = ExportWorkChainFactory.createFormatDataLangChain();
        IWorkNode<ExportWorkContext> currWork = headWork;
        while (currWork != null) {
            // Registers this controller on every node in the chain, so each step's reports are
            // printed.
            currWork.addReportListener(this);
            currWork = currWork.getNext();
        }
        return headWork;
    }

    private String getSrcXlsDir() {
        return _context.getProps().getProperty("export.sourceExcelPath");
    }

    @Override
    public void onReporting(ReportingEvent event) {
        System.out.println(event.getContent());
    }
}
