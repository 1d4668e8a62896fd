package demo.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import demo.mainPro.CreateMain;
import demo.mainPro.CreateMainTest;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

public class ValidateTest {

	private String validate(String base, String contentPath) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true, "utf-8"));
		try {
			Validate.doValidate(base, contentPath, "v1");
		} finally {
			System.setOut(out);
		}
		return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
	}

	@Test
	public void validateTxt() throws Exception {
		String base = CreateMainTest.base("validateTxt");
		new CreateMain().createTemp(base, "txt", "v1");
		assertFalse(validate(base, base + "Resources/templates/v1/example.txt").contains("error"));

		String bad = base + "bad.txt";
		Files.write(Paths.get(bad), "txt1=a\npar1=b\ntab1=[c],[d]\n".getBytes(StandardCharsets.UTF_8));
		String report = validate(base, bad);
		assertTrue(report.contains("error:can not find the key pic1 in .txt file."));
		assertTrue(report.contains("error:the beginning or the ending of the tab1 mark is wrong"));
		assertTrue(report.contains("error:thetab1 content mark is wrong!"));
	}

	@Test
	public void validateJson() throws Exception {
		String base = CreateMainTest.base("validateJson");
		new CreateMain().createTemp(base, "json", "v1");
		assertFalse(validate(base, base + "Resources/templates/v1/example.json").contains("error"));

		String bad = base + "bad.json";
		Files.write(Paths.get(bad), "{\"txt1\":\"a\",\"par1\":\"b\",\"pic1\":\"c\",\"tab1\":[\"row\",[\"d\",1]]}"
				.getBytes(StandardCharsets.UTF_8));
		String report = validate(base, bad);
		assertTrue(report.contains("error:tab1tr contents expected to be JsonArray."));
		assertTrue(report.contains("error:tab1td contents expected to be String."));
	}
}
