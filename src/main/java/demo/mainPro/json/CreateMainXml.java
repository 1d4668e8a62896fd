package demo.mainPro.json;

import demo.util.ContentChangeUtil;
import demo.util.FileUtil;
import demo.util.VmUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;
import org.apache.velocity.runtime.RuntimeConstants;

public class CreateMainXml {

	public void create(String vmPath, String contentPath, String xmlPath) throws Exception {
		VelocityEngine ve = new VelocityEngine();
		ve.setProperty(RuntimeConstants.ENCODING_DEFAULT, "utf-8");
		ve.setProperty(RuntimeConstants.INPUT_ENCODING, "utf-8");
		ve.setProperty(RuntimeConstants.OUTPUT_ENCODING, "utf-8");
		ve.init();

		Template t = ve.getTemplate(vmPath);
		VelocityContext ctx = new VelocityContext();
		JSONObject obj = JSONObject.fromObject(FileUtil.readJsonFile(contentPath));
		Set<String> keySet = obj.keySet();
		for (String key : keySet) {
			Object value = obj.get(key);
			// Only nested arrays are kept, and only their string items: [["a",1],"x"] becomes
			// [["a"]]. This list of lists matches the nested "3" loop. "&", "<" and ">" in text
			// are escaped, so the merged xml stays well-formed.
			if (value instanceof JSONArray) {
				JSONArray jsonArray = (JSONArray) value;
				List<List<String>> tab = new ArrayList<>();
				for (Object o : jsonArray) {
					if (o instanceof JSONArray) {
						JSONArray array = (JSONArray) o;
						List<String> list = new ArrayList<>();
						for (Object object : array) {
							if(object instanceof String){
								list.add(ContentChangeUtil.escapeXml(object.toString()));
							}
						}
						tab.add(list);
					}
				}
				ctx.put(key, tab);
			} else if(key.contains("par")){
				ctx.put(key, ContentChangeUtil.escapeXml(obj.get(key).toString()).replaceAll(",", "\\\\,"));
			}else {
				// Other values go in unchanged, but text is escaped for XML as above.
				ctx.put(key, value instanceof String ? ContentChangeUtil.escapeXml((String) value) : value);
			}
		}
		VmUtil.merge(t, ctx, xmlPath);
	}
}
