/*
 * Stand-in for the WeChat SDK's base request, which can't be
 * had here.
 */
package com.tencent.mm.opensdk.modelbase;

public class BaseReq {
}
