/*
 * Wraps a fragment in html and body tags, inserting the fragment without escaping.
 */
package com.lanvolix.fmgrural.util;

public class HtmlUtils {

	public static String wrapWithHtmlBody(String body) {
		StringBuilder sb = new StringBuilder();
		sb.append("<html>");
		sb.append("<body>");
		sb.append(body);
		sb.append("</body>");
		sb.append("</html>");
		return sb.toString();
	}

}
