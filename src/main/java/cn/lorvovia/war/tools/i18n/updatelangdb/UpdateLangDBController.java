/*
 * Drives the update. It lists .xls files under the directory in the "import.inputPath" property
 * and runs each one through the chain of work nodes from UpdateLangWorkChainFactory. startWork
 * keeps the caller's context and gathers files with FileTraveler using the include and exclude
 * regexes. It builds the chain once, registering itself as report listener on every node. For each
 * file it makes a fresh UpdateLangDBWorkContext and calls each node's startWork in link order.
 * Node reports reach onReporting, which prints them to standard output.
 */
package cn.lorvovia.war.tools.i18n.updatelangdb;

import cn.lorvovia.war.tools.i18n.annotation.Controller;
import cn.lorvovia.war.tools.i18n.common.AbstractWorkContext;
import cn.lorvovia.war.tools.i18n.common.AbstractWorkNode;
import cn.lorvovia.war.tools.i18n.common.IWorkNode;
import cn.lorvovia.war.tools.i18n.common.IWorkReportListener;
import cn.lorvovia.war.tools.i18n.common.ReportingEvent;
import cn.lorvovia.war.tools.i18n.utils.FileTraveler;

import java.util.List;

/**
 * @note 控制多语言数据库的工具，从多语言Excel文件中读取多语言文本，并保存到指定数据库中
 * 
 */
@Controller
public class UpdateLangDBController extends
        AbstractWorkNode<AbstractWorkContext> implements IWorkReportListener
{
    // 需要排除的文件
    private static final String[] EXCLUDES = new String[]{ ".+?/\\.svn/",
            ".+?/i18n/" };

    // 需要包含的文件
    private static final String[] INCLUDES = new String[]{ ".+?/", ".+?\\.xls" };

    /**
     * Set at the start of startWork. geti18nDir reads its properties, so it must be assigned
     * before getXlsList runs.
     */
    private AbstractWorkContext _context;

    /**
     * @note 该函数要求AbstractWorkNode的“继承类对外提供一个从0开始该类的工作”约定
     *       该类对外提供以context为工作环境的开始接口
     */
    @Override
    public void startWork(AbstractWorkContext context)
    {
        if (context == null)
            throw new IllegalArgumentException("context is null");

        _context = context;

        List<String> xlsList = getXlsList();
        // With no matching files it prints the searched directory and returns without building the
        // chain.
        if (xlsList.isEmpty())
        {
            String i18n_dir = geti18nDir();
            System.out.println("-----------");
            System.out.printf("%s目录下木有多语言文件！！", i18n_dir);
            return;
        }

        // 设置工作链表
        IWorkNode<UpdateLangDBWorkContext> headWork = getWorkChain();                

        System.out.println("The version is: " + _context.getDbVersion());
        for (String xls : xlsList)
        {
            // The same node instances are reused for every file. An exception from any node leaves
            // this loop, so the remaining files are not processed.
            processXls(xls, headWork);
        }

        System.out.println("--------");
        System.out.println("Ok!");
    }

    private List<String> getXlsList()
    {
        FileTraveler traveler = new FileTraveler();
        FileTraveler.FileNameFilter filter = new FileTraveler.FileNameFilter(INCLUDES,
                EXCLUDES);
        List<String> xlsList = traveler.collect(geti18nDir(), filter);
        return xlsList;
    }

    private String geti18nDir()
    {
        return _context.getProps().getProperty("import.inputPath");
    }

    private void processXls(String xls, IWorkNode<UpdateLangDBWorkContext> currWork)
    {
        // A new context per file keeps one workbook's map from reaching the next. The version and
        // properties are copied from the caller's context.
        UpdateLangDBWorkContext context = new UpdateLangDBWorkContext();
        context.setCurrXls(xls);
        context.setDBVersion(_context.getDbVersion());
        context.setProps(_context.getProps());

        // Nodes run in getNext order until null, so collection finishes before saving starts.
        while (currWork != null)
        {
            currWork.startWork(context);
            currWork = currWork.getNext();
        }
    }

    private IWorkNode<UpdateLangDBWorkContext> getWorkChain()
    {
        IWorkNode<UpdateLangDBWorkContext> headWork = UpdateLangWorkChainFactory
                .createWorkChain();
        IWorkNode<UpdateLangDBWorkContext> currWork = headWork;
        while (currWork != null)
        {
            // Every node in the chain reports to this controller.
            currWork.addReportListener(this);
            currWork = currWork.getNext();
        }
        return headWork;
    }

    @Override
    public void onReporting(ReportingEvent event)
    {
        System.out.println(event.getContent());
    }

}
