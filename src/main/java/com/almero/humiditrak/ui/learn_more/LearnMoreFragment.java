package com.almero.humiditrak.ui.learn_more;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.base.BaseFragment;

import io.ralrovo.logger.Log;

/**
 * Shows a learn-more page in a web view. The page is the url it was created with or, without one,
 * the branding's learn-more url for its container.
 */
public class LearnMoreFragment extends BaseFragment implements ILearnMoreFragment {

    private static final String ARG_URL = "url";
    private static final String ARG_CONTAINER_ID = "container_id";

    @BindView(R.id.cl_learn_more_container)
    protected ConstraintLayout cl_learn_more_container;
    @BindView(R.id.wv_learn_more)
    protected WebView webView;
    @BindView(R.id.ll_web_nav)
    protected LinearLayout ll_web_nav;
    @BindView(R.id.back)
    protected ImageView iv_back;
    @BindView(R.id.forward)
    protected ImageView iv_forward;
    @BindView(R.id.refresh)
    protected ImageView iv_refresh;

    private ILearnMorePresenter presenter;
    private String mLearnMoreUrl;

    /**
     * Used by the branding tabs, which create their fragments by reflection with a container id.
     */
    public static LearnMoreFragment newInstance(String containerId) {
        return newInstance(null, containerId);
    }

    /**
     * url may be null, in which case applyBranding takes the url from the branding for
     * containerId.
     */
    public static LearnMoreFragment newInstance(String url, String containerId) {
        LearnMoreFragment fragment = new LearnMoreFragment();
        Bundle extras = new Bundle();
        extras.putString(ARG_URL, url);
        extras.putString(ARG_CONTAINER_ID, containerId);
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public void applyBranding(LearnMoreBrandingConfiguration config) {
        // The url argument is read again on every call, so an explicit url always wins over the
        // branding's; the container is looked up only when the url is null.
        mLearnMoreUrl = getArguments().getString(ARG_URL);
        try {
            if (mLearnMoreUrl == null) {
                // If this throws, mLearnMoreUrl stays null and onResume loads nothing.
                mLearnMoreUrl = config.getLearnMoreUrl(getContainer(getArguments().getString(ARG_CONTAINER_ID)));
            }
            // Toolbar branding is forwarded only when the fragment is hosted by LearnMoreActivity.
            if (getActivity() instanceof ILearnMoreActivity) {
                ((ILearnMoreActivity) getActivity()).applyBranding(config);
            }
            config.getContainerMapper().applyBranding(cl_learn_more_container);
            config.getWebNavBackgroundContainerMapper().applyBranding(ll_web_nav);
            config.getWebNavImageButtonMapper().applyBranding(iv_back);
            config.getWebNavImageButtonMapper().applyBranding(iv_forward);
            config.getWebNavImageButtonMapper().applyBranding(iv_refresh);
        } catch (Exception e) {
            // A failure in one mapper skips the mappers after it and is only logged.
            Log.e("Error applying branding", e);
        }
    }

    /**
     * True when the page has no history to step back through.
     */
    public boolean isRoot() {
        return !webView.canGoBack();
    }

    public void goBack() {
        webView.goBack();
    }

    @Override
    public View initContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_learn_more, viewGroup, false);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView() {
        webView.setOnKeyListener((v, keyCode, event) -> {
            // While there is history, both key events are consumed so the host never sees back,
            // but the page steps back only on ACTION_UP, so one press goes back one page. At the
            // root it returns false and the host handles back.
            if (keyCode == KeyEvent.KEYCODE_BACK && !isRoot()) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    goBack();
                }
                return true;
            }
            return false;
        });
        // Links open inside this web view rather than in an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // The presenter is assigned before super.onCreate, so it is already in place for anything
        // the base onCreate runs.
        this.presenter = this.fragmentComponent().provideLearnMorePresenter();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDialogCancel() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The page is loaded once, so coming back to the screen keeps the page and its history.
        if (mLearnMoreUrl != null && webView.getUrl() == null) {
            webView.loadUrl(mLearnMoreUrl);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The presenter's onStart triggers applyBranding, which sets the url onResume loads.
        this.presenter.onStart();
    }

    @OnClick({R.id.back, R.id.forward, R.id.refresh})
    public void onViewClicked(final View view) {
        // goBack and goForward do nothing when there is no history in that direction, so the
        // buttons need no guard.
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
