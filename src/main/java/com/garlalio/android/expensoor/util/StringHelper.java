package com.garlalio.android.expensoor.util;

public class StringHelper {
	/**
	 * Writes every character outside printable ASCII as a backslash-u escape, e.g. "č" gives "\u010d".
	 */
	public static String unicodeEscape(String text) {
		if (text == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c < 0x20 || c > 0x7e) {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
