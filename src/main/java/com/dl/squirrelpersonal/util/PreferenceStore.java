/*
 * Wraps one SharedPreferences file with Jackson so that any value round-trips as JSON text. Writes
 * collect in an editor that the first put creates and that commit saves and then drops. Reads
 * always go to the saved preferences, so a value put but not yet committed is not visible to get.
 * Each getInstance call returns a new store, so a put and its commit must use the same instance.
 */
package com.dl.squirrelpersonal.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dl.squirrelpersonal.app.SquirrelPersonalApp;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * A SharedPreferences file whose values are kept as JSON text, so beans, Long, Boolean and String
 * are read back with the class they were written as. Changes are saved by commit().
 */
public class PreferenceStore {

	private static final String TAG = PreferenceStore.class.getSimpleName();

	private static ObjectMapper mapper = new ObjectMapper();

	static {
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		// Null bean fields are left out when writing, and JSON fields the class lacks are ignored
		// when reading. Stored JSON therefore still reads after a bean gains or loses fields.
		mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
	}

	private SharedPreferences preferences;

	private SharedPreferences.Editor editor;

	private PreferenceStore(SharedPreferences preferences) {
		this.preferences = preferences;
	}

	public static PreferenceStore getInstance(String name, int mode) {
		Context ctx = SquirrelPersonalApp.getAppContext();
		return new PreferenceStore(ctx.getSharedPreferences(name, mode));
	}

	/**
	 * Writes the value as JSON; a null value removes the key. Nothing is saved until commit().
	 */
	public void put(String key, Object value) {
		if (editor == null) {
			editor = preferences.edit();
		}
		if (value == null) {
			editor.remove(key);
			return;
		}
		try {
			// A String is stored quoted: put("token", "abc") writes "\"abc\"", and get with
			// String.class gives back "abc".
			editor.putString(key, mapper.writeValueAsString(value));
		} catch (Exception e) {
			Logger.log(TAG, "cannot store " + key + " : " + e);
		}
	}

	/**
	 * Reads the value stored under key as the given class; null if there is none or it does not
	 * read as that class.
	 */
	public <T> T get(String key, Class<T> cls) {
		try {
			String json = preferences.getString(key, null);
			return json == null ? null : mapper.readValue(json, cls);
		} catch (Exception e) {
			Logger.log(TAG, "cannot read " + key + " : " + e);
			return null;
		}
	}

	public boolean commit() {
		if (editor == null) {
			return true;
		}
		boolean saved = editor.commit();
		editor = null;
		return saved;
	}
}
