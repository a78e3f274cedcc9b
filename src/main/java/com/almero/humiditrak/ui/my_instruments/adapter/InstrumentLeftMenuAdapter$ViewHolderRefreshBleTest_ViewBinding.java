/*
 * Binds the label, underline, icon and leftMenuItemContainer of the refresh BLE test row to a
 * ViewHolderRefreshBleTest through id lookups in source. unbind releases the holder and nulls
 * those four fields; it may be called once per binding.
 */
package com.almero.humiditrak.ui.my_instruments.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.custom.BSUnderline;

public class InstrumentLeftMenuAdapter$ViewHolderRefreshBleTest_ViewBinding implements Unbinder {
  private InstrumentLeftMenuAdapter.ViewHolderRefreshBleTest target;

  @UiThread
  public InstrumentLeftMenuAdapter$ViewHolderRefreshBleTest_ViewBinding(
      InstrumentLeftMenuAdapter.ViewHolderRefreshBleTest target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.tv_underline = Utils.findRequiredViewAsType(source, R.id.tv_underline, "field 'tv_underline'", BSUnderline.class);
    target.iconImageView = Utils.findRequiredViewAsType(source, R.id.iconImageView, "field 'iconImageView'", ImageView.class);
    // The holder hides this container outside beta builds, so the layout must supply it; like
    // every lookup here, a missing id throws while the holder is being created.
    target.leftMenuItemContainer = Utils.findRequiredViewAsType(source, R.id.leftMenuItemContainer, "field 'leftMenuItemContainer'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InstrumentLeftMenuAdapter.ViewHolderRefreshBleTest target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.tv_underline = null;
    target.iconImageView = null;
    target.leftMenuItemContainer = null;
  }
}
