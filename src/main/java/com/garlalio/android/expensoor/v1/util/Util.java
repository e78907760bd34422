/*
 * Joins string arrays into one string, either as plain lists or as SQL column lists.
 */
package com.garlalio.android.expensoor.v1.util;

import android.text.TextUtils;

public class Util {
	public static String implode(String[] array) {
		return implode(array, ", ");
	}

	public static String implode(String[] array, String separator) {
		StringBuilder sb = new StringBuilder();
		for (String v : array) {
			sb.append(v).append(separator);
		}
		// Strips the trailing separator, so the array must be non-empty; {"a","b"} with ", " gives
		// "a, b".
		return sb.substring(0, sb.length() - separator.length());
	}

    public static String implodeColumns(String[] columns) {
        return implodeColumns(columns, "");
    }

    public static String implodeColumns(String[] columns, String table) {
        StringBuilder sb = new StringBuilder();
        for (String v : columns) {
            // An empty or null table adds no prefix; {"id","name"} with "t" gives "t.id, t.name".
            if (!TextUtils.isEmpty(table)) {
                sb.append(table).append(".");
            }
            sb.append(v).append(", ");
        }
        return sb.substring(0, sb.length() - 2);
    }

    public static String extractNumber(String str) {
        // Drops every non-digit, so "a1-2b3" gives "123".
        return str.replaceAll("\\D+","");
    }
}
