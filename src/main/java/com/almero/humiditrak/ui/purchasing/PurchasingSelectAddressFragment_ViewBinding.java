/*
 * Assigns the address fragment's three view fields from its inflated layout and clears them again
 * on unbind. The constructor fails with an exception when an id is missing or names a view of
 * another type. unbind can run only once per binding.
 */
package com.almero.humiditrak.ui.purchasing;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.custom.BSUnderline;
import com.foound.widget.AmazingListView;

public class PurchasingSelectAddressFragment_ViewBinding implements Unbinder {
  private PurchasingSelectAddressFragment target;

  @UiThread
  public PurchasingSelectAddressFragment_ViewBinding(PurchasingSelectAddressFragment target, View source) {
    this.target = target;

    target.lv_addresses = Utils.findRequiredViewAsType(source, R.id.lv_addresses, "field 'lv_addresses'", AmazingListView.class);
    target.ul_address_top_underline = Utils.findRequiredViewAsType(source, R.id.ul_address_list_top_underline, "field 'ul_address_top_underline'", BSUnderline.class);
    target.activity_purchasing = Utils.findRequiredViewAsType(source, R.id.activity_purchasing, "field 'activity_purchasing'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchasingSelectAddressFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what lets the null check above catch a second unbind,
    // which then throws instead of silently doing nothing.
    this.target = null;

    target.lv_addresses = null;
    target.ul_address_top_underline = null;
    target.activity_purchasing = null;
  }
}
