/*
 * Fills the iv_proximity field of a proximity row holder with the ImageView found in the row's
 * inflated view, and on unbind clears that field and the held target.
 */
package com.almero.humiditrak.ui.my_instruments.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almero.humiditrak.R;

public class NotificationIconsAdapter$ViewHolderProximity_ViewBinding implements Unbinder {
  private NotificationIconsAdapter.ViewHolderProximity target;

  @UiThread
  public NotificationIconsAdapter$ViewHolderProximity_ViewBinding(NotificationIconsAdapter.ViewHolderProximity target,
      View source) {
    this.target = target;

    // Because this runs inside the base holder constructor, iv_proximity is already set when the
    // proximity holder's constructor adds its click listener.
    target.iv_proximity = Utils.findRequiredViewAsType(source, R.id.iv_proximity, "field 'iv_proximity'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationIconsAdapter.ViewHolderProximity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_proximity = null;
  }
}
