/*
 * Connects CalibrationHaveKitFragment to its inflated layout. The constructor finds each view by
 * id, stores it in the fragment's fields and gives the four clickable views listeners that call
 * the fragment's handlers. It keeps its own references to those four views, so unbind can remove
 * their listeners after the fragment's fields are nulled. The constructor throws if a required
 * view is missing or has another type.
 */
package com.almero.humiditrak.ui.calibration;

import android.view.View;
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
 * Binds the kit step's views and connects the one-point, two-point, buy kit and learn more views
 * to their handlers. unbind clears everything and may be called only once.
 */
public class CalibrationHaveKitFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here is how a second call to unbind is detected.
   */
  private CalibrationHaveKitFragment target;

  private View btnOnePointView;

  private View btnTwoPointView;

  private View btnBuyKitView;

  private View tvLearnMoreView;

  @UiThread
  public CalibrationHaveKitFragment_ViewBinding(final CalibrationHaveKitFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field name in its message when the id is absent
    // or the view has another class.
    target.linear_container = Utils.findRequiredViewAsType(source, R.id.linear_container, "field 'linear_container'", LinearLayout.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", BSKerningTextView.class);
    // Found as a plain View first because it is both a field and a click source; the same view is
    // then cast for the field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_one_point, "field 'btn_one_point' and method 'onOnePointClick'");
    target.btn_one_point = Utils.castView(view, R.id.btn_one_point, "field 'btn_one_point'", BSCalibrationButton.class);
    btnOnePointView = view;
    // DebouncingOnClickListener ignores a click that comes before the previous one has been
    // handled, so a double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOnePointClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_two_point, "field 'btn_two_point' and method 'onTwoPointClick'");
    target.btn_two_point = Utils.castView(view, R.id.btn_two_point, "field 'btn_two_point'", BSCalibrationButton.class);
    btnTwoPointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTwoPointClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_buy_kit, "field 'btn_buy_kit' and method 'onBuyKitClick'");
    target.btn_buy_kit = Utils.castView(view, R.id.btn_buy_kit, "field 'btn_buy_kit'", BSCalibrationButton.class);
    btnBuyKitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBuyKitClick(p0);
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
    // The field is copied to a local and cleared before anything else, so any later call fails at
    // the check.
    CalibrationHaveKitFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linear_container = null;
    target.tv_status = null;
    target.btn_one_point = null;
    target.btn_two_point = null;
    target.btn_buy_kit = null;
    target.tv_learn_more = null;

    // The listeners refer to the fragment, so removing them keeps views that outlive the binding
    // from calling back into it.
    btnOnePointView.setOnClickListener(null);
    btnOnePointView = null;
    btnTwoPointView.setOnClickListener(null);
    btnTwoPointView = null;
    btnBuyKitView.setOnClickListener(null);
    btnBuyKitView = null;
    tvLearnMoreView.setOnClickListener(null);
    tvLearnMoreView = null;
  }
}
