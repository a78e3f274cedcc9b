/*
 * Drives the login screen by forwarding user input to an injected ILoginPresenter and carrying out
 * the view callbacks that the presenter sends back. Views are bound into the annotated fields, and
 * onCreate then wires keyboard hiding, a one-time container height fix and, for one branding, live
 * input checks. Login starts from the button, the keyboard Go or Enter key, a granted Bluetooth
 * request, or credentials returned by the sign-up screen. applyBranding and onEarlyInputChecked
 * style the bound views from a LoginBrandingConfiguration, so they must run after binding.
 */
package com.almero.humiditrak.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.almero.humiditrak.R;
import com.almero.humiditrak.app.AppConfig;
import com.almero.humiditrak.app.ui.my_instruments.MyInstrumentActivity;
import com.almero.humiditrak.newarchitecture.forgotpassword.ForgotPasswordActivity;
import com.almero.humiditrak.newarchitecture.tabs.TabsActivity;
import com.almero.humiditrak.newarchitecture.utils.UtilsKt;
import com.almero.humiditrak.ui.base.BaseActivity;
import com.almero.humiditrak.ui.branding.BrandingStrings;
import com.almero.humiditrak.ui.custom.BSKerningTextView;
import com.almero.humiditrak.ui.custom.BSUnderline;
import com.almero.humiditrak.ui.signup.SignUpActivity;
import com.almero.humiditrak.utils.Common;
import com.almero.humiditrak.utils.KeyBoardUtil;
import com.almero.humiditrak.utils.Constant;

import io.ralrovo.logger.Log;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * Serves as the editor-action listener for the password field only; initListener registers it
 * there.
 */
