/*
 * Stand-in for the WeChat SDK's base response, which can't be had here: errCode is the error code
 * (0 paid, -1 failed, -2 cancelled), errStr the error text.
 */
package com.tencent.mm.opensdk.modelbase;

public class BaseResp {
	public int errCode;
	public String errStr;
}
