/*
 * Binds the five views of an address row to PurchasingAddressListAdapter.RowViewHolder: the name,
 * street address and city/state/zip texts, the underline, and the row's RelativeLayout. No click
 * listeners are set, so unbinding only nulls the fields. The target reference is cleared first,
 * and a second unbind throws.
 */
package com.almero.humiditrak.ui.purchasing;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.custom.BSKerningTextView;
import com.almero.humiditrak.ui.custom.BSUnderline;

public class PurchasingAddressListAdapter$RowViewHolder_ViewBinding implements Unbinder {
  private PurchasingAddressListAdapter.RowViewHolder target;

  @UiThread
  public PurchasingAddressListAdapter$RowViewHolder_ViewBinding(PurchasingAddressListAdapter.RowViewHolder target,
                                                                View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the row layout lacks the id or holds a view of
    // another type, so the row layout must provide all five views.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", BSKerningTextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", BSKerningTextView.class);
    target.tv_city_state_zip = Utils.findRequiredViewAsType(source, R.id.tv_city_state_zip, "field 'tv_city_state_zip'", BSKerningTextView.class);
    target.ul_address_underline = Utils.findRequiredViewAsType(source, R.id.ul_address_underline, "field 'ul_address_underline'", BSUnderline.class);
    // The adapter recolors and brands this view, so the row layout must supply a RelativeLayout
    // under this id.
    target.rl_address_row = Utils.findRequiredViewAsType(source, R.id.rl_address_row, "field 'rl_address_row'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchasingAddressListAdapter.RowViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_address = null;
    target.tv_city_state_zip = null;
    target.ul_address_underline = null;
    target.rl_address_row = null;
  }
}
