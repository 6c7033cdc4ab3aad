/*
 * Converts between bytes and single-line Base64 text, with NO_WRAP on both sides so that encode
 * and decode match.
 */
package com.dl.squirrelpersonal.util;

import android.util.Base64;

/**
 * Turns bytes into text that a preference can hold, and back (Base64).
 */
public class CodecUtil {

	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	public static byte[] decode(String text) {
		return Base64.decode(text, Base64.NO_WRAP);
	}
}
