/*
 * Fills the tv_temperature field of a temperature row holder with the TextView found in the row's
 * inflated view, and on unbind clears that field and the held target.
 */
package com.almero.humiditrak.ui.my_instruments.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almero.humiditrak.R;

public class NotificationIconsAdapter$ViewHolderTemperature_ViewBinding implements Unbinder {
  private NotificationIconsAdapter.ViewHolderTemperature target;

  @UiThread
  public NotificationIconsAdapter$ViewHolderTemperature_ViewBinding(NotificationIconsAdapter.ViewHolderTemperature target,
      View source) {
    this.target = target;

    target.tv_temperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'tv_temperature'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationIconsAdapter.ViewHolderTemperature target = this.target;
    // Throws on a repeated unbind, because the first call already set the stored target to null
    // and cleared tv_temperature.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_temperature = null;
  }
}
