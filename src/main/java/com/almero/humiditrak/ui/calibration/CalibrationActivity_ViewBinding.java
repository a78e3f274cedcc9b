/*
 * Binds the calibration activity's menu include, toolbar back image and toolbar title from a root
 * view. It also wires the back image's click to the activity's onBack through a debouncing
 * listener. unbind clears those fields and the listener and may run only once per binding.
 */
package com.almero.humiditrak.ui.calibration;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.custom.BSKerningTextView;

public class CalibrationActivity_ViewBinding implements Unbinder {
  private CalibrationActivity target;

  private View view2131362538;

  @UiThread
  public CalibrationActivity_ViewBinding(CalibrationActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CalibrationActivity_ViewBinding(final CalibrationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under the root; the quoted text names the field
    // in that error.
    target.menu_include = Utils.findRequiredView(source, R.id.menu_include, "field 'menu_include'");
    view = Utils.findRequiredView(source, com.ralrovo.humiditrak.R.id.toolbarLeftImageView, "field 'iv_toolbar_back' and method 'onBack'");
    // The view is fetched untyped first and then cast, so the same instance can be both stored in
    // the field and kept for the click listener.
    target.iv_toolbar_back = Utils.castView(view, com.ralrovo.humiditrak.R.id.toolbarLeftImageView, "field 'iv_toolbar_back'", ImageView.class);
    // Kept so unbind can detach the click listener from this exact view.
    view2131362538 = view;
    // The debouncing listener suppresses rapid repeated clicks before calling onBack.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack(p0);
      }
    });
    target.tv_toolbar_title = Utils.findRequiredViewAsType(source, com.ralrovo.humiditrak.R.id.toolbarTitleTextView, "field 'tv_toolbar_title'", BSKerningTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalibrationActivity target = this.target;
    // A second unbind call fails here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menu_include = null;
    target.iv_toolbar_back = null;
    target.tv_toolbar_title = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    view2131362538.setOnClickListener(null);
    view2131362538 = null;
  }
}
