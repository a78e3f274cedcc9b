/*
 * Looks up eight views of the low battery screen by id and stores them in the activity's fields,
 * and routes clicks on the level row and the back image through debouncing listeners to
 * onLowBattery and onBack. Every lookup is required and typed, so construction fails when an id is
 * missing or a view has another type. After unbind the activity holds none of these views and a
 * second unbind throws.
 */
package com.almero.humiditrak.ui.instrument_settings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.custom.BSKerningTextView;
import com.almero.humiditrak.ui.custom.BSUnderline;

/**
 * Binds the low battery screen's rows and connects the back button and the level row to their
 * handlers. unbind clears everything and may be called only once.
 */
public class SetLowBatteryAlertLevelActivity_ViewBinding implements Unbinder {
  private SetLowBatteryAlertLevelActivity target;

  /**
   * The back image is not stored on the activity, so this is the only reference unbind can use to
   * detach its listener.
   */
  private View ivToolbarBackView;

  /**
   * Also stored in the activity's rl_low_battery field, which unbind nulls first; this copy keeps
   * the listener reachable.
   */
  private View rlLowBatteryView;

  @UiThread
  public SetLowBatteryAlertLevelActivity_ViewBinding(SetLowBatteryAlertLevelActivity target) {
    // Binds against the whole window, so setContentView must have run before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetLowBatteryAlertLevelActivity_ViewBinding(final SetLowBatteryAlertLevelActivity target, View source) {
    this.target = target;

    View view;
    target.ll_container = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'll_container'", LinearLayout.class);
    target.rl_toolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rl_toolbar'", RelativeLayout.class);
    target.tv_toolbar_title = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tv_toolbar_title'", BSKerningTextView.class);
    target.low_battery_top_separator = Utils.findRequiredViewAsType(source, R.id.low_battery_top_separator, "field 'low_battery_top_separator'", BSUnderline.class);
    target.tv_low_battery = Utils.findRequiredViewAsType(source, R.id.tv_low_battery, "field 'tv_low_battery'", BSKerningTextView.class);
    target.tv_minimum_data = Utils.findRequiredViewAsType(source, R.id.tv_minimum_data, "field 'tv_minimum_data'", BSKerningTextView.class);
    target.low_battery_bottom_separator = Utils.findRequiredViewAsType(source, R.id.low_battery_bottom_separator, "field 'low_battery_bottom_separator'", BSUnderline.class);
    // Found untyped first because the same view serves both the typed field and the click
    // listener; castView then checks it is a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rl_low_battery, "field 'rl_low_battery' and method 'onLowBattery'");
    target.rl_low_battery = Utils.castView(view, R.id.rl_low_battery, "field 'rl_low_battery'", RelativeLayout.class);
    rlLowBatteryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLowBattery(p0);
      }
    });
    // Only the click handler needs the back image, so it is looked up without a type check and not
    // assigned to any field.
    view = Utils.findRequiredView(source, R.id.iv_toolbar_back, "method 'onBack'");
    ivToolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetLowBatteryAlertLevelActivity target = this.target;
    // A second call fails here, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are nulled so it keeps no references into the view tree after
    // unbinding.
    target.ll_container = null;
    target.rl_toolbar = null;
    target.tv_toolbar_title = null;
    target.low_battery_top_separator = null;
    target.tv_low_battery = null;
    target.tv_minimum_data = null;
    target.low_battery_bottom_separator = null;
    target.rl_low_battery = null;

    // Both listeners are removed before their references are dropped, so the views no longer call
    // into the activity.
    ivToolbarBackView.setOnClickListener(null);
    ivToolbarBackView = null;
    rlLowBatteryView.setOnClickListener(null);
    rlLowBatteryView = null;
  }
}
