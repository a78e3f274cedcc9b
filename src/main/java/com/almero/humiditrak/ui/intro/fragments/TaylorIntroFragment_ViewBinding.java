/*
 * ButterKnife binding for TaylorIntroFragment. The constructor looks up each of the nine views in
 * the given layout and assigns it to the matching fragment field, and unbind clears those fields
 * again. ButterKnife.bind in the base fragment creates it, passing the inflated root view.
 */
package com.almero.humiditrak.ui.intro.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almero.humiditrak.R;

public class TaylorIntroFragment_ViewBinding implements Unbinder {
  private TaylorIntroFragment target;

  @UiThread
  public TaylorIntroFragment_ViewBinding(TaylorIntroFragment target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent from the layout or the view is not of the requested
    // type; the quoted text names the field in that error.
    target.icon_1 = Utils.findRequiredViewAsType(source, R.id.icon_1, "field 'icon_1'", ImageView.class);
    target.icon_2 = Utils.findRequiredViewAsType(source, R.id.icon_2, "field 'icon_2'", ImageView.class);
    target.icon_3 = Utils.findRequiredViewAsType(source, R.id.icon_3, "field 'icon_3'", ImageView.class);
    target.tv_title_1 = Utils.findRequiredViewAsType(source, R.id.tv_title_1, "field 'tv_title_1'", TextView.class);
    target.tv_title_2 = Utils.findRequiredViewAsType(source, R.id.tv_title_2, "field 'tv_title_2'", TextView.class);
    target.tv_title_3 = Utils.findRequiredViewAsType(source, R.id.tv_title_3, "field 'tv_title_3'", TextView.class);
    target.tv_description_1 = Utils.findRequiredViewAsType(source, R.id.tv_description_1, "field 'tv_description_1'", TextView.class);
    target.tv_description_2 = Utils.findRequiredViewAsType(source, R.id.tv_description_2, "field 'tv_description_2'", TextView.class);
    target.tv_description_3 = Utils.findRequiredViewAsType(source, R.id.tv_description_3, "field 'tv_description_3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaylorIntroFragment target = this.target;
    // A second unbind call throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon_1 = null;
    target.icon_2 = null;
    target.icon_3 = null;
    target.tv_title_1 = null;
    target.tv_title_2 = null;
    target.tv_title_3 = null;
    target.tv_description_1 = null;
    target.tv_description_2 = null;
    target.tv_description_3 = null;
  }
}
