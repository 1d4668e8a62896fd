/*
 * Tests the FileUtil readers on small files written under target/fileutil: style lists per table,
 * key=value content, and ids from a template.
 */
package demo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;

public class FileUtilTest {
	private static final String DIR = "target/fileutil/";

	private String write(String name, String text) throws Exception {
		new File(DIR).mkdirs();
		Files.write(Paths.get(DIR + name), text.getBytes(StandardCharsets.UTF_8));
		return DIR + name;
	}

	@Test
	public void saveStyleKeysPageAndChapterTabs() throws Exception {
		String path = write("styles.xml", "<report>"
				+ "<page><tab id=\"tab1\"><cell style=\"a\"/><cell style=\"b\"/></tab></page>"
				+ "<chapter id=\"c1\"><page/><page><tab id=\"tab2\"><cell style=\"x\"/><cell style=\"y\"/></tab></page></chapter>"
				+ "</report>");
		HashMap<String, List> styles = FileUtil.saveStyle(path);
		assertEquals(2, styles.size());
		assertEquals(Arrays.asList("a", "b"), styles.get("tab1"));
		// A tab inside a chapter is keyed by chapter id, page position counted from 1 and tab id,
		// so the second page gives "page2"; page-level tabs keep their plain id.
		assertEquals(Arrays.asList("x", "y"), styles.get("c1.page2.tab2"));
	}

	@Test
	public void readTxtFileSplitsAtFirstEqualsAndStopsAtBlankLine() throws Exception {
		// Each line splits at its first "=", so "a=b=c" maps a to "b=c"; the blank line ends
		// reading, so "later" is absent.
		HashMap<String, String> map = FileUtil.readTxtFile(write("content.txt", "a=b=c\nd=\n\nlater=x\n"));
		assertEquals(2, map.size());
		assertEquals("b=c", map.get("a"));
		assertEquals("", map.get("d"));
		// A missing file yields an empty map rather than an exception.
		assertTrue(FileUtil.readTxtFile(DIR + "missing.txt").isEmpty());
	}

	@Test
	public void readVMExtractsIds() throws Exception {
		// Spaces around "=" in the tab attribute must still yield the id.
		String path = write("ids.vm", "<txt id=\"txt1\">\n<tab  id = \"tab1\" style=\"s\" width=\"10\">\n#foreach(${tr} in ${tab1})\n");
		assertEquals(Arrays.asList("txt1", "tab1"), FileUtil.readVM(path));
		assertTrue(FileUtil.readVM(DIR + "missing.vm").isEmpty());
	}
}
