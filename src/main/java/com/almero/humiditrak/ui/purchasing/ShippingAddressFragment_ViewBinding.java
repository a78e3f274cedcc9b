/*
 * Connects the views of an inflated shipping-address layout to fields of a ShippingAddressFragment
 * and sends clicks on the state field and the saved-addresses row to the fragment's handlers. The
 * constructor finds each view by id under source and assigns it to the matching field. The two
 * clickable views are also kept in this binding, so unbind can detach their listeners after the
 * fragment's fields are nulled. unbind works once; a second call throws.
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

public class ShippingAddressFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null means the bindings were already cleared and is checked
   * there.
   */
  private ShippingAddressFragment target;

  /**
   * Kept apart from target.tv_state because unbind nulls that field before it removes this view's
   * click listener.
   */
  private View tvStateView;

  private View rlSavedAddressesView;

  /**
   * Must run on the UI thread. Each required lookup throws IllegalStateException when the id is
   * absent under source or the view has another type, and the quoted description names the field
   * in that message.
   */
  @UiThread
  public ShippingAddressFragment_ViewBinding(final ShippingAddressFragment target, View source) {
    this.target = target;

    View view;
    target.tv_saved_addresses_label = Utils.findRequiredViewAsType(source, R.id.tv_saved_addresses_label, "field 'tv_saved_addresses_label'", BSKerningTextView.class);
    target.activity_purchasing = Utils.findRequiredViewAsType(source, R.id.activity_purchasing, "field 'activity_purchasing'", ScrollView.class);
    target.ll_fragment_dynamic_content = Utils.findRequiredViewAsType(source, R.id.ll_fragment_dynamic_content, "field 'll_fragment_dynamic_content'", LinearLayout.class);
    target.et_first_name = Utils.findRequiredViewAsType(source, R.id.et_first_name, "field 'et_first_name'", EditText.class);
    target.et_last_name = Utils.findRequiredViewAsType(source, R.id.et_last_name, "field 'et_last_name'", EditText.class);
    target.et_address_one = Utils.findRequiredViewAsType(source, R.id.et_address_one, "field 'et_address_one'", EditText.class);
    target.et_address_two = Utils.findRequiredViewAsType(source, R.id.et_address_two, "field 'et_address_two'", EditText.class);
    target.et_city = Utils.findRequiredViewAsType(source, R.id.et_city, "field 'et_city'", EditText.class);
    // tv_state is both a field and a click source, so it is found as a plain View first, then cast
    // for the field, and the same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_state, "field 'tv_state' and method 'onStateClicked'");
    target.tv_state = Utils.castView(view, R.id.tv_state, "field 'tv_state'", BSAutoDeleteEditText.class);
    tvStateView = view;
    // The debouncing listener drops further clicks that arrive in quick succession, so a double
    // tap calls onStateClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    // Same pattern as tv_state: the row is found once, cast into the field, kept for unbind, and
    // wired to onSavedAddressesClicked.
    view = Utils.findRequiredView(source, R.id.rl_saved_addresses, "field 'rl_saved_addresses' and method 'onSavedAddressesClicked'");
    target.rl_saved_addresses = Utils.castView(view, R.id.rl_saved_addresses, "field 'rl_saved_addresses'", RelativeLayout.class);
    rlSavedAddressesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSavedAddressesClicked(p0);
      }
    });
  }

  /**
   * The target is read into a local and cleared first, so a repeated call fails the null check
   * instead of nulling fields twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    ShippingAddressFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_saved_addresses_label = null;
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

    // Each anonymous listener holds the final target, so clearing them drops the views' references
    // to the fragment.
    tvStateView.setOnClickListener(null);
    tvStateView = null;
    rlSavedAddressesView.setOnClickListener(null);
    rlSavedAddressesView = null;
  }
}
