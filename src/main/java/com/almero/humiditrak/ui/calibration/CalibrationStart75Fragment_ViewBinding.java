/*
 * Connects CalibrationStart75Fragment's annotated fields and click methods to the views of its
 * inflated layout, and undoes that link. The constructor finds each view by id in source and casts
 * it to the field's type. For the start button and the learn-more text, it also attaches a
 * debounced listener that calls the fragment's handler. It keeps those two views so unbind can
 * detach their listeners after clearing every view field on the fragment, and a second unbind
 * throws.
 */
package com.almero.humiditrak.ui.calibration;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.custom.BSCalibrationButton;
import com.almero.humiditrak.ui.custom.BSKerningTextView;

public class CalibrationStart75Fragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private CalibrationStart75Fragment target;

  private View btnStartView;

  private View tvLearnMoreView;

  /**
   * Annotated to run on the main thread; Butter Knife's Utils throws when an id is missing from
   * the layout or the view there has another type, so layout and fields must agree.
   */
  @UiThread
  public CalibrationStart75Fragment_ViewBinding(final CalibrationStart75Fragment target,
      View source) {
    this.target = target;

    View view;
    target.relative_container = Utils.findRequiredViewAsType(source, R.id.relative_container, "field 'relative_container'", ViewGroup.class);
    target.iv_timeline = Utils.findRequiredViewAsType(source, R.id.iv_timeline, "field 'iv_timeline'", ImageView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", BSKerningTextView.class);
    // This view is both a field and a click target, so it is looked up once and then cast; the
    // description string names both for the error message.
    view = Utils.findRequiredView(source, R.id.btn_start, "field 'btn_start_75' and method 'onStart75Click'");
    target.btn_start_75 = Utils.castView(view, R.id.btn_start, "field 'btn_start_75'", BSCalibrationButton.class);
    btnStartView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a fast double tap calls onStart75Click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStart75Click(p0);
      }
    });
    target.iv_cal_kit = Utils.findRequiredViewAsType(source, R.id.iv_cal_kit, "field 'iv_cal_kit'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_learn_more, "field 'tv_learn_more' and method 'onLearnMore'");
    target.tv_learn_more = Utils.castView(view, R.id.tv_learn_more, "field 'tv_learn_more'", BSKerningTextView.class);
    tvLearnMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLearnMore(p0);
      }
    });
    target.tv_calibration_multiple_sensor_tip = Utils.findRequiredViewAsType(source, R.id.tv_calibration_multiple_sensor_tip, "field 'tv_calibration_multiple_sensor_tip'", BSKerningTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalibrationStart75Fragment target = this.target;
    // The target is cleared before the fields, so any later call sees null and throws instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relative_container = null;
    target.iv_timeline = null;
    target.tv_status = null;
    target.btn_start_75 = null;
    target.iv_cal_kit = null;
    target.tv_learn_more = null;
    target.tv_calibration_multiple_sensor_tip = null;

    // Removing the listeners stops these views from calling into a fragment whose bindings are
    // gone.
    btnStartView.setOnClickListener(null);
    btnStartView = null;
    tvLearnMoreView.setOnClickListener(null);
    tvLearnMoreView = null;
  }

}
