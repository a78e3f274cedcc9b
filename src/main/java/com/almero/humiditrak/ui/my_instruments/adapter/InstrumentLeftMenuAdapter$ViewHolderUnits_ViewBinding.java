/*
 * Binds the seven views of the units row to a ViewHolderUnits: the row container, the units
 * caption, the two unit labels, the switch, the underline and the icon. The constructor looks each
 * one up by id in source and assigns it to the holder. unbind clears the target first and then
 * nulls every field, so it works only once per binding.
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
import com.kyleduo.switchbutton.SwitchButton;

public class InstrumentLeftMenuAdapter$ViewHolderUnits_ViewBinding implements Unbinder {
  private InstrumentLeftMenuAdapter.ViewHolderUnits target;

  @UiThread
  public InstrumentLeftMenuAdapter$ViewHolderUnits_ViewBinding(InstrumentLeftMenuAdapter.ViewHolderUnits target,
      View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ViewGroup.class);
    target.tv_units = Utils.findRequiredViewAsType(source, R.id.tv_units, "field 'tv_units'", TextView.class);
    target.tv_units_f = Utils.findRequiredViewAsType(source, R.id.tv_units_f, "field 'tv_units_f'", TextView.class);
    target.tv_units_c = Utils.findRequiredViewAsType(source, R.id.tv_units_c, "field 'tv_units_c'", TextView.class);
    // The switch must be a SwitchButton from the kyleduo library, because the holder calls
    // setCheckedImmediately on it; a view of another type makes this lookup throw.
    target.ctm_sb_units = Utils.findRequiredViewAsType(source, R.id.ctm_sb_units, "field 'ctm_sb_units'", SwitchButton.class);
    target.tv_underline = Utils.findRequiredViewAsType(source, R.id.tv_underline, "field 'tv_underline'", BSUnderline.class);
    target.iconImageView = Utils.findRequiredViewAsType(source, R.id.iconImageView, "field 'iconImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InstrumentLeftMenuAdapter.ViewHolderUnits target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.tv_units = null;
    target.tv_units_f = null;
    target.tv_units_c = null;
    target.ctm_sb_units = null;
    target.tv_underline = null;
    target.iconImageView = null;
  }
}
