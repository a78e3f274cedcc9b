/*
 * Looks up the header holder's group description text view and group underline in a source view
 * and stores them in the holder's fields. unbind clears those fields and the stored holder, so the
 * binding can be released only once.
 */
package com.almero.humiditrak.ui.purchasing;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.custom.BSUnderline;

public class StoreItemsListAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private StoreItemsListAdapter.HeaderViewHolder target;

  @UiThread
  public StoreItemsListAdapter$HeaderViewHolder_ViewBinding(StoreItemsListAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: ButterKnife throws when the id is absent from the source view or
    // the view has a different type, so the header layout must contain both ids.
    target.tv_store_item_group_description = Utils.findRequiredViewAsType(source, R.id.tv_store_item_group_description, "field 'tv_store_item_group_description'", TextView.class);
    target.ul_store_item_group_underline = Utils.findRequiredViewAsType(source, R.id.ul_store_item_group_underline, "field 'ul_store_item_group_underline'", BSUnderline.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreItemsListAdapter.HeaderViewHolder target = this.target;
    // The holder reference is set to null before the fields are cleared, so a second unbind call
    // fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_store_item_group_description = null;
    target.ul_store_item_group_underline = null;
  }
}
