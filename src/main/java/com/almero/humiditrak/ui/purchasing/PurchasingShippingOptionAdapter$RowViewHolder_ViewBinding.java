/*
 * Finds the five views of a shipping option row inside an inflated view and stores them in a
 * RowViewHolder, then clears every one of them on unbind. The layout must hold all five ids, and
 * unbind works once: after that, target is null and any further call throws IllegalStateException.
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

public class PurchasingShippingOptionAdapter$RowViewHolder_ViewBinding implements Unbinder {
    private PurchasingShippingOptionAdapter.RowViewHolder target;

    @UiThread
    public PurchasingShippingOptionAdapter$RowViewHolder_ViewBinding(PurchasingShippingOptionAdapter.RowViewHolder rowViewHolder, View view) {
        this.target = rowViewHolder;
        // The three text fields are requested as BSKerningTextView, so the row layout must use
        // that class for tv_name, tv_description and tv_price.
        rowViewHolder.tv_name = Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'tv_name'", BSKerningTextView.class);
        rowViewHolder.tv_description = Utils.findRequiredViewAsType(view, R.id.tv_description, "field 'tv_description'", BSKerningTextView.class);
        rowViewHolder.tv_price = Utils.findRequiredViewAsType(view, R.id.tv_price, "field 'tv_price'", BSKerningTextView.class);
        rowViewHolder.ul_shipping_option_underline = Utils.findRequiredViewAsType(view, R.id.ul_shipping_option_underline, "field 'ul_shipping_option_underline'", BSUnderline.class);
        rowViewHolder.rl_shipping_option_row = Utils.findRequiredViewAsType(view, R.id.rl_shipping_option_row, "field 'rl_shipping_option_row'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PurchasingShippingOptionAdapter.RowViewHolder rowViewHolder = this.target;
        if (rowViewHolder != null) {
            // The target is cleared before the fields so that a repeated unbind reaches the
            // exception below.
            this.target = null;
            rowViewHolder.tv_name = null;
            rowViewHolder.tv_description = null;
            rowViewHolder.tv_price = null;
            rowViewHolder.ul_shipping_option_underline = null;
            rowViewHolder.rl_shipping_option_row = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
