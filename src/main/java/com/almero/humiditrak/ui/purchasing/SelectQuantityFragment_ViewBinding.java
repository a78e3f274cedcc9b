/*
 * Connects SelectQuantityFragment's annotated fields to the views in an inflated layout and wires
 * the done button to onQuantityDoneClick. The constructor does all lookups at once, so it must run
 * after the layout exists. unbind reverses this by clearing every field and the button's listener,
 * and it throws if called twice.
 */
package com.almero.humiditrak.ui.purchasing;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.custom.BSHorizontalNumberPicker;
import com.almero.humiditrak.ui.custom.BSKerningTextView;

import mehdi.sakout.fancybuttons.FancyButton;

public class SelectQuantityFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; the null value marks the bindings as already released.
   */
  private SelectQuantityFragment target;

  /**
   * Keeps the done button so that unbind can detach its click listener.
   */
  private View view2131362054;

  @UiThread
  public SelectQuantityFragment_ViewBinding(final SelectQuantityFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has a different type, so
    // a layout change surfaces when binding rather than later as a null field.
    target.iv_item_image = Utils.findRequiredViewAsType(source, R.id.iv_item_image, "field 'iv_item_image'", ImageView.class);
    target.tv_fragment_title = Utils.findRequiredViewAsType(source, R.id.tv_fragment_title, "field 'tv_fragment_title'", BSKerningTextView.class);
    target.tv_description_label = Utils.findRequiredViewAsType(source, R.id.tv_description_label, "field 'tv_description_label'", BSKerningTextView.class);
    target.tv_quantity_label = Utils.findRequiredViewAsType(source, R.id.tv_quantity_label, "field 'tv_quantity_label'", BSKerningTextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", BSKerningTextView.class);
    target.tv_price_label = Utils.findRequiredViewAsType(source, R.id.tv_price_label, "field 'tv_price_label'", BSKerningTextView.class);
    target.tv_item_specifications = Utils.findRequiredViewAsType(source, R.id.tv_item_specifications, "field 'tv_item_specifications'", BSKerningTextView.class);
    target.tv_item_specifications_label = Utils.findRequiredViewAsType(source, R.id.tv_item_specifications_label, "field 'tv_item_specifications_label'", BSKerningTextView.class);
    view = Utils.findRequiredView(source, R.id.fb_quantity_button_done, "field 'fb_quantity_button_done' and method 'onQuantityDoneClick'");
    target.fb_quantity_button_done = Utils.castView(view, R.id.fb_quantity_button_done, "field 'fb_quantity_button_done'", FancyButton.class);
    view2131362054 = view;
    // Routes taps to the fragment through a debouncing listener, which drops a second tap that
    // arrives right after the first, so a double tap does not submit the quantity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onQuantityDoneClick(clickedView);
      }
    });
    target.np_quantity_picker = Utils.findRequiredViewAsType(source, R.id.np_quantity_picker, "field 'np_quantity_picker'", BSHorizontalNumberPicker.class);
    target.ll_quantity_picker_container = Utils.findRequiredViewAsType(source, R.id.ll_quantity_picker_container, "field 'll_quantity_picker_container'", LinearLayout.class);
    target.activity_purchasing = Utils.findRequiredViewAsType(source, R.id.activity_purchasing, "field 'activity_purchasing'", LinearLayout.class);
    target.tv_store_item_group_description = Utils.findRequiredViewAsType(source, R.id.tv_store_item_group_description, "field 'tv_store_item_group_description'", BSKerningTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectQuantityFragment target = this.target;
    // Guards against a second unbind, which would otherwise dereference the cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_item_image = null;
    target.tv_fragment_title = null;
    target.tv_description_label = null;
    target.tv_quantity_label = null;
    target.tv_price = null;
    target.tv_price_label = null;
    target.tv_item_specifications = null;
    target.tv_item_specifications_label = null;
    target.fb_quantity_button_done = null;
    target.np_quantity_picker = null;
    target.ll_quantity_picker_container = null;
    target.activity_purchasing = null;
    target.tv_store_item_group_description = null;

    // Detaching the listener drops its reference to the fragment, so the button no longer holds on
    // to a fragment that has been unbound.
    view2131362054.setOnClickListener(null);
    view2131362054 = null;
  }
}
