/*
 * Turns a txt example plus template.xml into template.vm. CreateTXT writes a temp file at path,
 * CreateVM copies it to vmPath wrapping each tab in #foreach loops, and the temp file is then
 * deleted, so the steps must run in that order. Types "1" and "2" use loop style "1", "3" and "4"
 * use style "2", and "5" uses nested row and cell loops.
 */
package demo.mainPro.txt;

import demo.template.CreateVM;
import demo.template.txt.CreateTXT;

import java.io.File;

public class CreateTemp {

	public void create(String path, String vmPath, String txtPath, String xmlPath, String type) throws Exception {
		// the object is used to add the information to the file
		CreateTXT createTxt = new CreateTXT();

		// add the new content to vm
		CreateVM createVM = new CreateVM();
		switch (type) {
		case "1":
			// Loop style "1" wraps exactly the five lines after each tab opening line.
			createTxt.method(path, txtPath, xmlPath, "1", "1");
			File file = new File(path);

			createVM.addLoop(file, vmPath, "1");
			// delete the temp file
			file.delete();
			System.out.println("create .vm and .txt successfully!");
			return;
		case "2":
			createTxt.method(path, txtPath, xmlPath, "1", "2");
			file = new File(path);

			createVM.addLoop(file, vmPath, "1");
			// delete the temp file
			file.delete();
			System.out.println("create .vm and .txt successfully!");
			return;
		case "3":
			createTxt.method(path, txtPath, xmlPath, "2", "3");
			file = new File(path);
			createVM.addLoop(file, vmPath, "2");
			file.delete();
			System.out.println("create .vm and .txt successfully!");
			return;

		case "4":
			createTxt.method(path, txtPath, xmlPath, "2", "4");
			file = new File(path);
			createVM.addLoop(file, vmPath, "2");
			file.delete();
			System.out.println("create .vm and .txt successfully!");
			return;
		case "5":
			createTxt.method(path, txtPath, xmlPath, "3", "5");
			file = new File(path);
			createVM.addLoop(file, vmPath, "3");
			file.delete();
			return;
		default:
			break;
		}
		System.out.println("the type is wrong!");
	}
}
