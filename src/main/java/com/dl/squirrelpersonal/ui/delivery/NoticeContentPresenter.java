/*
 * Inflates fragment_notice_content and shows the title and time as plain text. It hands out the
 * WebView so that the caller loads the body itself.
 */
package com.dl.squirrelpersonal.ui.delivery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.dl.squirrelpersonal.R;

/**
 * 通知内容: title, time and the content in a WebView.
 */
public class NoticeContentPresenter implements BaseView {
	View rootView = null;
	TextView titleText, timeText;
	WebView webView;

	@Override
	public View getView() {
		return rootView;
	}

	@Override
	public void createView(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.fragment_notice_content, container, false);
		titleText = (TextView) rootView.findViewById(R.id.notice_title_text);
		timeText = (TextView) rootView.findViewById(R.id.notice_time_text);
		webView = (WebView) rootView.findViewById(R.id.notice_content_webview);
	}

	public void setTitle(String title) {
		titleText.setText(title);
	}

	public void setTime(String time) {
		timeText.setText(time);
	}

	/**
	 * The presenter sets no content or settings on the WebView. Whatever shows the notice body
	 * must configure and fill it through this reference.
	 */
	public WebView getWebView() {
		return webView;
	}
}
