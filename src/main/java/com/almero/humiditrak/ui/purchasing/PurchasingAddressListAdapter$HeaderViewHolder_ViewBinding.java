/*
 * Binds the header holder of PurchasingAddressListAdapter to a row view. The description text and
 * the underline are found by id, type-checked and stored. unbind nulls them again and throws if
 * the bindings were already cleared.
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

public class PurchasingAddressListAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private PurchasingAddressListAdapter.HeaderViewHolder target;

  @UiThread
  public PurchasingAddressListAdapter$HeaderViewHolder_ViewBinding(PurchasingAddressListAdapter.HeaderViewHolder target,
                                                                   View source) {
    this.target = target;

    // Construction throws if either id is absent from source or has the wrong type, so the header
    // layout must contain both views.
    target.tv_store_item_group_description = Utils.findRequiredViewAsType(source, R.id.tv_store_item_group_description, "field 'tv_store_item_group_description'", TextView.class);
    target.ul_store_item_group_underline = Utils.findRequiredViewAsType(source, R.id.ul_store_item_group_underline, "field 'ul_store_item_group_underline'", BSUnderline.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchasingAddressListAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later unbind call fails the check above.
    this.target = null;

    target.tv_store_item_group_description = null;
    target.ul_store_item_group_underline = null;
  }
}
