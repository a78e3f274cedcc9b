/*
 * Binds the summary fragment's view fields and three click handlers from an inflated layout, and
 * undoes both in unbind. The constructor looks up each id under the given root. Required lookups
 * through Utils throw when a view is absent. Optional lookups and the plain findViewById calls
 * leave the field null, so the fragment has to null-check those fields before use. The three
 * clickable views are also kept in private fields, so unbind can detach their listeners after
 * clearing the fragment's references. The constructor runs once, and unbind may then be called
 * only once.
 */
package com.almero.humiditrak.ui.summary;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.custom.BSCircleImageView;
import com.almero.humiditrak.ui.custom.BSKerningTextView;
import com.almero.humiditrak.ui.custom.dialview.DialView;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * Holds the fragment only between construction and unbind; a null target marks the bindings as
 * cleared.
 */
public class BaseSummaryFragment_ViewBinding implements Unbinder {
  private BaseSummaryFragment target;

  /**
   * Kept so unbind can still reach the gauge and remove its listener after the fragment's own
   * field has been nulled.
   */
  private View summaryGaugeView;

  /**
   * Same role as summaryGaugeView, for the history image and its onHistoryClick listener.
   */
  private View historyView;

  /**
   * Same role again, for the restock button and its onRestockClick listener.
   */
  private View restockView;

