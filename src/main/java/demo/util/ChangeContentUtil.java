/*
 * Replaces every newline in a string with a backslash followed by n.
 */
package demo.util;

public class ChangeContentUtil {

	public static String changeBreakLine(String content) {
		return content.replaceAll("\n", "\\\\n");
	}
}
