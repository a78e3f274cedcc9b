/*
 * Connects a WebViewActivity to its layout. bind() looks up three required views by id, casts each
 * to its field type and stores it on the target, then attaches a click handler to the back icon
 * that calls onBack. unbind() clears the three view fields so the activity stops holding them,
 * while the click listener stays on the view.
 */
package com.almero.humiditrak.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.almero.humiditrak.R;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;

public class WebViewActivity$$ViewBinder<T extends WebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_container, "field 'rl_container'");
    target.rl_container = (LinearLayout) finder.castView(view, R.id.rl_container, "field 'rl_container'");
    view = finder.findRequiredView(source, R.id.tv_toolbar_title, "field 'tv_toolbar_title'");
    target.tv_toolbar_title = (TextView) finder.castView(view, R.id.tv_toolbar_title, "field 'tv_toolbar_title'");
    view = finder.findRequiredView(source, R.id.ctm_prl_webview, "field 'ctm_prl_webview'");
    target.ctm_prl_webview = (PullToRefreshWebView) finder.castView(view, R.id.ctm_prl_webview, "field 'ctm_prl_webview'");
    // The back icon is looked up only to attach a listener, not stored. ButterKnife's
    // DebouncingOnClickListener ignores extra clicks that arrive in quick succession, so a burst
    // of taps runs onBack once.
    view = finder.findRequiredView(source, R.id.iv_toolbar_back, "method 'onBack'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onBack(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.rl_container = null;
    target.tv_toolbar_title = null;
    target.ctm_prl_webview = null;
  }
}
