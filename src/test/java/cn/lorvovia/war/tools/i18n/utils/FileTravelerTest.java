/*
 * Checks that FileTraveler.collect walks a folder tree and keeps only the files whose paths match
 * the first pattern list and none of the second.
 */
package cn.lorvovia.war.tools.i18n.utils;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileTravelerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void keepsXlsOutsideI18nAndSvnFolders() throws Exception {
		for (String f : new String[] { "a.xls", "b.txt", "sub/c.xls", "i18n/d.xls", ".svn/e.xls", "sub/i18n/f.xls", "xi18n/g.xls" }) {
			new File(tmp.getRoot(), f).getParentFile().mkdirs();
			new File(tmp.getRoot(), f).createNewFile();
		}
		// The expected list shows that .txt files are dropped and that i18n and .svn folders are
		// excluded at any depth (sub/i18n/f.xls). i18n must be the whole folder name, so
		// xi18n/g.xls is kept.
		FileTraveler.FileNameFilter filter = new FileTraveler.FileNameFilter(
				new String[] { ".+?/", ".+?\\.xls" }, new String[] { ".+?/\\.svn/", ".+?/i18n/" });
		List<String> found = new ArrayList<String>();
		for (String f : new FileTraveler().collect(tmp.getRoot().getPath(), filter)) {
			// Paths are made relative to the root and given forward slashes, so the comparison
			// does not depend on the platform's separator.
			found.add(f.substring(tmp.getRoot().getPath().length() + 1).replace('\\', '/'));
		}
		Collections.sort(found);
		assertEquals(Arrays.asList("a.xls", "sub/c.xls", "xi18n/g.xls"), found);
	}
}
