/*
 * Walks a root path breadth-first and collects the absolute paths of regular files, optionally
 * filtered by a FileFilter. Both collect overloads end in travelAndCollect, which keeps its own
 * queue and appends to the caller's list. FileNameFilter tests regular expressions against
 * slash-separated absolute paths, and directories end with a slash. A rejected directory is never
 * descended into, so a filter must accept every directory on the way to the files it wants.
 */
package cn.lorvovia.war.tools.i18n.utils;

import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * @note 遍历整个rootDir子目录，收集所有文件名称
 * 
 */
public final class FileTraveler
{

    /**
     * @note 遍历rootDir目录，收集所有文件名称，包括rootDir目录
     * @param rootDir
     *            根目录
     * @return 返回rootDir及其子目录下的所有文件名称组成的list
     */
    public List<String> collect(String rootDir)
    {
        return collect(rootDir, null);
    }

    /**
     * @note 遍历rootDir目录，根据指定的过滤器收集文件名称，包括rootDir，指定完整性约束， filter == null时，等同于collect(rootDir)
     * @param rootDir
     *            根目录
     * @param filter
     *            定义的过滤器规则，null表示没有过滤器规则
     * @return 返回rootDir及其子目录下的所有符合过滤器的文件名称组成的list
     */
    public List<String> collect(String rootDir, FileFilter filter)
    {
        List<String> fileList = new LinkedList<>();
        if (rootDir == null)
            return fileList;

        // A root that is a single file is added without consulting the filter. A path that is
        // neither a file nor a directory gives an empty list.
        File rootFile = new File(rootDir);
        if (rootFile.isFile())
            fileList.add(rootFile.getAbsolutePath());
        else if (rootFile.isDirectory())
            travelAndCollect(rootFile, filter, fileList);
        return fileList;
    }

    private void travelAndCollect(File rootPath, FileFilter filter,
            List<String> resultList)
    {
        if (rootPath == null)
            return;
        if (resultList == null)
            return;

        Queue<File> fileQueue = new LinkedList<File>();
        fileQueue.add(rootPath);
        boolean isAccept = true;
        while (!fileQueue.isEmpty())
        {
            File currFile = fileQueue.remove();
            // The root and every subdirectory pass through the filter too, so rejecting one
            // directory drops its whole subtree.
            isAccept = filter == null ? true : filter.accept(currFile);
            if (!isAccept)
                continue;

            if (currFile.isFile())
                resultList.add(currFile.getAbsolutePath());
            // listFiles returns null for regular files, and the null check skips adding children
            // for them.
            File[] files = currFile.listFiles();
            if (files != null)
                fileQueue.addAll(Arrays.asList(files));
        }
    }

    /**
     * 
     * @param f
     * @return 得到绝对路径，使用/分隔目录，如果是目录，最后一个目录名称后面有一个/
     */
    private static String getUnixPath(File f)
    {
        if (f == null)
            return ".";
        // For example, the directory C:\a\b becomes C:/a/b/, so patterns can rely on / and a
        // trailing slash.
        return f.getAbsolutePath().replace('\\', '/')
                + (f.isDirectory() ? "/" : "");
    }

    /**
     * @note 指定包含文件和排除文件的名称规约来过滤文件，规约为Java正则表达式（具体参考Java Pattern类），
     *       匹配的路径为绝对路径，目录分隔符统一为/，目录以/结尾
     */
    public static class FileNameFilter implements FileFilter
    {
        private String[] _includeFiles;
        private String[] _excludeFiles;

        public FileNameFilter(String[] includeFiles, String[] excludeFiles)
        {
            _includeFiles = includeFiles;
            _excludeFiles = excludeFiles;
        }

        public FileNameFilter(String[] includeFiles)
        {
            this(includeFiles, null);
        }

        @Override
        public boolean accept(File f)
        {
            if (f == null)
                return false;
            String fname = getUnixPath(f);
            // Exclusions win over inclusions. String.matches must match the whole path, so a
            // pattern needs a form like .*\.properties.
            if (_excludeFiles != null)
                for (String exc : _excludeFiles)
                    if (fname.matches(exc))
                        return false;

            for (String inc : _includeFiles)
                if (fname.matches(inc))
                    return true;

            return false;
        }

    }
}
