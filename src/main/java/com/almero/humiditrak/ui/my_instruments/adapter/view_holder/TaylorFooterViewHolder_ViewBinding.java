/*
 * Binds the footer holder's title, suggestions and addGuitarButton fields from a source view, and
 * routes button taps to the holder's onClick. unbind reverses this.
 */
package com.almero.humiditrak.ui.my_instruments.adapter.view_holder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almero.humiditrak.R;

public class TaylorFooterViewHolder_ViewBinding implements Unbinder {
  private TaylorFooterViewHolder target;

  private View addGuitarButtonView;

  @UiThread
  public TaylorFooterViewHolder_ViewBinding(final TaylorFooterViewHolder target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.suggestions = Utils.findRequiredViewAsType(source, R.id.suggestions, "field 'suggestions'", TextView.class);
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.addGuitarButton, "field 'addGuitarButton' and method 'onClick'");
    target.addGuitarButton = Utils.castView(view, R.id.addGuitarButton, "field 'addGuitarButton'", Button.class);
    // The view is kept so that unbind can still detach its listener after the target's fields are
    // nulled.
    addGuitarButtonView = view;
    // The debouncing listener drops repeated taps that arrive before it re-enables.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TaylorFooterViewHolder target = this.target;
    // A second unbind call throws, so unbinding happens at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.suggestions = null;
    target.addGuitarButton = null;

    // Detaching the listener releases the anonymous class's reference to the target.
    addGuitarButtonView.setOnClickListener(null);
    addGuitarButtonView = null;
  }
}
