/*
 * Binds PurchasingActivity's toolbar and container fields to views in its window. The one-argument
 * constructor uses the window's decor view as the search root, and the two-argument constructor
 * looks up each id, checks its type and stores the view. Only the back image gets a listener, a
 * debounced one that calls onBack, and it is remembered so unbind can detach it. unbind nulls the
 * fields and throws if it is called a second time.
 */
package com.almero.humiditrak.ui.purchasing;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.custom.BSKerningTextView;

public class PurchasingActivity_ViewBinding implements Unbinder {
  private PurchasingActivity target;

  private View toolbarBackView;

  @UiThread
  public PurchasingActivity_ViewBinding(PurchasingActivity target) {
    // The decor view is the root of the whole window, so ids inside the included toolbar layout
    // are found as well.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PurchasingActivity_ViewBinding(final PurchasingActivity target, View source) {
    this.target = target;

    View view;
    target.ll_container = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'll_container'", LinearLayout.class);
    // The toolbar ids come from a different R class than the rest; all of these ids must be
    // present in the inflated layout or binding throws.
    view = Utils.findRequiredView(source, com.ralrovo.humiditrak.R.id.toolbarLeftImageView, "field 'iv_toolbar_back' and method 'onBack'");
    target.iv_toolbar_back = Utils.castView(view, com.ralrovo.humiditrak.R.id.toolbarLeftImageView, "field 'iv_toolbar_back'", ImageView.class);
    this.toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack(p0);
      }
    });
    target.tv_toolbar_title = Utils.findRequiredViewAsType(source, com.ralrovo.humiditrak.R.id.toolbarTitleTextView, "field 'tv_toolbar_title'", BSKerningTextView.class);
    target.iv_toolbar_right = Utils.findRequiredViewAsType(source, R.id.toolbarRightImageView, "field 'iv_toolbar_right'", ImageView.class);
    target.tv_menu_button_next = Utils.findRequiredViewAsType(source, R.id.toolbarRightTextView, "field 'tv_menu_button_next'", BSKerningTextView.class);
    // menu_include is stored as a plain View, so no type check is made for it.
    target.menu_include = Utils.findRequiredView(source, R.id.menu_include, "field 'menu_include'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchasingActivity target = this.target;
    // target doubles as the bound marker: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_container = null;
    target.iv_toolbar_back = null;
    target.tv_toolbar_title = null;
    target.iv_toolbar_right = null;
    target.tv_menu_button_next = null;
    target.menu_include = null;

    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
  }
}
