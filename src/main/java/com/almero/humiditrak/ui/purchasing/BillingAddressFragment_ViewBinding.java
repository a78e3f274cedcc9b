/*
 * Binds the billing-address screen's views to a BillingAddressFragment and wires two click
 * handlers to it. The constructor finds each view in the source hierarchy, stores it in the
 * matching fragment field, and attaches debounced listeners to the state field and the
 * saved-addresses row. unbind reverses this work: it nulls every bound field and detaches both
 * listeners, and it can succeed only once per binding.
 */
package com.almero.humiditrak.ui.purchasing;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.custom.BSAutoDeleteEditText;
import com.almero.humiditrak.ui.custom.BSKerningTextView;
import com.kyleduo.switchbutton.SwitchButton;

public class BillingAddressFragment_ViewBinding implements Unbinder {
  /**
   * Fragment receiving the views; unbind sets it to null, and that null is how a second unbind is
   * detected.
   */
  private BillingAddressFragment target;

  /**
   * Keeps the state field's view so unbind can remove the listener attached to it.
   */
  private View view2131624136;

  /**
   * Keeps the saved-addresses row so unbind can remove its listener.
   */
  private View view2131624149;

  /**
   * Must run on the UI thread. Each required lookup throws if its view is absent or has the wrong
   * type, and the quoted text names the field in that error.
   */
  @UiThread
  public BillingAddressFragment_ViewBinding(final BillingAddressFragment target, View source) {
    this.target = target;

    View view;
    target.tv_saved_addresses_label = Utils.findRequiredViewAsType(source, R.id.tv_saved_addresses_label, "field 'tv_saved_addresses_label'", BSKerningTextView.class);
    target.sb_use_shipping_switch = Utils.findRequiredViewAsType(source, R.id.sb_use_shipping_switch, "field 'sb_use_shipping_switch'", SwitchButton.class);
    target.tv_use_shipping_label = Utils.findRequiredViewAsType(source, R.id.tv_use_shipping_label, "field 'tv_use_shipping_label'", BSKerningTextView.class);
    target.rl_use_shipping = Utils.findRequiredViewAsType(source, R.id.rl_use_shipping, "field 'rl_use_shipping'", RelativeLayout.class);
    target.activity_purchasing = Utils.findRequiredViewAsType(source, R.id.activity_purchasing, "field 'activity_purchasing'", ScrollView.class);
    target.ll_fragment_dynamic_content = Utils.findRequiredViewAsType(source, R.id.ll_fragment_dynamic_content, "field 'll_fragment_dynamic_content'", LinearLayout.class);
    target.et_first_name = Utils.findRequiredViewAsType(source, R.id.et_first_name, "field 'et_first_name'", EditText.class);
    target.et_last_name = Utils.findRequiredViewAsType(source, R.id.et_last_name, "field 'et_last_name'", EditText.class);
    target.et_address_one = Utils.findRequiredViewAsType(source, R.id.et_address_one, "field 'et_address_one'", EditText.class);
    target.et_address_two = Utils.findRequiredViewAsType(source, R.id.et_address_two, "field 'et_address_two'", EditText.class);
    target.et_city = Utils.findRequiredViewAsType(source, R.id.et_city, "field 'et_city'", EditText.class);
    // Looked up as a plain View first, then cast, because the same object is needed both for the
    // field and for setOnClickListener.
    view = Utils.findRequiredView(source, R.id.tv_state, "field 'tv_state' and method 'onStateClicked'");
    target.tv_state = Utils.castView(view, R.id.tv_state, "field 'tv_state'", BSAutoDeleteEditText.class);
    view2131624136 = view;
    // ButterKnife's debouncing listener ignores a click that arrives while a previous one is still
    // pending, so a fast double tap calls onStateClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Uses the final constructor parameter, not this.target, so the callback still reaches the
        // fragment.
        target.onStateClicked(p0);
      }
    });
    target.et_zipcode = Utils.findRequiredViewAsType(source, R.id.et_zipcode, "field 'et_zipcode'", EditText.class);
    target.tv_first_name_label = Utils.findRequiredViewAsType(source, R.id.tv_first_name_label, "field 'tv_first_name_label'", BSKerningTextView.class);
    target.tv_last_name_label = Utils.findRequiredViewAsType(source, R.id.tv_last_name_label, "field 'tv_last_name_label'", BSKerningTextView.class);
    target.tv_address_one_label = Utils.findRequiredViewAsType(source, R.id.tv_address_one_label, "field 'tv_address_one_label'", BSKerningTextView.class);
    target.tv_address_two_label = Utils.findRequiredViewAsType(source, R.id.tv_address_two_label, "field 'tv_address_two_label'", BSKerningTextView.class);
    target.tv_city_label = Utils.findRequiredViewAsType(source, R.id.tv_city_label, "field 'tv_city_label'", BSKerningTextView.class);
    target.tv_state_label = Utils.findRequiredViewAsType(source, R.id.tv_state_label, "field 'tv_state_label'", BSKerningTextView.class);
    target.tv_zipcode_label = Utils.findRequiredViewAsType(source, R.id.tv_zipcode_label, "field 'tv_zipcode_label'", BSKerningTextView.class);
    target.tv_default_switch_label = Utils.findRequiredViewAsType(source, R.id.tv_default_switch_label, "field 'tv_default_switch_label'", BSKerningTextView.class);
    target.sb_default_switch = Utils.findRequiredViewAsType(source, R.id.sb_default_switch, "field 'sb_default_switch'", SwitchButton.class);
    // Uses the same find, cast and listener pattern as the state field, routed to
    // onSavedAddressesClicked.
    view = Utils.findRequiredView(source, R.id.rl_saved_addresses, "field 'rl_saved_addresses' and method 'onSavedAddressesClicked'");
    target.rl_saved_addresses = Utils.castView(view, R.id.rl_saved_addresses, "field 'rl_saved_addresses'", RelativeLayout.class);
    view2131624149 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSavedAddressesClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target into a local and nulls the field before clearing anything, so a repeated call
    // fails at the check below instead of running twice.
    BillingAddressFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point every bound view field on the fragment is null, so fragment code running
    // after unbind must not use them.
    target.tv_saved_addresses_label = null;
    target.sb_use_shipping_switch = null;
    target.tv_use_shipping_label = null;
    target.rl_use_shipping = null;
    target.activity_purchasing = null;
    target.ll_fragment_dynamic_content = null;
    target.et_first_name = null;
    target.et_last_name = null;
    target.et_address_one = null;
    target.et_address_two = null;
    target.et_city = null;
    target.tv_state = null;
    target.et_zipcode = null;
    target.tv_first_name_label = null;
    target.tv_last_name_label = null;
    target.tv_address_one_label = null;
    target.tv_address_two_label = null;
    target.tv_city_label = null;
    target.tv_state_label = null;
    target.tv_zipcode_label = null;
    target.tv_default_switch_label = null;
    target.sb_default_switch = null;
    target.rl_saved_addresses = null;

    // Detaches the listeners so the views no longer hold the anonymous callbacks that refer to the
    // fragment, then drops the stored views.
    view2131624136.setOnClickListener(null);
    view2131624136 = null;
    view2131624149.setOnClickListener(null);
    view2131624149 = null;
  }
}
