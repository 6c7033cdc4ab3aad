/*
 * Stand-in for the WeChat SDK's base response (under the shrunk name the app calls), which can't be
 * had here: a is the error code (0 paid, -1 failed, -2 cancelled), b the error text.
 */
package com.tencent.b.b.d;

public class b {
	public int a;
	public String b;
}
