/*
 * Wires the two required views of a brand row, the cell layout and the underline, into its holder
 * after the base binding has filled the shared optional views, and clears them again on unbind.
 */
package com.almero.humiditrak.ui.instrument_details.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.custom.BSUnderline;

public class DetailsAdapter$ViewHolderBrand_ViewBinding extends DetailsAdapter$ViewHolder_ViewBinding {
  private DetailsAdapter.ViewHolderBrand target;

  @UiThread
  public DetailsAdapter$ViewHolderBrand_ViewBinding(DetailsAdapter.ViewHolderBrand target,
      View source) {
    super(target, source);
    this.target = target;

    target.ll_field_text = Utils.findRequiredViewAsType(source, R.id.ll_field_text, "field 'll_field_text'", RelativeLayout.class);
    target.bs_underline = Utils.findRequiredViewAsType(source, R.id.bs_underline, "field 'bs_underline'", BSUnderline.class);
  }

  @Override
  public void unbind() {
    DetailsAdapter.ViewHolderBrand target = this.target;
    // A second unbind finds the target already nulled and throws, so each binding can be unbound
    // once only.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_field_text = null;
    target.bs_underline = null;

    super.unbind();
  }
}
