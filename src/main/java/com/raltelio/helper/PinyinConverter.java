/*
 * Converts Chinese text to pinyin using a table read from an app asset, one line per character.
 * The table is a static array that the constructor fills, and getInstance creates one shared
 * instance under a class lock, so the file is read once.
 */
package com.raltelio.helper;

import io.rong.imkit.RongContext;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class PinyinConverter {

	public PinyinConverter() {
		BufferedReader reader;
		try {
			InputStream is = null;
			is = RongContext.getInstance().getResources()
					.getAssets().open("unicode_to_hanyu_pinyin.dat");
			reader = new BufferedReader(new InputStreamReader(is));
		} catch (IOException e) {
			throw new RuntimeException("no find pinyin assets file");
		}

		String line = null;
		try {
			// There is one slot for each char from U+4E00 to U+9FA5, the range isChinese accepts:
			// 0x9FA5 − 0x4E00 + 1 = 20902. Extra lines are ignored, and a short file leaves the
			// later slots null.
			pinyin_table = new String[20902];
			int count = 0;
			while ((line = reader.readLine()) != null
					&& count < pinyin_table.length) {
				pinyin_table[count++] = line;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static boolean isChinese(char c) {
		return (c >= '\u4e00' && c <= '\u9fa5');
	}

	public String toPinyin(String hanZi, String separator) {
		String result = null;
		if ((pinyin_table != null) && (hanZi != null)) {
			char[] hanZiArr = hanZi.toCharArray();
			StringBuffer sb = new StringBuffer(hanZiArr.length);
			int len = hanZiArr.length;
			for (int i = 0; i < len; i++) {
				if (isChinese(hanZiArr[i])) {
					// 19968 is 0x4E00, so the first char in range maps to slot 0 and U+9FA5 maps
					// to slot 20901.
					int index = hanZiArr[i] - 19968;
					String sp = pinyin_table[index];
					// An entry that reads none keeps the original char.
					if ("none".equals(sp)) {
						sp = String.valueOf(hanZiArr[i]);
					}
					sb.append(sp);
				} else {
					sb.append(String.valueOf(hanZiArr[i]));
				}

				if (i < len - 1) {
					// The separator goes between two chars when either one is Chinese, so "ab"
					// stays joined, while "ab" followed by one Chinese char gives "ab", the
					// separator, then its table entry.
					if (isChinese(hanZiArr[i]) || isChinese(hanZiArr[i + 1])) {
						sb.append(separator);
					}
				}
			}
			result = sb.toString();

			sb.setLength(0);
		}
		return result;
	}

	public static PinyinConverter getInstance() {
		synchronized (PinyinConverter.class) {
			if (instance == null) {
				instance = new PinyinConverter();
			}
		}
		return instance;
	}

	private static PinyinConverter instance;
	private static String[] pinyin_table;
}
