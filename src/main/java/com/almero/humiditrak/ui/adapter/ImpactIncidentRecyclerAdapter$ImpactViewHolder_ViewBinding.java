/*
 * Looks up the impact row's time text, magnitude text, progress bar and divider image in the row
 * view and stores them in ImpactIncidentRecyclerAdapter.ImpactViewHolder's fields; unbind nulls
 * all four and refuses a second call. The constructor needs a view inflated from a layout that
 * holds every one of these ids.
 */
package com.almero.humiditrak.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almero.humiditrak.R;

public class ImpactIncidentRecyclerAdapter$ImpactViewHolder_ViewBinding implements Unbinder {
  private ImpactIncidentRecyclerAdapter.ImpactViewHolder target;

  @UiThread
  public ImpactIncidentRecyclerAdapter$ImpactViewHolder_ViewBinding(
      ImpactIncidentRecyclerAdapter.ImpactViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is absent or the
    // view has another type, so a row layout lacking any of these ids fails when the holder is
    // created.
    target.impactTimeTextView = Utils.findRequiredViewAsType(source, R.id.impactTimeTextView, "field 'impactTimeTextView'", TextView.class);
    target.impactValueTextView = Utils.findRequiredViewAsType(source, R.id.impactValueTextView, "field 'impactValueTextView'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.dividerIv = Utils.findRequiredViewAsType(source, R.id.dividerIv, "field 'dividerIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImpactIncidentRecyclerAdapter.ImpactViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.impactTimeTextView = null;
    target.impactValueTextView = null;
    target.progressBar = null;
    target.dividerIv = null;
  }
}
