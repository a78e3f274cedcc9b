/*
 * Wires the connection screen's views into LinkSensorConnectionFragment's fields and routes their
 * clicks to its handlers; unbind later undoes both. The constructor runs on the UI thread with the
 * inflated layout as source, and unbind may be called at most once afterwards. Required views
 * throw when absent. The two customize-sensor views are optional and leave their fields null when
 * the layout lacks them. Each clickable view is held in a field only so unbind can detach its
 * listener.
 */
package com.almero.humiditrak.ui.link_sensor.fragments;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.custom.BSCalibrationButton;
import com.almero.humiditrak.ui.custom.waterwave.WaveView;

import mehdi.sakout.fancybuttons.FancyButton;

public class LinkSensorConnectionFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here marks the bindings as already released.
   */
  private LinkSensorConnectionFragment target;

  /**
   * Held only so unbind can remove the cancel button's listener; the fields below do the same for
   * retry, tv_customize_sensor and fb_customize_sensor.
   */
  private View view7f0902cc;

  private View view7f0902c8;

  private View view7f09032d;

  private View view7f0909f7;

  @UiThread
  public LinkSensorConnectionFragment_ViewBinding(final LinkSensorConnectionFragment target,
      View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call fails with an exception naming the field when the id is
    // missing or the view has another type, so a layout change surfaces here at bind time.
    target.rl_wave = Utils.findRequiredViewAsType(source, R.id.rl_wave, "field 'rl_wave'", RelativeLayout.class);
    target.ctm_connect_wave = Utils.findRequiredViewAsType(source, R.id.ctm_connect_wave, "field 'ctm_connect_wave'", WaveView.class);
    target.tv_connect_status = Utils.findRequiredViewAsType(source, R.id.tv_connect_status, "field 'tv_connect_status'", TextView.class);
    target.rl_connect_failed = Utils.findRequiredViewAsType(source, R.id.rl_connect_failed, "field 'rl_connect_failed'", RelativeLayout.class);
    target.rl_connect_succeeded = Utils.findRequiredViewAsType(source, R.id.rl_connect_succeeded, "field 'rl_connect_succeeded'", ConstraintLayout.class);
    target.tv_is_blinking = Utils.findRequiredViewAsType(source, R.id.tv_is_blinking, "field 'tv_is_blinking'", TextView.class);
    target.tv_fail = Utils.findRequiredViewAsType(source, R.id.tv_fail, "field 'tv_fail'", TextView.class);
    target.tv_fail_error = Utils.findRequiredViewAsType(source, R.id.tv_fail_error, "field 'tv_fail_error'", TextView.class);
    // Looked up as a plain View first so the same instance can be cast into the field and also
    // given the click listener; the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel' and method 'onFailCancel'");
    target.btn_cancel = Utils.castView(view, R.id.btn_cancel, "field 'btn_cancel'", FancyButton.class);
    view7f0902cc = view;
    // The listener is debounced, so a rapid second tap is dropped instead of calling onFailCancel
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFailCancel(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_retry, "field 'btn_retry' and method 'onFailRetry'");
    target.btn_retry = Utils.castView(view, R.id.btn_retry, "field 'btn_retry'", FancyButton.class);
    view7f0902c8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFailRetry(p0);
      }
    });
    // Optional view: findViewById returns null when this layout has no such id, and castView then
    // stores null in the field rather than throwing.
    view = source.findViewById(R.id.tv_customize_sensor);
    target.tv_customize_sensor = Utils.castView(view, R.id.tv_customize_sensor, "field 'tv_customize_sensor'", BSCalibrationButton.class);
    // The listener and stored reference are set only when the view exists, which is why unbind
    // null-checks this field.
    if (view != null) {
      view7f09032d = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onCustomizeSensorClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.fb_customize_sensor);
    // Stored as a plain View with no cast, so a view of any type with this id is accepted.
    target.fb_customize_sensor = view;
    if (view != null) {
      view7f0909f7 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onFancyCustomizeSensorClick(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    LinkSensorConnectionFragment target = this.target;
    // A second unbind throws here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_wave = null;
    target.ctm_connect_wave = null;
    target.tv_connect_status = null;
    target.rl_connect_failed = null;
    target.rl_connect_succeeded = null;
    target.tv_is_blinking = null;
    target.tv_fail = null;
    target.tv_fail_error = null;
    target.btn_cancel = null;
    target.btn_retry = null;
    target.tv_customize_sensor = null;
    target.fb_customize_sensor = null;

    // Required views are always set by the constructor, so no null check is needed; detaching the
    // listeners drops their references to the fragment.
    view7f0902cc.setOnClickListener(null);
    view7f0902cc = null;
    view7f0902c8.setOnClickListener(null);
    view7f0902c8 = null;
    // Optional views may never have been found, hence these checks.
    if (view7f09032d != null) {
      view7f09032d.setOnClickListener(null);
      view7f09032d = null;
    }
    if (view7f0909f7 != null) {
      view7f0909f7.setOnClickListener(null);
      view7f0909f7 = null;
    }
  }
}
