/*
 * Connects the order summary fragment to its layout. The constructor fills the fragment's view
 * fields from the inflated source and attaches listeners that forward taps on the buy button to
 * buyButtonPressed and taps on the modify order row to onModifyClick. The two clickable views are
 * also kept in this object, because unbind nulls the fragment's fields before it detaches their
 * listeners. The fragment can use these fields only between the constructor and unbind.
 */
package com.almero.humiditrak.ui.purchasing;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.custom.BSKerningTextView;
import mehdi.sakout.fancybuttons.FancyButton;

/**
 * Binds the order summary's views and connects the buy button and the modify order row to their
 * handlers. unbind clears everything and may be called only once.
 */
public class PurchasingOrderSummaryFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; its null value is how unbind detects a second
   * call.
   */
  private PurchasingOrderSummaryFragment target;

  /**
   * Held apart from target.fb_btn_buy so its listener can still be removed after that field is
   * nulled.
   */
  private View fbBtnBuyView;

  private View rlModifyOrderView;

  @UiThread
  public PurchasingOrderSummaryFragment_ViewBinding(final PurchasingOrderSummaryFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another class, naming the field in
    // the message.
    target.activity_purchasing = Utils.findRequiredViewAsType(source, R.id.activity_purchasing, "field 'activity_purchasing'", LinearLayout.class);
    // The button is first looked up untyped, so one view serves as the field after the cast to
    // FancyButton and also carries the listener.
    view = Utils.findRequiredView(source, R.id.fb_btn_buy, "field 'fb_btn_buy' and method 'buyButtonPressed'");
    target.fb_btn_buy = Utils.castView(view, R.id.fb_btn_buy, "field 'fb_btn_buy'", FancyButton.class);
    fbBtnBuyView = view;
    // The listener captures the final target, so taps reach the fragment until unbind removes the
    // listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyButtonPressed(p0);
      }
    });
    target.iv_item_image = Utils.findRequiredViewAsType(source, R.id.iv_item_image, "field 'iv_item_image'", ImageView.class);
    target.iv_modify_order_arrow = Utils.findRequiredViewAsType(source, R.id.iv_modify_order_arrow, "field 'iv_modify_order_arrow'", ImageView.class);
    target.tv_bill_to_label = Utils.findRequiredViewAsType(source, R.id.tv_bill_to_label, "field 'tv_bill_to_label'", BSKerningTextView.class);
    target.tv_billing_info = Utils.findRequiredViewAsType(source, R.id.tv_billing_info, "field 'tv_billing_info'", BSKerningTextView.class);
    target.tv_fragment_title = Utils.findRequiredViewAsType(source, R.id.tv_fragment_title, "field 'tv_fragment_title'", BSKerningTextView.class);
    target.tv_item_description = Utils.findRequiredViewAsType(source, R.id.tv_item_description, "field 'tv_item_description'", BSKerningTextView.class);
    target.tv_modify_order_label = Utils.findRequiredViewAsType(source, R.id.tv_modify_order_label, "field 'tv_modify_order_label'", BSKerningTextView.class);
    target.tv_ship_to_label = Utils.findRequiredViewAsType(source, R.id.tv_ship_to_label, "field 'tv_ship_to_label'", BSKerningTextView.class);
    target.tv_shipping_info = Utils.findRequiredViewAsType(source, R.id.tv_shipping_info, "field 'tv_shipping_info'", BSKerningTextView.class);
    // Like the buy button, the modify order row is both a field and a click source.
    view = Utils.findRequiredView(source, R.id.rl_modify_order, "field 'rl_modify_order' and method 'onModifyClick'");
    target.rl_modify_order = Utils.castView(view, R.id.rl_modify_order, "field 'rl_modify_order'", RelativeLayout.class);
    rlModifyOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onModifyClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchasingOrderSummaryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activity_purchasing = null;
    target.fb_btn_buy = null;
    target.iv_item_image = null;
    target.iv_modify_order_arrow = null;
    target.tv_bill_to_label = null;
    target.tv_billing_info = null;
    target.tv_fragment_title = null;
    target.tv_item_description = null;
    target.tv_modify_order_label = null;
    target.tv_ship_to_label = null;
    target.tv_shipping_info = null;
    target.rl_modify_order = null;

    // Listeners are removed after the fields are nulled, using the views kept in this object.
    fbBtnBuyView.setOnClickListener(null);
    fbBtnBuyView = null;
    rlModifyOrderView.setOnClickListener(null);
    rlModifyOrderView = null;
  }
}
