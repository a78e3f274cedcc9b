/*
 * Connects the order-editing fragment's fields to the views in its inflated layout and sends taps
 * on five of those views to the fragment's click handlers. The constructor looks up every view by
 * id, stores each one on the target fragment and keeps its own references to the clickable views.
 * unbind undoes that work by clearing the fragment's fields and removing the listeners. It must be
 * called at most once for each binding object.
 */
package com.almero.humiditrak.ui.purchasing;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.custom.BSKerningTextView;

public class PurchasingEditOrderFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value is how unbind detects that it has
   * already run.
   */
  private PurchasingEditOrderFragment target;

  /**
   * Kept only so unbind can detach this view's click listener. The other four view fields have the
   * same role for their own views.
   */
  private View viewItemDescription;

  private View viewShippingAddress;

  private View viewBillingAddress;

  private View viewPaymentInfo;

  private View viewShippingOption;

  /**
   * Each required view that is missing, or that has the wrong type, makes Utils throw an
   * IllegalStateException whose message contains the quoted description. A layout without one of
   * these ids therefore fails during binding, not later in the fragment.
   */
  @UiThread
  public PurchasingEditOrderFragment_ViewBinding(final PurchasingEditOrderFragment target,
      View source) {
    this.target = target;

    View view;
    target.tv_item_description_label = Utils.findRequiredViewAsType(source, R.id.tv_item_description_label, "field 'tv_item_description_label'", BSKerningTextView.class);
    // The description names both the field and the handler, so a lookup failure points at both
    // uses of the id.
    view = Utils.findRequiredView(source, R.id.tv_item_description, "field 'tv_item_description' and method 'onItemClick'");
    target.tv_item_description = Utils.castView(view, R.id.tv_item_description, "field 'tv_item_description'", BSKerningTextView.class);
    // The plain View is stored separately from the typed field on target, because unbind clears
    // the target's fields before it detaches listeners.
    viewItemDescription = view;
    // DebouncingOnClickListener collapses rapid repeat taps into one doClick, so the handler does
    // not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    target.tv_shipping_address_label = Utils.findRequiredViewAsType(source, R.id.tv_shipping_address_label, "field 'tv_shipping_address_label'", BSKerningTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_shipping_address, "field 'tv_shipping_address' and method 'onShippingClick'");
    target.tv_shipping_address = Utils.castView(view, R.id.tv_shipping_address, "field 'tv_shipping_address'", BSKerningTextView.class);
    viewShippingAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShippingClick(v);
      }
    });
    target.tv_billing_address_label = Utils.findRequiredViewAsType(source, R.id.tv_billing_address_label, "field 'tv_billing_address_label'", BSKerningTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_billing_address, "field 'tv_billing_address' and method 'onBillingClick'");
    target.tv_billing_address = Utils.castView(view, R.id.tv_billing_address, "field 'tv_billing_address'", BSKerningTextView.class);
    viewBillingAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBillingClick(v);
      }
    });
    target.tv_payment_info_label = Utils.findRequiredViewAsType(source, R.id.tv_payment_info_label, "field 'tv_payment_info_label'", BSKerningTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_payment_info, "field 'tv_payment_info' and method 'onPaymentClick'");
    target.tv_payment_info = Utils.castView(view, R.id.tv_payment_info, "field 'tv_payment_info'", BSKerningTextView.class);
    viewPaymentInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPaymentClick(v);
      }
    });
    target.tv_shipping_option_label = Utils.findRequiredViewAsType(source, R.id.tv_shipping_option_label, "field 'tv_shipping_option_label'", BSKerningTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_shipping_option, "field 'tv_shipping_option' and method 'onShippingOptionClick'");
    target.tv_shipping_option = Utils.castView(view, R.id.tv_shipping_option, "field 'tv_shipping_option'", BSKerningTextView.class);
    viewShippingOption = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShippingOptionClick(v);
      }
    });
    // These two views only receive references and get no listener, which is why no View field
    // exists for them.
    target.tv_total_and_tax = Utils.findRequiredViewAsType(source, R.id.tv_total_and_tax, "field 'tv_total_and_tax'", BSKerningTextView.class);
    target.activity_purchasing = Utils.findRequiredViewAsType(source, R.id.activity_purchasing, "field 'activity_purchasing'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field is nulled before any cleanup, so a second
    // unbind call hits the exception instead of clearing fields twice.
    PurchasingEditOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_item_description_label = null;
    target.tv_item_description = null;
    target.tv_shipping_address_label = null;
    target.tv_shipping_address = null;
    target.tv_billing_address_label = null;
    target.tv_billing_address = null;
    target.tv_payment_info_label = null;
    target.tv_payment_info = null;
    target.tv_shipping_option_label = null;
    target.tv_shipping_option = null;
    target.tv_total_and_tax = null;
    target.activity_purchasing = null;

    // Removing the listeners drops the anonymous classes that capture target. The views then no
    // longer keep the fragment reachable.
    viewItemDescription.setOnClickListener(null);
    viewItemDescription = null;
    viewShippingAddress.setOnClickListener(null);
    viewShippingAddress = null;
    viewBillingAddress.setOnClickListener(null);
    viewBillingAddress = null;
    viewPaymentInfo.setOnClickListener(null);
    viewPaymentInfo = null;
    viewShippingOption.setOnClickListener(null);
    viewShippingOption = null;
  }
}
