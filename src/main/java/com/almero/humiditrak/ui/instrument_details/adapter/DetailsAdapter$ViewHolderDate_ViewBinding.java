/*
 * Looks up the cell layout and underline of a date row with ButterKnife's required lookup, which
 * throws when the inflated layout lacks either id, after the superclass constructor has filled the
 * optional shared views; unbind reverses this.
 */
package com.almero.humiditrak.ui.instrument_details.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.custom.BSUnderline;

public class DetailsAdapter$ViewHolderDate_ViewBinding extends DetailsAdapter$ViewHolder_ViewBinding {
  private DetailsAdapter.ViewHolderDate target;

  @UiThread
  public DetailsAdapter$ViewHolderDate_ViewBinding(DetailsAdapter.ViewHolderDate target,
      View source) {
    super(target, source);
    this.target = target;

    target.ll_field_text = Utils.findRequiredViewAsType(source, R.id.ll_field_text, "field 'll_field_text'", RelativeLayout.class);
    target.bs_underline = Utils.findRequiredViewAsType(source, R.id.bs_underline, "field 'bs_underline'", BSUnderline.class);
  }

  @Override
  public void unbind() {
    DetailsAdapter.ViewHolderDate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_field_text = null;
    target.bs_underline = null;

    // Runs the base unbind last so the shared optional views are cleared too; the base method is
    // marked CallSuper.
    super.unbind();
  }
}
