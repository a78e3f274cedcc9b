/*
 * Looks up DetailsActivity's views under a root view and stores them in the activity's fields. It
 * then gives five of those views one debouncing click listener each, and the listener picks the
 * activity handler from the view's index in an array. The one-argument constructor uses the
 * window's decor view as the root, so it must run after the content view has been set. unbind
 * undoes this once: it nulls the fields, removes the listeners and throws on a second call.
 */
package com.almero.humiditrak.ui.activity;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.custom.BSCircleImageView;

/**
 * Binds DetailsActivity's view fields and its avatar, exit, purchase date, scroll and toolbar
 * clicks; unbind clears them again.
 */
public class DetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; finding it null is how unbind detects that it was
   * already called.
   */
  private DetailsActivity target;

  /**
   * Views that carry listeners, kept so unbind can remove them; their order in the array decides
   * which handler each one reaches in doClick.
   */
  private View[] clicked;

  @UiThread
  public DetailsActivity_ViewBinding(DetailsActivity target) {
    // The decor view holds the whole window hierarchy, so every id inflated by setContentView can
    // be found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailsActivity_ViewBinding(final DetailsActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.tv_toolbar_title = Utils.findRequiredViewAsType(source, com.ralrovo.humiditrak.R.id.toolbarTitleTextView, "field 'tv_toolbar_title'", TextView.class);
    target.ctm_cirle_image_view_avatar = Utils.findRequiredViewAsType(source, R.id.ctm_cirle_image_view_avatar, "field 'ctm_cirle_image_view_avatar'", BSCircleImageView.class);
    target.rl_container = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rl_container'", LinearLayout.class);
    target.et_instrument_name = Utils.findRequiredViewAsType(source, R.id.et_instrument_name, "field 'et_instrument_name'", EditText.class);
    target.et_brand = Utils.findRequiredViewAsType(source, R.id.et_brand, "field 'et_brand'", AutoCompleteTextView.class);
    target.et_model = Utils.findRequiredViewAsType(source, R.id.et_model, "field 'et_model'", EditText.class);
    target.et_serial = Utils.findRequiredViewAsType(source, R.id.et_serial, "field 'et_serial'", EditText.class);
    target.tv_purchase_date = Utils.findRequiredViewAsType(source, R.id.tv_purchase_date, "field 'tv_purchase_date'", TextView.class);
    target.et_estimated_value = Utils.findRequiredViewAsType(source, R.id.et_estimated_value, "field 'et_estimated_value'", EditText.class);
    target.sv_details = Utils.findRequiredViewAsType(source, R.id.sv_details, "field 'sv_details'", ScrollView.class);
    clicked = new View[]{Utils.findRequiredView(source, R.id.btn_back, "method 'onAvatar'"),
        Utils.findRequiredView(source, R.id.btn_exit, "method 'onBack'"),
        Utils.findRequiredView(source, R.id.btn_purchase, "method 'onPurchase'"), target.sv_details,
        Utils.findRequiredView(source, R.id.rl_toolbar, "method 'onToolbar'")};
    for (int i = 0; i < clicked.length; i++) {
      // Copied into a final local because the anonymous listener captures it; each listener keeps
      // its own index, for example 2 for the purchase view.
      final int which = i;
      clicked[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // The default branch handles index 4, the toolbar, which is the only index past 3 in the
          // array.
          switch (which) {
            case 0: target.onAvatar(p0); break;
            case 1: target.onBack(p0); break;
            case 2: target.onPurchase(p0); break;
            case 3: target.onScroll(p0); break;
            default: target.onToolbar(p0);
          }
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailsActivity target = this.target;
    // A second call finds target already null and throws, so unbind may run only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_toolbar_title = null;
    target.ctm_cirle_image_view_avatar = null;
    target.rl_container = null;
    target.et_instrument_name = null;
    target.et_brand = null;
    target.et_model = null;
    target.et_serial = null;
    target.tv_purchase_date = null;
    target.et_estimated_value = null;
    target.sv_details = null;

    // Removing the listeners matters because each one captures the activity; left in place, they
    // would keep it reachable from its views.
    for (View view : clicked) {
      view.setOnClickListener(null);
    }
    clicked = null;
  }
}
