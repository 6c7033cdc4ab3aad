/*
 * Shows a web page in the presenter's WebView with JavaScript turned on, loading the url given
 * through setUrl.
 */
package com.dl.squirrelpersonal.ui.fragment;

import android.annotation.SuppressLint;
import android.webkit.WebView;

import com.dl.squirrelpersonal.ui.delivery.WebViewView;

public class WebURLViewFragment extends BasePresenterFragment<WebViewView> {

    String url;

    public static WebURLViewFragment newInstance() {
        return new WebURLViewFragment();
    }

    @Override
    protected Class<WebViewView> getPresenterClass() {
        return WebViewView.class;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onBindVu() {
        WebView webView = presenter.getWebView();
        webView.getSettings().setJavaScriptEnabled(true);
        // url is read only here, so setUrl must run before the view is bound; a later call does
        // not reload.
        webView.loadUrl(url);
    }

    public void setUrl(String url){
        this.url = url;
    }

}
