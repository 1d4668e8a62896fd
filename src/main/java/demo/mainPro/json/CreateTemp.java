package demo.mainPro.json;

import demo.template.CreateVM;
import demo.template.json.CreateJson;

import java.io.File;

public class CreateTemp {

	/**
	 * Writes tempXML, turns it into the vm with nested "3" loops, then deletes it, so tempXML is
	 * only a scratch file.
	 */
	public void create(String jsonPath, String xmlPath, String tempXML, String vmPath) throws Exception {
		// the object is used to add the information to the file
		CreateJson createJson = new CreateJson();

		// add the new content to vm
		CreateVM createVM = new CreateVM();

		createJson.create(jsonPath, xmlPath, tempXML);

		File file = new File(tempXML);

		createVM.addLoop(file, vmPath, "3");
		// delete the temp file
		file.delete();
	}
}
