/*
 * Connects ImpactIncidentActivity's annotated view fields and its back-button handler to the views
 * of a layout, and undoes that on unbind. The one-argument constructor uses the window's decor
 * view as the root, while the two-argument one looks up each required view, failing if one is
 * missing or of the wrong type. unbind may run only once: it nulls the view fields and removes the
 * click listener.
 */
package com.almero.humiditrak.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almero.humiditrak.R;

public class ImpactIncidentActivity_ViewBinding implements Unbinder {
  private ImpactIncidentActivity target;

  /**
   * Kept so unbind can detach the click listener from the toolbar's left image.
   */
  private View view2131362538;

  @UiThread
  public ImpactIncidentActivity_ViewBinding(ImpactIncidentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImpactIncidentActivity_ViewBinding(final ImpactIncidentActivity target, View source) {
    this.target = target;

    View view;
    target.rl_container = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rl_container'", RelativeLayout.class);
    target.tv_toolbar_title = Utils.findRequiredViewAsType(source, com.ralrovo.humiditrak.R.id.toolbarTitleTextView, "field 'tv_toolbar_title'", TextView.class);
    target.lv_impact_incident = Utils.findRequiredViewAsType(source, R.id.lv_impact_incident, "field 'lv_impact_incident'", ListView.class);
    target.tv_no_impacts = Utils.findRequiredViewAsType(source, R.id.tv_no_impacts, "field 'tv_no_impacts'", TextView.class);
    view = Utils.findRequiredView(source, com.ralrovo.humiditrak.R.id.toolbarLeftImageView, "method 'onBack'");
    view2131362538 = view;
    // The debouncing listener drops a repeat click that arrives before the previous one is
    // handled, so a double tap calls onBack only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImpactIncidentActivity target = this.target;
    // A second unbind call fails here, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_container = null;
    target.tv_toolbar_title = null;
    target.lv_impact_incident = null;
    target.tv_no_impacts = null;

    // Removing the listener drops its reference to the activity, so the view no longer keeps the
    // finished activity reachable.
    view2131362538.setOnClickListener(null);
    view2131362538 = null;
  }
}
