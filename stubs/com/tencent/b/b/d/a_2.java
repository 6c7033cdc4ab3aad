/*
 * Stand-in for the WeChat SDK's base request (under the shrunk name the app calls), which can't be
 * had here.
 */
package com.tencent.b.b.d;

public class a_2 {
}