  @UiThread
  public BaseSummaryFragment_ViewBinding(final BaseSummaryFragment target, View source) {
    // Stored first so that unbind can tell live bindings from cleared ones.
    this.target = target;

    // Plain findViewById: a missing id leaves the field null instead of throwing, as the optional
    // lookups below also do.
    target.gradient_background = source.findViewById(R.id.iv_gradient_background);
    // An optional lookup returns null when the id is absent from this layout, and type-checks the
    // view when it is present.
    target.tv_dial_header_last_updated = Utils.findOptionalViewAsType(source, R.id.tv_dial_header_last_updated, "field 'tv_dial_header_last_updated'", TextView.class);
    target.tv_current_humidity_label = Utils.findOptionalViewAsType(source, R.id.tv_current_humidity_label, "field 'tv_current_humidity_label'", TextView.class);
    target.tv_current_humidity_value = Utils.findOptionalViewAsType(source, R.id.tv_current_humidity_value, "field 'tv_current_humidity_value'", TextView.class);
    target.fb_fix_button = source.findViewById(R.id.fb_fix_button);
    target.fb_details_button = source.findViewById(R.id.fb_details_button);
    target.temperature_container_view = source.findViewById(R.id.temperature_container_view);
    target.battery_container_view = Utils.findOptionalViewAsType(source, R.id.battery_container_view, "field 'battery_container_view'", ViewGroup.class);
    target.impact_container_view = source.findViewById(R.id.impact_container_view);
    // The field ll_container is filled from the id rl_container. A layout without that id makes
    // this throw IllegalStateException, with the quoted field name in the message.
    target.ll_container = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'll_container'", ViewGroup.class);
    target.ctm_cirle_image_view_avatar = Utils.findRequiredViewAsType(source, R.id.ctm_cirle_image_view_avatar, "field 'ctm_cirle_image_view_avatar'", BSCircleImageView.class);
    target.dv_gauge = Utils.findRequiredViewAsType(source, R.id.dv_Gauge, "field 'dv_gauge'", DialView.class);
    View view;
    // Fetched as a plain View so that one instance can be cast for the field, remembered for
    // unbind, and given the listener. The description names both the field and the method, so an
    // error reports both uses.
    view = Utils.findRequiredView(source, R.id.dv_summary_gauge, "field 'dv_summary_gauge' and method 'onSummaryGaugeClick'");
    // castView throws when the view found at dv_summary_gauge is not a DialView.
    target.dv_summary_gauge = Utils.castView(view, R.id.dv_summary_gauge, "field 'dv_summary_gauge'", DialView.class);
    summaryGaugeView = view;
    // After one click, a debouncing listener ignores further clicks on any debounced view until a
    // posted runnable re-enables them. A fast double tap therefore reaches onSummaryGaugeClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSummaryGaugeClick(p0);
      }
    });
    // From here through tv_pack_expires every lookup is required, so each layout used with this
    // binding must contain all of these ids.
    target.tv_summary_description = Utils.findRequiredViewAsType(source, R.id.tv_summary_description, "field 'tv_summary_description'", TextView.class);
    target.tv_brand_model = Utils.findRequiredViewAsType(source, R.id.tv_brand_model, "field 'tv_brand_model'", TextView.class);
    target.tv_metadata1 = Utils.findRequiredViewAsType(source, R.id.tv_metadata1, "field 'tv_metadata1'", TextView.class);
    target.tv_metadata1_label = Utils.findRequiredViewAsType(source, R.id.tv_metadata1_label, "field 'tv_metadata1_label'", TextView.class);
    target.tv_metadata2 = Utils.findRequiredViewAsType(source, R.id.tv_metadata2, "field 'tv_metadata2'", TextView.class);
    target.tv_metadata2_label = Utils.findRequiredViewAsType(source, R.id.tv_metadata2_label, "field 'tv_metadata2_label'", TextView.class);
    target.tv_metadata3 = Utils.findRequiredViewAsType(source, R.id.tv_metadata3, "field 'tv_metadata3'", TextView.class);
    target.tv_metadata3_label = Utils.findRequiredViewAsType(source, R.id.tv_metadata3_label, "field 'tv_metadata3_label'", TextView.class);
    // Same pattern as the gauge: one lookup serves the field, the stored reference for unbind and
    // the onHistoryClick listener.
    view = Utils.findRequiredView(source, R.id.iv_history, "field 'iv_history' and method 'onHistoryClick'");
    target.iv_history = Utils.castView(view, R.id.iv_history, "field 'iv_history'", ImageView.class);
    historyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHistoryClick(p0);
      }
    });
    target.iv_summary = Utils.findRequiredViewAsType(source, R.id.iv_summary, "field 'iv_summary'", ImageView.class);
    target.tv__history_label = Utils.findRequiredViewAsType(source, R.id.tv_history_label, "field 'tv__history_label'", TextView.class);
    target.tv_summary_label = Utils.findRequiredViewAsType(source, R.id.tv_summary_label, "field 'tv_summary_label'", TextView.class);
    // These fields are typed as BSKerningTextView, so a plain TextView at one of these ids makes
    // the lookup throw rather than bind.
    target.tv_last_updated = Utils.findRequiredViewAsType(source, R.id.tv_last_updated, "field 'tv_last_updated'", BSKerningTextView.class);
    target.tv_last_updated_label = Utils.findRequiredViewAsType(source, R.id.tv_last_updated_label, "field 'tv_last_updated_label'", BSKerningTextView.class);
    target.rl_dial_header_logo = Utils.findRequiredViewAsType(source, R.id.rl_dial_header_logo, "field 'rl_dial_header_logo'", RelativeLayout.class);
    target.ll_dial_header_avatar = Utils.findRequiredViewAsType(source, R.id.ll_dial_header_avatar, "field 'll_dial_header_avatar'", LinearLayout.class);
    target.tv_item_description = Utils.findRequiredViewAsType(source, R.id.tv_item_description, "field 'tv_item_description'", BSKerningTextView.class);
    target.tv_item_capacity = Utils.findRequiredViewAsType(source, R.id.tv_item_capacity, "field 'tv_item_capacity'", BSKerningTextView.class);
    target.tv_pack_expires = Utils.findRequiredViewAsType(source, R.id.tv_pack_expires, "field 'tv_pack_expires'", BSKerningTextView.class);
    // The restock button follows the same three-way pattern, with onRestockClick as the handler.
    view = Utils.findRequiredView(source, R.id.fb_restock_humidity_pack, "field 'fb_restock_humidity_pack' and method 'onRestockClick'");
    target.fb_restock_humidity_pack = Utils.castView(view, R.id.fb_restock_humidity_pack, "field 'fb_restock_humidity_pack'", FancyButton.class);
    restockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRestockClick(p0);
      }
    });
    // The last three lookups are optional, so layouts without connection status or brand header
    // views still bind; those fields simply stay null.
    target.tv_connected_status = Utils.findOptionalViewAsType(source, R.id.tv_connected_status, "field 'tv_connected_status'", TextView.class);
    target.rl_dial_header_brand = Utils.findOptionalViewAsType(source, R.id.rl_dial_header_brand, "field 'rl_dial_header_brand'", RelativeLayout.class);
    target.ctm_cirle_image_view_brand = Utils.findOptionalViewAsType(source, R.id.ctm_cirle_image_view_brand, "field 'ctm_cirle_image_view_brand'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is cleared, so the rest of the method can still reach the
    // fragment.
    BaseSummaryFragment target = this.target;
    // A second call finds target null and throws, so each binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the view tree be released while the fragment object lives
    // on. Optional fields that were already null are simply set to null again.
    target.gradient_background = null;
    target.tv_dial_header_last_updated = null;
    target.tv_current_humidity_label = null;
    target.tv_current_humidity_value = null;
    target.fb_fix_button = null;
    target.fb_details_button = null;
    target.temperature_container_view = null;
    target.battery_container_view = null;
    target.impact_container_view = null;
    target.ll_container = null;
    target.ctm_cirle_image_view_avatar = null;
    target.dv_gauge = null;
    target.dv_summary_gauge = null;
    target.tv_summary_description = null;
    target.tv_brand_model = null;
    target.tv_metadata1 = null;
    target.tv_metadata1_label = null;
    target.tv_metadata2 = null;
    target.tv_metadata2_label = null;
    target.tv_metadata3 = null;
    target.tv_metadata3_label = null;
    target.iv_history = null;
    target.iv_summary = null;
    target.tv__history_label = null;
    target.tv_summary_label = null;
    target.tv_last_updated = null;
    target.tv_last_updated_label = null;
    target.rl_dial_header_logo = null;
    target.ll_dial_header_avatar = null;
    target.tv_item_description = null;
    target.tv_item_capacity = null;
    target.tv_pack_expires = null;
    target.fb_restock_humidity_pack = null;
    target.tv_connected_status = null;
    target.rl_dial_header_brand = null;
    target.ctm_cirle_image_view_brand = null;

    // The stored views cannot be null here, because the required lookups in the constructor would
    // have thrown instead. Removing the listeners stops later clicks from reaching the fragment
    // through the captured target.
    summaryGaugeView.setOnClickListener(null);
    summaryGaugeView = null;
    historyView.setOnClickListener(null);
    historyView = null;
    restockView.setOnClickListener(null);
    restockView = null;
  }
}
