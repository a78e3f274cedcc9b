/*
 * Shows the my-account web page in a WebView with back, forward and refresh buttons. In onStart
 * the presenter fetches the branding configuration and calls applyBranding, which styles the
 * container, forwards branding to a hosting MyAccountActivity and stores the page URL. onResume,
 * which Android runs after onStart, then loads that URL with JavaScript and DOM storage enabled.
 * The hardware back key steps back through the page history before it leaves the screen.
 */
package com.almero.humiditrak.ui.my_account;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.base.BaseFragment;

import io.ralrovo.logger.Log;

public class MyAccountFragment extends BaseFragment implements IMyAccountFragment {

    @BindView(R.id.ll_my_account_container)
    protected LinearLayout ll_my_account_container;
    @BindView(R.id.wv_my_account)
    protected WebView webView;

    private IMyAccountPresenter presenter;
    private String mMyAccountUrl;

    public static MyAccountFragment newInstance() {
        MyAccountFragment fragment = new MyAccountFragment();
        return fragment;
    }

    @Override
    public void applyBranding(MyAccountBrandingConfiguration config) {
        try {
            // Only a MyAccountActivity host is styled; with any other host this step is skipped
            // and the rest still runs.
            if (getActivity() instanceof MyAccountActivity) {
                ((IMyAccountActivity) getActivity()).applyBranding(config);
            }

            config.getContainerMapper().applyBranding(ll_my_account_container);
            // A null URL is only logged; onResume then leaves the web view empty.
            mMyAccountUrl = config.getUrl();
            if (mMyAccountUrl == null) {
                Log.e("Error getting my account url. mMyAccountUrl == null;");
            }
        } catch (Exception e) {
            Log.e("Error applying branding", e);
        }
    }

    @Override
    public View initContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_my_account, viewGroup, false);
    }

    @Override
    public void initView() {
        // When the page can go back, both the press and the release of the back key are consumed
        // and only the release calls goBack, so one press moves back one page; otherwise returning
        // false passes the key on to the activity.
        webView.setOnKeyListener((v, keyCode, event) -> {
            if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    webView.goBack();
                }
                return true;
            }
            return false;
        });
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // The presenter must exist before onStart, which calls it; it is taken from the fragment
        // component ahead of the base onCreate.
        this.presenter = this.fragmentComponent().provideMyAccountPresenter();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDialogCancel() {

    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onResume() {
        super.onResume();

        // Nothing is loaded and no settings change until applyBranding has stored a URL.
        if (mMyAccountUrl != null) {
            webView.loadUrl(mMyAccountUrl);

            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    view.loadUrl(request.getUrl().toString());
                    return false;
                }
            });

            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setSaveFormData(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.setWebChromeClient(new WebChromeClient());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        this.presenter.onStart();
    }

    @OnClick({R.id.back, R.id.forward, R.id.refresh})
    public void onViewClicked(final View view) {
        switch (view.getId()) {
            case R.id.back:
                webView.goBack();
                break;
            case R.id.forward:
                webView.goForward();
                break;
            case R.id.refresh:
                webView.reload();
                break;
        }
    }

}
