/*
 * Fills the iv_battery field of a battery row holder with the ImageView found in the row's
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

public class NotificationIconsAdapter$ViewHolderBattery_ViewBinding implements Unbinder {
  private NotificationIconsAdapter.ViewHolderBattery target;

  @UiThread
  public NotificationIconsAdapter$ViewHolderBattery_ViewBinding(NotificationIconsAdapter.ViewHolderBattery target,
      View source) {
    this.target = target;

    // The lookup is required: a row layout without an ImageView under this id fails here rather
    // than leaving the field null.
    target.iv_battery = Utils.findRequiredViewAsType(source, R.id.iv_battery, "field 'iv_battery'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationIconsAdapter.ViewHolderBattery target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_battery = null;
  }
}
