/*
 * Looks up the screen's toolbar container, back image and title in the given root view and stores
 * them in the activity's fields, and routes back-image clicks through a debouncing listener to
 * onBack. Every lookup is required, so construction fails if the layout lacks one of these ids or
 * a view has another type.
 */
package com.almero.humiditrak.ui.instrument_settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.custom.BSKerningTextView;

/**
 * Binds the toolbar of the details and settings screen and connects its back button. unbind
 * clears everything and may be called only once.
 */
public class BaseInstrumentDetailsSettingsActivity_ViewBinding implements Unbinder {
  private BaseInstrumentDetailsSettingsActivity target;

  /**
   * Held here as well as in the activity's field, so unbind can still detach the click listener
   * after that field is nulled.
   */
  private View ivToolbarBackView;

  @UiThread
  public BaseInstrumentDetailsSettingsActivity_ViewBinding(BaseInstrumentDetailsSettingsActivity target) {
    // Binds against the whole window, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseInstrumentDetailsSettingsActivity_ViewBinding(final BaseInstrumentDetailsSettingsActivity target, View source) {
    this.target = target;

    View view;
    target.rl_toolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rl_toolbar'", RelativeLayout.class);
    // Found untyped first because the same view feeds both the typed field and the click listener;
    // castView then checks it is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_toolbar_back, "field 'iv_toolbar_back' and method 'onBack'");
    target.iv_toolbar_back = Utils.castView(view, R.id.iv_toolbar_back, "field 'iv_toolbar_back'", ImageView.class);
    ivToolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack(p0);
      }
    });
    target.tv_toolbar_title = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tv_toolbar_title'", BSKerningTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseInstrumentDetailsSettingsActivity target = this.target;
    // target doubles as the bound flag: it is null after the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_toolbar = null;
    target.iv_toolbar_back = null;
    target.tv_toolbar_title = null;

    // Detaching the listener drops the listener's hold on the activity.
    ivToolbarBackView.setOnClickListener(null);
    ivToolbarBackView = null;
  }
}
