/*
 * Splits an XML document into a template XML and a text file of "key=value" lines. `method` reads
 * `xmlOrigin` and passes each child of every top-level `page` element to `changePageIdAndSave`.
 * That method writes the child's value to the shared text writer under its id attribute and puts a
 * `${id}` placeholder in the document. For tables, `saveCellValue` writes the cells in one of five
 * layouts chosen by `txtType`, and only then does `changeTab` reshape the table by `tabType`. The
 * five layouts match the ones `CreateXML.create` parses for the same type number. The changed
 * document is written to `path`.
 */
package demo.template.txt;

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
import org.junit.Test;

public class CreateTXT {
	public void method(String path, String txtPath, String xmlOrigin, String tabType, String txtType) throws Exception{
		BufferedWriter writerTxt = null;
		FileOutputStream output = null;
		// Stays open for the whole page walk; it and the XML stream are closed in the finally block.
		writerTxt = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(txtPath,false),"utf-8"));
		try {
			SAXReader reader = new SAXReader();
			reader.setEncoding("utf-8");
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			Document doc = reader.read(new File(xmlOrigin));
			Element root = doc.getRootElement();
			List<Element> rootChildren = root.elements();
			for (Element ele1 : rootChildren) {
				switch (ele1.getName()) {
				case "page":
					List<Element> pageChild = ele1.elements();
					for(Element ele2 : pageChild){
						changePageIdAndSave(ele2, writerTxt, txtType, tabType);
					}
					break;
				case "chapter":
					break;
				}
			}
		
		
			// Runs only after every page has been walked, so the written XML holds the
			// placeholders, not the original values.
			OutputFormat format = OutputFormat.createPrettyPrint();
			format.setEncoding("utf-8");
			output=new FileOutputStream(new File(path));
			XMLWriter writer=new XMLWriter(output,format);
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
	
	public void changePageIdAndSave(Element ele1, BufferedWriter writerTxt, String txtType, String tabType) throws Exception{
		String parId, picId, tabId, txtId, temp, content;
		switch (ele1.getName()) {
		case "par":
			parId = ele1.attributeValue(CreateMain.idTag);
			temp = ContentChangeUtil.changeBreakLine(ele1.element("content").getText());
			// Turns each backslash-comma into a plain comma after the line-break conversion;
			// `CreateXML` puts the backslash back for `par` keys.
			content = temp.replaceAll("\\\\,", ",");
			writerTxt.write(parId + "=" + content + "\n");
			ele1.element("content").setText("${"+parId+"}");
			break;
		case "pic":
			picId = ele1.attributeValue(CreateMain.idTag);
			// Unlike `par`, the line-break conversion is applied to the whole "id=name" string
			// here, and commas are left as they are.
			writerTxt.write(ContentChangeUtil.changeBreakLine(picId + "=" + ele1.element("name").getText()) + "\n");
			ele1.element("name").setText("${"+picId+"}");
			break;
		case "tab":
			tabId = ele1.attributeValue(CreateMain.idTag);
			// The values must be saved before `changeTab` removes the cells they are read from.
			saveCellValue(ele1, writerTxt, txtType, tabId);
			changeTab(ele1, tabType);
			break;
		case "txt":
			txtId = ele1.attributeValue(CreateMain.idTag);
			writerTxt.write(txtId + "=" + ContentChangeUtil.changeBreakLine(ele1.element("content").getText()) + "\n");
			ele1.element("content").setText("${"+txtId+"}");
			break;
		}
	}
	
	/**
	 * 修改tab
	 * @param ele2 tab的element
	 * @param type tab的修改模板
	 */
	public void changeTab(Element ele2,String type){
		List<Element> tabChildren = ele2.elements();
		// A `type` other than "1", "2" or "3" leaves the table unchanged.
		switch(type){
		case "1":
			// Replaces all children with one `cell` whose style, content, colspan and rowspan are
			// placeholders, so the template holds a single cell pattern.
			for(Element t: tabChildren){
				ele2.remove(t);
			}
			Element cell = ele2.addElement("cell");
			cell.addAttribute("style", "${cell.style}");
			cell.addElement("content").setText("${cell.content}");
			cell.addElement("colspan").setText("${cell.colspan}");
			cell.addElement("rowspan").setText("${cell.rowspan}");
			break;
		case "2":
			for(Element t : tabChildren){
				ele2.remove(t);
			}
			Element cells = ele2.addElement("cell");
			cells.addElement("content").setText("${cell}");
			break;
		case "3":
			List<Element> trs = ele2.elements();
			// Keeps only the first row and the first element in it, then sets its text to `${td}`;
			// this throws when the table or its first row is empty.
			for(int j=1;j<trs.size();j++){
				ele2.remove(trs.get(j));
			}
			List<Element> td = trs.get(0).elements();
			for(int j=1;j<td.size();j++){
				trs.get(0).remove(td.get(j));
			}
			td.get(0).setText("${td}");
			break;
		}
	}
	
	/**
	 * 将table的值保存至txt中
	 * @param ele2 tab的element
	 * @param writer txt的writer
	 * @param type 模板类型
	 * @param tabId 传入tabId
	 * @throws Exception
	 */
	public void saveCellValue(Element ele2, BufferedWriter writer, String type, String tabId) throws Exception{
		String style = "";
		String content = "";
		List<Element> cell = ele2.elements();
		int z;
		// A `type` outside "1" to "5" writes nothing for this table. Layouts "2", "4" and "5" read
		// the last cell by index, so they throw on a table with no children.
		switch (type) {
			case "1":// {tabId}.{cellrow}.{cellline}.xxx
				/*
				 * tabId.cell1.style = xxx
				 * tabId.cell1.content = xxx
				 * tabId.cell1.colspan = xxx
				 * tabId.cell1.rowspan = xxx
				 * */
				int i = 1;
				for (Element cellChildren: cell) {
							style = cellChildren.attributeValue("style");
							content = ContentChangeUtil.changeBreakLine(cellChildren.element("content").getText());
							// Colspan and rowspan default to "1" when the child element is
							// missing. A missing style attribute is null and is written as the
							// text "null".
							String colspan = "1";
							String rowspan = "1";
							if(cellChildren.element("colspan") != null){
								colspan = cellChildren.element("colspan").getText();
							}
							if(cellChildren.element("rowspan") != null){
								rowspan = cellChildren.element("rowspan").getText() ;
							}
							
							writer.write(tabId+"."+"cell"+i+"."+"style="+style+"\n");
							writer.write(tabId+"."+"cell"+i+"."+"content="+content+"\n");
							writer.write(tabId+"."+"cell"+i+"."+"colspan="+colspan+"\n");
							writer.write(tabId+"."+"cell"+i+"."+"rowspan="+rowspan+"\n");
							i++;
				}
				break;
			case "2":// {tabId}.xxx
				/*
				 * tabId = {[width=200px; height=300px; bgColor=black; font-size=21px],[内容],[1],[1]},{[xxxxx],[xxxxx],[1],[2]}
				 * */
				writer.write(tabId+"=");
				// Every cell except the last is followed by a comma, and the last one ends the
				// line. Two cells give, for example,
				// `tab1={[s1],[c1],[1],[1]},{[s2],[c2],[2],[1]}`.
				int cellCount = cell.size();
				for(int j=0;j<cell.size()-1;j++){
					String colspan = "1";
					String rowspan = "1";
					style = cell.get(j).attributeValue("style");
					content = ContentChangeUtil.changeBreakLine(cell.get(j).element("content").getText());
					if (cell.get(j).element("colspan")!=null) {
						colspan = cell.get(j).element("colspan").getText();
					}
					if(cell.get(j).element("rowspan")!=null){
						rowspan = cell.get(j).element("rowspan").getText();
					}
					writer.write("{[");
					writer.write(style + "],[");
					writer.write(content+"],[");
					writer.write(colspan+"],[");
					writer.write(rowspan+"]}");
					writer.write(",");
				}
				// The last cell is written on its own so the line has no trailing comma; it gets
				// the same colspan and rowspan defaults as the loop.
				writer.write("{[");
				writer.write(cell.get(cellCount-1).attributeValue("style")+"],[");
				writer.write(ContentChangeUtil.changeBreakLine(cell.get(cellCount-1).element("content").getText())+"],[");
				String colspan = "1";
				String rowspan = "1";
				if (cell.get(cellCount-1).element("colspan") != null) {
					colspan = cell.get(cellCount-1).element("colspan").getText();
				}
				if (cell.get(cellCount-1).element("rowspan")!=null) {
					rowspan = cell.get(cellCount-1).element("rowspan").getText();
				}
				writer.write(colspan+"],[");
				writer.write(rowspan+"]}\n");
				break;
			case "3":// {tabId}.{cellrow}.{cellline}
				/*
				 * tabId.cell1=xxx
				 * tabId.cell2=xxx
				 * */
				z = 1;
				for (Element cellChildren: cell) {
							content = ContentChangeUtil.changeBreakLine(cellChildren.element("content").getText());
							writer.write(tabId+"."+"cell"+z+"="+content + "\n");
							z++;
				}
				break;
			case "4":// {tabId}
				/*
				 * tabId=[content],[content]
				 * */
				writer.write(tabId+"=");
				// Every cell but the last is written as "[content],", then the last is written as
				// "[content]" with a newline. Cells "a" and "b" give `tab1=[a],[b]`.
				for(int j=0;j<cell.size()-1;j++){
					writer.write("[");
					content = ContentChangeUtil.changeBreakLine(cell.get(j).element("content").getText());
					writer.write(content+"],");
				}
				writer.write("["+ContentChangeUtil.changeBreakLine(cell.get(cell.size()-1).element("content").getText())+"]" +"\n");
				break;
			case "5":// {tabId}.{cellrow}
				/*
				 * tabId={[aa],[bb],[cc],[dd]},{[ee],[ff],[gg],[hh]},{[ii],[jj],[kk],[ll]}
				 * */
				writer.write(tabId+"=");
				// Each child is a row, and only its `td` elements are read. Rows are braced and
				// comma-joined, and a row with no `td` makes `tds.get(-1)` throw.
				for (int k = 0; k < cell.size()-1; k++) {
					writer.write("{");
					List<Element> tds = cell.get(k).elements("td");
					for(int j=0;j<tds.size()-1;j++){
						writer.write("[");
						content = ContentChangeUtil.changeBreakLine(tds.get(j).getText());
						writer.write(content+"],");
					}
					writer.write("[");
					content = ContentChangeUtil.changeBreakLine(tds.get(tds.size()-1).getText());
					writer.write(content+"]");
					writer.write("},");
				}
				// The last row is written without a trailing comma and ends the line.
				List<Element> tds = cell.get(cell.size()-1).elements("td");
				writer.write("{");
				for(int j=0;j<tds.size()-1;j++){
					writer.write("[");
					content = ContentChangeUtil.changeBreakLine(tds.get(j).getText());
					writer.write(content+"],");
				}
				writer.write("["+ContentChangeUtil.changeBreakLine(tds.get(tds.size()-1).getText())+"]}\n");
				break;
		}
	}
	
	@Test
	public void test() throws Exception{
	}
}
