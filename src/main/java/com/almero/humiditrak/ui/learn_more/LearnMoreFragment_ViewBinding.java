/*
 * Wires the learn-more fragment to its inflated layout. The constructor fills each view field from
 * the source view and gives the back, forward and refresh buttons click listeners. unbind reverses
 * this: it nulls the same fields and detaches the listeners, and it works only once after the
 * constructor.
 */
package com.almero.humiditrak.ui.learn_more;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almero.humiditrak.R;

/**
 * Binds the fragment's container, its WebView, the navigation bar and its back, forward and
 * refresh buttons. All three buttons route to onViewClicked.
 */
public class LearnMoreFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, where a null value marks the bindings as already
   * released.
   */
  private LearnMoreFragment target;

  /**
   * Kept so unbind can still detach the listener after the fragment's own field has been nulled.
   */
  private View viewBack;

  private View viewForward;

  private View viewRefresh;

  @UiThread
  public LearnMoreFragment_ViewBinding(final LearnMoreFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another class, so a
    // layout without these views fails at binding time.
    target.cl_learn_more_container = Utils.findRequiredViewAsType(source, R.id.cl_learn_more_container, "field 'cl_learn_more_container'", ConstraintLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.wv_learn_more, "field 'webView'", WebView.class);
    target.ll_web_nav = Utils.findRequiredViewAsType(source, R.id.ll_web_nav, "field 'll_web_nav'", LinearLayout.class);
    // The button is looked up once and then cast, so the same view serves both the field and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = Utils.castView(view, R.id.back, "field 'iv_back'", ImageView.class);
    viewBack = view;
    // ButterKnife's debouncing listener ignores further clicks on debounced views until its posted
    // re-enable runs, so a quick double tap navigates only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.forward, "field 'iv_forward' and method 'onViewClicked'");
    target.iv_forward = Utils.castView(view, R.id.forward, "field 'iv_forward'", ImageView.class);
    viewForward = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.refresh, "field 'iv_refresh' and method 'onViewClicked'");
    target.iv_refresh = Utils.castView(view, R.id.refresh, "field 'iv_refresh'", ImageView.class);
    viewRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LearnMoreFragment target = this.target;
    // A second call fails here instead of touching views that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cl_learn_more_container = null;
    target.webView = null;
    target.ll_web_nav = null;
    target.iv_back = null;
    target.iv_forward = null;
    target.iv_refresh = null;

    // Removing the listeners drops their captured reference to the fragment.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewForward.setOnClickListener(null);
    viewForward = null;
    viewRefresh.setOnClickListener(null);
    viewRefresh = null;
  }
}
