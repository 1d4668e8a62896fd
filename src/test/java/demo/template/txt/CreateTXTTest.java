/*
 * Checks that saveCellValue writes a table line with every newline inside a cell escaped as \n,
 * for the styled layout "2", the content-only layout "4" and the tr/td layout "5".
 */
package demo.template.txt;

import static org.junit.Assert.assertEquals;

import java.io.BufferedWriter;
import java.io.StringWriter;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.junit.Test;

public class CreateTXTTest {

	private String save(String tab, String type) throws Exception {
		Element element = DocumentHelper.parseText(tab).getRootElement();
		StringWriter text = new StringWriter();
		BufferedWriter writer = new BufferedWriter(text);
		new CreateTXT().saveCellValue(element, writer, type, "tab1");
		// Flushing is needed before reading the StringWriter, since BufferedWriter holds the text
		// until then.
		writer.flush();
		return text.toString();
	}

	@Test
	public void lineBreaksEscapedInEveryCell() throws Exception {
		String cells = "<tab><cell style=\"s\"><content>a\nb</content></cell><cell style=\"t\"><content>c\nd</content></cell></tab>";
		assertEquals("tab1={[s],[a\\nb],[1],[1]},{[t],[c\\nd],[1],[1]}\n", save(cells, "2"));
		assertEquals("tab1=[a\\nb],[c\\nd]\n", save(cells, "4"));
		assertEquals("tab1={[a\\nb]},{[c],[d\\ne]}\n",
				save("<tab><tr><td>a\nb</td></tr><tr><td>c</td><td>d\ne</td></tr></tab>", "5"));
	}
}
