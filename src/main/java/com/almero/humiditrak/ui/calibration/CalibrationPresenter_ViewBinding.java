/*
 * Connects two views found in a source view to the presenter's click handlers, and unbind undoes
 * this. The listeners are DebouncingOnClickListener, ButterKnife's guard against rapid repeat
 * clicks, and findRequiredView fails if the source lacks either id.
 */
package com.almero.humiditrak.ui.calibration;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrovo.humiditrak.R;

public class CalibrationPresenter_ViewBinding implements Unbinder {
  private CalibrationPresenter target;

  private View view2131362542;

  private View view2131362580;

  @UiThread
  public CalibrationPresenter_ViewBinding(final CalibrationPresenter target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toolbarTitleTextView, "method 'onTitleClick'");
    view2131362542 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.almero.humiditrak.R.id.tv_cancel_calibration, "method 'onCancelCalibrationClick'");
    view2131362580 = view;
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
    // A second unbind throws. Otherwise the target is dropped first, then both listeners are
    // detached so the views no longer reach the presenter.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131362542.setOnClickListener(null);
    view2131362542 = null;
    view2131362580.setOnClickListener(null);
    view2131362580 = null;
  }
}
