/*
 * Turns an XML form into a template plus a text file of key=value lines. Each txt, pic and par
 * element directly under a top-level page has its text written out under its id, then replaced by
 * a ${id} placeholder. Tables have their cells written in one of several layouts chosen by
 * txtType. The changed document is then pretty-printed to a new path.
 */
package demo.test;

import demo.mainPro.CreateMain;
import demo.util.ContentChangeUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;

public class TestNewTab {

	public void method(String path, String txtPath, String xmlOrigin, String tabType, String txtType) throws Exception{

		BufferedWriter writerTxt = null;
		FileOutputStream output = null;
		// Opened with append false, so any earlier txt file is truncated even if the XML read
		// below fails; the finally block closes it.
		writerTxt = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(txtPath, false), "utf-8"));

		try {
			SAXReader reader = new SAXReader();
			reader.setEncoding("utf-8");
			Document doc = reader.read(new File(xmlOrigin));
			Element root = doc.getRootElement();
			List<Element> rootChildren = root.elements();

			for (Element rootChild : rootChildren) {
				String tag = rootChild.getName();
				// Only page children are handled; chapter elements and any other tags pass through
				// to the output unchanged.
				switch (tag) {
				case "page":
					List<Element> pageChild = rootChild.elements();
					for (Element ele1 : pageChild) {
						changePageIdAndSave( ele1, writerTxt, txtType, tabType);
					}
					break;
				case "chapter":
					break;
				}
			}

			// Runs after every placeholder is set, so the saved XML holds ${id} in place of the
			// text that went to the txt file.
			OutputFormat format = OutputFormat.createPrettyPrint();
			format.setEncoding("utf-8");
			output = new FileOutputStream(new File(path));
			XMLWriter writer = new XMLWriter(output, format);
			writer.write(doc);
			writer.flush();
			writer.close();
		} finally {
			writerTxt.close();
			if (output != null) {
				output.close();
			}
		}
	}
	
	/**
	 * 将form中除-表格外所有id进行改变，同时将内容保存至txt中
	 * 
	 * @param ele1
	 * @param writerTxt
	 * @param txtType
	 * @param tabType
	 * @throws Exception
	 */
	public void changePageIdAndSave( Element ele1, BufferedWriter writerTxt, String txtType, String tabType) throws Exception {

		// Each case writes the element's text before calling setText, because setText overwrites
		// the text the line needs; tags not listed are skipped.
		switch (ele1.getName()) {
		case "txt":

			String txtId = ele1.attributeValue(CreateMain.idTag);

			writerTxt.write(txtId + "=" + ContentChangeUtil.changeBreakLine(ele1.element("content").getText()) + "\n");
			ele1.element("content").setText("${" + txtId + "}");
			break;
		case "pic":
			String picId = ele1.attributeValue(CreateMain.idTag);

			// Here the whole "id=name" string goes through changeBreakLine, not only the name.
			writerTxt.write(ContentChangeUtil.changeBreakLine(picId + "=" + ele1.element("name").getText()) + "\n");
			ele1.element("name").setText("${" + picId + "}");
			break;
		case "par":
			String parId = ele1.attributeValue(CreateMain.idTag);
			String temp = ContentChangeUtil.changeBreakLine(ele1.element("content").getText());
			// The regex \\, matches a backslash followed by a comma, so a\,b is written as a,b.
			String content = temp.replaceAll("\\\\,", ",");
			writerTxt.write(parId + "=" + content + "\n");
			ele1.element("content").setText("${" + parId + "}");
			break;
		case "tab":

			String tabId = ele1.attributeValue(CreateMain.idTag);
			// Tables are written to the txt file but their XML is left as it is; the layout comes
			// from txtType.
			saveCellValue(ele1, writerTxt, txtType, tabId);

			break;

		}

	}
	
	/**
	 * Clears every child of the table, then adds one cell whose parts hold placeholders; type "1"
	 * gives style, content, colspan and rowspan, type "2" only content, and any other type an
	 * empty cell.
	 */
	public void changeTab(Element ele2, String type) {

		List<Element> tabChildren = ele2.elements();
		for (Element t : tabChildren) {
			ele2.remove(t);
		}

		Element cell = ele2.addElement("cell");
		switch (type) {
		case "1":
			cell.addAttribute("style", "${cell.style}");
			cell.addElement("content").setText("${cell.content}");
			cell.addElement("colspan").setText("${cell.colspan}");
			cell.addElement("rowspan").setText("${cell.rowspan}");
			break;

		case "2":
			cell.addElement("content").setText("${cell}");
			break;

		default:
			break;

		}
	}

	/**
	 * 根据表格情况保存表格内容
	 * 
	 * @param ele2
	 * @param writer
	 * @param type
	 * @param tabId
	 * @throws Exception
	 */
	public void saveCellValue(Element ele2, BufferedWriter writer, String type, String tabId) throws Exception {

		String style = "", content = "";

		List<Element> cell = ele2.elements();

		// Every case except "5" reads a content child from each cell and expects it to be present;
		// cells come from all direct children of the table.
		switch (type) {
		case "1":

			// i is declared here, but its scope is the whole switch block, so case "3" reuses it
			// by assignment.
			int i = 1;

			for (Element cellChildren : cell) {

				style = cellChildren.attributeValue("style");
				content = ContentChangeUtil.changeBreakLine(cellChildren.element("content").getText());

				String colspan = "1";
				String rowspan = "1";
				if (cellChildren.element("colspan") != null) {
					colspan = cellChildren.element("colspan").getText();
				}
				if (cellChildren.element("rowspan") != null) {
					rowspan = cellChildren.element("rowspan").getText();
				}

				// For table t1 with one cell of style s and content a, this writes
				// t1.cell1.style=s, t1.cell1.content=a, t1.cell1.colspan=1, t1.cell1.rowspan=1. A
				// missing style attribute is written as "null" by string concatenation.
				writer.write(tabId + "." + "cell" + i + "." + "style" + "=" + style + "\n");
				writer.write(tabId + "." + "cell" + i + "." + "content" + "=" + content + "\n");
				writer.write(tabId + "." + "cell" + i + "." + "colspan" + "=" + colspan + "\n");
				writer.write(tabId + "." + "cell" + i + "." + "rowspan" + "=" + rowspan + "\n");

				i++;

			}

			break;

		case "2":
			// Writes the whole table on one line, as t1={[s],[a],[1],[1]},{[s2],[b],[2],[1]}.
			writer.write(tabId + "=");
			int count = cell.size();

			// Stops before the last cell, so the last one can be written without a trailing comma
			// and with the newline.
			for (int j = 0; j < cell.size() - 1; j++) {

				String colspan = "1";
				String rowspan = "1";

				style = cell.get(j).attributeValue("style");
				content = ContentChangeUtil.changeBreakLine(cell.get(j).element("content").getText());

				if (cell.get(j).element("colspan") != null) {
					colspan = cell.get(j).element("colspan").getText();
				}
				if (cell.get(j).element("rowspan") != null) {
					rowspan = cell.get(j).element("rowspan").getText();
				}
				writer.write("{[");
				writer.write(style + "],[");
				writer.write(content + "],[");
				writer.write(colspan + "],[");
				writer.write(rowspan + "]}");
				writer.write(",");
			}

			// Requires at least one cell; with none, count - 1 is -1 and get throws.
			writer.write("{[");
			writer.write(cell.get(count - 1).attributeValue("style") + "],[");
			writer.write(ContentChangeUtil.changeBreakLine(cell.get(count - 1).element("content").getText()) + "],[");

			String colspan = "1";
			String rowspan = "1";

			if (cell.get(count - 1).element("colspan") != null) {
				colspan = cell.get(count - 1).element("colspan").getText();
			}
			if (cell.get(count - 1).element("rowspan") != null) {
				rowspan = cell.get(count - 1).element("rowspan").getText();
			}
			writer.write(colspan + "],[");
			writer.write(rowspan + "]}\n");

			break;

		case "3":

			// Writes one line per cell, as t1.cell1=a, with no style or span.
			i = 1;

			for (Element cellChildren : cell) {

				content = ContentChangeUtil.changeBreakLine(cellChildren.element("content").getText());

				writer.write(tabId + "." + "cell" + i + "=" + content + "\n");

				i++;
			}

			break;

		case "4":

			// Writes content only, as t1=[a],[b],[c]; like case "2", it needs at least one cell.
			writer.write(tabId + "=");

			for (int j = 0; j < cell.size() - 1; j++) {

				writer.write("[");

				String temp = ContentChangeUtil.changeBreakLine(cell.get(j).element("content").getText());

				writer.write(temp + "],");

			}
			writer.write("[" + ContentChangeUtil.changeBreakLine(cell.get(cell.size() - 1).element("content").getText()) + "]\n");
			break;
		// Prints the child names and writes nothing, then falls through to default, since it has
		// no break.
		case "5":
			for (Element cellChildren : cell) {
				System.out.println(cellChildren.getName());

			}
		default:
			break;
		}

	}

}
