/*
 * Connects LinkSensorTipsFragment's next button and subtitle to the inflated layout and sends
 * debounced taps on next to onStartBtnClick. Both views are required, so a missing id or wrong
 * type throws when the binding is built. unbind releases them and may run only once.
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

public class LinkSensorTipsFragment_ViewBinding implements Unbinder {
  private LinkSensorTipsFragment target;

  private View view7f0902bf;

  @UiThread
  public LinkSensorTipsFragment_ViewBinding(final LinkSensorTipsFragment target, View source) {
    this.target = target;

    View view;
    // The handler bound here is onStartBtnClick, though the button is btn_next; renaming either
    // side means updating this binding and its description string.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onStartBtnClick'");
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", BSCalibrationButton.class);
    view7f0902bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartBtnClick();
      }
    });
    target.tv_sub_text = Utils.findRequiredViewAsType(source, R.id.tv_sub_text, "field 'tv_sub_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LinkSensorTipsFragment target = this.target;
    // A repeated unbind throws, since target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_next = null;
    target.tv_sub_text = null;

    // Detaching the listener means the button no longer references the fragment.
    view7f0902bf.setOnClickListener(null);
    view7f0902bf = null;
  }
}
