package demo.util;

public class ContentChangeUtil {
	
	public static String changeBreakLine(String content) {
		// Same escaping as ChangeContentUtil: a newline becomes the two characters \n.
		String temp = content.replaceAll("\n", "\\\\n");
		return temp;
	}

}
