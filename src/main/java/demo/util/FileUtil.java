/*
 * File helpers that read text into Java values: a whole JSON text, a key=value text file as a map,
 * id attribute values found in a template file, per-cell style lists for each table of a form XML,
 * and a line-by-line copy of a file. The XML walk covers tables that sit directly under top-level
 * page elements, or under the children of top-level chapter elements. A JUnit method repeats that
 * walk on a fixed path and prints the element names.
 */
package demo.util;

import demo.mainPro.CreateMain;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.junit.Test;

public class FileUtil {

	/**
	 * 读取json文件，返回json串
	 * 
	 * @param fileName
	 */
	public static String readJsonFile(String fileName) {
	    // Starts empty, so if the file cannot be read, the stack trace is printed and whatever was
	    // read so far is returned, possibly "".
	    String jsonStr = "";
	    BufferedReader reader = null;
	    try {
	        reader = new BufferedReader(new InputStreamReader(new FileInputStream(fileName), "UTF-8"));
	        String tempString = null;
	        while ((tempString = reader.readLine()) != null) {
	            // Each line gets a "\n" back, so the result ends with a newline and CRLF files
	            // become LF.
	            jsonStr += tempString+"\n";
	        }
	        reader.close();
	    } catch (IOException e) {
	        e.printStackTrace();
	    } finally {
	        if (reader != null) {
	            try {
	                reader.close();
	            } catch (IOException e) {
	                e.printStackTrace();
	            }
	        }
	    }
	    return jsonStr;
	}
	
	/**
	 * 读取文件，将替换内容存至hashmap
	 * 
	 * @param path
	 */
	public static HashMap<String,String> readTxtFile(String path) throws Exception{
		
		HashMap<String,String> map=new HashMap<>();
		
	    BufferedReader reader = null;
	    String temp = null;  
	    File file = new File(path);
	    
	  // A missing file prints a message and returns an empty map.
	  if(file.exists()){
	    
	    try {  
	        reader = new BufferedReader(new InputStreamReader(new FileInputStream(path),"UTF-8"));  
	        try {  
	            // Reading stops at the first blank or whitespace-only line, so lines after it are
	            // never loaded.
	            while((temp = reader.readLine()) != null && !temp.trim().isEmpty()){  
	                // 每行按第一个“=”拆分为键和值
	                String key = temp.substring(0, temp.indexOf("="));
	                // The split is at the first "=", so "t1.cell1=a=b" gives key t1.cell1 and
	                // value a=b. A line without "=" makes indexOf return -1, and substring throws.
	                // A repeated key keeps the later value.
	                String value = temp.substring(temp.indexOf("=") + 1);
	                map.put(key, value);
	            }  
	        } catch (IOException e) {  
	            e.printStackTrace();  
	        }  
	    } catch (FileNotFoundException e) {  
	      e.printStackTrace();  
	    }   finally{  
	        if(reader != null){  
	            try {  
	                reader.close();  
	            } catch (IOException e) {  
	                e.printStackTrace();  
	            }  
	        }  
	        
	    }  
	  }else{
		  System.out.println("the .txt file is not exist!");
	  } 
	    return map;
	}

	public static List<String> readVM(String path) throws Exception{
		BufferedReader reader = null;
	    String temp = null;  
	    
	    List<String> ids = new ArrayList<>();
	    
	    File file = new File(path);
	    
	  // A missing file prints a message and returns an empty list.
	  if(file.exists()){
		  
		  reader = new BufferedReader(new InputStreamReader(new FileInputStream(path),"UTF-8")); 
		 
			 while((temp = reader.readLine()) != null){
			        // Matches the attribute name id as a whole word, "=" with any spaces around it,
			        // and the quoted value. So id = "t1" matches, and width="10" does not.
			        Pattern pattern = Pattern.compile("\\bid\\s*=\\s*\".*?\"");
			        Matcher matcher = pattern.matcher(temp);
			        // The lazy .*? stops at the first closing quote, so a line can yield several
			        // ids, added in the order they appear.
			        while(matcher.find()){
			        	String v = matcher.group();
			        	// Removes every space, those inside the value as well: id = "t1" becomes
			        	// id="t1", and id="a b" gives ab.
			        	v = v.replace(" ", "");
			        	// Takes the text between the first quote and the final quote.
			        	String id = v.substring(v.indexOf('\"')+1,v.length()-1);
			        	ids.add(id);
			        }
			    } 

	  }else{
		  System.out.println("the .vm file is not exists!");
	  }    
	  if(reader != null){  
          reader.close();  
      }
	  
	    return ids;
		
	}
	
