/*
 * Runs Validate.doValidate on createTemp's example content and on hand-written bad content for txt
 * and json, capturing System.out and searching it for error messages.
 */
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
		// doValidate reports through System.out, so the stream is swapped for a UTF-8 buffer and
		// restored in finally even if validation throws.
		System.setOut(new PrintStream(buffer, true, "utf-8"));
		try {
			Validate.doValidate(base, contentPath, "v1");
		} finally {
			System.setOut(out);
		}
		return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
	}

	/**
	 * The example written by createTemp prints no error; the bad content prints each of the errors.
	 */
	private void assertReports(String type, String badContent, String... errors) throws Exception {
		String base = CreateMainTest.base("validate" + type);
		new CreateMain().createTemp(base, type, "v1");
		// Freshly generated example content must print no line containing "error".
		assertFalse(validate(base, base + "Resources/templates/v1/example." + type).contains("error"));

		String bad = base + "bad." + type;
		Files.write(Paths.get(bad), badContent.getBytes(StandardCharsets.UTF_8));
		String report = validate(base, bad);
		for (String error : errors) {
			assertTrue(error, report.contains(error));
		}
	}

	@Test
	public void validateTxt() throws Exception {
		// The bad txt lacks pic1 and writes tab1 without braces, which is expected to trip both
		// the missing-key and the mark checks.
		assertReports("txt", "txt1=a\npar1=b\ntab1=[c],[d]\n", "error:can not find the key pic1 in .txt file.",
				"error:the beginning or the ending of the tab1 mark is wrong", "error:thetab1 content mark is wrong!");
	}

	@Test
	public void validateJson() throws Exception {
		// The first tab1 row is a string and the second holds a number, matching the two expected
		// type errors.
		assertReports("json", "{\"txt1\":\"a\",\"par1\":\"b\",\"pic1\":\"c\",\"tab1\":[\"row\",[\"d\",1]]}",
				"error:tab1tr contents expected to be JsonArray.", "error:tab1td contents expected to be String.");
	}
}
