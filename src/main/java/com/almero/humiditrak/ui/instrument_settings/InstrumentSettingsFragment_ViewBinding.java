/*
 * Looks up the settings fragment's root container and four clickable views in the fragment's view,
 * and routes each click through a debouncing listener to the fragment's handler: impact alert,
 * scroll area, humidity alert and temperature alert. Only rl_container is stored on the fragment;
 * the four click views are held by this binding alone, so unbind is what detaches their listeners.
 */
package com.almero.humiditrak.ui.instrument_settings;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almero.humiditrak.R;

/**
 * Binds the settings fragment's root and connects the alert buttons and the scroll area to their
 * handlers. unbind clears everything and may be called only once.
 */
public class InstrumentSettingsFragment_ViewBinding implements Unbinder {
  private InstrumentSettingsFragment target;

  private View btnAlertImpactView;

  private View llScrollView;

  private View btnAlertHumidityView;

  private View btnAlertTemperatureView;

  /**
   * No window-based constructor: a fragment has no window, so it passes its inflated view as
   * source.
   */
  @UiThread
  public InstrumentSettingsFragment_ViewBinding(final InstrumentSettingsFragment target, View source) {
    this.target = target;

    View view;
    target.rl_container = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rl_container'", RelativeLayout.class);
    // A layout missing this id fails here at bind time, not on the first click; the same holds for
    // the three lookups below.
    view = Utils.findRequiredView(source, R.id.btn_alert_impact, "method 'onImpactAlertSettings'");
    btnAlertImpactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImpactAlertSettings(p0);
      }
    });
    // The scroll area is clickable too and calls onScroll.
    view = Utils.findRequiredView(source, R.id.ll_scroll, "method 'onScroll'");
    llScrollView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScroll(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_alert_humidity, "method 'onSetHumidity'");
    btnAlertHumidityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetHumidity(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_alert_temperature, "method 'onSetTemperature'");
    btnAlertTemperatureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetTemperature(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InstrumentSettingsFragment target = this.target;
    // A second call fails here, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_container = null;

    // Each listener is removed before its reference is dropped, so the views no longer call into
    // the fragment.
    btnAlertImpactView.setOnClickListener(null);
    btnAlertImpactView = null;
    llScrollView.setOnClickListener(null);
    llScrollView = null;
    btnAlertHumidityView.setOnClickListener(null);
    btnAlertHumidityView = null;
    btnAlertTemperatureView.setOnClickListener(null);
    btnAlertTemperatureView = null;
  }
}
