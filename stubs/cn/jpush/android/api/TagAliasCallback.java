/*
 * Stand-in for the JPush push SDK's TagAliasCallback (cn.jpush.android.api), which can't be had
 * here: the result of setting an alias or tags.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

	void gotResult(int code, String alias, Set<String> tags);
}
