/*
 * Turns an XML document into a template plus a JSON map of the values taken out of it. `create`
 * reads `xmlPath` and passes each child of every top-level `page` element to
 * `changePageIdAndSave`. That method stores the child's text in one shared `JsonObject`, keyed by
 * the element's id attribute, and replaces the text in the document with a `${id}` placeholder.
 * For `tab` elements, `saveCellValue` records every row's `td` texts first, and only then does
 * `changeTab` cut the table down to one placeholder cell. The changed document goes to `tempXML`
 * and the JSON to `jsonPath`; `chapter` elements are left as they are.
 */
package demo.template.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import demo.mainPro.CreateMain;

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

public class CreateJson {	
	public void create(String jsonPath, String xmlPath, String tempXML) throws Exception{
		JsonObject obj = new JsonObject();
		SAXReader reader = new SAXReader();
		reader.setEncoding("utf-8");
		// Turns off external entities and external DTD loading, so reading the file does not fetch
		// any other resource.
		reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
		reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		Document doc = reader.read(new File(xmlPath));
		Element root = doc.getRootElement();
		List<Element> rootChildren = root.elements();
		for (Element ele1 : rootChildren) {
			switch (ele1.getName()) {
			// Only direct children of each `page` are handled; child element types other than the
			// four in `changePageIdAndSave` pass through unchanged.
			case "page":
				List<Element> pageChild = ele1.elements();
				for(Element ele2 : pageChild){
					changePageIdAndSave(ele2, obj);
				}
				break;
			case "chapter":
				break;
			}
		}
		
		
		// Written after the walk, because the walk changes `doc` in place and this output must
		// contain the placeholders.
		OutputFormat format = OutputFormat.createPrettyPrint();
		format.setEncoding("utf-8");
		FileOutputStream output=new FileOutputStream(new File(tempXML));
		XMLWriter writer=new XMLWriter(output,format);
		writer.write(doc);
		writer.flush();
		writer.close();
		
		Gson gson = new GsonBuilder().setPrettyPrinting().create();
		BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(jsonPath,false),"utf-8"));
		bw.write(gson.toJson(obj));
		bw.flush();
		bw.close();
	}
	
	public void changePageIdAndSave(Element ele1, JsonObject obj) throws Exception{
		String parId, picId, tabId, txtId;
		switch (ele1.getName()) {
		case "par":
			parId = ele1.attributeValue(CreateMain.idTag);
			// The regex matches a literal backslash followed by a comma, so "a\,b" is stored as
			// "a,b". If an id is repeated, the later element's value replaces the earlier one in
			// the JSON.
			obj.addProperty(parId, ele1.element("content").getText().replaceAll("\\\\,", ","));
			ele1.element("content").setText("${"+parId+"}");
			break;
		case "pic":
			picId = ele1.attributeValue(CreateMain.idTag);
			obj.addProperty(picId, ele1.element("name").getText());
			ele1.element("name").setText("${"+picId+"}");
			break;
		case "tab":
			tabId = ele1.attributeValue(CreateMain.idTag);
			saveCellValue(ele1, obj, tabId);
			// Must run after `saveCellValue`, since it removes the cells whose text that call
			// reads.
			changeTab(ele1);
			break;
		case "txt":
			txtId = ele1.attributeValue(CreateMain.idTag);
			obj.addProperty(txtId, ele1.element("content").getText());
			ele1.element("content").setText("${"+txtId+"}");
			break;
		}
	}
	
	public void changeTab(Element ele2){
		List<Element> trs = ele2.elements();
		// Keeps the first row and the first child of that row, then sets its text to `${td}`; a
		// table with no rows or an empty first row makes `get(0)` throw.
		for(int j=1;j<trs.size();j++){
			ele2.remove(trs.get(j));
		}
		List<Element> td = trs.get(0).elements();
		for(int j=1;j<td.size();j++){
			trs.get(0).remove(td.get(j));
		}
		td.get(0).setText("${td}");
	}
	
	public void saveCellValue(Element ele2, JsonObject obj, String tabId) throws Exception{
		List<Element> cell = ele2.elements();
		JsonArray trs = new JsonArray();
		// Each child row becomes one inner array of its `td` texts. Rows with cells "a","b" and
		// "c" give [["a","b"],["c"]], and children that are not `td` are skipped.
		for (Element cellChildren: cell) {
				List<Element> cells = cellChildren.elements("td");
				JsonArray tds = new JsonArray();
				for(Element td: cells){
					tds.add(td.getText());
				}
				trs.add(tds);
		}
		obj.add(tabId, trs);
	}
	
}
