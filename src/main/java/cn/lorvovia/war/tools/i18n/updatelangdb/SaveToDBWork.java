/*
 * Writes the map collected by the previous node to the database under the context's version,
 * reporting progress while a background thread does the writing. startWork checks that the map and
 * version exist, then saveToDB starts LangDBTask.saveLangMap on a new thread. It polls that task
 * every 200 ms and emits "(total)saved" reports until the task says it is complete.
 */
package cn.lorvovia.war.tools.i18n.updatelangdb;

import cn.lorvovia.war.tools.i18n.annotation.Worker;
import cn.lorvovia.war.tools.i18n.common.ReportingEvent;
import cn.lorvovia.war.tools.i18n.db.LangDBTask;

import java.util.Map;
import java.util.Properties;

/**
 * @note 把收集到的多语言文本保存到数据库中
 * 
 */
@Worker
class SaveToDBWork extends AbstractUpdateLangDBWork
{

    @Override
    public void startWork(UpdateLangDBWorkContext context)
    {
        if (context.getLangMap() == null)
            throw new RuntimeException("多语言字典为空");

        final String dbVersion = context.getDBVersion();
        if (dbVersion == null || dbVersion.equals(""))
            throw new RuntimeException("数据表版本号为空");

        raiseEvent(new ReportingEvent(context.getCurrXls() + " ::: saveToDB"));
        saveToDB(dbVersion, context.getLangMap(), context.getProps());
    }

    private void saveToDB(final String dbVersion,
            final Map<String, String> langMap, Properties dbProps)
    {
        // An empty map reports "(0)0" and never creates a database task.
        if (langMap.size() <= 0)
        {
            raiseEvent(new ReportingEvent("(0)0"));
            return;
        }

        final LangDBTask dbtask = new LangDBTask(dbProps);

        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                dbtask.saveLangMap(dbVersion, langMap);
            }
        }).start();

        // Each poll reports the total and the task's current count. With 500 entries of which 320
        // are written, it prints "(500)320". The loop ends only when isCurrSaveComplete returns
        // true.
        int currSavedNum = 0;
        while (true)
        {
            try
            {
                Thread.sleep(200);
                currSavedNum = dbtask.getCurrSavedNum();
                raiseEvent(new ReportingEvent("(" + langMap.size() + ")"
                        + currSavedNum));
                if (dbtask.isCurrSaveComplete())
                    break;
            } catch (InterruptedException ex)
            {
                ex.printStackTrace();
                // An interrupted sleep ends the whole JVM with status -1.
                System.exit(-1);
            }
        }
        // If the last poll saw fewer than the total, one more report is sent with the total as the
        // saved count, so progress output ends at "(500)500".
        if (currSavedNum < langMap.size())
            raiseEvent(new ReportingEvent("(" + langMap.size() + ")"
                    + langMap.size()));
    }

}
