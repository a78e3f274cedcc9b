/*
 * Binds the shop activity's toolbar views by resource id from a root view and wires the left
 * toolbar image to onBack through a debouncing click listener. The one-argument constructor uses
 * the window's decor view as the root. unbind undoes this and can succeed only once.
 */
package com.almero.humiditrak.ui.shop;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.custom.BSKerningTextView;

public class ShopActivity_ViewBinding implements Unbinder {
  private ShopActivity target;

  /**
   * The clickable view is held here so that unbind can detach its listener after the target's
   * fields have been cleared.
   */
  private View view2131362538;

  @UiThread
  public ShopActivity_ViewBinding(ShopActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopActivity_ViewBinding(final ShopActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming the field when the id is not in the layout,
    // so a missing toolbar view shows up at bind time rather than later as a null field.
    target.menu_include = Utils.findRequiredView(source, R.id.menu_include, "field 'menu_include'");
    view = Utils.findRequiredView(source, com.ralrovo.humiditrak.R.id.toolbarLeftImageView, "field 'iv_toolbar_back' and method 'onBack'");
    target.iv_toolbar_back = Utils.castView(view, com.ralrovo.humiditrak.R.id.toolbarLeftImageView, "field 'iv_toolbar_back'", ImageView.class);
    view2131362538 = view;
    // The debouncing listener ignores rapid repeat taps, so onBack is not called several times by
    // one burst of clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack(p0);
      }
    });
    target.tv_toolbar_title = Utils.findRequiredViewAsType(source, com.ralrovo.humiditrak.R.id.toolbarTitleTextView, "field 'tv_toolbar_title'", BSKerningTextView.class);
    target.rightFrame = Utils.findRequiredViewAsType(source, R.id.rightFrame, "field 'rightFrame'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopActivity target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menu_include = null;
    target.iv_toolbar_back = null;
    target.tv_toolbar_title = null;
    target.rightFrame = null;

    view2131362538.setOnClickListener(null);
    view2131362538 = null;
  }
}
