/*
 * Connects the circular avatar view in an AvatarAdapter.ViewHoler to its row layout and releases
 * it later. The constructor throws if the id is absent or the view is of another type, and unbind
 * clears the reference.
 */
package com.almero.humiditrak.ui.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.custom.BSCircleImageView;

public class AvatarAdapter$ViewHoler_ViewBinding implements Unbinder {
  private AvatarAdapter.ViewHoler target;

  @UiThread
  public AvatarAdapter$ViewHoler_ViewBinding(AvatarAdapter.ViewHoler target, View source) {
    this.target = target;

    target.ctm_cirle_image_view_avatar = Utils.findRequiredViewAsType(source, R.id.ctm_cirle_image_view_avatar, "field 'ctm_cirle_image_view_avatar'", BSCircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AvatarAdapter.ViewHoler target = this.target;
    // A second unbind finds the target already null and throws, so unbind may run only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctm_cirle_image_view_avatar = null;
  }
}
