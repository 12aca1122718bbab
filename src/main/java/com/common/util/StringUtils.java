package com.common.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class StringUtils {

	/**
	 * Joins with "|", the separator of stored image lists.
	 */
	public static String join(List<String> parts) {
		return join(parts, "|");
	}

	public static String join(Collection<?> parts, String separator) {
		StringBuilder sb = new StringBuilder();
		if (parts != null) {
			for (Object part : parts) {
				if (sb.length() > 0) {
					sb.append(separator);
				}
				sb.append(part);
			}
		}
		return sb.toString();
	}

	/**
	 * Splits on "|".
	 */
	public static List<String> split(String text) {
		return split(text, "|");
	}

	/**
	 * Splits on the literal separator and leaves out empty parts. Always an ArrayList, empty for
	 * null.
	 */
	public static List<String> split(String text, String separator) {
		ArrayList<String> list = new ArrayList<String>();
		if (text == null) {
			return list;
		}
		int start = 0;
		while (start <= text.length()) {
			int end = text.indexOf(separator, start);
			if (end < 0) {
				end = text.length();
			}
			if (end > start) {
				list.add(text.substring(start, end));
			}
			start = end + separator.length();
		}
		return list;
	}

	/**
	 * -1 for null or a string that is not a number.
	 */
	public static int toInt(String text) {
		if (text == null) {
			return -1;
		}
		try {
			return Integer.parseInt(text.trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	/**
	 * null stays null.
	 */
	public static String replace(String text, String target, String replacement) {
		return text == null ? null : text.replace(target, replacement);
	}

	/**
	 * Position of value in array, or -1.
	 */
	public static int indexOf(String[] array, String value) {
		if (array != null) {
			for (int i = 0; i < array.length; i++) {
				if (array[i] == null ? value == null : array[i].equals(value)) {
					return i;
				}
			}
		}
		return -1;
	}

}
