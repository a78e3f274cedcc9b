/*
 * Looks up the five views of a shop list row by id and expected type and stores them in the view
 * holder's fields. unbind clears those fields and can succeed only once.
 */
package com.almero.humiditrak.ui.shop.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almero.humiditrak.R;

import mehdi.sakout.fancybuttons.FancyButton;

public class ShopListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ShopListAdapter.ViewHolder target;

  @UiThread
  public ShopListAdapter$ViewHolder_ViewBinding(ShopListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws at bind time if the id is absent from the row layout or the view is not
    // of the stated class.
    target.rl_container = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rl_container'", RelativeLayout.class);
    target.iv_brand = Utils.findRequiredViewAsType(source, R.id.iv_brand, "field 'iv_brand'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_subtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tv_subtitle'", TextView.class);
    target.fb_shop = Utils.findRequiredViewAsType(source, R.id.fb_shop, "field 'fb_shop'", FancyButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopListAdapter.ViewHolder target = this.target;
    // The target is cleared on the first unbind, so a repeated call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_container = null;
    target.iv_brand = null;
    target.tv_title = null;
    target.tv_subtitle = null;
    target.fb_shop = null;
  }
}
