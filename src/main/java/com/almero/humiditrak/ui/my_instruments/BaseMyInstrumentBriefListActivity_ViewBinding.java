/*
 * Binds dl_main and fl_main into the activity's fields and clears them in unbind. Both lookups are
 * required and throw if an id is missing or the view has the wrong type; a second unbind throws
 * IllegalStateException.
 */
package com.almero.humiditrak.ui.my_instruments;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almero.humiditrak.R;

public class BaseMyInstrumentBriefListActivity_ViewBinding implements Unbinder {
  private BaseMyInstrumentBriefListActivity target;

  @UiThread
  public BaseMyInstrumentBriefListActivity_ViewBinding(BaseMyInstrumentBriefListActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view has to be
    // set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseMyInstrumentBriefListActivity_ViewBinding(BaseMyInstrumentBriefListActivity target,
      View source) {
    this.target = target;

    target.dl_main = Utils.findRequiredViewAsType(source, R.id.dl_main, "field 'dl_main'", DrawerLayout.class);
    target.fl_main = Utils.findRequiredViewAsType(source, R.id.fl_main, "field 'fl_main'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseMyInstrumentBriefListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dl_main = null;
    target.fl_main = null;
  }
}
