/*
 * Shows a shop page in a WebView with back, forward and refresh buttons, and titles the toolbar
 * after the container whose id came through newInstance. The URL to load is held in mShopUrl.
 * setItemUrl and applyBranding may set it, but onResume decides it last: it takes the purchasing
 * item URL or the shop activity's URL, depending on the host, before loading the page. On start
 * both the shop and purchasing presenters are started; on stop the purchasing presenter is
 * stopped.
 */
package com.almero.humiditrak.ui.shop.views;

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

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrovo.Container;
import com.ralrovo.SystemManager;
import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.base.BaseFragment;
import com.almero.humiditrak.ui.purchasing.IPurchasingPresenter;
import com.almero.humiditrak.ui.purchasing.PurchasingActivity;
import com.almero.humiditrak.ui.shop.ShopActivity;
import com.almero.humiditrak.ui.shop.ShopBrandingConfiguration;
import com.almero.humiditrak.ui.shop.base.IShopActivity;
import com.almero.humiditrak.ui.shop.base.IShopFragment;
import com.almero.humiditrak.ui.shop.base.IShopPresenter;

import io.ralrovo.logger.Log;

import java.util.List;

public class ShopFragment extends BaseFragment implements IShopFragment {

    @BindView(R.id.wv_shop)
    protected WebView webView;
    @BindView(R.id.ll_shop_container)
    protected LinearLayout ll_shop_container;

    /**
     * Page to load; when it is null, onResume loads nothing. It is set by setItemUrl,
     * applyBranding or onResume itself.
     */
    private String mShopUrl;

    @Nullable
    private Container selectedContainer;

    private IShopPresenter presenter;
    private IPurchasingPresenter purchasingPresenter;

    /**
     * The container id travels in the arguments under "container_id", and onCreate reads it back;
     * creating the fragment without this factory leaves getArguments() null there.
     */
    public static ShopFragment newInstance(String containerId) {
        ShopFragment fragment = new ShopFragment();
        Bundle extras = new Bundle();
        extras.putString("container_id", containerId);
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public View initContentView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shop, container, false);
    }

    @Override
    public void initView() {
        // Back key navigates inside the web view while it has history
        webView.setOnKeyListener((view, i, keyEvent) -> {
            // Both key-down and key-up are consumed so the host does not also handle Back, but
            // only ACTION_UP navigates, giving one page back per press; with no history, false
            // lets Back fall through to the host.
            if (i == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    webView.goBack();
                }
                return true;
            }
            return false;
        });
        // selectedContainer is null when the id matched no container, so the toolbar falls back to
        // the generic shop title.
        if (selectedContainer != null) {
            purchasingPresenter.setToolbarTitle(selectedContainer.getName());
        } else {
            purchasingPresenter.setToolbarTitle(getActivity().getResources().getString(R.string.shop));
        }
    }

    @Override
    public void onDialogCancel() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        presenter = fragmentComponent().provideShopPresenter();
        purchasingPresenter = applicationComponent().providePurchasingPresenter();
        super.onCreate(savedInstanceState);
        // The lookup may return null; initView handles that case.
        String containerId = getArguments().getString("container_id");
        selectedContainer = SystemManager.shared().getContainerManager().getContainerById(containerId);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onResume() {
        super.onResume();
        // Source order: a PurchasingActivity host always supplies the current item's URL, and a
        // ShopActivity host supplies its URL only when it is non-null. Any other host keeps
        // whatever setItemUrl or applyBranding stored earlier.
        if (getActivity() instanceof PurchasingActivity) {
            mShopUrl = purchasingPresenter.getCurrentItem().getItemUrl();
        } else if (getActivity() instanceof ShopActivity && ((ShopActivity) getActivity()).getShopUrl() != null) {
            mShopUrl = ((ShopActivity) getActivity()).getShopUrl();
        }
        if (mShopUrl != null) {
            webView.loadUrl(mShopUrl);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    // Links the page follows are loaded in this same view rather than handed off
                    // elsewhere.
                    view.loadUrl(request.getUrl().toString());
                    return false;
                }
            });
            // Scripts, DOM storage, saved form data and script-opened windows are enabled for the
            // shop page, and a default chrome client is attached.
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
        presenter.onStart();
        purchasingPresenter.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        purchasingPresenter.onStop();
    }

    /**
     * The toolbar buttons map onto the web view's history; ShopFragment_ViewBinding wires the
     * clicks and debounces repeated taps.
     */
    @OnClick({R.id.back, R.id.forward, R.id.refresh})
    public void onViewClicked(View view) {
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

    @Override
    public void applyBranding(ShopBrandingConfiguration shopBrandingConfiguration) {
        try{
            // Activity-level branding is forwarded only when the host is ShopActivity, and it goes
            // through the IShopActivity contract.
            if(getActivity() instanceof ShopActivity) {
                ((IShopActivity) getActivity()).applyBranding(shopBrandingConfiguration);
            }
            shopBrandingConfiguration.getContainerMapper().applyBranding(ll_shop_container);
            // The URL is only stored here. The page loads on a later onResume, and only if the
            // host branch there does not replace it.
            mShopUrl = shopBrandingConfiguration.getUrl();
            if(mShopUrl == null) {
                Log.i("Error getting shop url. mShopUrl == null;");
            }
        } catch (Exception e) {
            // Any failure, including a null configuration or an unbound container layout, is
            // logged and swallowed so branding does not crash the screen.
            Log.e("Error applying branding", e);
        }
    }

    @Override
    public void applyBranding(ShopBrandingConfiguration shopBrandingConfiguration, @Nullable List<Container> subContainers) {
        // The sub-container list is ignored; this fragment brands only its own layout.
        applyBranding(shopBrandingConfiguration);
    }

    /**
     * The URL is kept for the next onResume, which overrides it when the host is
     * PurchasingActivity or a ShopActivity with a non-null URL.
     */
    public void setItemUrl(String itemUrl) {
        mShopUrl = itemUrl;
    }

}
