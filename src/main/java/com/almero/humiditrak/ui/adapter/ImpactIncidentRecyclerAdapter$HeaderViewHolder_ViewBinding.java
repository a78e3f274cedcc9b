/*
 * Binds the header row's date TextView into ImpactIncidentRecyclerAdapter.HeaderViewHolder by
 * looking it up by id in the given row view, and clears that reference again when unbind is
 * called.
 */
package com.almero.humiditrak.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almero.humiditrak.R;

public class ImpactIncidentRecyclerAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private ImpactIncidentRecyclerAdapter.HeaderViewHolder target;

  @UiThread
  public ImpactIncidentRecyclerAdapter$HeaderViewHolder_ViewBinding(
      ImpactIncidentRecyclerAdapter.HeaderViewHolder target, View source) {
    this.target = target;

    target.impactDateTextView = Utils.findRequiredViewAsType(source, R.id.impactDateTextView, "field 'impactDateTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImpactIncidentRecyclerAdapter.HeaderViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.impactDateTextView = null;
  }
}
