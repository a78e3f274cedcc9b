/*
 * Assigns the shipping-option fragment's list, underline and root layout fields from its inflated
 * layout, and clears them on unbind. Each lookup throws when the id is missing or names a view of
 * another type. unbind may run only once: a second call finds target already null and throws
 * IllegalStateException.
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

public class PurchasingSelectShippingOptionFragment_ViewBinding implements Unbinder {
  private PurchasingSelectShippingOptionFragment target;

  @UiThread
  public PurchasingSelectShippingOptionFragment_ViewBinding(PurchasingSelectShippingOptionFragment target,
      View source) {
    this.target = target;

    target.lv_shipping_options = Utils.findRequiredViewAsType(source, R.id.lv_shipping_options, "field 'lv_shipping_options'", AmazingListView.class);
    target.ul_shipping_list_top_underline = Utils.findRequiredViewAsType(source, R.id.ul_shipping_list_top_underline, "field 'ul_shipping_list_top_underline'", BSUnderline.class);
    target.activity_purchasing = Utils.findRequiredViewAsType(source, R.id.activity_purchasing, "field 'activity_purchasing'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchasingSelectShippingOptionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields are cleared, so the null check above is what detects a
    // repeated unbind.
    this.target = null;

    target.lv_shipping_options = null;
    target.ul_shipping_list_top_underline = null;
    target.activity_purchasing = null;
  }
}
