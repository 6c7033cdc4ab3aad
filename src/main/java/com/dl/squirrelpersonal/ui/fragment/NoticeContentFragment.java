/*
 * Shows one system notice: its title, its time as date text and its HTML content in the
 * presenter's WebView. setSystemNotice must be called before onBindVu, which reads the notice.
 */
package com.dl.squirrelpersonal.ui.fragment;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dl.squirrelpersonal.bean.SystemNotice;
import com.dl.squirrelpersonal.ui.delivery.NoticeContentPresenter;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NoticeContentFragment extends BasePresenterFragment<NoticeContentPresenter> {
    SystemNotice notice;


    @SuppressLint("SetJavaScriptEnabled")
    private void loadContent(WebView webView, String noticeContent) {
        WebSettings settings = webView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);      //设置WebView是否使用预览模式加载界面。
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        // WebView initial scale is given in percent, so content starts at 150%.
        webView.setInitialScale(150);
        settings.setJavaScriptEnabled(true);
        webView.loadDataWithBaseURL(null,
                noticeContent,
                "text/html",
                "utf-8", null);
    }

    public static NoticeContentFragment newInstance() {
        return new NoticeContentFragment();
    }

    @Override
    protected Class<NoticeContentPresenter> getPresenterClass() {
        return NoticeContentPresenter.class;
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    protected void onBindVu() {
        presenter.setTitle(notice.getNoticeTitle());
        // The stored time is in seconds. The 1000L factor turns it into milliseconds using long
        // arithmetic, so 1 becomes 1000 ms without int overflow.
        Date date = new Date(notice.getNoticeTime() * 1000L);
        // Formats in the device's default time zone and locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        presenter.setTime(sdf.format(date));
        loadContent(presenter.getWebView(), notice.getNoticeContent());
    }


    public void setSystemNotice(SystemNotice notice) {
        this.notice = notice;
    }
}
