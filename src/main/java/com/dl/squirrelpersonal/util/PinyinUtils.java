/*
 * Converts text to uppercase toneless pinyin through pinyin4j. It uses one output format,
 * configured once in the static block and shared by every call.
 */
package com.dl.squirrelpersonal.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Pinyin of Chinese text, upper case and without tones, e.g. "大连市" gives "DALIANSHI". Words are
 * read from pinyin4j's dictionary, so a polyphone takes its reading in the word ("重庆市" gives
 * "CHONGQINGSHI"); other characters are kept as they are.
 */
public class PinyinUtils {

	private static HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

	static {
		format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		// WITH_V writes ü as v, so 绿 gives "LV".
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	public static String getPinyin(String text) {
		try {
			return PinyinHelper.toHanYuPinyinString(text, format, "", true);
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			e.printStackTrace();
			// An invalid format combination returns the input unchanged instead of failing the
			// caller.
			return text;
		}
	}
}
