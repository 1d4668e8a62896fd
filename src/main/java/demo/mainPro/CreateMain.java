/*
 * Builds report templates from files under filePath + "Resources/templates/<version>". createTemp
 * turns template.xml and an example (json or txt) into template.vm, going through a temp.xml that
 * is deleted afterwards. createXML then merges a .txt or .json content file into that template.vm.
 * It writes template.xml under outputPath/.ReportResources/<version>/template and copies
 * template_style.xml next to it. So createTemp must have produced template.vm first; otherwise
 * createXML only prints an error. Paths are joined by plain concatenation, so filePath needs a
 * trailing separator.
 */
package demo.mainPro;

import demo.mainPro.txt.CreateMainXml;
import demo.mainPro.txt.CreateTemp;
import demo.util.FileUtil;

import java.io.File;

/**
 * output two files:.vm and .xml
 * 
 */
public class CreateMain {
	/**
	 * Attribute name that CreateVM matches to find a table id, as in id="...tab3"; changing it
	 * changes which tables get loops.
	 */
	public static String idTag = "id";

	public void createTemp(String filePath, String inputType, String version) throws Exception {
		String path = filePath + "Resources/templates";
		String xmlPath = path + "/" + version + "/template.xml";
		String txtPath = path + "/" + version + "/example.txt";

		// the location of the json file
		String jsonPath = path + "/" + version + "/example.json";

		String tempXML = path + "/" + version + "/temp.xml";
		String vmPath = path + "/" + version + "/template.vm";
		File xmlFile = new File(xmlPath);
		if (xmlFile.exists()) {
			CreateTemp createTemp = new CreateTemp();
			// Only "json" and "txt" do anything; other values fall through silently, and a null
			// inputType throws NullPointerException.
			switch (inputType) {
			case "json":
				demo.mainPro.json.CreateTemp jsonCreateTemp = new demo.mainPro.json.CreateTemp();
				jsonCreateTemp.create(jsonPath, xmlPath, tempXML, vmPath);
				break;
			case "txt":
				// Txt input always uses type "5", which builds nested row and cell loops like the
				// json path.
				createTemp.create(tempXML, vmPath, txtPath, xmlPath, "5");
				break;
			}
		} else {
			System.out.println("error: the template.xml is not exists in " + xmlPath);
		}

	}

	/**
	 * create xml
	 * 
	 * @throws Exception
	 * 
	 */
	public void createXML(String filePath, String outputPath, String contentPath, String version) throws Exception {
		String path = filePath + "Resources/templates";
		String xmlPath = outputPath + "/.ReportResources/" + version + "/" + "template" + "/template.xml";
		String vmPath = path + "/" + version + "/template.vm";

		File outFile = new File(xmlPath);
		File fileParent = outFile.getParentFile();
		if (!fileParent.exists()) {
			fileParent.mkdirs();
		}
		File contentFile = new File(contentPath);
		File vmFile = new File(vmPath);
		if (!contentFile.exists()) {
			System.out.println("error: the content file is not exists in " + contentPath);
		} else if (!vmFile.exists()) {
			System.out.println("error: the vm file is not exists in " + vmFile);
		} else {
			// Chosen by extension; any other content file writes no xml, yet the style copy below
			// still runs.
			if (contentPath.endsWith(".txt")) {
				CreateMainXml createXml = new CreateMainXml();
				createXml.create(contentPath, vmPath, xmlPath, "5");
			} else if (contentPath.endsWith(".json")) {
				demo.mainPro.json.CreateMainXml createXml = new demo.mainPro.json.CreateMainXml();
				createXml.create(vmPath, contentPath, xmlPath);
			}
		}

		// copy the file of "template_style.xml" to the output path

		String typeXmlInput = path + "/" + version + "/template_style.xml";
		String typeXmlOut = outputPath + "/.ReportResources/" + version + "/" + "template" + "/template_style.xml";
		File styleFile = new File(typeXmlInput);
		if (styleFile.exists()) {
			FileUtil.copyXml(typeXmlInput, typeXmlOut);
		} else {
			System.out.println(
					"error: can not copy the template_style.xml because can't find it in " + typeXmlInput);
		}
	}
}
