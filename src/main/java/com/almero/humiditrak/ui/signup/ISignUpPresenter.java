package com.almero.humiditrak.ui.signup;

import androidx.annotation.Nullable;

import com.almero.humiditrak.ui.base.IBasePresenter;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * Presenter for the sign-up form; init must supply the view before the other calls use it.
 */
public interface ISignUpPresenter extends IBasePresenter {
    void init(ISignUpActivity activity);

    /**
     * Country and the re-entered email may be null, matching the optional country and re-enter
     * fields in the layout.
     */
    void inputCheck(@Nullable String country, String firstName, String lastName, String email, @Nullable String emailConfirmation,
                    String password, String passwordConfirmation, boolean termsAgree);

    boolean checkValidEmail(String input);

    /**
     * Compares the address with its re-entered copy.
     */
    boolean checkMatchEmail(String email, String reenterEmail);

    boolean checkValidPassword(String input);

    boolean checkMatchPassword(String password, String confirmPassword);

    /**
     * Takes the form fields and the opt-in choice.
     */
    void onClickDone(String country, String firstName,
                     String lastName, String email, String password, String passwordConfirmation, boolean optIn);

    /**
     * The button and its checked state are passed in, so the presenter can restyle the button for
     * either state.
     */
    void onTermsOfServiceClick(FancyButton btnTos, boolean checked);

    void onOptInClick(FancyButton btnOptIn, boolean checked);
}
