/*
 * Fills the selection row holder's own cell layout and underline fields from the inflated row view
 * and empties them on unbind; the shared value, label and indicator views come from the base
 * binding it extends, which runs first.
 */
package com.almero.humiditrak.ui.instrument_details.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.custom.BSUnderline;

public class DetailsAdapter$ViewHolderSelection_ViewBinding extends DetailsAdapter$ViewHolder_ViewBinding {
  private DetailsAdapter.ViewHolderSelection target;

  @UiThread
  public DetailsAdapter$ViewHolderSelection_ViewBinding(DetailsAdapter.ViewHolderSelection target,
      View source) {
    super(target, source);
    this.target = target;

    target.ll_field_text = Utils.findRequiredViewAsType(source, R.id.ll_field_text, "field 'll_field_text'", RelativeLayout.class);
    target.bs_underline = Utils.findRequiredViewAsType(source, R.id.bs_underline, "field 'bs_underline'", BSUnderline.class);
  }

  @Override
  public void unbind() {
    DetailsAdapter.ViewHolderSelection target = this.target;
    // The target is nulled before its fields, so a second call fails at this check instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_field_text = null;
    target.bs_underline = null;

    super.unbind();
  }
}
