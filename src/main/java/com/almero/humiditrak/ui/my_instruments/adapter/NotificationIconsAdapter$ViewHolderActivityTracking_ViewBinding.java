/*
 * Fills the tv_days field of an activity-tracking row holder with the TextView found in the row's
 * inflated view, and on unbind clears both that field and the held target.
 */
package com.almero.humiditrak.ui.my_instruments.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almero.humiditrak.R;

public class NotificationIconsAdapter$ViewHolderActivityTracking_ViewBinding implements Unbinder {
  private NotificationIconsAdapter.ViewHolderActivityTracking target;

  @UiThread
  public NotificationIconsAdapter$ViewHolderActivityTracking_ViewBinding(NotificationIconsAdapter.ViewHolderActivityTracking target,
      View source) {
    this.target = target;

    target.tv_days = Utils.findRequiredViewAsType(source, R.id.tv_days, "field 'tv_days'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationIconsAdapter.ViewHolderActivityTracking target = this.target;
    // The target is nulled on the first unbind, so a second call throws here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_days = null;
  }
}
