/*
 * Stand-in for the WeChat SDK's pay request (under the shrunk name the app calls), which can't be
 * had here: c appId, d partnerId, e prepayId, f nonceStr, g timeStamp, h package, i sign.
 */
package com.tencent.b.b.g;

public class a_2 extends com.tencent.b.b.d.a_2 {
	public String c;
	public String d;
	public String e;
	public String f;
	public String g;
	public String h;
	public String i;
}
