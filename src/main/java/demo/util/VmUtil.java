/*
 * Renders a Velocity template with the given context into the file at path, written as UTF-8 and
 * replacing any earlier content.
 */
package demo.util;

import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.exception.MethodInvocationException;
import org.apache.velocity.exception.ParseErrorException;
import org.apache.velocity.exception.ResourceNotFoundException;

public class VmUtil {
	public static void merge(Template template, VelocityContext ctx, String path) throws ResourceNotFoundException, ParseErrorException, MethodInvocationException, IOException {
		BufferedWriter writer = null;
		try {
			// The append flag false truncates an existing file. A FileNotFoundException, such as a
			// missing directory, is printed instead of thrown. Velocity and other IO errors
			// propagate. The finally block closes the writer only if it was opened.
			writer = new BufferedWriter(new OutputStreamWriter(
					new FileOutputStream(path,false), "utf-8"));
			template.merge(ctx, writer);
			writer.flush();
			System.out.println("create xml successfully!");
			System.out.println(path);
		} catch (FileNotFoundException e) {
			System.out.println("error!");
			e.printStackTrace();
		}finally{
			if (writer != null) {
				writer.close();
			}
		}
	}
}
