/*
 * Binds the forgot-password screen's views to the activity's fields and routes their clicks to its
 * handler methods. bind looks up each view by id in the given source and casts it to the field's
 * type. It attaches click listeners that forward to onToolbar, onSend, onBack and onContainer.
 * unbind later clears the field references.
 */
package com.almero.humiditrak.ui.forgot_password;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.custom.BSUnderline;

import mehdi.sakout.fancybuttons.FancyButton;

// Generated code from Butter Knife. Do not modify!
public class ForgotPasswordActivity$$ViewBinder<T extends com.almero.humiditrak.ui.forgot_password.ForgotPasswordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout without one of these ids fails here. The quoted
   * description names the field or method in that failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The toolbar view is both stored in a field and given a click handler, so it is looked up
    // once and the same view is used for both steps.
    view = finder.findRequiredView(source, R.id.rl_toolbar, "field 'rl_toolbar' and method 'onToolbar'");
    target.rl_toolbar = finder.castView(view, R.id.rl_toolbar, "field 'rl_toolbar'");
    // DebouncingOnClickListener drops extra clicks that arrive before the main thread handles its
    // next frame, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onToolbar(p0);
      }
    });
    target.rl_container = finder.castView(finder.findRequiredView(source, R.id.rl_container, "field 'rl_container'"), R.id.rl_container, "field 'rl_container'");
    target.tv_toolbar_title = finder.castView(finder.findRequiredView(source, R.id.tv_toolbar_title, "field 'tv_toolbar_title'"), R.id.tv_toolbar_title, "field 'tv_toolbar_title'");
    target.emailHintLabel = finder.castView(finder.findRequiredView(source, R.id.tv_email_hint, "field 'emailHintLabel'"), R.id.tv_email_hint, "field 'emailHintLabel'");
    target.et_email_address = finder.castView(finder.findRequiredView(source, R.id.et_email_address, "field 'et_email_address'"), R.id.et_email_address, "field 'et_email_address'");
    view = finder.findRequiredView(source, R.id.btn_send, "field 'btn_send' and method 'onSend'");
    target.btn_send = finder.castView(view, R.id.btn_send, "field 'btn_send'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSend(p0);
      }
    });
    target.emailAddressUnderline = finder.castView(finder.findRequiredView(source, R.id.emailAddressUnderline, "field 'emailAddressUnderline'"), R.id.emailAddressUnderline, "field 'emailAddressUnderline'");
    target.tvAsterisk = finder.castView(finder.findRequiredView(source, R.id.tvAsterisk, "field 'tvAsterisk'"), R.id.tvAsterisk, "field 'tvAsterisk'");
    target.tvAsteriskLabel = finder.castView(finder.findRequiredView(source, R.id.tvAsteriskLabel, "field 'tvAsteriskLabel'"), R.id.tvAsteriskLabel, "field 'tvAsteriskLabel'");
    // The back icon and the scroll area only get listeners and are never stored in fields, which
    // is why unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.iv_toolbar_back, "method 'onBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBack(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_scroll, "method 'onContainer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onContainer(p0);
      }
    });
  }

  /**
   * Only the nine stored fields are set to null; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.rl_toolbar = null;
    target.rl_container = null;
    target.tv_toolbar_title = null;
    target.emailHintLabel = null;
    target.et_email_address = null;
    target.btn_send = null;
    target.emailAddressUnderline = null;
    target.tvAsterisk = null;
    target.tvAsteriskLabel = null;
  }
}
