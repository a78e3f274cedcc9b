/*
 * Binds the store list and root layout of a StoreItemsFragment from its inflated view, throwing if
 * either id is missing or has the wrong type, and nulls both fields on unbind.
 */
package com.almero.humiditrak.ui.purchasing;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almero.humiditrak.R;
import com.foound.widget.AmazingListView;

public class StoreItemsFragment_ViewBinding implements Unbinder {
  private StoreItemsFragment target;

  @UiThread
  public StoreItemsFragment_ViewBinding(StoreItemsFragment target, View source) {
    this.target = target;

    target.lv_store_items = Utils.findRequiredViewAsType(source, R.id.lv_store_items, "field 'lv_store_items'", AmazingListView.class);
    target.activity_purchasing = Utils.findRequiredViewAsType(source, R.id.activity_purchasing, "field 'activity_purchasing'", LinearLayout.class);
  }

  /**
   * Clearing target first makes a second call throw IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    StoreItemsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_store_items = null;
    target.activity_purchasing = null;
  }
}
