/*
 * Binds the details activity's views from a layout source: four required views are looked up by id
 * and cast into the activity's fields, and the back image also gets a click listener that calls
 * onBack. unbind clears the same four fields again.
 */
package com.almero.humiditrak.ui.instrument_details;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.almero.humiditrak.R;

public class InstrumentDetailsActivity$$ViewBinder<T extends com.almero.humiditrak.ui.instrument_details.InstrumentDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.ll_container = finder.castView((View) finder.findRequiredView(source, R.id.ll_container, "field 'll_container'"), R.id.ll_container, "field 'll_container'");
    target.rl_toolbar = finder.castView((View) finder.findRequiredView(source, R.id.rl_toolbar, "field 'rl_toolbar'"), R.id.rl_toolbar, "field 'rl_toolbar'");
    View view;
    // One lookup serves both the field and the click listener, which is why the view is held in a
    // local variable.
    view = finder.findRequiredView(source, R.id.iv_toolbar_back, "field 'iv_toolbar_back' and method 'onBack'");
    target.iv_toolbar_back = finder.castView(view, R.id.iv_toolbar_back, "field 'iv_toolbar_back'");
    // ButterKnife's debouncing listener keeps rapid repeated taps from each starting onBack.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBack(clicked);
      }
    });
    target.tv_toolbar_title = finder.castView((View) finder.findRequiredView(source, R.id.tv_toolbar_title, "field 'tv_toolbar_title'"), R.id.tv_toolbar_title, "field 'tv_toolbar_title'");
  }

  @Override public void unbind(T target) {
    // Only the fields are cleared; the click listener stays on the view.
    target.ll_container = null;
    target.rl_toolbar = null;
    target.iv_toolbar_back = null;
    target.tv_toolbar_title = null;
  }
}
