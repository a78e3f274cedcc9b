/*
 * Binds eight required views of the low battery screen into the activity's fields. rl_low_battery
 * is also wired to onLowBattery, and iv_toolbar_back is looked up only to attach an onBack click
 * handler, so it has no field. Both handlers use ButterKnife's debouncing listener, so rapid
 * repeated taps do not each fire the handler. unbind clears the eight fields and leaves the
 * listeners in place.
 */
package com.almero.humiditrak.ui.instrument_settings;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.almero.humiditrak.R;

public class SetLowBatteryAlertLevelActivity$$ViewBinder<T extends com.almero.humiditrak.ui.instrument_settings.SetLowBatteryAlertLevelActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.ll_container = finder.castView((View) finder.findRequiredView(source, R.id.ll_container, "field 'll_container'"), R.id.ll_container, "field 'll_container'");
    target.rl_toolbar = finder.castView((View) finder.findRequiredView(source, R.id.rl_toolbar, "field 'rl_toolbar'"), R.id.rl_toolbar, "field 'rl_toolbar'");
    target.tv_toolbar_title = finder.castView((View) finder.findRequiredView(source, R.id.tv_toolbar_title, "field 'tv_toolbar_title'"), R.id.tv_toolbar_title, "field 'tv_toolbar_title'");
    target.low_battery_top_separator = finder.castView((View) finder.findRequiredView(source, R.id.low_battery_top_separator, "field 'low_battery_top_separator'"), R.id.low_battery_top_separator, "field 'low_battery_top_separator'");
    target.tv_low_battery = finder.castView((View) finder.findRequiredView(source, R.id.tv_low_battery, "field 'tv_low_battery'"), R.id.tv_low_battery, "field 'tv_low_battery'");
    target.tv_minimum_data = finder.castView((View) finder.findRequiredView(source, R.id.tv_minimum_data, "field 'tv_minimum_data'"), R.id.tv_minimum_data, "field 'tv_minimum_data'");
    target.low_battery_bottom_separator = finder.castView((View) finder.findRequiredView(source, R.id.low_battery_bottom_separator, "field 'low_battery_bottom_separator'"), R.id.low_battery_bottom_separator, "field 'low_battery_bottom_separator'");
    View view;
    // The same lookup supplies the field and the click target, so the view is kept in a local.
    view = finder.findRequiredView(source, R.id.rl_low_battery, "field 'rl_low_battery' and method 'onLowBattery'");
    target.rl_low_battery = finder.castView(view, R.id.rl_low_battery, "field 'rl_low_battery'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onLowBattery(clicked);
      }
    });
    // This view is only wired to onBack; it is not stored, which is why unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.iv_toolbar_back, "method 'onBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBack(clicked);
      }
    });
  }

  /**
   * Only fields are nulled; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.ll_container = null;
    target.rl_toolbar = null;
    target.tv_toolbar_title = null;
    target.low_battery_top_separator = null;
    target.tv_low_battery = null;
    target.tv_minimum_data = null;
    target.low_battery_bottom_separator = null;
    target.rl_low_battery = null;
  }
}
