/*
 * Fills the tv_humidity field of a humidity row holder with the TextView found in the row's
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

public class NotificationIconsAdapter$ViewHolderHumidity_ViewBinding implements Unbinder {
  private NotificationIconsAdapter.ViewHolderHumidity target;

  @UiThread
  public NotificationIconsAdapter$ViewHolderHumidity_ViewBinding(NotificationIconsAdapter.ViewHolderHumidity target,
      View source) {
    this.target = target;

    target.tv_humidity = Utils.findRequiredViewAsType(source, R.id.tv_humidity, "field 'tv_humidity'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationIconsAdapter.ViewHolderHumidity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored reference marks the binding as used, so calling unbind again hits the
    // check above and throws.
    this.target = null;

    target.tv_humidity = null;
  }
}
