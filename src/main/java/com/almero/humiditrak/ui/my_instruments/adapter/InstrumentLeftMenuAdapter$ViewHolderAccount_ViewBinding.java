/*
 * Connects the text, underline and icon views of an account menu row to the fields of a
 * ViewHolderAccount, and later releases them. The constructor looks up each view by id inside
 * source and stores it on the target. unbind drops the target and nulls the same three fields.
 */
package com.almero.humiditrak.ui.my_instruments.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.custom.BSUnderline;

public class InstrumentLeftMenuAdapter$ViewHolderAccount_ViewBinding implements Unbinder {
  private InstrumentLeftMenuAdapter.ViewHolderAccount target;

  @UiThread
  public InstrumentLeftMenuAdapter$ViewHolderAccount_ViewBinding(InstrumentLeftMenuAdapter.ViewHolderAccount target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when source has no view with this id or the
    // view has another type, so a layout change surfaces at holder creation.
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.tv_underline = Utils.findRequiredViewAsType(source, R.id.tv_underline, "field 'tv_underline'", BSUnderline.class);
    target.iconImageView = Utils.findRequiredViewAsType(source, R.id.iconImageView, "field 'iconImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InstrumentLeftMenuAdapter.ViewHolderAccount target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.tv_underline = null;
    target.iconImageView = null;
  }
}
