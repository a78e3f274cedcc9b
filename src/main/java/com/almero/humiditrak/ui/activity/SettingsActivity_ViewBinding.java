/*
 * Finds the settings screen's views under a root view, stores them in SettingsActivity's fields,
 * and gives eleven views a debouncing click listener that each call one handler. A view that is
 * both a field and a click target is looked up once and then cast, so the field and the listener
 * refer to the same view. Every click view is also kept in a field of this binding, because unbind
 * needs it to remove its listener. unbind nulls the activity's fields first, then clears each
 * listener and drops the kept view.
 */
package com.almero.humiditrak.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almero.humiditrak.R;

/**
 * Binds the settings screen's rows and connects each row to its handler; the motion underline is
 * optional. unbind clears everything and may be called only once.
 */
public class SettingsActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; finding it null is how a second unbind call is
   * detected.
   */
  private SettingsActivity target;

  /**
   * This field and the ten after it hold click views only so unbind can clear their listeners; the
   * constructor sets each one once.
   */
  private View rlRelinkView;

  private View rlMotionSettingsView;

  private View rlUpdateSensorView;

  private View ivBackView;

  private View btnDeleteView;

  private View rlImpactAlertSettingsView;

  private View rlRestoreRecommendView;

  private View rlHumidityAlertSettingsView;

  private View rlImpactAlertLevelView;

  private View rlTemperatureAlertSettingsView;

  private View llBlinkSensorView;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    // The decor view roots the whole window, so this form needs the activity's content view to be
    // set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    // Reused for each click view in turn: look it up, cast it into a field if there is one,
    // remember it, then attach its listener.
    View view;
    // The error text names both the field and the method, so a missing id reports both of its
    // uses.
    view = Utils.findRequiredView(source, R.id.rl_relink, "field 'container_relink' and method 'onRelinkClicked'");
    // castView throws if the view found under rl_relink is not a ViewGroup.
    target.container_relink = Utils.castView(view, R.id.rl_relink, "field 'container_relink'", ViewGroup.class);
    rlRelinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRelinkClicked(p0);
      }
    });
    // A required lookup throws when the id is missing from the layout, so the layout must contain
    // every one of these ids.
    target.relink_underline = Utils.findRequiredViewAsType(source, R.id.relink_underline, "field 'relink_underline'", ViewGroup.class);
    target.tv_toolbar_title = Utils.findRequiredViewAsType(source, com.ralrovo.humiditrak.R.id.toolbarTitleTextView, "field 'tv_toolbar_title'", TextView.class);
    target.tv_impact_alert_settings_tips = Utils.findRequiredViewAsType(source, R.id.tv_impact_alert_settings_tips, "field 'tv_impact_alert_settings_tips'", TextView.class);
    target.ll_container = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'll_container'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_motion_settings, "field 'motion' and method 'onMTASettings'");
    target.motion = Utils.castView(view, R.id.rl_motion_settings, "field 'motion'", RelativeLayout.class);
    rlMotionSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onMTASettings takes no argument, so the clicked view is not passed on.
        target.onMTASettings();
      }
    });
    // Optional lookup: if the layout has no such id the field becomes null instead of throwing, so
    // code that uses ul_motion_underline must handle null.
    target.ul_motion_underline = Utils.findOptionalViewAsType(source, R.id.ul_motion_underline, "field 'ul_motion_underline'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_update_sensor, "field 'rl_update_sensor' and method 'onUpdateSensor'");
    target.rl_update_sensor = Utils.castView(view, R.id.rl_update_sensor, "field 'rl_update_sensor'", RelativeLayout.class);
    rlUpdateSensorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdateSensor(p0);
      }
    });
    // Typed as plain View, so any view class under this id is accepted.
    target.update_sensor_seperator_line = Utils.findRequiredViewAsType(source, R.id.update_sensor_seperator_line, "field 'update_sensor_seperator_line'", View.class);
    target.rl_delete = Utils.findRequiredViewAsType(source, R.id.rl_delete, "field 'rl_delete'", RelativeLayout.class);
    target.tv_update_sensor = Utils.findRequiredViewAsType(source, R.id.tv_update_sensor, "field 'tv_update_sensor'", TextView.class);
    // Click-only views: nothing is stored in the activity, only the listener and the reference
    // kept here.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBack'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "method 'onDelete'");
    btnDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDelete(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_impact_alert_settings, "method 'onImpactAlertSettings'");
    rlImpactAlertSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImpactAlertSettings(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_restore_recommend, "method 'onRestoreRecommendedDefaults'");
    rlRestoreRecommendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRestoreRecommendedDefaults(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_humidity_alert_settings, "method 'onSetHumidity'");
    rlHumidityAlertSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetHumidity(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_impact_alert_level, "method 'onSetImpactAlertLevel'");
    rlImpactAlertLevelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetImpactAlertLevel(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_temperature_alert_settings, "method 'onSetTemperature'");
    rlTemperatureAlertSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetTemperature(p0);
      }
    });
    // This handler is called under its name exactly as the activity declares it.
    view = Utils.findRequiredView(source, R.id.ll_blink_sensor, "method 'OnBlinkSensorClick'");
    llBlinkSensorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnBlinkSensorClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be nulled before the clears run; a second call then finds
    // null and throws.
    SettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same eleven fields the constructor set, including the optional underline, which
    // may already be null.
    target.container_relink = null;
    target.relink_underline = null;
    target.tv_toolbar_title = null;
    target.tv_impact_alert_settings_tips = null;
    target.ll_container = null;
    target.motion = null;
    target.ul_motion_underline = null;
    target.rl_update_sensor = null;
    target.update_sensor_seperator_line = null;
    target.rl_delete = null;
    target.tv_update_sensor = null;

    // Each listener is removed before its view reference is dropped; the listeners capture the
    // activity, so leaving them set would keep it reachable from its views.
    rlRelinkView.setOnClickListener(null);
    rlRelinkView = null;
    rlMotionSettingsView.setOnClickListener(null);
    rlMotionSettingsView = null;
    rlUpdateSensorView.setOnClickListener(null);
    rlUpdateSensorView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
    rlImpactAlertSettingsView.setOnClickListener(null);
    rlImpactAlertSettingsView = null;
    rlRestoreRecommendView.setOnClickListener(null);
    rlRestoreRecommendView = null;
    rlHumidityAlertSettingsView.setOnClickListener(null);
    rlHumidityAlertSettingsView = null;
    rlImpactAlertLevelView.setOnClickListener(null);
    rlImpactAlertLevelView = null;
    rlTemperatureAlertSettingsView.setOnClickListener(null);
    rlTemperatureAlertSettingsView = null;
    llBlinkSensorView.setOnClickListener(null);
    llBlinkSensorView = null;
  }
}
