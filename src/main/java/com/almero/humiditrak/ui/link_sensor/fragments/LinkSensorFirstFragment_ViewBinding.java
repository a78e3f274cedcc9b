/*
 * Connects LinkSensorFirstFragment's title, subtitle and start button to the inflated layout and
 * sends debounced start taps to onStartBtnClick. All three views are required, so a missing id or
 * wrong type fails at construction. unbind releases them and may run only once.
 */
package com.almero.humiditrak.ui.link_sensor.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.custom.BSCalibrationButton;

public class LinkSensorFirstFragment_ViewBinding implements Unbinder {
  private LinkSensorFirstFragment target;

  private View view7f0902c6;

  @UiThread
  public LinkSensorFirstFragment_ViewBinding(final LinkSensorFirstFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_start, "field 'btn_start' and method 'onStartBtnClick'");
    // The same looked-up view serves both the btn_start field and the click listener.
    target.btn_start = Utils.castView(view, R.id.btn_start, "field 'btn_start'", BSCalibrationButton.class);
    view7f0902c6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartBtnClick();
      }
    });
    target.tv_title_text = Utils.findRequiredViewAsType(source, R.id.tv_title_text, "field 'tv_title_text'", TextView.class);
    target.tv_sub_text = Utils.findRequiredViewAsType(source, R.id.tv_sub_text, "field 'tv_sub_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LinkSensorFirstFragment target = this.target;
    // target is nulled on the first call, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_start = null;
    target.tv_title_text = null;
    target.tv_sub_text = null;

    // Removing the listener stops the button from holding a reference to the fragment after
    // unbinding.
    view7f0902c6.setOnClickListener(null);
    view7f0902c6 = null;
  }
}
