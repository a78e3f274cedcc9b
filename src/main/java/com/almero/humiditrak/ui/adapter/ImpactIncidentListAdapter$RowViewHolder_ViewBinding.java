/*
 * Binds the time text, g-value text and row container of ImpactIncidentListAdapter.RowViewHolder
 * from a row layout and releases all three on unbind.
 */
package com.almero.humiditrak.ui.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almero.humiditrak.R;

public class ImpactIncidentListAdapter$RowViewHolder_ViewBinding implements Unbinder {
  private ImpactIncidentListAdapter.RowViewHolder target;

  @UiThread
  public ImpactIncidentListAdapter$RowViewHolder_ViewBinding(ImpactIncidentListAdapter.RowViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type throws, so the row layout
    // must carry all three ids.
    target.tv_impact_time = Utils.findRequiredViewAsType(source, R.id.tv_impact_time, "field 'tv_impact_time'", TextView.class);
    target.tv_impact_g_value = Utils.findRequiredViewAsType(source, R.id.tv_impact_g_value, "field 'tv_impact_g_value'", TextView.class);
    target.impact_row = Utils.findRequiredViewAsType(source, R.id.impact_row, "field 'impact_row'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImpactIncidentListAdapter.RowViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind fail instead of clearing the fields twice.
    this.target = null;

    target.tv_impact_time = null;
    target.tv_impact_g_value = null;
    target.impact_row = null;
  }
}
