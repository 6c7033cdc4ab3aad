/*
 * Keeps the session token as JSON text in a private preference file through PreferenceStore, and
 * turns UTF-8 text into Base64 through CodecUtil. setCache is a second way to write the token.
 */
package com.dl.squirrelpersonal.util;

import android.content.Context;

import java.nio.charset.Charset;

/**
 * The session's token, kept in the "squirrel_personal" preferences, and the encoding of request
 * bodies and ids that the server expects (Base64 of the UTF-8 text).
 */
public class CacheUtil {

	private static final String PREFERENCE_FILE = "squirrel_personal";

	private static final String TOKEN_KEY = "token";

	public static String encode(String text) {
		// Encodes the UTF-8 bytes as Base64 on one line, so "ab" becomes "YWI=". A null text
		// throws NullPointerException.
		return CodecUtil.encode(text.getBytes(Charset.forName("UTF-8")));
	}

	/**
	 * Ids (user, store) travel encoded like the bodies.
	 */
	public static String encodeId(String id) {
		return encode(id);
	}

	public static void saveToken(String token) {
		// put and commit must run on this same store, because each getInstance returns a new one
		// with its own pending editor. A null token removes the key.
		PreferenceStore store = PreferenceStore.getInstance(PREFERENCE_FILE, Context.MODE_PRIVATE);
		store.put(TOKEN_KEY, token);
		store.commit();
	}

	/**
	 * Null until a login has saved one, and again after logout.
	 */
	public static String getToken() {
		return PreferenceStore.getInstance(PREFERENCE_FILE, Context.MODE_PRIVATE).get(TOKEN_KEY, String.class);
	}

	/**
	 * Replaces the cached session data, the token; null clears it, as logout does.
	 */
	public static void setCache(Object cache) {
		// The cache must be a String or null, because the cast runs before anything is stored.
		saveToken((String) cache);
	}
}