	/**
	 * 保存原始xml中所有的表格样式
	 * 
	 * @param path
	 * @return
	 * @throws Exception
	 */
	public static HashMap<String,List> saveStyle(String path) throws Exception{
		
		// Maps a table key to the style attribute of each direct child of the table, in order. A
		// missing attribute is stored as null, and a repeated key keeps the later table.
		HashMap<String,List> tabStyle=new HashMap<>();
		
		SAXReader reader = new SAXReader();
		reader.setEncoding("utf-8");
		Document doc = reader.read(new File(path));
		Element root = doc.getRootElement();
		List<Element> rootChildren = root.elements();
		
		for (Element rootChild : rootChildren) {
			String tag = rootChild.getName();
			switch (tag) {
			// A table directly under a top-level page is keyed by its id alone.
			case "page":
				List<Element> pageChildren = rootChild.elements();
				for (Element element : pageChildren) {
					if(element.getName().equals("tab")){
						
						List<Element> cells = element.elements();
						String tabId = element.attributeValue(CreateMain.idTag);
						List<String> cellStyles = new ArrayList<>();
						for(Element cell : cells){
							cellStyles.add(cell.attributeValue("style"));
						}
						
						tabStyle.put(tabId,cellStyles);
						
					}
				}
				break;
				
			case "chapter" :
				
				String chapterId = rootChild.attributeValue(CreateMain.idTag);
				List<Element> chapterChildren = rootChild.elements();
				
				// i counts every chapter child, whatever its tag, so the page number is its
				// position among them plus one.
				for(int i = 0;i < chapterChildren.size(); i++){
					
					List<Element> pageChild = chapterChildren.get(i).elements();
					
					for(Element element : pageChild){
						if(element.getName().equals("tab")){
							
							List<Element> cells = element.elements();
							String tabId = element.attributeValue(CreateMain.idTag);
							List<String> cellStyles = new ArrayList<>();
							for(Element cell : cells){
								cellStyles.add(cell.attributeValue("style"));
							}
							
							// For chapter c1, second child, table t2, the key is c1.page2.t2.
							tabStyle.put(chapterId+".page"+(i+1)+"."+tabId,cellStyles);
							
						}
					}
				}
			}
			
		}
		
		return tabStyle;
		
	}
	
	/**
	 * 复制xml
	 * 
	 * @param xmlOriginal
	 * @param xmlDest
	 * @throws Exception
	 */
	public static void copyXml(String xmlOriginal,String xmlDest) throws Exception{
		
		
		File file = new File(xmlOriginal);
		
		// A missing source prints an error and creates no output file.
		if(file.exists()){
			File outFile = new File(xmlDest);
			BufferedReader reader = null;
			BufferedWriter writer = null;
			try {
				reader = new BufferedReader(new InputStreamReader(new FileInputStream(file),"utf-8"));
				// append false truncates any existing destination file.
				writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(outFile,false),"utf-8"));

				String temp;
				while ((temp = reader.readLine()) != null){
					// Lines are rewritten with "\n", so CRLF endings become LF and the copy always
					// ends with a newline.
					writer.write(temp+"\n");
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}finally{
				if(reader != null) {
					reader.close();
				}if(writer != null){
					writer.close();
				}
			}
		
		}else{
			System.out.println("error:can not find the file "+xmlOriginal);
		}
		
		
	}
	
	/**
	 * Runs the same walk as saveStyle on a fixed path and prints each top-level name and each
	 * chapter child name; the map it builds stays local.
	 */
	@Test
	public void test() throws Exception{
		String path = "D:/workmaterial/GeneTestReport/createXML/chapter/contentOrigin.xml";
		HashMap<String,List> tabStyle=new HashMap<>();
		
		SAXReader reader = new SAXReader();
		reader.setEncoding("utf-8");
		Document doc = reader.read(new File(path));
		Element root = doc.getRootElement();
		List<Element> rootChildren = root.elements();
		
		for (Element rootChild : rootChildren) {
			System.out.println("第一层"+rootChild.getName());
			String tag = rootChild.getName();
			switch (tag) {
			case "page":
				List<Element> pageChildren = rootChild.elements();
				for (Element element : pageChildren) {
					if(element.getName().equals("tab")){
						
						List<Element> cells = element.elements();
						String tabId = element.attributeValue(CreateMain.idTag);
						List<String> cellStyles = new ArrayList<>();
						for(Element cell : cells){
							cellStyles.add(cell.attributeValue("style"));
						}
						
						tabStyle.put(tabId,cellStyles);
						
					}
				}
				break;
				
			case "chapter" :
				
				String chapterId = rootChild.attributeValue(CreateMain.idTag);
				List<Element> chapterChildren = rootChild.elements();
				
				// Page numbers use the same rule as saveStyle: the position among all chapter
				// children plus one.
				for(int i = 0; i<chapterChildren.size(); i++){
					System.out.println("c第二层"+chapterChildren.get(i).getName());
					
					List<Element> pageChild = chapterChildren.get(i).elements();
					
					for(Element element : pageChild){
						if(element.getName().equals("tab")){
							
							List<Element> cells = element.elements();
							String tabId = element.attributeValue(CreateMain.idTag);
							List<String> cellStyles = new ArrayList<>();
							for(Element cell : cells){
								cellStyles.add(cell.attributeValue("style"));
							}
							
							tabStyle.put(chapterId+".page"+(i+1)+"."+tabId,cellStyles);
							
						}
					}
				}
				
				break;

			default:
				break;
			}
		}
	}
	
}
