/*
 * Wires ShopFragment's views. The constructor looks up the container layout and web view into the
 * fragment's fields, then attaches debounced click listeners to the back, forward and refresh
 * buttons, each routing to onViewClicked. The three button views are kept so unbind can detach
 * their listeners and clear every reference, after which the binding cannot be used again.
 */
package com.almero.humiditrak.ui.shop.views;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almero.humiditrak.R;

public class ShopFragment_ViewBinding implements Unbinder {
    private ShopFragment target;

    private View view7f0a0057;
    private View view7f0a011e;
    private View view7f0a0235;

    @UiThread
    public ShopFragment_ViewBinding(final ShopFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has the wrong type; the quoted text
        // names the field or method in that error.
        target.ll_shop_container = Utils.findRequiredViewAsType(source, R.id.ll_shop_container, "field 'll_shop_container'", LinearLayout.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.wv_shop, "field 'webView'", WebView.class);
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        view7f0a0057 = view;
        // The debouncing listener ignores rapid repeat taps, so a quick double tap triggers one
        // navigation.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.forward, "method 'onViewClicked'");
        view7f0a011e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.refresh, "method 'onViewClicked'");
        view7f0a0235 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopFragment target = this.target;
        // A second unbind fails here because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_shop_container = null;
        target.webView = null;

        // Listeners are removed so the buttons no longer hold a reference to the fragment.
        view7f0a0057.setOnClickListener(null);
        view7f0a0057 = null;
        view7f0a011e.setOnClickListener(null);
        view7f0a011e = null;
        view7f0a0235.setOnClickListener(null);
        view7f0a0235 = null;
    }
}
