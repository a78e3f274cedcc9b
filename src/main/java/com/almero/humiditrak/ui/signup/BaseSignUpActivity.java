/*
 * Runs the shared sign-up form: it passes every field edit and terms toggle to the sign-up
 * presenter through checkInput, and exposes enableDoneButton and disableDoneButton so the
 * presenter can gate submission. Each time a password or email field loses focus, the presenter
 * checks that field's format and whether it matches its confirmation field. Pressing done, or the
 * keyboard's done or Enter key on the confirm-password field, sends the form to the presenter only
 * when the passwords match and the terms flag is set. After a successful sign-up it either logs in
 * through the login presenter or returns the email and password as the activity result. Branding
 * is applied view by view from a SignUpBrandingConfiguration.
 */
package com.almero.humiditrak.ui.signup;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.almero.humiditrak.R;
import com.almero.humiditrak.app.BaseConfig;
import com.almero.humiditrak.ui.activity.TextViewActivity;
import com.almero.humiditrak.ui.base.BaseActivity;
import com.almero.humiditrak.ui.branding.BrandingStrings;
import com.almero.humiditrak.ui.custom.BSKerningTextView;
import com.almero.humiditrak.ui.custom.BSUnderline;
import com.almero.humiditrak.ui.login.ILoginActivity;
import com.almero.humiditrak.ui.login.ILoginPresenter;
import com.almero.humiditrak.ui.login.LoginBrandingConfiguration;
import com.almero.humiditrak.utils.Constant;
import com.almero.humiditrak.utils.KeyBoardUtil;
import com.almero.humiditrak.utils.SpCache;
import com.kyleduo.switchbutton.SwitchButton;

import io.ralrovo.logger.Log;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * The base activity for all tenant sign up flows
 */
