/*
 * Connects CalibrationStartFragment's annotated view fields and its three click methods to the
 * inflated layout, and undoes that link in unbind. The constructor finds each view by id in source
 * and casts it to the field's type. The customize text, calibrate button and learn-more text each
 * get a debounced listener that calls onCustomizeClick, onCalibrateClick or onLearnMore. Those
 * three views are kept in fields so unbind can detach their listeners after it clears every view
 * field on the fragment.
 */
package com.almero.humiditrak.ui.calibration;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.custom.BSCalibrationButton;
import com.almero.humiditrak.ui.custom.BSKerningTextView;

public class CalibrationStartFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private CalibrationStartFragment target;

  /**
   * The three clickable views are kept only so unbind can remove their listeners.
   */
  private View tvCustomizeView;

  private View btnCalibrateView;

  private View tvLearnMoreView;

  /**
   * Annotated to run on the main thread; Butter Knife's Utils throws when the layout lacks one of
   * these ids or holds a view of another type, so this fails at once instead of leaving a null
   * field.
   */
  @UiThread
  public CalibrationStartFragment_ViewBinding(final CalibrationStartFragment target, View source) {
    this.target = target;

    View view;
    target.activity_calibration = Utils.findRequiredViewAsType(source, R.id.activity_calibration, "field 'activity_calibration'", ConstraintLayout.class);
    target.iv_timeline = Utils.findRequiredViewAsType(source, R.id.iv_timeline, "field 'iv_timeline'", ImageView.class);
    target.tv_last_calibration_label = Utils.findRequiredViewAsType(source, R.id.tv_last_calibration_label, "field 'tv_last_calibration_label'", BSKerningTextView.class);
    target.tv_last_calibration_data = Utils.findRequiredViewAsType(source, R.id.tv_last_calibration_data, "field 'tv_last_calibration_data'", BSKerningTextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", BSKerningTextView.class);
    // Each clickable view is looked up once and then cast to its field type; the description
    // string names the field and method for any error message.
    view = Utils.findRequiredView(source, R.id.tv_customize, "field 'tv_customize' and method 'onCustomizeClick'");
    target.tv_customize = Utils.castView(view, R.id.tv_customize, "field 'tv_customize'", BSKerningTextView.class);
    tvCustomizeView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCustomizeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_calibrate, "field 'btn_calibrate' and method 'onCalibrateClick'");
    target.btn_calibrate = Utils.castView(view, R.id.btn_calibrate, "field 'btn_calibrate'", BSCalibrationButton.class);
    btnCalibrateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCalibrateClick(p0);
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
    CalibrationStartFragment target = this.target;
    // Clearing the target first makes a second unbind throw instead of running the clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activity_calibration = null;
    target.iv_timeline = null;
    target.tv_last_calibration_label = null;
    target.tv_last_calibration_data = null;
    target.tv_status = null;
    target.tv_customize = null;
    target.btn_calibrate = null;
    target.tv_learn_more = null;

    // Removing the listeners stops these views from reaching a fragment whose bindings have been
    // cleared.
    tvCustomizeView.setOnClickListener(null);
    tvCustomizeView = null;
    btnCalibrateView.setOnClickListener(null);
    btnCalibrateView = null;
    tvLearnMoreView.setOnClickListener(null);
    tvLearnMoreView = null;
  }
}
