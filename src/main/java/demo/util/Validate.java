/*
 * Checks a .txt or .json content file against the key list read from a versioned template at
 * filePath + "Resources/templates/<version>/template.vm". Each problem is printed to standard
 * output and checking goes on. For .txt content, values under keys containing "tab" must hold
 * braced groups that each contain a bracketed part. For .json content, values under such keys must
 * be arrays of arrays of strings.
 */
package demo.util;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class Validate {

	/**
	 * filePath is joined without a separator, so it must end with one: "/app/" and "v1" give
	 * "/app/Resources/templates/v1/template.vm".
	 */
	public static void doValidate(String filePath, String contentPath, String version) throws Exception {
		System.out.println("-------------------output the validate message-----------------");
		String path = filePath + "Resources/templates";// vm
		String vmPath = path + "/" + version + "/template.vm";
		
		List<String> vmKeys = FileUtil.readVM(vmPath);
		File content = new File(contentPath); 
		
		if (!content.exists()){
			System.out.println("error: the content file is not exists in " + contentPath);
			return;
		}
		File vmFile = new File(vmPath);
		if (!vmFile.exists()){
			System.out.println("error: the vm file is not exists in " + vmPath);
			return;
		}
		
		// Only the extension picks the format; any other extension passes the existence checks and
		// prints just the two banners.
		if (contentPath.endsWith(".txt")){
			System.out.println("validate the txt file...");
			HashMap<String, String> txtMap = FileUtil.readTxtFile(contentPath);
			for(String vmKey : vmKeys){
				if (!txtMap.containsKey(vmKey)){
					System.out.println("error:can not find the key " + vmKey + " in .txt file.");
				}
			}
			
			Pattern pattern;
			Matcher matcher;
			// Only keys containing "tab" get the markup checks below; other keys are checked only
			// for presence.
			for(String string : txtMap.keySet()){
				if (string.contains("tab")){
					String tab = txtMap.get(string).trim();
					if (tab.equals("")){
						System.out.println("error:the content of the " + string + " is null");
						continue;
					}
					// After trimming, the value must start with "{" and end with "}"; this is
					// reported but the group checks still run.
					if (!tab.substring(0, 1).equals("{") || !tab.substring(tab.length()-1).equals("}")){
						System.out.println("error:the beginning or the ending of the " + string + " mark is wrong\uff01");
					}
					// The non-greedy match splits "{[a]}{[b]}" into two groups, and each group's
					// text without its braces must contain "[...]".
					pattern = Pattern.compile("\\{.*?\\}");
					matcher = pattern.matcher(txtMap.get(string));
					if (!matcher.find()){
						System.out.println("error:the" + string + " content mark is wrong!");
						continue;
					}
					// A fresh matcher restarts the scan, because the find above already consumed
					// the first group.
					matcher = pattern.matcher(txtMap.get(string));
					// each {...} group must contain a [...] part
					while(matcher.find()){
						String temp = matcher.group();
						String array = temp.substring(1, temp.length()-1);
						Pattern arrayPattern = Pattern.compile("\\[.*\\]");
						Matcher arrayMatcher = arrayPattern.matcher(array);
						if (!arrayMatcher.find()){
							System.out.println("error:the" + string + "content mark is wrong!");
						}
					}
				}
			}
		}
		else if(contentPath.endsWith(".json")){
			System.out.println("validate the json file...");
			JSONObject json = JSONObject.fromObject(FileUtil.readJsonFile(contentPath));
			Set<String> keys = json.keySet();
			for(String vmKey : vmKeys){
				if (!keys.contains(vmKey)){
					System.out.println("error:can not find the key " + vmKey + " in .json file.");
				}
			}
			for(String string : keys){
				if (string.contains("tab")){
					Object o = json.get(string);
					if (!(o instanceof JSONArray)){
						System.out.println("error:" + string + "expected to be JsonArray.");
						continue;
					}
					
					JSONArray trs = (JSONArray) o;
					// Each row that is not an array is reported and skipped, and each non-string
					// cell is reported, so [["a","b"],["c"]] passes.
					for(Object tr : trs){
						if (!(tr instanceof JSONArray)){
							System.out.println("error:" + string + "tr contents expected to be JsonArray.");
							continue;
						}
						
						JSONArray tds = (JSONArray) tr;
						for(Object td : tds){
							if (!(td instanceof String)){
								System.out.println("error:" + string + "td contents expected to be String.");
							}
						}
					}
				}
			}
		}
		System.out.println("----------------------validate over----------------------------");
	}
}
