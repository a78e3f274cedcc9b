/*
 * Connects LoginActivity to its layout, assigning each bound field from the view tree and
 * attaching the click handlers for the forgot-password, sign-up and login views. The constructor
 * performs all lookups in one pass, and unbind reverses it by clearing those fields, removing the
 * click listeners and dropping the activity reference. Only one unbind call is allowed for each
 * binding.
 */
package com.almero.humiditrak.ui.login;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.custom.BSKerningTextView;
import com.almero.humiditrak.ui.custom.BSUnderline;

import mehdi.sakout.fancybuttons.FancyButton;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * These references are kept only so that unbind can detach their click listeners.
   */
  private View forgotPasswordView;
  private View signUpView;
  private View loginView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // When no source view is given, lookups start from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing or the view has the wrong type, naming the field
    // in the message.
    target.parentView = Utils.findRequiredViewAsType(source, R.id.parent_view, "field 'parentView'", ViewGroup.class);
    target.rl_container = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rl_container'", ViewGroup.class);
    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
    target.et_email_address = Utils.findRequiredViewAsType(source, R.id.et_email_address, "field 'et_email_address'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_forgot_password, "field 'tv_forgot_password' and method 'onForgot'");
    target.tv_forgot_password = Utils.castView(view, R.id.tv_forgot_password, "field 'tv_forgot_password'", TextView.class);
    forgotPasswordView = view;
    // The debouncing listener passes the clicked view through to the activity handler and drops
    // clicks that arrive too close together.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onForgot(clicked);
      }
    });
    target.iv_login_powered_by = Utils.findRequiredViewAsType(source, R.id.iv_login_powered_by, "field 'iv_login_powered_by'", ImageView.class);
    // Optional lookups return null when the layout lacks the id, which matches the Nullable
    // fields.
    target.slogan_tv = Utils.findOptionalViewAsType(source, R.id.slogan_tv, "field 'slogan_tv'", TextView.class);
    target.emailLabel = Utils.findOptionalViewAsType(source, R.id.tv_email_hint, "field 'emailLabel'", TextView.class);
    target.passwordLabel = Utils.findOptionalViewAsType(source, R.id.tv_password_hint, "field 'passwordLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_sign_up, "field 'btn_signup' and method 'onSignUp'");
    target.btn_signup = Utils.castView(view, R.id.btn_sign_up, "field 'btn_signup'", FancyButton.class);
    signUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSignUp(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'onLogin'");
    target.btn_login = Utils.castView(view, R.id.btn_login, "field 'btn_login'", FancyButton.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // onLogin takes no argument, so the clicked view is not forwarded.
        target.onLogin();
      }
    });
    target.passwordUnderline = Utils.findOptionalViewAsType(source, R.id.passwordUnderline, "field 'passwordUnderline'", BSUnderline.class);
    target.usernameUnderline = Utils.findOptionalViewAsType(source, R.id.usernameUnderline, "field 'usernameUnderline'", BSUnderline.class);
    target.tipSignIn = Utils.findOptionalViewAsType(source, R.id.tv_signin_tip, "field 'tipSignIn'", BSKerningTextView.class);
    target.tipTitle = Utils.findOptionalViewAsType(source, R.id.tv_signup_tip, "field 'tipTitle'", BSKerningTextView.class);
    target.tipSubtitle = Utils.findOptionalViewAsType(source, R.id.tv_signup_sub, "field 'tipSubtitle'", BSKerningTextView.class);
    // The divider is looked up without a type check and stays null if the id is absent.
    target.divider = source.findViewById(R.id.divider);
    target.versionTextView = Utils.findRequiredViewAsType(source, R.id.versionTextView, "field 'versionTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind call fails here, because the target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentView = null;
    target.rl_container = null;
    target.iv_logo = null;
    target.et_email_address = null;
    target.et_password = null;
    target.tv_forgot_password = null;
    target.iv_login_powered_by = null;
    target.slogan_tv = null;
    target.emailLabel = null;
    target.passwordLabel = null;
    target.btn_signup = null;
    target.btn_login = null;
    target.passwordUnderline = null;
    target.usernameUnderline = null;
    target.tipSignIn = null;
    target.tipTitle = null;
    target.tipSubtitle = null;
    target.divider = null;
    target.versionTextView = null;

    // Listeners are removed so that the views no longer hold callbacks into the activity.
    forgotPasswordView.setOnClickListener(null);
    forgotPasswordView = null;
    signUpView.setOnClickListener(null);
    signUpView = null;
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
