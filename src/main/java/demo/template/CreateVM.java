package demo.template;

import demo.mainPro.CreateMain;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * create template
 * 
 */

public class CreateVM {

	/**
	 * Copies file into vmPath line by line, overwriting it. After each line holding "<tab" it
	 * writes the loop directives. Line endings become "\n".
	 */
	public void addLoop(File file, String vmPath, String type) throws Exception {
		BufferedReader reader = null;
		BufferedWriter writer = null;
		reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "utf-8"));
		writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(vmPath, false), "utf-8"));
		try {
			String temp;
			while ((temp = reader.readLine()) != null) {
				writer.write(temp + "\n");
				if (temp.contains("<tab")) {
					addTabLoop(temp, writer, reader, type);
				}
			}
		} finally {
			reader.close();
			writer.close();
		}

	}

	/**
	 * add loop to the <tab>
	 * 
	 * @param temp
	 * @param writer
	 * @param reader
	 * @param type:
	 *            "1":single <tr> and single <td>; <br>
	 *            "2":multiple <tr> and single <td>; <br>
	 *            "3":multiple <tr> and multiple <td>;
	 * @throws Exception
	 * 
	 */
	public void addTabLoop(String temp, BufferedWriter writer, BufferedReader reader, String type) throws Exception {

		// A "<tab" line without an id ending in tab plus digits is copied with no loop.
		String reg = CreateMain.idTag + "=\".*tab[0-9]*\"";
		Pattern pattern = Pattern.compile(reg);
		Matcher matcher = pattern.matcher(temp);
		if (matcher.find()) {
			// The greedy split drops everything up to the last id=", so <tab id="tab1"> gives
			// "tab1".
			String[] strings = temp.split(".*<tab.*" + CreateMain.idTag + "=\"");
			String tabId = strings[1].substring(0, strings[1].indexOf("\""));
			switch (type) {
			case "1":
				// Wraps exactly the next five lines.
				writer.write("#foreach(${cell} in ${" + tabId + "})" + "\n");
				for (int i = 0; i < 5; i++) {
					temp = (reader.readLine() + "\n");
					writer.write(temp);
				}
				writer.write("#end" + "\n");
				break;
			case "2":
				// the situation of multiple <tr> and single <td>
				writer.write("#foreach(${cell} in ${" + tabId + "})" + "\n");
				// write the lines between <tr> and </tr>
				while (!(temp = reader.readLine()).contains("</tab>")) {
					writer.write(temp + "\n");
				}
				writer.write("#end" + "\n");
				writer.write(temp + "\n");
				break;
			case "3":
				// the situation of multiple <tr> and multiple <td>
				writer.write("#foreach(${tr} in ${" + tabId + "})" + "\n");
				// read the <tr>
				writer.write(reader.readLine() + "\n");
				// add the loop
				writer.write("#foreach(${td} in ${tr})" + "\n");
				writer.write(reader.readLine() + "\n");
				writer.write("#end" + "\n");
				writer.write(reader.readLine() + "\n");
				writer.write("#end" + "\n");
				break;
			default:
				break;
			}
		}
	}

	@Test
	public void test() throws Exception {
		File file = new File("D:/workmaterial/GeneTestReport/createXML/v1.1.0/temp.xml");

		BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "utf-8"));
		String temp = null;
		while ((temp = reader.readLine()) != null) {
			System.out.println(temp);
		}

	}

}
