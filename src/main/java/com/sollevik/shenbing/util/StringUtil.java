/*
 * Null-tolerant string helpers.
 */
package com.sollevik.shenbing.util;

public class StringUtil {

	public static boolean isEmpty(String input) {
		return input == null || input.trim().length() == 0;
	}

	/** 不是数字时返回 0 */
	public static int toInt(String str) {
		try {
			// " 42 " gives 42; null, "" and "4x" all give 0.
			return Integer.parseInt(str.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/** 截取前 length 个字符，截断时加上 suffix */
	public static String getConvert3gpString(String text, int length, String suffix) {
		if (text == null || text.length() <= length) {
			return text;
		}
		// For "abcdef" with length 3 and suffix "..." the result is "abc..."; text of length 3 or
		// less comes back unchanged.
		return text.substring(0, length) + suffix;
	}
}
