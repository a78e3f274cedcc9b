/*
 * ButterKnife binding for LearnMoreActivity. It fills the three toolbar fields from the given view
 * tree and attaches the close click handler to the left toolbar image. unbind clears the fields
 * and removes that handler.
 */
package com.almero.humiditrak.ui.learn_more;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.custom.BSKerningTextView;

public class LearnMoreActivity_ViewBinding implements Unbinder {
  private LearnMoreActivity target;

  private View view7f0a02ea;

  @UiThread
  public LearnMoreActivity_ViewBinding(LearnMoreActivity target) {
    // Binding an activity searches its whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LearnMoreActivity_ViewBinding(final LearnMoreActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view has another type; the quoted text names
    // the field in that error.
    target.menu_include = Utils.findRequiredView(source, R.id.menu_include, "field 'menu_include'");
    target.tv_toolbar_title = Utils.findRequiredViewAsType(source, com.ralrovo.humiditrak.R.id.toolbarTitleTextView, "field 'tv_toolbar_title'", BSKerningTextView.class);
    View view;
    view = Utils.findRequiredView(source, com.ralrovo.humiditrak.R.id.toolbarLeftImageView, "field 'iv_toolbar_left' and method 'onCloseClick'");
    target.iv_toolbar_left = Utils.castView(view, com.ralrovo.humiditrak.R.id.toolbarLeftImageView, "field 'iv_toolbar_left'", ImageView.class);
    // The view is kept so that unbind can detach the listener from the same view.
    view7f0a02ea = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable runnable runs on the
    // main thread, so a quick double tap calls onCloseClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCloseClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LearnMoreActivity target = this.target;
    // Calling unbind twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menu_include = null;
    target.tv_toolbar_title = null;
    target.iv_toolbar_left = null;

    view7f0a02ea.setOnClickListener(null);
    view7f0a02ea = null;
  }
}
