/*
 * Binds the impact alert activity's view fields and back button in Butter Knife style. The
 * constructor looks up each required view under a root view, stores it in the activity's field,
 * and wires the toolbar's left image to onBack through a debouncing listener. unbind nulls those
 * fields, removes the click listener and may run only once per binding.
 */
package com.almero.humiditrak.ui.instrument_settings;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.custom.BSKerningTextView;
import com.kyleduo.switchbutton.SwitchButton;

public class ImpactAlertSettingsActivity_ViewBinding implements Unbinder {

  private ImpactAlertSettingsActivity target;

  private View toolbarLeftImageView;

  @UiThread
  public ImpactAlertSettingsActivity_ViewBinding(ImpactAlertSettingsActivity target) {
    // Uses the window's decor view as the search root for the activity.
    this(target, target.getWindow().getDecorView());
  }

  @Override
  @CallSuper
  public void unbind() {
    ImpactAlertSettingsActivity target = this.target;
    if (target == null) {
      // A second unbind fails because the target was cleared by the first.
      throw new IllegalStateException("Bindings already cleared.");
    }

    // Cleared first, so any later unbind call hits the check above.
    this.target = null;

    target.ll_container = null;
    target.rl_toolbar = null;
    target.tv_toolbar_title = null;
    target.tv_impact = null;
    target.tv_impact_tip = null;
    target.ctm_sb_impact = null;

    // The listener is removed before the reference is dropped, so the view no longer calls into
    // the activity.
    toolbarLeftImageView.setOnClickListener(null);
    toolbarLeftImageView = null;
  }

  @UiThread
  public ImpactAlertSettingsActivity_ViewBinding(ImpactAlertSettingsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has the wrong type, so layout changes
    // fail at bind time.
    target.ll_container = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'll_container'", LinearLayout.class);
    target.rl_toolbar = Utils.findRequiredViewAsType(source, R.id.toolbarContainer, "field 'rl_toolbar'", ViewGroup.class);
    target.tv_toolbar_title = Utils.findRequiredViewAsType(source, com.ralrovo.humiditrak.R.id.toolbarTitleTextView, "field 'tv_toolbar_title'", BSKerningTextView.class);
    target.tv_impact = Utils.findRequiredViewAsType(source, R.id.tv_motion, "field 'tv_impact'", BSKerningTextView.class);
    target.tv_impact_tip = Utils.findRequiredViewAsType(source, R.id.tv_impact_tip, "field 'tv_impact_tip'", BSKerningTextView.class);
    target.ctm_sb_impact = Utils.findRequiredViewAsType(source, R.id.ctm_sb_impact, "field 'ctm_sb_impact'", SwitchButton.class);
    View view;
    view = Utils.findRequiredView(source, com.ralrovo.humiditrak.R.id.toolbarLeftImageView, "method 'onBack'");
    toolbarLeftImageView = view;
    // A debouncing listener ignores rapid repeat clicks, so a double tap calls onBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBack(clicked);
      }
    });
  }
}
