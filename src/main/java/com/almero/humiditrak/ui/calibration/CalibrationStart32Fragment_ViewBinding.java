/*
 * Fills the fragment's seven view fields from its inflated source view and hooks the start button
 * and the learn-more view to their click handlers. findRequiredViewAsType and castView fail with
 * the given description when an id is missing or its view has a different type, so the layout must
 * contain every one of these ids. unbind reverses all of this and can run only once.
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

public class CalibrationStart32Fragment_ViewBinding implements Unbinder {
  private CalibrationStart32Fragment target;

  private View view2131361917;

  private View view2131362666;

  @UiThread
  public CalibrationStart32Fragment_ViewBinding(final CalibrationStart32Fragment target,
      View source) {
    this.target = target;

    View view;
    target.relative_container = Utils.findRequiredViewAsType(source, R.id.relative_container, "field 'relative_container'", ViewGroup.class);
    target.iv_timeline = Utils.findRequiredViewAsType(source, R.id.iv_timeline, "field 'iv_timeline'", ImageView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", BSKerningTextView.class);
    // btn_start is both a field and a click target, so the view is found once, cast for the field
    // and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.btn_start, "field 'btn_start_32' and method 'onStart75Click'");
    target.btn_start_32 = Utils.castView(view, R.id.btn_start, "field 'btn_start_32'", BSCalibrationButton.class);
    view2131361917 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStart75Click(p0);
      }
    });
    target.iv_cal_kit = Utils.findRequiredViewAsType(source, R.id.iv_cal_kit, "field 'iv_cal_kit'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_learn_more, "field 'tv_learn_more' and method 'onLearnMore'");
    target.tv_learn_more = Utils.castView(view, R.id.tv_learn_more, "field 'tv_learn_more'", BSKerningTextView.class);
    view2131362666 = view;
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
    // target is copied to a local before the field is cleared, so its view fields can still be
    // nulled; a second unbind throws.
    CalibrationStart32Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relative_container = null;
    target.iv_timeline = null;
    target.tv_status = null;
    target.btn_start_32 = null;
    target.iv_cal_kit = null;
    target.tv_learn_more = null;
    target.tv_calibration_multiple_sensor_tip = null;

    // Detaching the listeners drops their references to the fragment.
    view2131361917.setOnClickListener(null);
    view2131361917 = null;
    view2131362666.setOnClickListener(null);
    view2131362666 = null;
  }
}
