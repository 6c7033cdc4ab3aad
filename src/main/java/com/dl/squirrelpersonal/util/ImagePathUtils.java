/*
 * Resolves a picked picture's uri to a file path. A file uri uses its own path, and any other uri
 * is looked up through a MediaStore query.
 */
package com.dl.squirrelpersonal.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * The file behind a picked picture.
 */
public class ImagePathUtils {

	/**
	 * The file path of a file uri, or the DATA column of a media content uri; empty when there is
	 * none.
	 */
	public static String getRealPath(Context context, Uri uri) {
		if (uri == null) {
			return "";
		}
		if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
			return uri.getPath();
		}
		String path = "";
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				String data = cursor.getString(0);
				path = data == null ? "" : data;
			}
		} catch (Exception e) {
			// Any exception from the query or the cursor is printed, and the empty path is
			// returned.
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return path;
	}
}
