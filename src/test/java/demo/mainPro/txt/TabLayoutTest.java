/*
 * Round-trips one two-cell table through CreateTemp and CreateMainXml for each layout type "1" to
 * "4" and checks the cell values that come out.
 */
package demo.mainPro.txt;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.junit.Test;

public class TabLayoutTest {

	@Test
	public void layoutsRoundTrip() throws Exception {
		String dir = "target/jobs/layouts/";
		new File(dir).mkdirs();
		Files.write(Paths.get(dir + "template.xml"), ("<report><page><tab id=\"tab1\">"
				+ "<cell style=\"s1\"><content>c1</content><colspan>2</colspan><rowspan>1</rowspan></cell>"
				+ "<cell style=\"s2\"><content>c2</content><colspan>1</colspan><rowspan>3</rowspan></cell>"
				+ "</tab></page></report>").getBytes(StandardCharsets.UTF_8));
		// Expected for layouts up to "2": style, content, colspan and rowspan of each cell; the
		// later layouts keep only the contents.
		List<String> full = Arrays.asList("s1", "c1", "2", "1", "s2", "c2", "1", "3");
		List<String> content = Arrays.asList("c1", "c2");
		for (String type : new String[] { "1", "2", "3", "4" }) {
			String out = dir + "out" + type + ".xml";
			// Each pass regenerates temp.xml, template.vm and example.txt from template.xml for
			// the current type before rendering.
			new CreateTemp().create(dir + "temp.xml", dir + "template.vm", dir + "example.txt", dir + "template.xml", type);
			new CreateMainXml().create(dir + "example.txt", dir + "template.vm", out, type);
			// compareTo on these one-digit strings orders them like the numbers, so "1" and "2"
			// expect the full list.
			assertEquals("type " + type, type.compareTo("2") <= 0 ? full : content, cells(out));
		}
	}

	/** style, content, colspan and rowspan of each rendered cell, where present. */
	private List<String> cells(String path) throws Exception {
		List<String> values = new ArrayList<>();
		Element tab = new SAXReader().read(new File(path)).getRootElement().element("page").element("tab");
		for (Element cell : tab.elements("cell")) {
			// Cells without a style attribute contribute only their child texts.
			if (cell.attributeValue("style") != null) {
				values.add(cell.attributeValue("style"));
			}
			for (Element child : cell.elements()) {
				values.add(child.getTextTrim());
			}
		}
		return values;
	}
}
