/*
 * Hands a txt content file and template.vm to CreateXML to write the report xml, passing type on
 * only when it is "1" to "5"; anything else prints an error and writes nothing.
 */
package demo.mainPro.txt;

import demo.template.txt.CreateXML;

public class CreateMainXml {

	public void create(String contentPath, String vmPath, String xmlPath, String type) throws Exception {
		CreateXML createXML = new CreateXML();
		switch (type) {
		case "1":
			createXML.create(contentPath, vmPath, xmlPath, "1");
			return;
		case "2":
			createXML.create(contentPath, vmPath, xmlPath, "2");
			return;
		case "3":
			createXML.create(contentPath, vmPath, xmlPath, "3");
			return;
		case "4":
			createXML.create(contentPath, vmPath, xmlPath, "4");
			return;
		case "5":
			createXML.create(contentPath, vmPath, xmlPath, "5");
			return;
		default:
			break;

		}
		System.out.println("the type is wrong!");
	}
}
