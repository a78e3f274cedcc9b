/*
 * Binds two views of ShopFragment's layout into its fields. bind looks up ll_shop_container and
 * wv_shop by id, failing if either is absent, and casts each to its field type. unbind sets both
 * fields back to null.
 */
package com.almero.humiditrak.ui.shop;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.almero.humiditrak.R;

public class ShopFragment$$ViewBinder<T extends com.almero.humiditrak.ui.shop.ShopFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_shop_container, "field 'll_shop_container'");
    target.ll_shop_container = finder.castView(view, R.id.ll_shop_container, "field 'll_shop_container'");
    view = finder.findRequiredView(source, R.id.wv_shop, "field 'wv_shop'");
    target.wv_shop = finder.castView(view, R.id.wv_shop, "field 'wv_shop'");
  }

  @Override
  public void unbind(T target) {
    target.ll_shop_container = null;
    target.wv_shop = null;
  }
}
