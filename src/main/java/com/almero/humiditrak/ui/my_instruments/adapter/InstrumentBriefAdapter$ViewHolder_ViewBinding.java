/*
 * Binds each view field of InstrumentBriefAdapter.ViewHolder to its child view in an inflated row,
 * and clears those fields again on unbind. The constructor fills all fourteen fields from the
 * source view, and unbind nulls the same fields and drops its holder reference. Bind and unbind
 * therefore pair one to one, and a second unbind call fails.
 */
package com.almero.humiditrak.ui.my_instruments.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.custom.BSCircleImageView;
import com.almero.humiditrak.ui.custom.BSUnderline;

public class InstrumentBriefAdapter$ViewHolder_ViewBinding implements Unbinder {
  private InstrumentBriefAdapter.ViewHolder target;

  /**
   * Utils.findRequiredViewAsType looks up each id under source and casts the view to the given
   * class. The quoted field name goes into the error it raises when the view is missing or has
   * another type, so a row layout lacking any of these ids fails here, at bind time, rather than
   * on first use.
   */
  @UiThread
  public InstrumentBriefAdapter$ViewHolder_ViewBinding(InstrumentBriefAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ctm_cirle_image_view_avatar = Utils.findRequiredViewAsType(source, R.id.ctm_cirle_image_view_avatar, "field 'ctm_cirle_image_view_avatar'", BSCircleImageView.class);
    target.iv_wifi = Utils.findRequiredViewAsType(source, R.id.iv_wifi, "field 'iv_wifi'", ImageView.class);
    target.tv_instrument_name = Utils.findRequiredViewAsType(source, R.id.tv_instrument_name, "field 'tv_instrument_name'", TextView.class);
    target.tv_update_time = Utils.findRequiredViewAsType(source, R.id.tv_update_time, "field 'tv_update_time'", TextView.class);
    target.tv_humidity = Utils.findRequiredViewAsType(source, R.id.tv_humidity, "field 'tv_humidity'", TextView.class);
    target.tv_temperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'tv_temperature'", TextView.class);
    target.iv_battery = Utils.findRequiredViewAsType(source, R.id.iv_battery, "field 'iv_battery'", ImageView.class);
    target.iv_impact = Utils.findRequiredViewAsType(source, R.id.iv_impact, "field 'iv_impact'", ImageView.class);
    target.iv_container_brand = Utils.findRequiredViewAsType(source, R.id.iv_container_brand, "field 'iv_container_brand'", ImageView.class);
    target.tv_update_available = Utils.findRequiredViewAsType(source, R.id.tv_update_available, "field 'tv_update_available'", TextView.class);
    target.horizontal_separator_underline = Utils.findRequiredViewAsType(source, R.id.horizontal_separator_underline, "field 'horizontal_separator_underline'", BSUnderline.class);
    target.unlinked_state = Utils.findRequiredViewAsType(source, R.id.unlinked_state, "field 'unlinked_state'", ViewGroup.class);
    target.unlinked_text = Utils.findRequiredViewAsType(source, R.id.unlinked_text, "field 'unlinked_text'", TextView.class);
    target.tv_ble_state = Utils.findRequiredViewAsType(source, R.id.tv_ble_state, "field 'tv_ble_state'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InstrumentBriefAdapter.ViewHolder target = this.target;
    // Reading target into a local and nulling the field first makes unbind one-shot: a second call
    // finds null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these view references lets the row's views be collected even while the holder
    // object itself stays reachable.
    target.ctm_cirle_image_view_avatar = null;
    target.iv_wifi = null;
    target.tv_instrument_name = null;
    target.tv_update_time = null;
    target.tv_humidity = null;
    target.tv_temperature = null;
    target.iv_battery = null;
    target.iv_impact = null;
    target.iv_container_brand = null;
    target.tv_update_available = null;
    target.horizontal_separator_underline = null;
    target.unlinked_state = null;
    target.unlinked_text = null;
    target.tv_ble_state = null;
  }
}
