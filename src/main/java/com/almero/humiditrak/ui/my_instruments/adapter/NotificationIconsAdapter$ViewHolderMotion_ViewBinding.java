/*
 * Fills the iv_motion field of a motion row holder with the ImageView found in the row's inflated
 * view, and on unbind clears that field and the held target.
 */
package com.almero.humiditrak.ui.my_instruments.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almero.humiditrak.R;

public class NotificationIconsAdapter$ViewHolderMotion_ViewBinding implements Unbinder {
  private NotificationIconsAdapter.ViewHolderMotion target;

  @UiThread
  public NotificationIconsAdapter$ViewHolderMotion_ViewBinding(NotificationIconsAdapter.ViewHolderMotion target,
      View source) {
    this.target = target;

    // Because this runs inside the base holder constructor, the motion holder's own constructor
    // can attach its click listener to iv_motion.
    target.iv_motion = Utils.findRequiredViewAsType(source, R.id.iv_motion, "field 'iv_motion'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationIconsAdapter.ViewHolderMotion target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_motion = null;
  }
}