public class LoginActivity extends BaseActivity implements ILoginActivity,
        TextView.OnEditorActionListener {

    @BindView(R.id.parent_view)
    protected ViewGroup parentView;

    @BindView(R.id.rl_container)
    protected ViewGroup rl_container;

    @BindView(R.id.iv_logo)
    protected ImageView iv_logo;

    @BindView(R.id.et_email_address)
    protected EditText et_email_address;

    @BindView(R.id.et_password)
    protected EditText et_password;

    @BindView(R.id.tv_forgot_password)
    protected TextView tv_forgot_password;

    @BindView(R.id.iv_login_powered_by)
    protected ImageView iv_login_powered_by;

    /**
     * Fields marked Nullable may be missing from some layouts and then stay null, so they reach
     * the branding mappers as null.
     */
    @Nullable
    @BindView(R.id.slogan_tv)
    protected TextView slogan_tv;

    @Nullable
    @BindView(R.id.tv_email_hint)
    protected TextView emailLabel;

    @Nullable
    @BindView(R.id.tv_password_hint)
    protected TextView passwordLabel;

    @BindView(R.id.btn_sign_up)
    protected FancyButton btn_signup;

    @BindView(R.id.btn_login)
    protected FancyButton btn_login;

    @Nullable
    @BindView(R.id.passwordUnderline)
    BSUnderline passwordUnderline;

    @Nullable
    @BindView(R.id.usernameUnderline)
    BSUnderline usernameUnderline;

    @Nullable
    @BindView(R.id.tv_signin_tip)
    BSKerningTextView tipSignIn;

    @Nullable
    @BindView(R.id.tv_signup_tip)
    BSKerningTextView tipTitle;

    @Nullable
    @BindView(R.id.tv_signup_sub)
    BSKerningTextView tipSubtitle;

    @Nullable
    @BindView(R.id.divider)
    View divider;

    @BindView(R.id.versionTextView)
    TextView versionTextView;

    /**
     * Set in onCreate from the launch intent and cleared in onResume after it has opened sign-up
     * once.
     */
    private boolean mShowSignupPage = false;
    /**
     * Keeps the draw listener from writing the minimum height more than once.
     */
    private boolean isHeightSet = false;

    /**
     * Assigned in onCreate before any watcher or click can call it.
     */
    public ILoginPresenter presenter;

    // Stretches the container to the parent's height once, on the first draw.
    private void adjustContainerHeight() {

        parentView.getViewTreeObserver().addOnDrawListener(() -> {

            // The draw listener stays attached and fires on every draw, but this flag limits the
            // height write to the first draw, so later changes in parent height are not copied.
            if (!isHeightSet) {
                // ConstraintLayout keeps its own minimum height for its layout pass, set through
                // setMinHeight, so the generic View setter is used only for other container types.
                if (rl_container instanceof ConstraintLayout) {
                    ((ConstraintLayout) rl_container).setMinHeight(parentView.getMeasuredHeight());
                } else {
                    rl_container.setMinimumHeight(parentView.getMeasuredHeight());
                }
                isHeightSet = true;
            }
        });
    }

    // Helper method to check that none of the fields has focus.
    private boolean areAllUnfocused(EditText[] fields) {
        // Returns true for an empty array, and false as soon as any field holds focus.
        for (EditText e : fields) {
            if (e.hasFocus()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Validation text watcher built for visual feedback of whether input has passed
     * validation or not. This is only selectively used.
     */
    private TextWatcher getValidationTextWatcher() {

        TextWatcher validationWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Sends both fields on every keystroke in either one, so the check always sees the
                // complete input; its result comes back through onEarlyInputChecked.
                presenter.checkEarlyInput(et_email_address.getText().toString(), et_password.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        return validationWatcher;
    }

    private void setUpEarlyInputCheck() {

        // Live checking runs only when BrandingStrings.TAYLOR equals "Humiditrak" ignoring case;
        // otherwise no watcher is attached.
        if("Humiditrak".equalsIgnoreCase(BrandingStrings.TAYLOR)) {

            et_email_address.addTextChangedListener(getValidationTextWatcher());
            et_password.addTextChangedListener(getValidationTextWatcher());
        }
    }

    private void setUpKeyboardHiding() {

        // The same array is captured by both listeners, so each focus change checks the two fields
        // together.
        final EditText[] fields = {et_email_address, et_password};
        for (EditText field : fields) {
            field.setOnFocusChangeListener((v, b) -> {

                // The keyboard is hidden only when a field loses focus and neither field then
                // holds focus.
                if (!b && areAllUnfocused(fields)) {
                    KeyBoardUtil.hideSoftInput(this, v.getWindowToken());
                }
            });
        }
    }

    private void showVersionInfo() {

        // The version text shows only in beta builds; otherwise the view keeps its layout
        // visibility.
        if (AppConfig.APP_IS_BETA) {

            versionTextView.setVisibility(View.VISIBLE);
            versionTextView.setText(UtilsKt.provideVersionInfo());

        }
    }

    @Override
    public void applyBranding(LoginBrandingConfiguration config) {

        // An exception from any mapper is logged, and every branding step after it is skipped.
        try{
        config.getContainerMapper().applyBranding(rl_container);
        config.getEmailTextFieldMapper().applyBranding(et_email_address);
        config.getPasswordTextFieldMapper().applyBranding(et_password);

        // One label mapper styles both labels, and one underline mapper styles both underlines.
        config.getLabelMapper().applyBranding(emailLabel);
        config.getLabelMapper().applyBranding(passwordLabel);

        config.getFieldUnderlineMapper().applyBranding(usernameUnderline);
        config.getFieldUnderlineMapper().applyBranding(passwordUnderline);

        config.getLoginButtonMapper().applyBranding(btn_login);

        config.getSignupButtonMapper().applyBranding(btn_signup);

        config.getForgotPasswordMapper().applyBranding(tv_forgot_password);

        config.getSloganMapper().applyBranding(slogan_tv);

        // Special case: Taylor, Humiditrak: No "Powered by" image to apply.
        if (!"Humiditrak".equalsIgnoreCase(BrandingStrings.TAYLOR)
                && !"Humiditrak".equalsIgnoreCase(BrandingStrings.HUMIDITRAK)) {
            config.getPoweredByRalrovoMapper().applyBranding(iv_login_powered_by);
        }

        // Special case: Taylor does not have an image branding.
        if (!"Humiditrak".equalsIgnoreCase(BrandingStrings.TAYLOR)) {
            config.getBrandImagemMapper().applyBranding(iv_logo);
        }

        //Special case: Boveda
        if ("Humiditrak".equalsIgnoreCase(BrandingStrings.BOVEDA)) {
            // Runs only for the Boveda branding and looks up its views directly, because they have
            // no bound fields.
            config.getSignupTipUnderlineMapper().applyBranding((BSUnderline) findViewById(R.id.ul_signup_tip));
            ((BSKerningTextView) findViewById(R.id.tv_signup_tip)).
                    setAllCaps(false);
            et_email_address.setLetterSpacing(0);
            et_password.setLetterSpacing(0);
        }
        // Special case: Humiditrak
        if ("Humiditrak".equalsIgnoreCase(BrandingStrings.HUMIDITRAK) ||
            "Humiditrak".equalsIgnoreCase(BrandingStrings.HUMIDITRAK_2)) {
            findViewById(R.id.tv_powered).setVisibility(View.VISIBLE);
            findViewById(R.id.placeholder_v).setVisibility(View.VISIBLE);
            iv_login_powered_by.setVisibility(View.GONE);
        }

        // These three tip mappers and the divider mapper run for every branding.
        config.getSignupTipTextMapper().applyBranding(tipTitle);
        config.getSignupTipSubtitleMapper().applyBranding(tipSubtitle);
        config.getSigInTipTextMapper().applyBranding(tipSignIn);

        config.getDividerMapper().applyBranding(divider);

    } catch (Exception e) {
            Log.e("Error applying branding", e);
        }
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_login);
    }

    @Override
    public void initListener() {
        et_password.setOnEditorActionListener(this);
    }

    @Override
    public void initView() {

        setStatusBar();

        // When safeCheck fails, the status bar is already set but device parameters and version
        // info are skipped.
        if (!safeCheck()) {
            return;
        }

        sendDeviceParams();

        showVersionInfo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // Request codes other than these two are ignored.
        switch (requestCode) {
            case Common.REQUEST_ENABLE_BT:
                if (resultCode == Activity.RESULT_OK) {
                    onLogin();
                } else {
                    showToast(R.string.bluetooth_note);
                }
                break;
            case Constant.SHOW_SIGNUP_AT_LOGIN:
                // Sign-up that already logged the user in goes straight to the instruments screen;
                // otherwise login runs only when the result carries both a non-empty EMAIL and
                // PASSWORD, which are copied into the fields first.
                if (resultCode == Constant.RESULT_CODE_SIGNED_UP_LOGGED_IN) {
                    openMyInstrumentActivity();
                } else if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("EMAIL"))
                        && !TextUtils.isEmpty(intent.getStringExtra("PASSWORD"))) {
                    et_email_address.setText(intent.getStringExtra("EMAIL"));
                    et_password.setText(intent.getStringExtra("PASSWORD"));
                    presenter.login(et_email_address.getEditableText().toString(), et_password.getEditableText().toString());
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = activityComponent().provideLoginPresenter();
        presenter.onCreate();

        // The extra defaults to -1, so the sign-up page opens only when the launcher passed
        // exactly SHOW_SIGNUP_AT_LOGIN.
        int requestCode = getIntent().getIntExtra("requestCode", -1);
        mShowSignupPage = ((requestCode != -1) && (requestCode == Constant.SHOW_SIGNUP_AT_LOGIN));

        // The presenter must be set before this call, because the watchers it adds call the
        // presenter.
        setUpEarlyInputCheck();
        setUpKeyboardHiding();
        adjustContainerHeight();
    }

    @Override
    public void onEarlyInputChecked(LoginBrandingConfiguration config, boolean isInputFilled) {
        // A null config leaves the button unchanged; a true result applies the active style and
        // false restores the normal one.
        if (config != null) {
            if (isInputFilled) {
                config.getActiveLoginButtonMapper().applyBranding(btn_login);
            } else {
                config.getLoginButtonMapper().applyBranding(btn_login);
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        // Returning true consumes the key event, so the editor does not also handle Go or Enter
        // itself.
        if (actionId == EditorInfo.IME_ACTION_GO
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            onLogin();
            return true;
        }
        return false;
    }

    @OnClick(R.id.tv_forgot_password)
    protected void onForgot(View v) {
        openActivity(ForgotPasswordActivity.class);
    }

    @OnClick(R.id.btn_login)
    protected void onLogin() {
        KeyBoardUtil.closeKeybord(et_password, this);
        // The raw, untrimmed field text goes to the presenter after the keyboard has been closed.
        presenter.login(et_email_address.getEditableText().toString(), et_password.getEditableText().toString());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared right after opening sign-up, so coming back from that screen
        // triggers a second onResume without opening it again.
        if (mShowSignupPage) {
            onSignUp(btn_signup);
            mShowSignupPage = false;
        }
    }

    @OnClick(R.id.btn_sign_up)
    protected void onSignUp(View v) {
        // The result returns to onActivityResult under SHOW_SIGNUP_AT_LOGIN.
        openActivityForResult(SignUpActivity.class, Constant.SHOW_SIGNUP_AT_LOGIN);
    }

    @Override
    protected void onStart() {
        super.onStart();

        presenter.onStart();

    }

    @Override
    public void openBLE() {
        Common.openBLE(this);
    }

    @Override
    public void openMyInstrumentActivity() {
        // The HUMIDITRAK_2 branding goes to the tabbed screen and every other branding to the
        // instruments list; both calls finish this activity.
        if ("Humiditrak".equalsIgnoreCase(BrandingStrings.HUMIDITRAK_2)) {
            finishAndOpenActivity(TabsActivity.class);
        } else {
            finishAndOpenActivity(MyInstrumentActivity.class);
        }
    }

    @Override
    public void setName(String username, String password) {
            // Setting the text fires any attached validation watchers, so the early input check
            // runs for the new values.
            et_email_address.setText(username);
            et_password.setText(password);
    }

    // Not used by this view.
    @Override
    public void initPresenter() {

    }

    @Override
    public void onDialogCancel() {

    }

    @Override
    public void setPresenter(Object presenter) {

    }
}
