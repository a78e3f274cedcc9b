/*
 * Looks up the seven views of a store item row (image, name, price, item underline, row container,
 * group description and group underline) in a source view and stores them in a RowViewHolder. The
 * constructor does all the binding at once. unbind drops the holder reference and nulls each
 * field, and it may run only once per binding.
 */
package com.almero.humiditrak.ui.purchasing;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.custom.BSKerningTextView;
import com.almero.humiditrak.ui.custom.BSUnderline;

public class StoreItemsListAdapter$RowViewHolder_ViewBinding implements Unbinder {
  private StoreItemsListAdapter.RowViewHolder target;

  @UiThread
  public StoreItemsListAdapter$RowViewHolder_ViewBinding(StoreItemsListAdapter.RowViewHolder target, View source) {
    this.target = target;

    // Every view is required, so the row layout must contain all seven ids, including the group
    // header views, or binding throws before the holder is usable.
    target.iv_store_item_image = Utils.findRequiredViewAsType(source, R.id.iv_store_item_image, "field 'iv_store_item_image'", ImageView.class);
    target.tv_store_item_name = Utils.findRequiredViewAsType(source, R.id.tv_store_item_name, "field 'tv_store_item_name'", BSKerningTextView.class);
    target.tv_store_item_price = Utils.findRequiredViewAsType(source, R.id.tv_store_item_price, "field 'tv_store_item_price'", BSKerningTextView.class);
    target.ul_store_item_underline = Utils.findRequiredViewAsType(source, R.id.ul_store_item_underline, "field 'ul_store_item_underline'", BSUnderline.class);
    target.rl_store_item_row = Utils.findRequiredViewAsType(source, R.id.rl_store_item_row, "field 'rl_store_item_row'", ConstraintLayout.class);
    // The group description is bound here as a BSKerningTextView, while the header binding takes
    // the same id as a plain TextView, so the row layout's view must be of this narrower type.
    target.tv_store_item_group_description = Utils.findRequiredViewAsType(source, R.id.tv_store_item_group_description, "field 'tv_store_item_group_description'", BSKerningTextView.class);
    target.ul_store_item_group_underline = Utils.findRequiredViewAsType(source, R.id.ul_store_item_group_underline, "field 'ul_store_item_group_underline'", BSUnderline.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreItemsListAdapter.RowViewHolder target = this.target;
    // Clearing the holder reference first makes a repeated unbind throw, which exposes a double
    // release.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_store_item_image = null;
    target.tv_store_item_name = null;
    target.tv_store_item_price = null;
    target.ul_store_item_underline = null;
    target.rl_store_item_row = null;
    target.tv_store_item_group_description = null;
    target.ul_store_item_group_underline = null;
  }
}
