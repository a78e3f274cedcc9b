/*
 * Binds two views of MyInstrumentActivity's layout into its fields. bind looks up dl_main and
 * fl_main by id, failing if either is absent, and casts each to its field type. unbind sets both
 * fields back to null.
 */
package com.almero.humiditrak.ui.my_instruments;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.almero.humiditrak.R;

public class MyInstrumentActivity$$ViewBinder<T extends com.almero.humiditrak.ui.my_instruments.MyInstrumentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dl_main, "field 'dl_main'");
    target.dl_main = finder.castView(view, R.id.dl_main, "field 'dl_main'");
    view = finder.findRequiredView(source, R.id.fl_main, "field 'fl_main'");
    target.fl_main = finder.castView(view, R.id.fl_main, "field 'fl_main'");
  }

  @Override
  public void unbind(T target) {
    target.dl_main = null;
    target.fl_main = null;
  }
}
