/*
 * Connects MyAccountFragment's container and web view fields to views under the given root, and
 * sends taps on the back, forward and refresh views to onViewClicked. Each clickable view is kept
 * in a field so unbind can remove its listener; unbind also clears the fields and can run only
 * once.
 */
package com.almero.humiditrak.ui.my_account;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almero.humiditrak.R;

public class MyAccountFragment_ViewBinding implements Unbinder {
  private MyAccountFragment target;

  private View view7f0a0057;

  private View view7f0a011e;

  private View view7f0a0235;

  @UiThread
  public MyAccountFragment_ViewBinding(final MyAccountFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is absent from the root, and typed lookups also check the view
    // class, so the layout must hold all five views.
    target.ll_my_account_container = Utils.findRequiredViewAsType(source, R.id.ll_my_account_container, "field 'll_my_account_container'", LinearLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.wv_my_account, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view7f0a0057 = view;
    // The debouncing listener ignores further taps until the main thread next runs its queue, so a
    // fast double tap acts once.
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
    MyAccountFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeat unbind throw instead of touching views that are already
    // null.
    this.target = null;

    target.ll_my_account_container = null;
    target.webView = null;

    view7f0a0057.setOnClickListener(null);
    view7f0a0057 = null;
    view7f0a011e.setOnClickListener(null);
    view7f0a011e = null;
    view7f0a0235.setOnClickListener(null);
    view7f0a0235 = null;
  }
}
