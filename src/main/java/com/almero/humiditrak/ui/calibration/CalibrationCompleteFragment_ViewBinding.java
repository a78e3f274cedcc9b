/*
 * Binds the completion fragment's seven views from its inflated layout and sends the completion
 * button's clicks through a debouncing listener to onCancelCalibrationClick. Each lookup throws if
 * its id is missing or the view has the wrong type, and the error message names the field. unbind
 * nulls every bound field, removes the listener, and throws if it is called a second time.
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

public class CalibrationCompleteFragment_ViewBinding implements Unbinder {
  private CalibrationCompleteFragment target;

  private View view2131361902;

  /**
   * Unlike the activity binding, there is no window-based constructor: the caller must pass the
   * fragment's layout root as source.
   */
  @UiThread
  public CalibrationCompleteFragment_ViewBinding(final CalibrationCompleteFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both locates and casts the view, so a layout view of the wrong class
    // fails here rather than later at use.
    target.linear_container = Utils.findRequiredViewAsType(source, R.id.linear_container, "field 'linear_container'", LinearLayout.class);
    target.iv_timeline = Utils.findRequiredViewAsType(source, R.id.iv_timeline, "field 'iv_timeline'", ImageView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", BSKerningTextView.class);
    target.tv_learn_more = Utils.findRequiredViewAsType(source, R.id.tv_learn_more, "field 'tv_learn_more'", BSKerningTextView.class);
    target.iv_calibraiton_complete = Utils.findRequiredViewAsType(source, R.id.iv_calibration_complete, "field 'iv_calibraiton_complete'", ImageView.class);
    target.tv_calibration_complete_result = Utils.findRequiredViewAsType(source, R.id.tv_calibration_complete_result, "field 'tv_calibration_complete_result'", BSKerningTextView.class);
    // The button is fetched untyped and then cast, because the raw view is also needed to attach
    // the click listener and to detach it in unbind.
    view = Utils.findRequiredView(source, R.id.btn_calibration_complete, "field 'btn_calibration_complete' and method 'onCancelCalibrationClick'");
    target.btn_calibration_complete = Utils.castView(view, R.id.btn_calibration_complete, "field 'btn_calibration_complete'", BSCalibrationButton.class);
    // Kept so unbind can remove the listener from the same view instance.
    view2131361902 = view;
    // The debouncing listener suppresses rapid repeated taps before forwarding the click to the
    // fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelCalibrationClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CalibrationCompleteFragment target = this.target;
    // A second unbind call fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views that belong to a layout it no
    // longer uses.
    target.linear_container = null;
    target.iv_timeline = null;
    target.tv_status = null;
    target.tv_learn_more = null;
    target.iv_calibraiton_complete = null;
    target.tv_calibration_complete_result = null;
    target.btn_calibration_complete = null;

    // Removing the listener drops the anonymous listener's reference to the fragment.
    view2131361902.setOnClickListener(null);
    view2131361902 = null;
  }
}
