/*
 * Dispatches a command-line call to template creation, XML rendering or validation by its first
 * argument and exact argument count, and prints a usage line otherwise.
 */
package demo.mainPro;

import demo.util.Validate;

/**
 * The start: the first argument names the call, the rest are its arguments.
 */
public class Main {
	public static void main(String[] args) throws Exception {
		// With no arguments the call name is empty, so it falls through to the usage line.
		String call = args.length > 0 ? args[0] : "";
		if (call.equals("createTemp") && args.length == 4) {
			new CreateMain().createTemp(args[1], args[2], args[3]);
		} else if (call.equals("createXML") && args.length == 5) {
			new CreateMain().createXML(args[1], args[2], args[3], args[4]);
		} else if (call.equals("validate") && args.length == 4) {
			Validate.doValidate(args[1], args[2], args[3]);
		} else {
			System.out.println("usage: createTemp <filePath> <txt|json> <version> | createXML <filePath> <outputPath> <contentPath> <version> | validate <filePath> <contentPath> <version>");
		}
	}
}
