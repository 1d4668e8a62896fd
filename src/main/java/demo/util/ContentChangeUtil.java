package demo.util;

public class ContentChangeUtil {
	
	public static String changeBreakLine(String content) {
		// Same escaping as ChangeContentUtil: a newline becomes the two characters \n.
		return content.replaceAll("\n", "\\\\n");
	}

	public static String escapeXml(String content) {
		// "&" goes first, so the "&" of "&lt;" and "&gt;" is not escaped again.
		return content.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

}
