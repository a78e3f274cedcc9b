/*
 * Lets the user enter an email address and request a password reset, with the screen logic kept in
 * a presenter. The presenter comes from the activity component in onCreate. onStart asks it to
 * apply branding, and it calls back into applyBranding. Each text edit goes to checkInput, which
 * enables or disables the send button. The send button or the keyboard's send or enter key leads
 * to onSend and presenter.send, which ends in sendSuccess or an error toast.
 */
package com.almero.humiditrak.ui.forgot_password;

import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ScaleXSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ralrovo.Log;

import butterknife.Bind;
import butterknife.OnClick;

import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.base.BaseActivity;
import com.almero.humiditrak.ui.custom.BSUnderline;
import com.almero.humiditrak.utils.KeyBoardUtil;

import mehdi.sakout.fancybuttons.FancyButton;

public class ForgotPasswordActivity extends BaseActivity implements TextWatcher, TextView.OnEditorActionListener, IForgotPasswordActivity {

    @Bind(R.id.rl_toolbar) protected RelativeLayout rl_toolbar;
    @Bind(R.id.rl_container) protected LinearLayout rl_container;
    @Bind(R.id.tv_toolbar_title) protected TextView tv_toolbar_title;
    @Bind(R.id.tv_email_hint) protected TextView emailHintLabel;
    @Bind(R.id.et_email_address) protected EditText et_email_address;
    @Bind(R.id.btn_send) protected FancyButton btn_send;
    @Bind(R.id.emailAddressUnderline) protected BSUnderline emailAddressUnderline;
    @Bind(R.id.tvAsterisk) protected TextView tvAsterisk;
    @Bind(R.id.tvAsteriskLabel) protected TextView tvAsteriskLabel;

    /**
     * This stays null until onCreate runs, so onStart and every input callback depend on onCreate
     * having run first.
     */
    IForgotPasswordPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate runs first so the base activity is set up before activityComponent() is
        // asked for the presenter.
        presenter = activityComponent().provideForogtPasswordPresenter();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Branding is applied again on every start, not only once when the activity is created.
        presenter.onStart();
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_forgot_password);
    }

    @Override
    public void initView() {
        setStatusBar();
        fixLayout(rl_container);
        setTitle(tv_toolbar_title);
        if (!safeCheck()) return;
    }

    @Override
    public void initListener() {
        et_email_address.addTextChangedListener(this);
        et_email_address.setOnEditorActionListener(this);
    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The title is made focusable, so a view that is not an input can hold focus on this
        // screen.
        tv_toolbar_title.setFocusable(true);
        tv_toolbar_title.setFocusableInTouchMode(true);
    }

    @Override
    public void onDialogCancel() {

    }

    @OnClick(R.id.iv_toolbar_back)
    protected void onBack(View v) {
        finishActivity();
    }

    @OnClick(R.id.btn_send)
    protected void onSend(View v) {
        // The keyboard is closed before sending. The presenter gets the raw field text and makes
        // its own empty-text and state checks.
        KeyBoardUtil.closeKeybord(et_email_address, ForgotPasswordActivity.this);
        presenter.send(et_email_address.getEditableText().toString());
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every edit checks the whole current text again, so the button's enabled state always
        // matches the field's latest content.
        presenter.checkInput(s.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void enableDoneButton() {
        btn_send.setEnabled(true);
    }

    @Override
    public void disableDoneButton() {
        btn_send.setEnabled(false);
    }

    @Override
    public void sendSuccess() {
        showToast(R.string.send_success);
        finishActivity();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The send action comes from the soft keyboard's send key or from an enter key event. The
        // event can be null for keyboard actions, hence the null check. Returning true consumes
        // the action. onSend is called directly, so the button's enabled state is not checked on
        // this path.
        if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            onSend(btn_send);
            return true;
        }
        return false;
    }

    @OnClick(R.id.ll_scroll)
    protected void onContainer(View v) {
        KeyBoardUtil.hideSoftInput(this, v.getWindowToken());
        rl_container.requestFocus();
        rl_container.requestFocusFromTouch();
    }

    @OnClick(R.id.rl_toolbar)
    protected void onToolbar(View v) {
        KeyBoardUtil.hideSoftInput(this, v.getWindowToken());
        rl_container.requestFocus();
        rl_container.requestFocusFromTouch();
    }

    @Override
    public void applyBranding(ForgotPasswordBrandingConfiguration branding) {

        // The mappers are applied in a fixed order. If one throws, the rest are skipped, the error
        // is logged, and the views keep whatever was already applied.
        try {
            branding.getTitleMapper().applyBranding(rl_toolbar);
            branding.getTitleLabelMapper().applyBranding(tv_toolbar_title);
            branding.getEmailHintLabelMapper().applyBranding(emailHintLabel);
            branding.getEmailTextFieldMapper().applyBranding(et_email_address);
            branding.getSeparatorMapper().applyBranding(emailAddressUnderline);
            branding.getAsteriskMapper().applyBranding(tvAsterisk);
            branding.getAsteriskLabelMapper().applyBranding(tvAsteriskLabel);
            branding.getSendResetEmailButtonMapper().applyBranding(btn_send);
        } catch (Exception ex) {
            Log.BSLog("Error applying branding to forgot password view", ex);
        }
    }

    /**
     * Puts a non-breaking space between every pair of characters and gives each space a horizontal
     * ScaleXSpan. Null or empty input gives an empty string, and single-character input or a
     * spacing of zero or less returns the input unchanged. The loop runs backwards, because an
     * insert shifts only the later characters, so the lower indices still point where they should.
     * For example, with "abc" and spacing 2, the space goes in at 2 ("ab c") and then at 1 ("a b
     * c").
     */
    private String addKerningToText(String sourceString, int spacingInPixels) {
        String processedString;

        if (sourceString == null || sourceString.isEmpty()) {
            processedString = "";
        } else if ((sourceString.length() >= 2) && (spacingInPixels > 0)) {
            SpannableStringBuilder builder = new SpannableStringBuilder(sourceString);

            for (int i = sourceString.length() - 1; i >= 1; i--) {
                builder.insert(i, "\u00A0"); // this is a non breaking character
                builder.setSpan(new ScaleXSpan(spacingInPixels), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            processedString = builder.toString();
        } else {
            processedString = sourceString;
        }

        return processedString;
    }
}
