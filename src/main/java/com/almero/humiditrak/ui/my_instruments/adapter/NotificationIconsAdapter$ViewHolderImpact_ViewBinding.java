/*
 * Fills the iv_impact field of an impact row holder with the ImageView found in the row's inflated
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

public class NotificationIconsAdapter$ViewHolderImpact_ViewBinding implements Unbinder {
  private NotificationIconsAdapter.ViewHolderImpact target;

  @UiThread
  public NotificationIconsAdapter$ViewHolderImpact_ViewBinding(NotificationIconsAdapter.ViewHolderImpact target,
      View source) {
    this.target = target;

    // Runs when ButterKnife.bind is called in the holder's base constructor, so iv_impact is set
    // before any bind call uses it.
    target.iv_impact = Utils.findRequiredViewAsType(source, R.id.iv_impact, "field 'iv_impact'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationIconsAdapter.ViewHolderImpact target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_impact = null;
  }
}
