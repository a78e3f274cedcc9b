/*
 * Binds the calibration-in-progress fragment's views from an inflated layout and wires its two tap
 * handlers. The constructor finds each required view by id, stores it in the fragment's fields,
 * and attaches listeners that forward taps on the cancel and learn-more views to the fragment's
 * methods. unbind may be called once; it clears those fields and both listeners.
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

public class CalibrationInProgress75Fragment_ViewBinding implements Unbinder {
  private CalibrationInProgress75Fragment target;

  /**
   * Held only so unbind can detach the cancel view's listener.
   */
  private View view2131362580;

  /**
   * Held only so unbind can detach the learn-more view's listener.
   */
  private View view2131362666;

  @UiThread
  public CalibrationInProgress75Fragment_ViewBinding(final CalibrationInProgress75Fragment target,
      View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id or the view has another type, so the layout must contain
    // every id bound here.
    target.linear_container = Utils.findRequiredViewAsType(source, R.id.linear_container, "field 'linear_container'", LinearLayout.class);
    target.iv_stopwatch = Utils.findRequiredViewAsType(source, R.id.iv_stopwatch, "field 'iv_stopwatch'", ImageView.class);
    target.tv_time_remaining = Utils.findRequiredViewAsType(source, R.id.tv_time_remaing, "field 'tv_time_remaining'", BSKerningTextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", BSKerningTextView.class);
    // Looked up as a plain View first so the same instance can be cast into the field and also
    // given a listener.
    view = Utils.findRequiredView(source, R.id.tv_cancel_calibration, "field 'tv_cancel_calibration' and method 'onCancelCalibrationClick'");
    target.tv_cancel_calibration = Utils.castView(view, R.id.tv_cancel_calibration, "field 'tv_cancel_calibration'", BSKerningTextView.class);
    view2131362580 = view;
    // The debouncing listener suppresses rapid repeated taps, so one burst of taps cancels
    // calibration once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCancelCalibrationClick(clicked);
      }
    });
    target.iv_timeline = Utils.findRequiredViewAsType(source, R.id.iv_timeline, "field 'iv_timeline'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_learn_more, "field 'tv_learn_more' and method 'onLearnMore'");
    target.tv_learn_more = Utils.castView(view, R.id.tv_learn_more, "field 'tv_learn_more'", BSKerningTextView.class);
    view2131362666 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onLearnMore(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CalibrationInProgress75Fragment target = this.target;
    // A second call throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linear_container = null;
    target.iv_stopwatch = null;
    target.tv_time_remaining = null;
    target.tv_status = null;
    target.tv_cancel_calibration = null;
    target.iv_timeline = null;
    target.tv_learn_more = null;

    // Removing the listeners drops their references to the fragment held by the views.
    view2131362580.setOnClickListener(null);
    view2131362580 = null;
    view2131362666.setOnClickListener(null);
    view2131362666 = null;
  }
}
