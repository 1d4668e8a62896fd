/*
 * Builds an XML file from a Velocity template and a text file of "key=value" lines. `create` reads
 * the lines into a map, escapes the values, and fills a `VelocityContext` by key kind: keys
 * containing `pic`, `txt` and `par` become plain strings, and each tab id becomes a structure
 * rebuilt by the `loop...` method or inline parser chosen by `type`. `VmUtil.merge` then renders
 * the template into `xmlPath`. Keys containing "chapter" are ignored. Each of the five `type`
 * values parses the table layout that `CreateTXT.saveCellValue` writes for the same number.
 */
package demo.template.txt;

import demo.entity.Cell;
import demo.util.ContentChangeUtil;
import demo.util.FileUtil;
import demo.util.VmUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;
import org.apache.velocity.runtime.RuntimeConstants;

public class CreateXML {
	public void create(String txtPath, String template, String xmlPath, String type) throws Exception{
		/* 初始化并取得Velocity引擎 */
		VelocityEngine ve = new VelocityEngine();
		// All three encodings are set before `init()`, and `init()` must come before
		// `getTemplate`.
		ve.setProperty(RuntimeConstants.ENCODING_DEFAULT, "utf-8");
		ve.setProperty(RuntimeConstants.INPUT_ENCODING, "utf-8");
		ve.setProperty(RuntimeConstants.OUTPUT_ENCODING, "utf-8");
		ve.init();
		/* 选择模板 */
		Template t = ve.getTemplate(template);
		VelocityContext ctx = new VelocityContext();
		Set<String> tabIds = new HashSet<String>();
		
		HashMap<String, String> txtMap = FileUtil.readTxtFile(txtPath);
		// "&", "<" and ">" in the values are escaped, so the merged xml stays well-formed.
		for(String key : txtMap.keySet()){
			txtMap.put(key, ContentChangeUtil.escapeXml(txtMap.get(key)));
		}
		
		String str = "^tab[0-9]*"; // 正则表达式用于提取tabid
		Pattern pattern = Pattern.compile(str);
		
		// One key can match several of the checks below, because each is a separate `contains` or
		// prefix test, not an exclusive choice.
		for(String key : txtMap.keySet()){
			if(!key.contains("chapter")){//如果包含chapter，则不解析
				if(key.contains("pic")){ // 解析图片
					String[] parts = key.split("\\.");
					// For a key like "pic1.x", this stores the value of the bare "pic1" key under
					// "pic1"; that value is null when no bare key exists.
					ctx.put(parts[0], txtMap.get(parts[0]));
				}
				Matcher matcher = pattern.matcher(key);
				// Any key that begins with "tab" counts. The text before the first dot is the
				// table id, so "tab1.cell2.style" adds "tab1"; the set removes duplicates.
				if(matcher.find()){
					String[] parts = key.split("\\.");
					tabIds.add(parts[0]);
				}
				if(key.contains("txt")){
					ctx.put(key, txtMap.get(key));
				}
				if(key.contains("par")){
					// The replacement puts a backslash in front of every comma, so "a,b" becomes
					// "a\,b". This undoes the comma unescaping done when the text file was
					// written.
					ctx.put(key, txtMap.get(key).replaceAll(",", "\\\\,"));
				}
			}
		}
		
		switch (type) {
		case "1":
			for (String string : tabIds) {
				List<Object> cells = loopTabWithStyle(string, txtMap);
				ctx.put(string, cells);
			}
			break;
		case "2":
			int cellLength = 0; // 表格中单元格长度
			for (String string : tabIds) {
				List<Object> cells = loopTabWithStyleArray(string, txtMap, cellLength);
				ctx.put(string, cells);
			}
			break;
		case "3":
			for (String string : tabIds) {
				List<Object> cells = loopTabContent(string, txtMap);
				ctx.put(string, cells);
			}
			break;
		case "4":
			for (String string : tabIds) {
				List<Object> cells = loopTabContentArray(string, txtMap);
				ctx.put(string, cells);
			}
			break;
		case "5":
			for (String string : tabIds) {
				List<List<String>> trs = new ArrayList<List<String>>();
				String remaining = txtMap.get(string);
				int i;
				// Traced for "{[aa],[bb]},{[cc],[dd]}": `i`=10, so the row text is "[aa],[bb]". It
				// splits at "],[" into "aa" and "bb", and `remaining` becomes "{[cc],[dd]}". This
				// needs a value stored under the bare tab id.
				while ((i = remaining.indexOf("},{")) != -1) {
				    List<String> tds = new ArrayList<String>();
				    String td = remaining.substring(remaining.indexOf("{")+1, i);
				    int j;
				    while ((j = td.indexOf("],[")) != -1) {
				    	tds.add(td.substring(1, j));
				        td = td.substring(j+2, td.length());
				    }
				    tds.add(td.substring(1, td.lastIndexOf("]")));
					remaining = remaining.substring(i + 2, remaining.length());
				    trs.add(tds);			        
				}
			    // The last row has no following "},{", so it is taken between the first character
			    // and the last "}" and split the same way.
			    String td = remaining.substring(1, remaining.lastIndexOf("}"));
			    List<String> tds = new ArrayList<String>();
			    int j;
			    while ((j = td.indexOf("],[")) != -1) {
			    	tds.add(td.substring(1, j));
			        td = td.substring(j+2, td.length());
			    }
			    tds.add(td.substring(1, td.lastIndexOf("]")));
			    trs.add(tds);
				ctx.put(string, trs);
			}
			break;
		}
		VmUtil.merge(t, ctx, xmlPath);
	}
	
