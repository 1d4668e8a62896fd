/*
 * Tests CreateMain end to end against the v1 example template copied into a fresh job directory
 * under target/. createTemp is checked for the txt and json example content it writes and for the
 * generated template.vm. createXML is checked by feeding edited example content back through the
 * template and comparing element texts, table row count and style file with the example. Each test
 * calls base first, so every run starts from an emptied directory.
 */
package demo.mainPro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.junit.Test;

public class CreateMainTest {
	static final String EXAMPLE = "example/Resources/templates/v1/";

	/** A fresh, emptied filePath under target/ holding the example's template.xml and template_style.xml. */
	public static String base(String name) throws Exception {
		String base = "target/jobs/" + name + "/";
		if (Files.exists(Paths.get(base))) {
			// Deleting in reverse order removes files before their parent directories, since a
			// non-empty directory cannot be deleted.
			Files.walk(Paths.get(base)).sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
		}
		Path dir = Paths.get(base + "Resources/templates/v1");
		Files.createDirectories(dir);
		for (String file : new String[] { "template.xml", "template_style.xml" }) {
			// Files.copy fails when the target already exists, which the earlier deletion
			// prevents.
			Files.copy(Paths.get(EXAMPLE + file), dir.resolve(file));
		}
		return base;
	}

	static String read(String path) throws Exception {
		return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
	}

	@Test
	public void createTempTxt() throws Exception {
		String base = base("tempTxt");
		new CreateMain().createTemp(base, "txt", "v1");
		String dir = base + "Resources/templates/v1/";
		assertEquals(Arrays.asList("txt1=Gene test report", "par1=Sample A, sample B and sample C were tested.",
				"pic1=logo.png", "tab1={[Gene],[Result]},{[BRCA1],[negative]},{[BRCA2],[positive]}"),
				Files.readAllLines(Paths.get(dir + "example.txt")));
		String vm = read(dir + "template.vm");
		assertTrue(vm.contains("#foreach(${tr} in ${tab1})\n      <tr> \n#foreach(${td} in ${tr})\n        <td>${td}</td> \n#end"));
		// createTemp is expected to leave no temp.xml behind.
		assertFalse(new File(dir + "temp.xml").exists());
	}

	@Test
	public void createTempJson() throws Exception {
		String base = base("tempJson");
		new CreateMain().createTemp(base, "json", "v1");
		JSONObject json = JSONObject.fromObject(read(base + "Resources/templates/v1/example.json"));
		assertEquals("Gene test report", json.get("txt1"));
		assertEquals("Sample A, sample B and sample C were tested.", json.get("par1"));
		assertEquals("logo.png", json.get("pic1"));
		assertEquals(JSONArray.fromObject("[[\"Gene\",\"Result\"],[\"BRCA1\",\"negative\"],[\"BRCA2\",\"positive\"]]"),
				json.get("tab1"));
	}

	@Test
	public void createXMLFromTxt() throws Exception {
		assertRendersBack("xmlTxt", "txt");
	}

	@Test
	public void createXMLFromJson() throws Exception {
		assertRendersBack("xmlJson", "json");
	}

	private void assertRendersBack(String name, String type) throws Exception {
		String base = base(name);
		new CreateMain().createTemp(base, type, "v1");
		// Content text holding "&" and "<" must come back escaped.
		String content = base + "Resources/templates/v1/example." + type;
		// The altered content overwrites the generated example file, so createXML reads the text
		// with "&" and "<" in it.
		Files.write(Paths.get(content), read(content).replace("Gene test", "Gene & <test>").replace("negative", "neg & pos")
				.getBytes(StandardCharsets.UTF_8));
		new CreateMain().createXML(base, base + "out", content, "v1");
		String out = base + "out/.ReportResources/v1/template/";
		String original = read(EXAMPLE + "template.xml");
		String xml = read(out + "template.xml");
		// Applying the same replacements in escaped form to the example xml gives the expected
		// texts, e.g. "Gene test" becomes "Gene &amp; &lt;test&gt;".
		assertEquals(texts(original.replace("Gene test", "Gene &amp; &lt;test&gt;").replace("negative", "neg &amp; pos")),
				texts(xml));
		// The comma in the paragraph content is expected backslash-escaped in the output.
		assertTrue(xml.contains("Sample A\\, sample B"));
		// Equal split counts mean the rendered table has as many <tr> rows as the example.
		assertEquals(original.split("<tr>").length, xml.split("<tr>").length);
		assertEquals(read(EXAMPLE + "template_style.xml"), read(out + "template_style.xml"));
	}

	/** The element texts of an xml, in order. */
	private List<String> texts(String xml) {
		List<String> texts = new ArrayList<>();
		// Captures text between a ">" and the next "<", skipping runs that are only whitespace;
		// e.g. "<a> x </a>" yields "x".
		Matcher matcher = Pattern.compile(">([^<>]*\\S[^<>]*)<").matcher(xml);
		while (matcher.find()) {
			texts.add(matcher.group(1).trim());
		}
		return texts;
	}
}
