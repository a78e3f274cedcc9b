/*
 * Looks up the sign-up screen's views inside a given root view, stores each in the matching field
 * of a BaseSignUpActivity, and wires click handlers on the toolbar, back controls, terms, opt-in,
 * Done and scroll views to the activity's methods. The constructor does all the binding at once
 * and unbind() undoes it. They must run in that order, and unbind only once, because the target
 * reference doubles as the "still bound" flag. Views that got a listener are also kept in private
 * fields so unbind can detach them, since every listener holds the activity.
 */
package com.almero.humiditrak.ui.signup;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.custom.BSKerningTextView;
import com.almero.humiditrak.ui.custom.BSUnderline;
import com.kyleduo.switchbutton.SwitchButton;

import mehdi.sakout.fancybuttons.FancyButton;

public class BaseSignUpActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which checks it so that a second call is rejected.
   */
  private BaseSignUpActivity target;

  /**
   * These fields keep each view that got a click listener so unbind can clear it; ll_scroll is
   * kept only here, because the activity has no field for it.
   */
  private View rlToolbarView;

  private View ivToolbarBackView;

  private View leftButtonView;

  private View btnTosView;

  private View btnOptInView;

  private View tvOptInLabelView;

  private View btnDoneView;

  private View llScrollView;

  @UiThread
  public BaseSignUpActivity_ViewBinding(BaseSignUpActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set or
    // the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseSignUpActivity_ViewBinding(final BaseSignUpActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener: it is looked up once as a plain
    // View, cast into the field, kept for unbind, then given its listener.
    View view;
    // Required lookups throw IllegalStateException naming the quoted field if the id is missing,
    // and castView throws if the view has another type; optional lookups leave the field null
    // instead, so code using those fields must allow null.
    target.container = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'container'", LinearLayout.class);
    // The title, back-image and left-image ids come from the com.ralrovo.humiditrak R class, not
    // this package's R, so the inflated layout must carry ids defined there.
    target.tv_toolbar_title = Utils.findRequiredViewAsType(source, com.ralrovo.humiditrak.R.id.toolbarTitleTextView, "field 'tv_toolbar_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbarContainer, "field 'rl_toolbar' and method 'onToolbar'");
    target.rl_toolbar = Utils.castView(view, R.id.toolbarContainer, "field 'rl_toolbar'", ViewGroup.class);
    rlToolbarView = view;
    // The debouncing listener ignores a debounced click that arrives before the main thread has
    // run the re-enable step posted by the previous one, so a fast double tap reaches onToolbar
    // once; p0 is the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbar(p0);
      }
    });
    view = Utils.findRequiredView(source, com.ralrovo.humiditrak.R.id.toolbarLeftImageView, "field 'iv_toolbar_back' and method 'onBack'");
    target.iv_toolbar_back = Utils.castView(view, com.ralrovo.humiditrak.R.id.toolbarLeftImageView, "field 'iv_toolbar_back'", ImageView.class);
    ivToolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack(p0);
      }
    });
    target.toolbar_underline = Utils.findRequiredView(source, R.id.toolbarUnderline, "field 'toolbar_underline'");
    view = Utils.findRequiredView(source, R.id.toolbarLeftTextView, "field 'left_button' and method 'onBack'");
    target.left_button = Utils.castView(view, R.id.toolbarLeftTextView, "field 'left_button'", TextView.class);
    leftButtonView = view;
    // The left text button and the back image both call onBack, so either control performs the
    // same back action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack(p0);
      }
    });
    target.sv_signup = Utils.findRequiredViewAsType(source, R.id.sv_signup, "field 'sv_signup'", ScrollView.class);
    // Country label and field are optional: a layout without them leaves both null.
    target.tv_country = Utils.findOptionalViewAsType(source, R.id.tv_country, "field 'tv_country'", TextView.class);
    target.et_country = Utils.findOptionalViewAsType(source, R.id.et_country, "field 'et_country'", EditText.class);
    target.iv_sign_up_image = Utils.findRequiredViewAsType(source, R.id.iv_sign_up_image, "field 'iv_sign_up_image'", ImageView.class);
    target.tv_signup_header_text = Utils.findRequiredViewAsType(source, R.id.tv_signup_header_text, "field 'tv_signup_header_text'", BSKerningTextView.class);
    target.tv_first_name = Utils.findRequiredViewAsType(source, R.id.tv_first_name, "field 'tv_first_name'", TextView.class);
    target.et_first_name = Utils.findRequiredViewAsType(source, R.id.et_first_name, "field 'et_first_name'", EditText.class);
    target.firstNameUnderline = Utils.findRequiredViewAsType(source, R.id.firstNameUnderline, "field 'firstNameUnderline'", BSUnderline.class);
    target.tv_last_name = Utils.findRequiredViewAsType(source, R.id.tv_last_name, "field 'tv_last_name'", TextView.class);
    target.et_last_name = Utils.findRequiredViewAsType(source, R.id.et_last_name, "field 'et_last_name'", EditText.class);
    target.lastNameUnderline = Utils.findRequiredViewAsType(source, R.id.lastNameUnderline, "field 'lastNameUnderline'", BSUnderline.class);
    target.tv_zipcode = Utils.findRequiredViewAsType(source, R.id.tv_zipcode, "field 'tv_zipcode'", TextView.class);
    target.et_zipcode = Utils.findRequiredViewAsType(source, R.id.et_zipcode, "field 'et_zipcode'", EditText.class);
    target.zipCodeUnderline = Utils.findRequiredViewAsType(source, R.id.zipCodeUnderline, "field 'zipCodeUnderline'", BSUnderline.class);
    target.tv_email = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tv_email'", TextView.class);
    target.et_email = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'et_email'", EditText.class);
    target.emailUnderline = Utils.findRequiredViewAsType(source, R.id.emailUnderline, "field 'emailUnderline'", BSUnderline.class);
    // The re-enter email views are optional too, which matches the nullable emailConfirmation
    // argument of the presenter's inputCheck.
    target.tv_reenter_email = Utils.findOptionalViewAsType(source, R.id.tv_reenter_email, "field 'tv_reenter_email'", TextView.class);
    target.et_reenter_email = Utils.findOptionalViewAsType(source, R.id.et_reenter_email, "field 'et_reenter_email'", EditText.class);
    target.tv_password = Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'tv_password'", TextView.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.passwordUnderline = Utils.findRequiredViewAsType(source, R.id.passwordUnderline, "field 'passwordUnderline'", BSUnderline.class);
    target.tv_confirm_password = Utils.findRequiredViewAsType(source, R.id.tv_confirm_password, "field 'tv_confirm_password'", TextView.class);
    target.et_confirm_password = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'et_confirm_password'", EditText.class);
    target.confirmPasswordUnderline = Utils.findRequiredViewAsType(source, R.id.confirmPasswordUnderline, "field 'confirmPasswordUnderline'", BSUnderline.class);
    target.tos_container = Utils.findRequiredViewAsType(source, R.id.tos_container, "field 'tos_container'", LinearLayout.class);
    target.tv_tos_label = Utils.findRequiredViewAsType(source, R.id.tv_tos_label, "field 'tv_tos_label'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_tos, "field 'btn_tos' and method 'onTOSClick'");
    target.btn_tos = Utils.castView(view, R.id.btn_tos, "field 'btn_tos'", FancyButton.class);
    btnTosView = view;
    // Clicks on the terms button go to onTOSClick, which receives the button itself as p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTOSClick(p0);
      }
    });
    target.opt_in_container = Utils.findRequiredViewAsType(source, R.id.opt_in_container, "field 'opt_in_container'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_opt_in_label, "field 'tv_opt_in_label' and method 'onOptInClick'");
    target.tv_opt_in_label = Utils.castView(view, R.id.tv_opt_in_label, "field 'tv_opt_in_label'", TextView.class);
    tvOptInLabelView = view;
    // Both the opt-in label and the opt-in button call onOptInClick, so tapping the text acts like
    // tapping the button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOptInClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_opt_in, "field 'btn_opt_in' and method 'onOptInClick'");
    target.btn_opt_in = Utils.castView(view, R.id.btn_opt_in, "field 'btn_opt_in'", FancyButton.class);
    btnOptInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOptInClick(p0);
      }
    });
    // The three switches and their labels are optional and stay null when the layout lacks them.
    target.switch_own = Utils.findOptionalViewAsType(source, R.id.switch_own, "field 'switch_own'", SwitchButton.class);
    target.switch_email_info = Utils.findOptionalViewAsType(source, R.id.switch_email_info, "field 'switch_email_info'", SwitchButton.class);
    target.switch_terms = Utils.findOptionalViewAsType(source, R.id.switch_terms, "field 'switch_terms'", SwitchButton.class);
    target.tv_own_of_app = Utils.findOptionalViewAsType(source, R.id.tv_own_of_app, "field 'tv_own_of_app'", TextView.class);
    target.tv_receive_email = Utils.findOptionalViewAsType(source, R.id.tv_receive_email, "field 'tv_receive_email'", TextView.class);
    target.tv_read_and_agreed = Utils.findOptionalViewAsType(source, R.id.tv_read_and_agreed, "field 'tv_read_and_agreed'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_done, "field 'btn_done' and method 'onDone'");
    target.btn_done = Utils.castView(view, R.id.btn_done, "field 'btn_done'", FancyButton.class);
    btnDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDone(p0);
      }
    });
    // The field name differs from its id tv_required_label; the lookup uses the id, and the field
    // may be null.
    target.tv_required = Utils.findOptionalViewAsType(source, R.id.tv_required_label, "field 'tv_required'", TextView.class);
    // ll_scroll is looked up only to receive the onScroll handler; its description names no field
    // because none is assigned.
    view = Utils.findRequiredView(source, R.id.ll_scroll, "method 'onScroll'");
    llScrollView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScroll(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local and nulling the field first makes a second call fail at the check
    // instead of clearing everything twice.
    BaseSignUpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding views after unbinding; optional fields
    // are set to null even when they were never found.
    target.container = null;
    target.tv_toolbar_title = null;
    target.rl_toolbar = null;
    target.iv_toolbar_back = null;
    target.toolbar_underline = null;
    target.left_button = null;
    target.sv_signup = null;
    target.tv_country = null;
    target.et_country = null;
    target.iv_sign_up_image = null;
    target.tv_signup_header_text = null;
    target.tv_first_name = null;
    target.et_first_name = null;
    target.firstNameUnderline = null;
    target.tv_last_name = null;
    target.et_last_name = null;
    target.lastNameUnderline = null;
    target.tv_zipcode = null;
    target.et_zipcode = null;
    target.zipCodeUnderline = null;
    target.tv_email = null;
    target.et_email = null;
    target.emailUnderline = null;
    target.tv_reenter_email = null;
    target.et_reenter_email = null;
    target.tv_password = null;
    target.et_password = null;
    target.passwordUnderline = null;
    target.tv_confirm_password = null;
    target.et_confirm_password = null;
    target.confirmPasswordUnderline = null;
    target.tos_container = null;
    target.tv_tos_label = null;
    target.btn_tos = null;
    target.opt_in_container = null;
    target.tv_opt_in_label = null;
    target.btn_opt_in = null;
    target.switch_own = null;
    target.switch_email_info = null;
    target.switch_terms = null;
    target.tv_own_of_app = null;
    target.tv_receive_email = null;
    target.tv_read_and_agreed = null;
    target.btn_done = null;
    target.tv_required = null;

    // Listeners are removed because each one captures the activity, so a view that outlives it
    // would keep it reachable and still call its handlers; all eight views came from required
    // lookups, so they are non-null once the constructor has finished.
    rlToolbarView.setOnClickListener(null);
    rlToolbarView = null;
    ivToolbarBackView.setOnClickListener(null);
    ivToolbarBackView = null;
    leftButtonView.setOnClickListener(null);
    leftButtonView = null;
    btnTosView.setOnClickListener(null);
    btnTosView = null;
    tvOptInLabelView.setOnClickListener(null);
    tvOptInLabelView = null;
    btnOptInView.setOnClickListener(null);
    btnOptInView = null;
    btnDoneView.setOnClickListener(null);
    btnDoneView = null;
    llScrollView.setOnClickListener(null);
    llScrollView = null;
  }
}
