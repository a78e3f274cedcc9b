/*
 * Binds four views of the FAQ menu row to a ViewHolderFAQ: the row container, the label, the
 * underline and the icon. The constructor looks each one up by id in source and writes it to the
 * holder. unbind reverses this by clearing the target reference and nulling all four fields.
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

public class InstrumentLeftMenuAdapter$ViewHolderFAQ_ViewBinding implements Unbinder {
  private InstrumentLeftMenuAdapter.ViewHolderFAQ target;

  @UiThread
  public InstrumentLeftMenuAdapter$ViewHolderFAQ_ViewBinding(InstrumentLeftMenuAdapter.ViewHolderFAQ target, View source) {
    this.target = target;

    // The container is bound here as well because the FAQ holder brands it with the odd-row
    // mapper; a missing id makes this lookup throw.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ViewGroup.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.tv_underline = Utils.findRequiredViewAsType(source, R.id.tv_underline, "field 'tv_underline'", BSUnderline.class);
    target.iconImageView = Utils.findRequiredViewAsType(source, R.id.iconImageView, "field 'iconImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InstrumentLeftMenuAdapter.ViewHolderFAQ target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.textView = null;
    target.tv_underline = null;
    target.iconImageView = null;
  }
}
