/*
 * Binds the header date text view of ImpactIncidentListAdapter.HeaderViewHolder, found under the
 * impact_date id, and clears it again on unbind.
 */
package com.almero.humiditrak.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almero.humiditrak.R;

public class ImpactIncidentListAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private ImpactIncidentListAdapter.HeaderViewHolder target;

  @UiThread
  public ImpactIncidentListAdapter$HeaderViewHolder_ViewBinding(
      ImpactIncidentListAdapter.HeaderViewHolder target, View source) {
    this.target = target;

    // The field name differs from the id; the lookup throws if the view is missing or is not a
    // TextView.
    target.tv_impact_date = Utils.findRequiredViewAsType(source, R.id.impact_date, "field 'tv_impact_date'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImpactIncidentListAdapter.HeaderViewHolder target = this.target;
    // A second unbind throws because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_impact_date = null;
  }
}
