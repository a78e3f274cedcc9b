/*
 * Binds SummaryActivity's five toolbar fields and its onBack and onToolbarRight handlers, then
 * clears them in unbind. Every lookup is required, so a missing id throws during construction. The
 * three clickable views are kept in private fields, so unbind can detach their debounced listeners
 * after nulling the activity's fields. unbind can be called only once.
 */
package com.almero.humiditrak.ui.summary;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.custom.BSKerningTextView;

public class SummaryActivity_ViewBinding implements Unbinder {
  private SummaryActivity target;

  private View leftImageView;

  private View rightImageView;

  private View nextView;

  /**
   * Uses the window's decor view as the root, so any view in the activity's window can be found.
   */
  @UiThread
  public SummaryActivity_ViewBinding(SummaryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SummaryActivity_ViewBinding(final SummaryActivity target, View source) {
    this.target = target;

    // menu_include comes from the app R class, while some ids below come from
    // com.ralrovo.humiditrak.R. Each id must exist in the R class it is taken from.
    target.menu_include = Utils.findRequiredView(source, R.id.menu_include, "field 'menu_include'");
    View view;
    // One lookup serves the iv_toolbar_left field, the stored leftImageView and the onBack
    // listener.
    view = Utils.findRequiredView(source, com.ralrovo.humiditrak.R.id.toolbarLeftImageView, "field 'iv_toolbar_left' and method 'onBack'");
    target.iv_toolbar_left = Utils.castView(view, com.ralrovo.humiditrak.R.id.toolbarLeftImageView, "field 'iv_toolbar_left'", ImageView.class);
    leftImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack(p0);
      }
    });
    target.tv_toolbar_title = Utils.findRequiredViewAsType(source, com.ralrovo.humiditrak.R.id.toolbarTitleTextView, "field 'tv_toolbar_title'", BSKerningTextView.class);
    // The right image gets the onToolbarRight listener and is stored as rightImageView for unbind.
    view = Utils.findRequiredView(source, R.id.toolbarRightImageView, "field 'iv_toolbar_right' and method 'onToolbarRight'");
    target.iv_toolbar_right = Utils.castView(view, R.id.toolbarRightImageView, "field 'iv_toolbar_right'", ImageView.class);
    rightImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarRight(p0);
      }
    });
    target.tv_menu_button_next = Utils.findRequiredViewAsType(source, R.id.toolbarRightTextView, "field 'tv_menu_button_next'", BSKerningTextView.class);
    // tv_next has no field; it is only wired to onToolbarRight, the same handler the right image
    // uses.
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onToolbarRight'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarRight(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SummaryActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menu_include = null;
    target.iv_toolbar_left = null;
    target.tv_toolbar_title = null;
    target.iv_toolbar_right = null;
    target.tv_menu_button_next = null;

    // Removing the listeners stops clicks on views that outlive the binding from still calling
    // into the captured activity.
    leftImageView.setOnClickListener(null);
    leftImageView = null;
    rightImageView.setOnClickListener(null);
    rightImageView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
