/*
 * Hosts a WebView screen configured by a WebViewModel passed as a parcelable intent extra under a
 * fixed key. newInstance builds that intent. initView reads the model first because
 * configureToolbar, initWebView and the page callbacks all dereference it, then sets header and
 * navigation visibility, styles the toolbar and finally loads the page. Page progress drives the
 * progress bar, mailto links are handed to another app, and other links load inside the same
 * WebView. The toolbar's left button and the back, forward and refresh controls all act on that
 * WebView.
 */
package com.almero.humiditrak.utils;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.MailTo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.base.BaseActivity;
import com.almero.humiditrak.ui.model.WebViewModel;
import com.almero.humiditrak.ui.web.WebViewActivity;

import java.net.URISyntaxException;

public abstract class BaseWebViewActivity extends BaseActivity {

    private static final String EXTRA_WEB_VIEW_MODEL = "web_view_model";
    @BindView(R.id.navigationContainer)
    protected ViewGroup navigationContainer;
    @BindView(R.id.toolbarUnderline)
    protected View toolbarUnderline;
    @BindView(R.id.controlContainer)
    protected LinearLayout controlContainer;
    @BindView(R.id.webView)
    protected WebView webView;
    @BindView(R.id.progressBar)
    protected ProgressBar progressBar;
    @BindView(com.ralrovo.humiditrak.R.id.toolbarLeftImageView)
    protected ImageView toolbarLeftImageView;
    @BindView(com.ralrovo.humiditrak.R.id.toolbarTitleTextView)
    protected TextView toolbarTitleTextView;
    private WebViewModel model;

    /**
     * Mail URLs are parsed as intent URIs and started as an activity. A URI that fails to parse is
     * loaded in the WebView instead.
     */
    private void handleEmailSending(WebView view, String url) {
        Intent emailIntent;
        try {
            emailIntent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            view.getContext().startActivity(emailIntent);
        } catch (URISyntaxException e) {
            view.loadUrl(url);
        } catch (ActivityNotFoundException e) {
            // No app can handle the mail link; stay on the current page.
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                BaseWebViewActivity.this.onProgressChanged(newProgress);
            }

        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // When the model lets back affect content, the icon is updated after each page
                // load: a back arrow while history exists, the close icon otherwise.
                if (model.isBackButtonInfluenceContent()) {
                    toolbarLeftImageView.setImageDrawable(webView.canGoBack()
                            ? getDrawable(R.drawable.ic_back_button)
                            : getDrawable(R.drawable.ic_close_navigation));
                }
            }

            // Returning true means the WebView never navigates on its own. Each non-mail link is
            // loaded explicitly with loadUrl, keeping it in this WebView.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (MailTo.isMailTo(url)) {
                    handleEmailSending(view, url);
                } else {
                    view.loadUrl(url);
                }
                return true;
            }
        });
        // The page is loaded only after both clients are set, so progress and finish callbacks for
        // the first page reach them.
        webView.loadUrl(model.getUrl());
    }

    /**
     * The intent always targets the concrete WebViewActivity, whichever subclass calls this.
     * retrieveModel reads the extra back under the same key.
     */
    public static Intent newInstance(Context context, WebViewModel model) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_WEB_VIEW_MODEL, model);
        return intent;
    }

    /**
     * Back moves through history only when the model allows it and history exists. Otherwise the
     * screen is finished.
     */
    private void onCloseOrBackClicked() {
        if (model.isBackButtonInfluenceContent() && webView.canGoBack()) {
            webView.goBack();
        } else {
            finishActivity();
        }
    }

    private void onProgressChanged(int newProgress) {
        progressBar.setProgress(newProgress);
        // The bar hides once progress reaches 100 and becomes visible again only through
        // refreshPage.
        if (newProgress >= 100) {
            progressBar.setVisibility(View.GONE);
        }
    }

    private void refreshPage() {
        progressBar.setProgress(0);
        progressBar.setVisibility(View.VISIBLE);
        webView.reload();
    }

    private WebViewModel retrieveModel() {
        Bundle extras = getIntent().getExtras();
        // Missing extras or a missing key fail fast with an IllegalArgumentException naming both
        // classes.
        if (extras == null || !extras.containsKey(EXTRA_WEB_VIEW_MODEL)) {
            throw new IllegalArgumentException(BaseWebViewActivity.class.getSimpleName() + " requires "
                    + WebViewModel.class.getSimpleName());
        }
        return extras.getParcelable(EXTRA_WEB_VIEW_MODEL);
    }

    protected void configureToolbar() {
        toolbarTitleTextView.setText(model.getTitle());
        toolbarTitleTextView.setTextSize(model.getTitleSizeSp());
        setToolbarTitleTextColor();
        // A gravity of -1 means none was set, so the layout's gravity is kept.
        if (model.getTitleGravity() != -1) {
            toolbarTitleTextView.setGravity(model.getTitleGravity());
        }

        // A zero resource id means no custom icon, so the close icon is shown.
        if (model.getBackButtonImage() != 0) {
            toolbarLeftImageView.setImageResource(model.getBackButtonImage());
        } else {
            setCloseIcon();
        }
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_webview);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        model = retrieveModel();

        setStatusBar();

        navigationContainer.setBackgroundColor(getResources().getColor(R.color.status_bar));
        navigationContainer.setVisibility(model.isHeaderShown() ? View.VISIBLE : View.GONE);
        controlContainer.setVisibility(model.isNavigationShown() ? View.VISIBLE : View.GONE);

        configureToolbar();
        initWebView();
    }

    @Override
    public void onDialogCancel() {

    }

    @OnClick({R.id.back, R.id.refresh, R.id.forward, com.ralrovo.humiditrak.R.id.toolbarLeftImageView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.ralrovo.humiditrak.R.id.toolbarLeftImageView:
                onCloseOrBackClicked();
                break;
            case R.id.back:
                webView.goBack();
                break;
            case R.id.forward:
                webView.goForward();
                break;
            case R.id.refresh:
                refreshPage();
                break;
            default:
                break;
        }
    }

    protected void setCloseIcon() {
        toolbarLeftImageView.setImageDrawable(getDrawable(R.drawable.ic_close_navigation));
    }

    protected void setToolbarTitleTextColor() {
        // A null colour leaves the layout's colour. A non-null string must be in a form
        // Color.parseColor accepts, or it throws.
        if (model.getTitleColor() != null) {
            toolbarTitleTextView.setTextColor(Color.parseColor(model.getTitleColor()));
        }
    }
}
