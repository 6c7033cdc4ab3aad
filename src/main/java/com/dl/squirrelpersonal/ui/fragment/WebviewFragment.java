/*
 * Renders an HTML string from the fragment arguments in the presenter's WebView, with a wide
 * viewport, overview mode, zoom controls and JavaScript turned on.
 */
package com.dl.squirrelpersonal.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dl.squirrelpersonal.ui.delivery.WebViewView;

public class WebviewFragment extends BasePresenterFragment<WebViewView> {


    @SuppressLint("SetJavaScriptEnabled")
    private void loadHtmlContent(WebView webView, String htmlText) {
        WebSettings webViewSettings = webView.getSettings();
        webViewSettings.setUseWideViewPort(true);
        webViewSettings.setLoadWithOverviewMode(true);
        webViewSettings.setBuiltInZoomControls(true);
        webViewSettings.setSupportZoom(true);
        // The argument is a percentage, so pages open at 150 percent.
        webView.setInitialScale(150);
        webViewSettings.setJavaScriptEnabled(true);
        // Loaded as it is, in UTF-8, so non-ASCII text, '%' and '#' in the HTML show as written.
        webView.loadDataWithBaseURL(null, htmlText, "text/html", "utf-8", null);
    }

    public static WebviewFragment newInstance() {
        return new WebviewFragment();
    }

    @Override
    protected Class<WebViewView> getPresenterClass() {
        return WebViewView.class;
    }

    @Override
    protected void onBindVu() {
        // Arguments must be set before binding: a null bundle makes getString throw a
        // NullPointerException. The HTML is read under the key "ware_detail".
        Bundle bundle = getArguments();
        String content = bundle.getString("ware_detail");

        WebView webView = presenter.getWebView();
        loadHtmlContent(webView, content);
    }
}
