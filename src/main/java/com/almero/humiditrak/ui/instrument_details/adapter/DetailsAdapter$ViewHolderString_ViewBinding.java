/*
 * Binds a string row: after the base binding's optional lookups, this class requires the cell
 * layout, underline and required-indicator views and clears all three on unbind before delegating
 * to the base.
 */
package com.almero.humiditrak.ui.instrument_details.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.custom.BSKerningTextView;
import com.almero.humiditrak.ui.custom.BSUnderline;

public class DetailsAdapter$ViewHolderString_ViewBinding extends DetailsAdapter$ViewHolder_ViewBinding {
  private DetailsAdapter.ViewHolderString target;

  @UiThread
  public DetailsAdapter$ViewHolderString_ViewBinding(DetailsAdapter.ViewHolderString target,
      View source) {
    super(target, source);
    this.target = target;

    target.ll_field_text = Utils.findRequiredViewAsType(source, R.id.ll_field_text, "field 'll_field_text'", RelativeLayout.class);
    target.bs_underline = Utils.findRequiredViewAsType(source, R.id.bs_underline, "field 'bs_underline'", BSUnderline.class);
    // ViewHolderString declares its own tv_required_indicator, which hides the base field of that
    // name; the base binding fills the inherited one optionally, while this line fills the
    // subclass one and throws if the id is absent.
    target.tv_required_indicator = Utils.findRequiredViewAsType(source, R.id.tv_required_indicator, "field 'tv_required_indicator'", BSKerningTextView.class);
  }

  @Override
  public void unbind() {
    DetailsAdapter.ViewHolderString target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_field_text = null;
    target.bs_underline = null;
    target.tv_required_indicator = null;

    super.unbind();
  }
}
