/*
 * Looks up every settings-page view in a source view and stores each in a field of the target
 * activity. For six of those views it also keeps a private reference and attaches a click listener
 * that forwards to one handler on the activity. The one-argument constructor uses the window's
 * decor view as the source, so the activity's layout must already be in place. The six private
 * fields exist so unbind can detach those listeners after it has nulled the activity's fields.
 */
package com.almero.humiditrak.ui.instrument_settings_page;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.custom.BSKerningTextView;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * Binds the settings page's rows and connects the back button, the range rows, the interval and
 * limit rows and the tracker reset button. unbind clears everything and may be called only once.
 */
public class InstrumentSettingsPageActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * cleared.
   */
  private InstrumentSettingsPageActivity target;

  /**
   * Holds the back button view that got a listener, so unbind can remove it without reading the
   * activity's field.
   */
  private View toolbarLeftImageViewView;

  /**
   * Like the field above, each of these holds a clickable view whose listener unbind removes.
   */
  private View tvMinimumView;

  private View tvMaximumView;

  private View tvAverageIntervalLabelView;

  private View tvNotificationLimitLabelView;

  private View btnTrackerResetView;

  @UiThread
  public InstrumentSettingsPageActivity_ViewBinding(InstrumentSettingsPageActivity target) {
    // Searches the whole activity window, so every required id below must exist in the layout
    // already set on the activity, or construction fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InstrumentSettingsPageActivity_ViewBinding(final InstrumentSettingsPageActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws IllegalStateException naming the field when the id is
    // missing or the view has another type, so a layout that drops a row fails here rather than
    // later.
    target.ll_container = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'll_container'", LinearLayout.class);
    target.rl_toolbar = Utils.findRequiredViewAsType(source, R.id.toolbarContainer, "field 'rl_toolbar'", ViewGroup.class);
    // The toolbar ids come from com.ralrovo.humiditrak.R rather than the page's own R class; the
    // untyped lookup comes first because the same view is both a field and a click source, and the
    // description string names both for the error message.
    view = Utils.findRequiredView(source, com.ralrovo.humiditrak.R.id.toolbarLeftImageView, "field 'iv_toolbar_back' and method 'onBack'");
    target.iv_toolbar_back = Utils.castView(view, com.ralrovo.humiditrak.R.id.toolbarLeftImageView, "field 'iv_toolbar_back'", ImageView.class);
    toolbarLeftImageViewView = view;
    // The debouncing listener ignores a click that arrives too soon after another, so a quick
    // double tap calls onBack only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack(p0);
      }
    });
    target.tv_toolbar_title = Utils.findRequiredViewAsType(source, com.ralrovo.humiditrak.R.id.toolbarTitleTextView, "field 'tv_toolbar_title'", BSKerningTextView.class);
    target.rl_switch = Utils.findRequiredViewAsType(source, R.id.rl_switch, "field 'rl_switch'", ViewGroup.class);
    target.tv_switch_label = Utils.findRequiredViewAsType(source, R.id.tv_switch_label, "field 'tv_switch_label'", BSKerningTextView.class);
    target.ctm_sb_switch = Utils.findRequiredViewAsType(source, R.id.ctm_sb_switch, "field 'ctm_sb_switch'", SwitchButton.class);
    target.rl_minimum = Utils.findRequiredViewAsType(source, R.id.rl_minimum, "field 'rl_minimum'", ViewGroup.class);
    // The label view both fills tv_minimum and becomes the click source for onMinimum; the
    // rl_minimum container bound just above gets no listener, so only taps on the label reach the
    // handler.
    view = Utils.findRequiredView(source, R.id.tv_minimum, "field 'tv_minimum' and method 'onMinimum'");
    target.tv_minimum = Utils.castView(view, R.id.tv_minimum, "field 'tv_minimum'", BSKerningTextView.class);
    tvMinimumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMinimum(p0);
      }
    });
    target.tv_minimum_data = Utils.findRequiredViewAsType(source, R.id.tv_minimum_data, "field 'tv_minimum_data'", BSKerningTextView.class);
    target.rl_maximum = Utils.findRequiredViewAsType(source, R.id.rl_maximum, "field 'rl_maximum'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.tv_maximum, "field 'tv_maximum' and method 'onMaximum'");
    target.tv_maximum = Utils.castView(view, R.id.tv_maximum, "field 'tv_maximum'", BSKerningTextView.class);
    tvMaximumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMaximum(p0);
      }
    });
    target.tv_maximum_data = Utils.findRequiredViewAsType(source, R.id.tv_maximum_data, "field 'tv_maximum_data'", BSKerningTextView.class);
    target.ll_averaging = Utils.findRequiredViewAsType(source, R.id.ll_averaging, "field 'll_averaging'", LinearLayout.class);
    target.tv_calculate_avg_label = Utils.findRequiredViewAsType(source, R.id.tv_calculate_avg_label, "field 'tv_calculate_avg_label'", BSKerningTextView.class);
    // The averaging switch is bound without a listener here; any reaction to toggling it has to be
    // set up by the activity itself.
    target.ctm_sb_calculate_avg = Utils.findRequiredViewAsType(source, R.id.ctm_sb_calculate_avg, "field 'ctm_sb_calculate_avg'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.tv_average_interval_label, "field 'tv_average_interval_label' and method 'onAverageIntervalClicked'");
    target.tv_average_interval_label = Utils.castView(view, R.id.tv_average_interval_label, "field 'tv_average_interval_label'", BSKerningTextView.class);
    tvAverageIntervalLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAverageIntervalClicked(p0);
      }
    });
    target.tv_average_interval_value = Utils.findRequiredViewAsType(source, R.id.tv_average_interval_value, "field 'tv_average_interval_value'", BSKerningTextView.class);
    target.tv_calculate_tip = Utils.findRequiredViewAsType(source, R.id.tv_calculate_tip, "field 'tv_calculate_tip'", BSKerningTextView.class);
    // Reusing the local view variable is harmless because each listener calls the final target and
    // uses its own click argument, not view.
    view = Utils.findRequiredView(source, R.id.tv_notification_limit_label, "field 'tv_notification_limit_label' and method 'onNotificationLimitClicked'");
    target.tv_notification_limit_label = Utils.castView(view, R.id.tv_notification_limit_label, "field 'tv_notification_limit_label'", BSKerningTextView.class);
    tvNotificationLimitLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNotificationLimitClicked(p0);
      }
    });
    target.tv_notification_limit_value = Utils.findRequiredViewAsType(source, R.id.tv_notification_limit_value, "field 'tv_notification_limit_value'", BSKerningTextView.class);
    target.tv_notification_limit_tip = Utils.findRequiredViewAsType(source, R.id.tv_notification_limit_tip, "field 'tv_notification_limit_tip'", BSKerningTextView.class);
    // Binds the reset button last; its listener forwards each debounced click to onTrackerReset.
    view = Utils.findRequiredView(source, R.id.btn_tracker_reset, "field 'btn_tracker_reset' and method 'onTrackerReset'");
    target.btn_tracker_reset = Utils.castView(view, R.id.btn_tracker_reset, "field 'btn_tracker_reset'", Button.class);
    btnTrackerResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTrackerReset(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local before clearing the field, so a second call finds null and
    // throws instead of clearing fields twice.
    InstrumentSettingsPageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, any activity code that reads these view fields sees null.
    target.ll_container = null;
    target.rl_toolbar = null;
    target.iv_toolbar_back = null;
    target.tv_toolbar_title = null;
    target.rl_switch = null;
    target.tv_switch_label = null;
    target.ctm_sb_switch = null;
    target.rl_minimum = null;
    target.tv_minimum = null;
    target.tv_minimum_data = null;
    target.rl_maximum = null;
    target.tv_maximum = null;
    target.tv_maximum_data = null;
    target.ll_averaging = null;
    target.tv_calculate_avg_label = null;
    target.ctm_sb_calculate_avg = null;
    target.tv_average_interval_label = null;
    target.tv_average_interval_value = null;
    target.tv_calculate_tip = null;
    target.tv_notification_limit_label = null;
    target.tv_notification_limit_value = null;
    target.tv_notification_limit_tip = null;
    target.btn_tracker_reset = null;

    // Listener removal comes after the field clearing and uses the private copies, which are this
    // binding's remaining references to those views; each copy is then nulled too. The anonymous
    // listeners hold the activity, so detaching them drops the views' references to it.
    toolbarLeftImageViewView.setOnClickListener(null);
    toolbarLeftImageViewView = null;
    tvMinimumView.setOnClickListener(null);
    tvMinimumView = null;
    tvMaximumView.setOnClickListener(null);
    tvMaximumView = null;
    tvAverageIntervalLabelView.setOnClickListener(null);
    tvAverageIntervalLabelView = null;
    tvNotificationLimitLabelView.setOnClickListener(null);
    tvNotificationLimitLabelView = null;
    btnTrackerResetView.setOnClickListener(null);
    btnTrackerResetView = null;
  }
}
