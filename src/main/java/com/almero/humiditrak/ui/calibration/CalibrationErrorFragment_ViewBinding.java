/*
 * Finds the error step's seven views under the fragment's root view and stores them in its fields.
 * Three of them are also click targets: each is looked up once, cast to its field type and given a
 * debouncing listener that calls one of the fragment's click handlers. Those three views are also
 * kept in fields of this binding, so unbind can remove their listeners after it has nulled the
 * fragment's fields.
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
import com.almero.humiditrak.ui.custom.BSCalibrationButton;
import com.almero.humiditrak.ui.custom.BSKerningTextView;

/**
 * Binds the error step's views and connects the retry, retry later and learn more views to their
 * handlers. unbind clears everything and may be called only once.
 */
public class CalibrationErrorFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; finding it null is how a second unbind call is
   * detected.
   */
  private CalibrationErrorFragment target;

  /**
   * This field and the two after it hold click views only so unbind can clear their listeners.
   */
  private View btnRetryView;

  private View tvRetryLaterView;

  private View tvLearnMoreView;

  /**
   * Only this two-argument form exists; source must be the root view the fragment inflated, under
   * which all seven ids must be present.
   */
  @UiThread
  public CalibrationErrorFragment_ViewBinding(final CalibrationErrorFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing or the view has another type; the quoted text
    // names the field in that error.
    target.linear_container = Utils.findRequiredViewAsType(source, R.id.linear_container, "field 'linear_container'", LinearLayout.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", BSKerningTextView.class);
    target.iv_calibration_error = Utils.findRequiredViewAsType(source, R.id.iv_calibration_error, "field 'iv_calibration_error'", ImageView.class);
    target.tv_fail_error = Utils.findRequiredViewAsType(source, R.id.tv_fail_error, "field 'tv_fail_error'", BSKerningTextView.class);
    // One lookup serves both the field and the listener; the error text names both, so a missing
    // id reports both uses.
    view = Utils.findRequiredView(source, R.id.btn_retry, "field 'btn_retry' and method 'onRetryNowClick'");
    // castView throws if the view under btn_retry is not a BSCalibrationButton.
    target.btn_retry = Utils.castView(view, R.id.btn_retry, "field 'btn_retry'", BSCalibrationButton.class);
    btnRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryNowClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_retry_later, "field 'tv_retry_later' and method 'onRetryLaterClick'");
    target.tv_retry_later = Utils.castView(view, R.id.tv_retry_later, "field 'tv_retry_later'", BSKerningTextView.class);
    tvRetryLaterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryLaterClick(p0);
      }
    });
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
    CalibrationErrorFragment target = this.target;
    // A second call finds target already null and throws, so unbind may run only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the seven fields the constructor set.
    target.linear_container = null;
    target.tv_status = null;
    target.iv_calibration_error = null;
    target.tv_fail_error = null;
    target.btn_retry = null;
    target.tv_retry_later = null;
    target.tv_learn_more = null;

    // Each listener is removed before its view reference is dropped; the listeners capture the
    // fragment, so leaving them set would keep it reachable from its views.
    btnRetryView.setOnClickListener(null);
    btnRetryView = null;
    tvRetryLaterView.setOnClickListener(null);
    tvRetryLaterView = null;
    tvLearnMoreView.setOnClickListener(null);
    tvLearnMoreView = null;
  }
}
