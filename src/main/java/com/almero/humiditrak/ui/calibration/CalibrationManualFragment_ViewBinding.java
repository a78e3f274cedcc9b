/*
 * Connects CalibrationManualFragment to its inflated layout. The constructor finds each view by id
 * under the given root, casts it to the field's declared type and stores it in the fragment. For
 * the root layout, the reset button and the learn-more text, it also attaches click listeners that
 * forward to the fragment's handlers. unbind reverses this by nulling the fragment's fields and
 * detaching those listeners, and may run only once.
 */
package com.almero.humiditrak.ui.calibration;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.custom.BSCalibrationButton;
import com.almero.humiditrak.ui.custom.BSKerningTextView;
import com.almero.humiditrak.ui.custom.BSUnderline;
import com.kyleduo.switchbutton.SwitchButton;

public class CalibrationManualFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the binding as already
   * cleared.
   */
  private CalibrationManualFragment target;

  /**
   * The three views with click listeners are kept so unbind can remove those listeners.
   */
  private View activityManualCalibrationView;

  private View btnResetView;

  private View tvLearnMoreView;

  @UiThread
  public CalibrationManualFragment_ViewBinding(final CalibrationManualFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming the description string when the id is missing
    // from the layout, so each view marked this way must exist in the inflated layout.
    view = Utils.findRequiredView(source, R.id.activity_manual_calibration, "field 'activity_manual_calibration' and method 'onToolbar'");
    target.activity_manual_calibration = Utils.castView(view, R.id.activity_manual_calibration, "field 'activity_manual_calibration'", ConstraintLayout.class);
    activityManualCalibrationView = view;
    // The debouncing listener suppresses rapid repeat clicks before forwarding to the fragment's
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbar(p0);
      }
    });
    // Combines lookup and cast for views that need no click listener.
    target.tv_high_offset = Utils.findRequiredViewAsType(source, R.id.tv_high_offset, "field 'tv_high_offset'", BSKerningTextView.class);
    target.et_high_offset_data = Utils.findRequiredViewAsType(source, R.id.et_high_offset_data, "field 'et_high_offset_data'", EditText.class);
    target.tv_low_offset = Utils.findRequiredViewAsType(source, R.id.tv_low_offset, "field 'tv_low_offset'", BSKerningTextView.class);
    target.et_low_offset_data = Utils.findRequiredViewAsType(source, R.id.et_low_offset_data, "field 'et_low_offset_data'", EditText.class);
    target.ctm_sb_point = Utils.findRequiredViewAsType(source, R.id.ctm_sb_point, "field 'ctm_sb_point'", SwitchButton.class);
    target.tv_points = Utils.findRequiredViewAsType(source, R.id.tv_points, "field 'tv_points'", BSKerningTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_reset, "field 'btn_reset' and method 'onResetClick'");
    target.btn_reset = Utils.castView(view, R.id.btn_reset, "field 'btn_reset'", BSCalibrationButton.class);
    btnResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResetClick(p0);
      }
    });
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", BSKerningTextView.class);
    target.line_top_separator = Utils.findRequiredViewAsType(source, R.id.line_top_separator, "field 'line_top_separator'", BSUnderline.class);
    target.line_high_offset = Utils.findRequiredViewAsType(source, R.id.line_high_offset, "field 'line_high_offset'", BSUnderline.class);
    target.line_point_selector = Utils.findRequiredViewAsType(source, R.id.line_point_selector, "field 'line_point_selector'", BSUnderline.class);
    target.line_low_offset = Utils.findRequiredViewAsType(source, R.id.line_low_offset, "field 'line_low_offset'", BSUnderline.class);
    view = Utils.findRequiredView(source, R.id.tv_learn_more, "field 'tv_learn_more' and method 'onLearnMoreClick'");
    target.tv_learn_more = Utils.castView(view, R.id.tv_learn_more, "field 'tv_learn_more'", BSKerningTextView.class);
    tvLearnMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLearnMoreClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CalibrationManualFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields is what saveData's null checks detect after unbinding.
    target.activity_manual_calibration = null;
    target.tv_high_offset = null;
    target.et_high_offset_data = null;
    target.tv_low_offset = null;
    target.et_low_offset_data = null;
    target.ctm_sb_point = null;
    target.tv_points = null;
    target.btn_reset = null;
    target.tv_status = null;
    target.line_top_separator = null;
    target.line_high_offset = null;
    target.line_point_selector = null;
    target.line_low_offset = null;
    target.tv_learn_more = null;

    // Detaching the listeners stops the views from keeping references to the fragment through the
    // anonymous listeners.
    activityManualCalibrationView.setOnClickListener(null);
    activityManualCalibrationView = null;
    btnResetView.setOnClickListener(null);
    btnResetView = null;
    tvLearnMoreView.setOnClickListener(null);
    tvLearnMoreView = null;
  }
}
