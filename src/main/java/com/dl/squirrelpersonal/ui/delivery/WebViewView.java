/*
 * Inflates fragment_webview and hands out its WebView for the caller to configure and load.
 * getWebView returns null until createView has run.
 */
package com.dl.squirrelpersonal.ui.delivery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dl.squirrelpersonal.R;

/**
 * A page in a WebView: an address (WebURLViewFragment) or HTML (WebviewFragment).
 */
public class WebViewView implements BaseView {
	View rootView = null;
	WebView webView;

	@Override
	public View getView() {
		return rootView;
	}

	@Override
	public void createView(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.fragment_webview, container, false);
		webView = (WebView) rootView.findViewById(R.id.webview);
	}

	/**
	 * Nothing here sets up or loads the WebView; that is left to whoever calls this.
	 */
	public WebView getWebView() {
		return webView;
	}
}