	public List<Object> loopTabWithStyle(String tabId, HashMap<String, String> txtMap) throws Exception{
		List<Object> cells = new ArrayList<Object>();
		String style="",content="",rowspan="",colspan="";
		// Stops at the first index where any of the four keys is missing, so cells must be
		// numbered from 1 without gaps; a gap drops every later cell.
		for (int i = 1; txtMap.get(tabId + ".cell" + i + ".style") != null && txtMap.get(tabId + ".cell" + i + ".content") != null &&
				txtMap.get(tabId + ".cell" + i + ".colspan") != null && txtMap.get(tabId + ".cell" + i + ".rowspan") != null ; i++) {
			Cell cell = new Cell();
			style = txtMap.get(tabId+".cell"+i+".style");
			content = txtMap.get(tabId + ".cell" + i + ".content");
			rowspan = txtMap.get(tabId + ".cell" + i + ".rowspan");
			colspan = txtMap.get(tabId + ".cell" + i + ".colspan");
			cell.setStyle(style);
			cell.setContent(content);
			cell.setRowspan(rowspan);
			cell.setColspan(colspan);
			cells.add(cell);
		}
		return cells;
	}
	
	public List<Object> loopTabWithStyleArray(String tabId, HashMap<String, String> txtMap, int cellLength) throws Exception{
		String t = txtMap.get(tabId);
		String str = "\\{.*?,.*?,.*?,.*?\\}"; // 正则表达式用于提取单元格
		Pattern pattern = Pattern.compile(str);
		Matcher matcher = pattern.matcher(t);
		List<Object> cells = new ArrayList<Object>();
		String fields[] = new String[4];
		// Each lazy match runs from "{" through three commas to the next "}", so one match is one
		// cell like "{[s],[c],[1],[1]}". A comma inside a field would shift the match.
		while (matcher.find()) {
			String temp = matcher.group();
			String array = temp.substring(1, temp.length()-1);
			Cell cell = new Cell();
			int length = 0;
			int i;
			while ((i = array.indexOf("],[")) != -1) {
				fields[length] = array.substring(1, i);
				array = array.substring(i+2, array.length());
				length++;
			}
			// The field left after the loop is the fourth one. For "[1]" it gives "1", and the
			// order style, content, colspan, rowspan matches what the text file writes.
			fields[3] = array.substring(1, array.length()-1);
			cell.setStyle(fields[0]);
			cell.setContent(fields[1]);
			cell.setColspan(fields[2]);
			cell.setRowspan(fields[3]);
			cells.add(cell);
		}
		return cells;
	}
	
	public List<Object> loopTabContent(String tabId, HashMap<String, String> txtMap){
		List<Object> cells = new ArrayList<Object>();
		// Reads "tabId.cell1", "tabId.cell2" and so on until the first missing number.
		for (int count = 1; txtMap.get(tabId+".cell"+count) != null; count++) {
			cells.add(txtMap.get(tabId+".cell"+count));
		}
		return cells;
	}
	
	public List<Object> loopTabContentArray(String tabId, HashMap<String, String> txtMap){
		List<Object> cells = new ArrayList<Object>();
		String array = txtMap.get(tabId);
		int i;
		// For "[a],[b]": `i`=3, which adds "a", and `array` becomes "[b]". After the loop, the
		// text between "[" and the last "]" gives "b".
		while ((i = array.indexOf("],[")) != -1) {
		    cells.add(array.substring(array.indexOf("[")+1, i));
		    array = array.substring(i+2, array.length());
		}
		cells.add(array.substring(array.indexOf("[")+1, array.lastIndexOf("]")));
		return cells;
	}
}
