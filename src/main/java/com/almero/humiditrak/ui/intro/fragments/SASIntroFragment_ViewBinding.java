/*
 * Looks up the image and text views in the source view passed by the caller and stores them on the
 * fragment.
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

/**
 * Binds the image and the text of a SASIntroFragment, and clears them again when unbound.
 */
public class SASIntroFragment_ViewBinding implements Unbinder {
  private SASIntroFragment target;

  @UiThread
  public SASIntroFragment_ViewBinding(SASIntroFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException naming the field if either id is missing or the found view has
    // the wrong type.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SASIntroFragment target = this.target;
    // A null target means unbind already ran, so a second call fails with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.text = null;
  }
}
