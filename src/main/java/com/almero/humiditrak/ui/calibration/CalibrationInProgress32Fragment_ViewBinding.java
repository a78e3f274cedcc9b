/*
 * Connects CalibrationInProgress32Fragment to its inflated layout. The constructor finds each view
 * by id and stores it in the fragment's fields, and a missing id or wrong type stops it with the
 * quoted field name. The binding keeps its own references to the two clickable views, so unbind
 * can detach their listeners after nulling the fragment's fields.
 */
package com.almero.humiditrak.ui.calibration;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.custom.BSKerningTextView;

/**
 * Binds the 32% step's views and connects the cancel and learn more views to their handlers.
 * unbind clears everything and may be called only once.
 */
public class CalibrationInProgress32Fragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind finds it null and throws.
   */
  private CalibrationInProgress32Fragment target;

  private View tvCancelCalibrationView;

  private View tvLearnMoreView;

  @UiThread
  public CalibrationInProgress32Fragment_ViewBinding(final CalibrationInProgress32Fragment target, View source) {
    this.target = target;

    View view;
    target.linear_container = Utils.findRequiredViewAsType(source, R.id.linear_container, "field 'linear_container'", LinearLayout.class);
    target.iv_stopwatch = Utils.findRequiredViewAsType(source, R.id.iv_stopwatch, "field 'iv_stopwatch'", ImageView.class);
    // The layout id and the field are spelled differently, so a search for one name will not find
    // the other.
    target.tv_time_remaining = Utils.findRequiredViewAsType(source, R.id.tv_time_remaing, "field 'tv_time_remaining'", BSKerningTextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", BSKerningTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel_calibration, "field 'tv_cancel_calibration' and method 'onCancelCalibrationClick'");
    target.tv_cancel_calibration = Utils.castView(view, R.id.tv_cancel_calibration, "field 'tv_cancel_calibration'", BSKerningTextView.class);
    tvCancelCalibrationView = view;
    // The debouncing listener ignores a click that comes before the previous one has been handled,
    // so a double tap does not run the cancel sequence twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelCalibrationClick(p0);
      }
    });
    target.iv_timeline = Utils.findRequiredViewAsType(source, R.id.iv_timeline, "field 'iv_timeline'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_learn_more, "field 'tv_learn_more' and method 'onLearnMore'");
    target.tv_learn_more = Utils.castView(view, R.id.tv_learn_more, "field 'tv_learn_more'", BSKerningTextView.class);
    tvLearnMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLearnMore(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CalibrationInProgress32Fragment target = this.target;
    // The target is cleared before anything else, so any later call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linear_container = null;
    target.iv_stopwatch = null;
    target.tv_time_remaining = null;
    target.tv_status = null;
    target.tv_cancel_calibration = null;
    target.iv_timeline = null;
    target.tv_learn_more = null;

    // The listeners refer to the fragment, so removing them keeps the views from calling into it
    // after unbind.
    tvCancelCalibrationView.setOnClickListener(null);
    tvCancelCalibrationView = null;
    tvLearnMoreView.setOnClickListener(null);
    tvLearnMoreView = null;
  }
}
