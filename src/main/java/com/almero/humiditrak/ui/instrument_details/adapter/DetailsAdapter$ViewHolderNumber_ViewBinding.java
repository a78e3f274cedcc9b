/*
 * Binds a number row's holder: the base binding fills the optional shared views, then this class
 * adds the cell layout and underline, which must both be present in the layout. unbind nulls them,
 * then defers to the base.
 */
package com.almero.humiditrak.ui.instrument_details.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.custom.BSUnderline;

public class DetailsAdapter$ViewHolderNumber_ViewBinding extends DetailsAdapter$ViewHolder_ViewBinding {
  private DetailsAdapter.ViewHolderNumber target;

  @UiThread
  public DetailsAdapter$ViewHolderNumber_ViewBinding(DetailsAdapter.ViewHolderNumber target,
      View source) {
    super(target, source);
    this.target = target;

    // The description string names the field in the error ButterKnife raises when the id is
    // missing.
    target.ll_field_text = Utils.findRequiredViewAsType(source, R.id.ll_field_text, "field 'll_field_text'", RelativeLayout.class);
    target.bs_underline = Utils.findRequiredViewAsType(source, R.id.bs_underline, "field 'bs_underline'", BSUnderline.class);
  }

  @Override
  public void unbind() {
    DetailsAdapter.ViewHolderNumber target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_field_text = null;
    target.bs_underline = null;

    super.unbind();
  }
}
