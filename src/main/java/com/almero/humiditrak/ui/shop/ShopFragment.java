/*
 * Shows the branded shop page in a WebView. onCreate takes the presenter from the fragment
 * component, and onStart starts it; ShopPresenter responds by calling applyBranding, which styles
 * the container and stores the shop URL. onResume then loads that URL with JavaScript, DOM storage
 * and form saving turned on. A key listener lets back step through the page's history first.
 */
package com.almero.humiditrak.ui.shop;

import android.content.Context;
import android.net.Uri;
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

import ralrovo.Log;

import butterknife.Bind;

import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.base.BaseFragment;

public class ShopFragment extends BaseFragment implements IShopFragment {

    private String mShopUrl;
    private IShopPresenter presenter;

    @Bind(R.id.ll_shop_container)
    protected LinearLayout ll_shop_container;

    @Bind(R.id.wv_shop)
    protected WebView wv_shop;

    private OnFragmentInteractionListener mListener;

    public ShopFragment() { }

    public static ShopFragment newInstance() {
        ShopFragment fragment = new ShopFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned here because onStart calls it; onCreate always precedes onStart in the fragment
        // lifecycle.
        presenter = fragmentComponent().provideShopPresenter();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

        // mShopUrl is set by applyBranding during onStart. If branding failed or gave no URL,
        // nothing is loaded or configured here.
        if (mShopUrl != null) {
            wv_shop.loadUrl(mShopUrl);
            wv_shop.setWebViewClient(new WebViewClient() {
                // Loads each requested link in this same WebView, so navigation stays inside the
                // shop view.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    view.loadUrl(request.getUrl().toString());
                    return false;
                }
            });
            wv_shop.getSettings().setJavaScriptEnabled(true);
            wv_shop.getSettings().setSaveFormData(true);
            wv_shop.getSettings().setDomStorageEnabled(true);
            wv_shop.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            wv_shop.setWebChromeClient(new WebChromeClient());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shop, container, false);
    }

    @Override
    public void initView() {
        wv_shop.setOnKeyListener(new View.OnKeyListener()
        {
        @Override
        public boolean onKey( View v, int keyCode, KeyEvent event )
        {
            // Back is consumed only while the page has history. Stepping back on ACTION_UP alone
            // makes one press go back one page, and returning true on the down event too stops the
            // host from also handling back.
            if(keyCode == KeyEvent.KEYCODE_BACK && wv_shop.canGoBack()){
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    wv_shop.goBack();
                }
                return true;
            }
            return false;
        }
    });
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

    @Override
    public void applyBranding(ShopBrandingConfiguration configuration) {
        try {
            // Only a ShopActivity host receives the configuration, which guards the cast.
            if(getActivity() instanceof ShopActivity) {
                ((IShopActivity) getActivity()).applyBranding(configuration);
            }

            // A null configuration throws here or above and is only logged, leaving mShopUrl
            // unchanged, so onResume reuses any earlier URL.
            configuration.getContainerMapper().applyBranding(ll_shop_container);

            // Store the URL
            mShopUrl = configuration.getUrl();
            if (mShopUrl == null) {
                Log.BSLog("Error getting shop url. mShopUrl == null;");
            }
        } catch (Exception ex) {
            Log.BSLog("Error applying branding", ex);
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
