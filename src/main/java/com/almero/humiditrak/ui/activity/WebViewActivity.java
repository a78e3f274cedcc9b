/*
 * Shows a web page inside a pull-to-refresh container under a toolbar title, both read from the
 * launching Intent's extras under the keys "title" and "url". initView uses the bound views, so it
 * depends on initContentView having set activity_webview first. Links in the page open in the same
 * WebView through SampleWebViewClient, which also calls into the pull-to-refresh view as each page
 * starts and finishes.
 */
package com.almero.humiditrak.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.base.BaseActivity;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.handmark.pulltorefresh.library.d_2;

public class WebViewActivity extends BaseActivity {

    @Bind(R.id.tv_toolbar_title)                    protected TextView tv_toolbar_title;
    @Bind(R.id.ctm_prl_webview)                     protected PullToRefreshWebView  ctm_prl_webview;
    @Bind(R.id.rl_container)                        protected LinearLayout rl_container;

    WebView mWebView;
    ProgressDialog baseDialog;


    @Override
    public void initContentView() {
        setContentView(R.layout.activity_webview);
    }

    @Override
    public void initView() {

        setStatusBar();
        fixLayout(rl_container);

        // Intent reads and WebView setup happen only when safeCheck() returns true; otherwise no
        // title is set and no page loads.
        if(safeCheck()) {

            Intent intent = getIntent();
            Bundle bundle = intent.getExtras();

            // A missing key falls back to the empty string, so the toolbar shows no text and an
            // empty string reaches loadUrl.
            String title = bundle.getString("title", "");
            tv_toolbar_title.setText(title);

            ctm_prl_webview.setMode(d_2.b_2.PULL_FROM_START);
            mWebView = (WebView) ctm_prl_webview.getRefreshableView();
            WebSettings setting = mWebView.getSettings();

            // Wide viewport plus overview mode makes pages render at their declared viewport width
            // and start zoomed out to fit the screen, and the zoom settings let users pinch back
            // in.
            setting.setUseWideViewPort(true);
            setting.setLoadWithOverviewMode(true);
            setting.setJavaScriptEnabled(true);
            setting.setBuiltInZoomControls(true);
            setting.setSupportZoom(true);

            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.setWebViewClient(new SampleWebViewClient());
            mWebView.requestFocusFromTouch();


            String url = bundle.getString("url", "");
            mWebView.loadUrl(url);
        }

    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onDialogCancel() {

    }

    @OnClick({R.id.iv_toolbar_back})
    protected void onBack(View v) {
        finishActivity();
    }

    private class SampleWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 모든 링크를 현재 웹뷰에서 실행시키고 싶을 경우
            view.loadUrl(url);
            // Returning true tells the WebView that the host has handled the URL, so it does not
            // start its own load on top of the loadUrl call above.
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            ctm_prl_webview.e();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            ctm_prl_webview.d();
        }
    }
}
