/*
 * Stand-in for the WeChat SDK's event handler (under the shrunk name the app calls), which can't be
 * had here: a(request) for requests from WeChat, a(response) for results.
 */
package com.tencent.b.b.h;

public interface b {
	void a(com.tencent.b.b.d.a_2 req);

	void a(com.tencent.b.b.d.b resp);
}