public abstract class BaseSignUpActivity extends BaseActivity implements ILoginActivity, ISignUpActivity, TextWatcher, TextView.OnEditorActionListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Tapping this toolbar area hides the keyboard and moves focus to the container (see
     * onToolbar).
     */
    @BindView(R.id.toolbarContainer)
    protected ViewGroup rl_toolbar;
    /**
     * Focus target for onScroll and onToolbar, so taps outside the fields can take focus away from
     * the field being edited.
     */
    @BindView(R.id.rl_container)
    protected LinearLayout container;

    //TOOLBAR
    @BindView(R.id.toolbarUnderline)
    protected View toolbar_underline;

    @BindView(com.ralrovo.humiditrak.R.id.toolbarTitleTextView)
    protected TextView tv_toolbar_title;

    @BindView(com.ralrovo.humiditrak.R.id.toolbarLeftImageView)
    protected ImageView iv_toolbar_back;

    @BindView(R.id.toolbarLeftTextView)
    protected TextView left_button;

    //BODY CONTENT
    @BindView(R.id.sv_signup)
    protected ScrollView sv_signup;

    //BODY HEADER
    @BindView(R.id.iv_sign_up_image)
    protected ImageView iv_sign_up_image;

    @BindView(R.id.tv_signup_header_text)
    protected BSKerningTextView tv_signup_header_text;

    //BODY FORM FIELDS
    @BindView(R.id.tv_required_label)
    @Nullable
    TextView tv_required;

    /**
     * Nullable fields such as the country and re-enter email pairs may be absent from a layout;
     * each use checks for null and passes null to the presenter when the field is missing.
     */
    @BindView(R.id.tv_country)
    @Nullable
    protected TextView tv_country;
    @BindView(R.id.et_country)
    @Nullable
    protected EditText et_country;

    @BindView(R.id.tv_first_name)
    protected TextView tv_first_name;
    @BindView(R.id.et_first_name)
    protected EditText et_first_name;

    @BindView(R.id.tv_last_name)
    protected TextView tv_last_name;
    @BindView(R.id.et_last_name)
    protected EditText et_last_name;

    @BindView(R.id.tv_zipcode)
    protected TextView tv_zipcode;
    @BindView(R.id.et_zipcode)
    protected EditText et_zipcode;

    @BindView(R.id.tv_email)
    protected TextView tv_email;
    @BindView(R.id.et_email)
    protected EditText et_email;

    @BindView(R.id.tv_reenter_email)
    @Nullable
    protected TextView tv_reenter_email;
    @BindView(R.id.et_reenter_email)
    @Nullable
    protected EditText et_reenter_email;

    @BindView(R.id.tv_password)
    protected TextView tv_password;
    @BindView(R.id.et_password)
    protected EditText et_password;

    @BindView(R.id.tv_confirm_password)
    protected TextView tv_confirm_password;
    @BindView(R.id.et_confirm_password)
    protected EditText et_confirm_password;

    //UNDERLINES
    @BindView(R.id.firstNameUnderline)
    protected BSUnderline firstNameUnderline;
    @BindView(R.id.lastNameUnderline)
    protected BSUnderline lastNameUnderline;
    @BindView(R.id.zipCodeUnderline)
    protected BSUnderline zipCodeUnderline;
    @BindView(R.id.emailUnderline)
    protected BSUnderline emailUnderline;
    @BindView(R.id.passwordUnderline)
    protected BSUnderline passwordUnderline;
    @BindView(R.id.confirmPasswordUnderline)
    protected BSUnderline confirmPasswordUnderline;

    //DONE BUTTON
    @BindView(R.id.btn_done)
    protected FancyButton btn_done;
    
    //CHECK BOXES
    @BindView(R.id.tos_container)
    protected LinearLayout tos_container;

    @Nullable
    @BindView(R.id.tv_read_and_agreed)
    protected TextView tv_read_and_agreed;

    @BindView(R.id.tv_tos_label)
    protected TextView tv_tos_label;

    @BindView(R.id.btn_tos)
    protected FancyButton btn_tos;

    /**
     * When this switch is absent, the terms flag changes only through btn_tos; when present,
     * onCreate reads its initial checked state.
     */
    @Nullable
    @BindView(R.id.switch_terms)
    protected SwitchButton switch_terms;

    @BindView(R.id.opt_in_container)
    protected LinearLayout opt_in_container;

    @BindView(R.id.tv_opt_in_label)
    protected TextView tv_opt_in_label;

    @BindView(R.id.btn_opt_in)
    protected FancyButton btn_opt_in;

    @Nullable
    @BindView(R.id.switch_email_info)
    protected SwitchButton switch_email_info;

    //OWNER CHECK BOX
    @BindView(R.id.tv_own_of_app)
    @Nullable
    protected TextView tv_own_of_app;
    @BindView(R.id.tv_receive_email)
    @Nullable
    protected TextView tv_receive_email;
    /**
     * Change events from this switch reach onCheckedChanged but hit its default case, so it holds
     * no state here.
     */
    @BindView(R.id.switch_own)
    @Nullable
    protected SwitchButton switch_own;

    //STATE
    private boolean passwordFocus = false;
    /**
     * With passwordFocus above, these flags keep each field's last focus state, so onFocusChange
     * validates only when a field that held focus loses it, not on every focus event.
     */
    private boolean confirmPasswordFocus = false;
    private boolean emailFocus = false;
    private boolean confirmEmailFocus = false;

    /**
     * Set by both btn_tos and switch_terms, and passed to every inputCheck and to onDone's gate.
     */
    private boolean isTermsOfUseChecked = false;
    /**
     * Opt-in state; sent with onClickDone but never passed to inputCheck.
     */
    private boolean isOptInChecked = false;

    private ISignUpPresenter presenter;
    /**
     * Used only in signUpSuccess, to log in straight after sign-up.
     */
    private ILoginPresenter loginPresenter;

    /**
     * Chooses the path in signUpSuccess: login when true, otherwise returning a signed-up-only
     * result.
     */
    private boolean doLogin = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        presenter = activityComponent().provideSignUpPresenter();
        // Resets the form to its top when the activity is created.
        if(sv_signup != null) sv_signup.scrollTo(0,0);
        // Starts the terms flag from the switch's checked state, so the first inputCheck matches
        // what the switch shows.
        if(switch_terms != null) isTermsOfUseChecked = switch_terms.isChecked();
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-runs validation on resume so the done button's state matches whatever the fields hold
        // now.
        if (!safeCheck()) return;
        checkInput();
    }

    /**
     * Gathers the current form values and hands them to the presenter; it runs after each
     * keystroke, each terms toggle, each opt-in tap and each resume. Zip code and opt-in are not
     * sent.
     */
    private void checkInput() {
        String country = null;
        String reenterEmail = null;

        // Missing optional fields give null rather than an empty string, so the presenter can tell
        // an absent field from an empty one.
        if(et_country != null) country = et_country.getText().toString();
        if(et_reenter_email != null) reenterEmail = et_reenter_email.getText().toString();

        presenter.inputCheck(
                country,
                et_first_name.getEditableText().toString(),
                et_last_name.getEditableText().toString(),
                et_email.getEditableText().toString(),
                reenterEmail,
                et_password.getEditableText().toString(),
                et_confirm_password.getEditableText().toString(),
                isTermsOfUseChecked);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_signup);
    }

    @Override
    public void initPresenter() {
        presenter = activityComponent().provideSignUpPresenter();
        // The presenter must get this view before any inputCheck or click handler reaches it.
        presenter.init(this);

        loginPresenter = activityComponent().provideLoginPresenter();
    }

    @Override
    public void initView() {
        setStatusBar();
        setTitle(tv_toolbar_title);

        if (!safeCheck()) {
            return;
        }
    }

    @Override
    public void initListener() {
        // The same TextWatcher covers every field, so a change in any field triggers a full
        // checkInput.
        if(et_country != null) et_country.addTextChangedListener(this);
        et_first_name.addTextChangedListener(this);
        et_last_name.addTextChangedListener(this);
        et_email.addTextChangedListener(this);
        if(et_reenter_email != null) et_reenter_email.addTextChangedListener(this);
        et_password.addTextChangedListener(this);
        et_confirm_password.addTextChangedListener(this);
        // Only the confirm-password field acts on the keyboard's done action, since it is the last
        // field in the form.
        et_confirm_password.setOnEditorActionListener(this);
        et_password.setOnFocusChangeListener(this);
        et_confirm_password.setOnFocusChangeListener(this);
        et_email.setOnFocusChangeListener(this);

        // The switches are wired only when all three exist; if any one is missing, none report
        // changes and the terms flag comes only from onCreate and btn_tos.
        if (switch_own != null && switch_terms != null && switch_email_info != null) {
            switch_terms.setOnCheckedChangeListener(this);
            switch_email_info.setOnCheckedChangeListener(this);
            switch_own.setOnCheckedChangeListener(this);
        }
    }

    /**
     * Opens TextViewActivity with the asset file name and screen title in a Bundle under the keys
     * "file" and "title".
     */
    private void openTextViewActivity(String assetFileName, String activityTitle) {
        Bundle bundle = new Bundle();
        bundle.putString("file", assetFileName);
        bundle.putString("title", activityTitle);
        openActivity(TextViewActivity.class, bundle);
    }

    /**
     * Makes the whole terms label one tappable link that opens the terms-of-service file, titled
     * with the label's own text.
     */
    private void setLink(SignUpBrandingConfiguration branding) {
        tv_tos_label.setLinkTextColor(branding.getColorAsInt(BrandingStrings.USER_INTERFACE_SIGNUP_TERMS_OF_USE_LINK_COLOR));
        // Without LinkMovementMethod, taps on a ClickableSpan inside a TextView are not delivered.
        tv_tos_label.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableString terms = new SpannableString(tv_tos_label.getText().toString());
        terms.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openTextViewActivity(Constant.TOS_FILE, terms.toString());
            }
        }, 0, terms.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Any later setText with plain text on this label would drop the span, so setLink runs
        // after the label mapper has styled it.
        tv_tos_label.setText(terms);
    }

    @Override
    public void applyBranding(SignUpBrandingConfiguration branding) {
        // All branding steps share one try block: the first step that throws skips every later
        // step, and the exception is only logged.
        try {
            branding.getToolbarTitleMapper().applyBranding(tv_toolbar_title);
            branding.getToolbarUnderlineMapper().applyBranding(toolbar_underline);

            branding.getContainerMapper().applyBranding(container);
            branding.getLeftToolbarImageMapper().applyBranding(iv_toolbar_back);
            branding.getLeftButtonMapper().applyBranding(left_button);
            branding.getSignUpImageMapper().applyBranding(iv_sign_up_image);
            branding.getSignUpHeaderTextMapper().applyBranding(tv_signup_header_text);

            //labels
            branding.getLabelFieldMapper().applyBranding(tv_required);
            branding.getLabelFieldMapper().applyBranding(tv_country);
            branding.getLabelFieldMapper().applyBranding(tv_first_name);
            branding.getLabelFieldMapper().applyBranding(tv_last_name);
            branding.getLabelFieldMapper().applyBranding(tv_zipcode);
            branding.getLabelFieldMapper().applyBranding(tv_email);
            branding.getLabelFieldMapper().applyBranding(tv_reenter_email);
            branding.getLabelFieldMapper().applyBranding(tv_password);
            branding.getLabelFieldMapper().applyBranding(tv_confirm_password);

            //text field
            branding.getTextFieldMapper().applyBranding(et_country, this);
            branding.getTextFieldMapper().applyBranding(et_first_name, this);
            branding.getTextFieldMapper().applyBranding(et_last_name, this);
            // The zip code field has its own mapper; every other text field uses the shared text
            // field mapper.
            branding.getZipcodeTextFieldMapper().applyBranding(et_zipcode, this);
            branding.getTextFieldMapper().applyBranding(et_email, this);
            branding.getTextFieldMapper().applyBranding(et_reenter_email, this);
            branding.getTextFieldMapper().applyBranding(et_password, this);
            branding.getTextFieldMapper().applyBranding(et_confirm_password, this);

            branding.getBSUnderlineMapper().applyBranding(firstNameUnderline);
            branding.getBSUnderlineMapper().applyBranding(lastNameUnderline);
            branding.getBSUnderlineMapper().applyBranding(zipCodeUnderline);
            branding.getBSUnderlineMapper().applyBranding(emailUnderline);
            branding.getBSUnderlineMapper().applyBranding(passwordUnderline);
            branding.getBSUnderlineMapper().applyBranding(confirmPasswordUnderline);

            branding.getDoneButtonMapper().applyBranding(btn_done);

            branding.getCheckboxContainerMapper().applyBranding(tos_container);
            branding.getTermsOfServiceLabelMapper().applyBranding(tv_tos_label);
            branding.getTermsOfServiceButtonMapper().applyBranding(btn_tos);

            branding.getCheckboxContainerMapper().applyBranding(opt_in_container);
            branding.getTermsOfServiceLabelMapper().applyBranding(tv_opt_in_label);
            branding.getTermsOfServiceButtonMapper().applyBranding(btn_opt_in);

            branding.getSwitchButtonMapper().applyBranding(switch_terms);
            branding.getSwitchButtonMapper().applyBranding(switch_own);
            branding.getSwitchButtonMapper().applyBranding(switch_email_info);

            branding.getSwitchLabelMapper().applyBranding(tv_own_of_app);
            branding.getSwitchLabelMapper().applyBranding(tv_receive_email);

            if(tv_read_and_agreed != null) branding.applyToTermsAndPolicy(this, tv_read_and_agreed);

            // Called with the current flags so the terms and opt-in buttons show their starting
            // state before any tap.
            presenter.onTermsOfServiceClick(btn_tos, isTermsOfUseChecked);
            presenter.onOptInClick(btn_opt_in, isOptInChecked);

            branding.getToolbarMapper().applyBranding(rl_toolbar);
            setLink(branding);

            //apply branding to static labels if they exist
            Resources res = getResources();
            // getIdentifier returns 0 when the layout set has no view with that name, so these
            // optional labels are styled only when they exist.
            int id = res.getIdentifier("tv_required_label", "id", getApplicationContext().getPackageName());
            if(id != 0){
                TextView labelView = (TextView)findViewById(id);
                // findViewById can still return null if this layout lacks the view, so the null
                // check comes before styling.
                if(labelView != null)branding.getRequiredLabelMapper().applyBranding(labelView);
            }
            int id2 = res.getIdentifier("tv_password_rules", "id", getApplicationContext().getPackageName());
            if(id2 != 0){
                TextView labelView2 = (TextView)findViewById(id2);
                if(labelView2 != null)branding.getPasswordRulesMapper().applyBranding(labelView2);
            }
        } catch (Exception e) {
            Log.e("Error applying branding", e);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Handles either the IME done action or a hardware Enter key; event can be null for IME
        // actions, hence the null check. Returning true consumes the action.
        if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            onDone(btn_done);
            return true;
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Validates on every character change, not only after focus leaves a field.
        checkInput();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only EditText views take part; others return before the base handler runs.
        if (!(v instanceof EditText)) return;
        final EditText et = (EditText) v;
        super.onFocusChange(et, hasFocus);
        switch (v.getId()) {
            case R.id.et_password:
                // Example: the user leaves the password field after typing; passwordFocus is true
                // and hasFocus false, so the format is checked, and the match is checked only if
                // the format passes and the confirm field is not empty.
                if (!hasFocus && passwordFocus) {
                    boolean passwordChecked = presenter.checkValidPassword(et_password.getText().toString());
                    boolean doublePasswordFilled = !TextUtils.isEmpty(et_confirm_password.getText());
                    if (passwordChecked && doublePasswordFilled) {
                        presenter.checkMatchPassword(et_password.getText().toString(), et_confirm_password.getText().toString());
                    }
                }
                // Updated after the check, so the next focus loss sees whether this field held
                // focus.
                passwordFocus = hasFocus;
                break;
            case R.id.et_confirm_password:
                if (!hasFocus && confirmPasswordFocus) {
                    presenter.checkMatchPassword(et_password.getText().toString(), et_confirm_password.getText().toString());
                }
                confirmPasswordFocus = hasFocus;
                break;
            case R.id.et_email:
                if (!hasFocus && emailFocus) {
                    boolean emailChecked = presenter.checkValidEmail(et_email.getText().toString());

                    boolean confirmEmailFilled = false;
                    // With no re-enter email field, the match check is skipped and only the format
                    // is checked.
                    if(et_reenter_email != null) confirmEmailFilled = !TextUtils.isEmpty(et_reenter_email.getText());

                    if (emailChecked && confirmEmailFilled) {
                        presenter.checkMatchEmail(et_email.getText().toString(), et_reenter_email.getText().toString());
                    }
                }
                emailFocus = hasFocus;
                break;
            case R.id.et_reenter_email:
                if (!hasFocus && confirmEmailFocus) {
                    // This case runs only for the re-enter field's id, so et_reenter_email is
                    // present here.
                    presenter.checkMatchEmail(et_email.getText().toString(), et_reenter_email.getText().toString());
                }
                confirmEmailFocus = hasFocus;
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the terms switch re-runs validation; the opt-in switch just records its value.
        switch (buttonView.getId()) {
            case R.id.switch_terms:
                isTermsOfUseChecked = isChecked;
                checkInput();
                break;
            case R.id.switch_email_info:
                isOptInChecked = isChecked;
                break;
            default:
                break;
        }
    }

    @OnClick({2131362538, 2131362539})
    protected void onBack(View view) {
        finishActivity();
    }

    @OnClick(R.id.btn_done)
    protected void onDone(View view) {

        String country = null;
        if(et_country != null)  country = et_country.getText().toString();

        // The match check runs first, and its result decides whether the keyboard closes and the
        // form is sent.
        boolean passwordCheck = presenter.checkMatchPassword(et_password.getText().toString(), et_confirm_password.getText().toString());

        if (passwordCheck) {
            KeyBoardUtil.closeKeybord(this);
            // A form with matching passwords but terms not accepted is not sent, and no message is
            // shown here.
            if (isTermsOfUseChecked) {
                // The re-entered email and zip code are not part of the submission.
                presenter.onClickDone(
                        country,
                        et_first_name.getText().toString(),
                        et_last_name.getText().toString(),
                        et_email.getText().toString(),
                        et_password.getText().toString(),
                        et_confirm_password.getText().toString(),
                        isOptInChecked);
            }
        }
    }

    @Override
    public void enableDoneButton() {
        // Checks the current state first, so the frequent checkInput calls set the enabled flag
        // only when it really changes.
        if (!btn_done.isEnabled()) {
            btn_done.setEnabled(true);
        }
    }

    @Override
    public void disableDoneButton() {
        if (btn_done.isEnabled()) {
            btn_done.setEnabled(false);
        }
    }


    @OnClick(R.id.btn_tos)
    protected void onTOSClick(View view) {
        // Toggles the shared terms flag, lets the presenter update btn_tos to match, then
        // re-validates, since the terms flag gates inputCheck.
        isTermsOfUseChecked = !isTermsOfUseChecked;
        presenter.onTermsOfServiceClick(btn_tos, isTermsOfUseChecked);
        checkInput();
    }

    @OnClick({R.id.btn_opt_in, 2131362700})
    protected void onOptInClick(View view) {
        // Toggles opt-in and refreshes btn_opt_in through the presenter; checkInput runs but is
        // not given the opt-in value.
        isOptInChecked = !isOptInChecked;
        presenter.onOptInClick(btn_opt_in, isOptInChecked);
        checkInput();
    }

    @OnClick(R.id.rl_container)
    protected void onScroll(View view) {
        KeyBoardUtil.hideSoftInput(this, view.getWindowToken());
        container.requestFocus();
        container.requestFocusFromTouch();
    }

    @OnClick(R.id.toolbarContainer)
    protected void onToolbar(View view) {
        // Same keyboard and focus handling as onScroll, for taps on the toolbar.
        KeyBoardUtil.hideSoftInput(this, view.getWindowToken());
        container.requestFocus();
        container.requestFocusFromTouch();
    }

    @Override
    public void openMyInstrumentActivity() {
        Intent intent = new Intent();
        // The email is lowercased in the result, while the password is passed unchanged.
        intent.putExtra("EMAIL", et_email.getText().toString().toLowerCase());
        intent.putExtra("PASSWORD", et_password.getText().toString());
        this.setResult(Constant.RESULT_CODE_SIGNED_UP_LOGGED_IN, intent);

        String zipCode = et_zipcode.getText().toString();
        // The zip code is cached and the just-signed-up flag set only when a zip code was entered;
        // an empty field leaves both untouched.
        if(!TextUtils.isEmpty(zipCode)){
            SpCache.putString("ZIP",zipCode);
            BaseConfig.justSignedUp = true;
        }
        finishActivity();
    }

    /**
     * Empty body: opening Bluetooth does nothing in this activity.
     */
    @Override
    public void openBLE() {
    }

    @Override
    public void onDialogCancel() {
    }

    @Override
    public void setName(String firstName, String lastName) {

    }

    @Override
    public void onEarlyInputChecked(LoginBrandingConfiguration branding, boolean isBluetoothLESupported) {
    }

    @Override
    public void applyBranding(LoginBrandingConfiguration branding) {
    }

    @Override
    public void signUpSuccess() {
        // Logs in with the lowercased email and the typed password, the same email form used in
        // the result extras.
        if (doLogin) {
            loginPresenter.login(et_email.getText().toString().toLowerCase(), et_password.getText().toString());
        } else {
            showToast("success");
            Intent intent = new Intent();
            intent.putExtra("EMAIL", et_email.getText().toString().toLowerCase());
            intent.putExtra("PASSWORD", et_password.getText().toString());
            // Returns the credentials under the signed-up-only result code instead of the
            // logged-in one used by openMyInstrumentActivity.
            this.setResult(Constant.RESULT_CODE_SIGNED_UP_ONLY, intent);
            String zipCode = et_zipcode.getText().toString();
            if(!TextUtils.isEmpty(zipCode)){
                SpCache.putString("ZIP",zipCode);
                BaseConfig.justSignedUp = true;
            }
            finishActivity();
        }
    }

    /**
     * Empty body: the presenters are set in initPresenter, not through this method.
     */
    @Override
    public void setPresenter(Object presenter) {
    }
}
