/*
 * Stand-in for the JPush push SDK's JPushInterface (cn.jpush.android.api), which can't be had here.
 * No pushes arrive; setAlias reports success (0) to the callback.
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.Collections;

public class JPushInterface {

	public static void init(Context context) {
	}

	public static void setAlias(Context context, String newAlias, TagAliasCallback callback) {
		if (callback != null) {
			// Answers at once here; JPush calls back later.
			callback.gotResult(0, newAlias, Collections.emptySet());
		}
	}
}
