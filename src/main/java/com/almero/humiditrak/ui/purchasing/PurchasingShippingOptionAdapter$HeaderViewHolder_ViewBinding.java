/*
 * Finds the header row's description text and underline inside an inflated view, stores them in a
 * HeaderViewHolder, and clears them again on unbind. Unbind may succeed only once per binding.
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

public class PurchasingShippingOptionAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
    private PurchasingShippingOptionAdapter.HeaderViewHolder target;

    @UiThread
    public PurchasingShippingOptionAdapter$HeaderViewHolder_ViewBinding(PurchasingShippingOptionAdapter.HeaderViewHolder headerViewHolder, View view) {
        this.target = headerViewHolder;
        // The required lookups fail when the layout lacks either id or when the found view is not
        // of the requested class.
        headerViewHolder.tv_store_item_group_description = Utils.findRequiredViewAsType(view, R.id.tv_store_item_group_description, "field 'tv_store_item_group_description'", TextView.class);
        headerViewHolder.ul_store_item_group_underline = Utils.findRequiredViewAsType(view, R.id.ul_store_item_group_underline, "field 'ul_store_item_group_underline'", BSUnderline.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PurchasingShippingOptionAdapter.HeaderViewHolder headerViewHolder = this.target;
        if (headerViewHolder != null) {
            // Clearing target first means a second unbind call finds it null and throws
            // IllegalStateException instead of clearing twice.
            this.target = null;
            headerViewHolder.tv_store_item_group_description = null;
            headerViewHolder.ul_store_item_group_underline = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
