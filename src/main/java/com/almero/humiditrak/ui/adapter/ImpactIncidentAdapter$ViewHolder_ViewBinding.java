/*
 * Connects the impact text view of an ImpactIncidentAdapter.ViewHolder to the row layout and later
 * releases it; the lookup throws if the id is absent or the view is not a TextView.
 */
package com.almero.humiditrak.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almero.humiditrak.R;

public class ImpactIncidentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ImpactIncidentAdapter.ViewHolder target;

  @UiThread
  public ImpactIncidentAdapter$ViewHolder_ViewBinding(ImpactIncidentAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tv_impact_incident = Utils.findRequiredViewAsType(source, R.id.tv_impact_incident, "field 'tv_impact_incident'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImpactIncidentAdapter.ViewHolder target = this.target;
    // unbind works once: clearing target here makes any second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_impact_incident = null;
  }
}
