package com.almero.humiditrak.ui.signup;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ralrovo.Callback;
import com.ralrovo.SystemManager;
import com.ralrovo.exception.CloudException;
import com.almero.humiditrak.R;
import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.ui.branding.BrandingManager;
import com.almero.humiditrak.ui.branding.mappers.ButtonMapper;
import com.almero.humiditrak.utils.Common;
import com.mustafaferhan.debuglog.DebugLog;

import io.ralrovo.logger.Log;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * Presenter for the sign-up screen: validates input, drives the done button, sends the
 * registration and applies branding.
 */
public class SignUpPresenter implements ISignUpPresenter
{
    ISignUpActivity mSignUpActivity;

    AppContext mAppContext;

    BrandingManager mBrandingManager;

    @Inject
    public SignUpPresenter(ISignUpActivity signUpActivity, AppContext appContext,  BrandingManager brandingManager)
    {
        mSignUpActivity = signUpActivity;
        mAppContext = appContext;
        mBrandingManager = brandingManager;
    }

    /**
     * Handles sign-up failures
     *
     * @param e the error reported by the cloud, may be null
     */
    private void onSignUpFailure(Throwable e)
    {
        // Progress is hidden first so the toast is not shown over a spinner.
        mSignUpActivity.hideProgress();
        // Null or empty-message errors get the generic failed_signup toast.
        if (e != null && !TextUtils.isEmpty(e.getMessage()))
        {
            // An error with a cause is shown as a network failure; only cause-less errors are
            // looked at by type.
            if (e.getCause() == null)
            {
                if (e instanceof CloudException.AccountAlreadyExists)
                {
                    mSignUpActivity.showToast(R.string.error_registered_email);
                } else
                {
                    // Shows the cloud's own message for any other cause-less error.
                    mSignUpActivity.showToast(e.getMessage());
                }
            } else
            {
                mSignUpActivity.showToast(R.string.login_network_failure);
            }
        } else
        {
            mSignUpActivity.showToast(R.string.failed_signup);
        }
        DebugLog.t(e);
    }

    /**
     * Checks if email matches
     *
     * @param email            the email
     * @param emailAgainString the confirmation email
     * @return true if there's a match. false otherwise
     */
    @Override
    public boolean checkMatchEmail(String email, String emailAgainString)
    {
        // Throws NullPointerException if email is null; an empty confirmation only matches an
        // empty email.
        if (!email.equals(emailAgainString))
        {
            mSignUpActivity.showToast(R.string.email_mismatch);
            return false;
        }
        return true;
    }

    /**
     * Checks if password matches
     *
     * @param password            the password
     * @param passwordAgainString the confirmation password
     * @return true if there's a match. false otherwise
     */
    @Override
    public boolean checkMatchPassword(String password, String passwordAgainString)
    {
        if (!password.equals(passwordAgainString))
        {
            mSignUpActivity.showToast(R.string.password_mismatch);
            return false;
        }
        return true;
    }

    /**
     * Checks if the input email is valid
     *
     * @param email the email to check
     * @return true if it's valid
     */
    @Override
    public boolean checkValidEmail(String email)
    {
        boolean valid = Common.isValidEmail(email);
        if (!valid)
        {
            mSignUpActivity.showToast(R.string.invalid_email);
        }
        return valid;
    }

    /**
     * Checks if input password is valid.
     *
     * @param password the password to check
     * @return true if password is valid. false otherwise
     */
    @Override
    public boolean checkValidPassword(String password)
    {
        boolean valid = Common.isValidPassword(password);
        if (!valid)
        {
            mSignUpActivity.showToast(R.string.password_tip);
        }
        return valid;
    }

    /**
     * Gets the associated activity ready for sign up
     *
     * @param signUpActivity the activity that is starting the sign-up actions
     */
    @Override
    public void init(ISignUpActivity signUpActivity)
    {
        // Replaces the activity injected in the constructor; later toasts and callbacks go to this
        // one.
        mSignUpActivity = signUpActivity;
    }

    /**
     * Checks if all inputs are valid and enables the done button only then
     *
     * @param country              country, may be null
     * @param firstName            first name
     * @param lastName             last name
     * @param email                email
     * @param emailConfirmation    confirmation email, may be null
     * @param password             password
     * @param passwordConfirmation confirmation password
     * @param ifAgreeTermsOfUse    user must agree to the terms of use in order to accept
     */
    @Override
    public void inputCheck(
            @Nullable String country,
            String firstName,
            String lastName,
            String email,
            @Nullable String emailConfirmation,
            String password,
            String passwordConfirmation,
            boolean ifAgreeTermsOfUse
    )
    {
        // The checks run in order and the first failure disables the button; only input passing
        // every check enables it.
        if (TextUtils.isEmpty(firstName) ||
                TextUtils.isEmpty(lastName) ||
                TextUtils.isEmpty(email) ||
                TextUtils.isEmpty(password) ||
                TextUtils.isEmpty(passwordConfirmation))
        {
            mSignUpActivity.disableDoneButton();
        }

        else if (country != null && country.isEmpty())
        {
            mSignUpActivity.disableDoneButton();
        }

        else if (emailConfirmation != null && !emailConfirmation.equals(email))
        {
            mSignUpActivity.disableDoneButton();
        }

        else if (!Common.isValidEmail(email))
        {
            mSignUpActivity.disableDoneButton();
        }

        else if (!Common.isValidPassword(password))
        {
            mSignUpActivity.disableDoneButton();
        }

        else if (!Common.isValidPassword(passwordConfirmation))
        {
            mSignUpActivity.disableDoneButton();
        }

        // passwords need at least 8 characters
        else if (8 > password.length())
        {
            mSignUpActivity.disableDoneButton();
        }

        else if (8 > passwordConfirmation.length())
        {
            mSignUpActivity.disableDoneButton();
        }

        else if (!password.equals(passwordConfirmation))
        {
            mSignUpActivity.disableDoneButton();
        }

        else if (!ifAgreeTermsOfUse)
        {
            mSignUpActivity.disableDoneButton();
        }
        else
        {
            mSignUpActivity.enableDoneButton();
        }
    }

    /**
     * Triggers when sign up button is clicked
     *
     * @param country             country, may be null
     * @param first               first name
     * @param last                last name
     * @param email               email
     * @param password            password
     * @param passwordAgain       confirmation password
     * @param optIn               sent as the opt-in flag
     */
    @Override
    public void onClickDone(String country, String first,String last, String email,String password, String passwordAgain, boolean optIn)
    {
        // Stops before showing progress or sending anything if the activity's safeCheck fails.
        if (! mSignUpActivity.safeCheck())
            return;

        mSignUpActivity.showProgress();

        Map<String, String> params = new HashMap<>();

        // Country is sent only when present.
        if (country != null)
            params.put("country", country);

        params.put("firstname", first);
        params.put("lastname", last);
        params.put("email", email);
        params.put("password", password);
        // The opt-in choice is sent as opt_in, "1" for opted in and "0" otherwise. passwordAgain
        // is not sent.
        params.put("opt_in", (optIn ? "1" : "0"));

        SystemManager.shared().getCloud().registerNewUser(params, null, new Callback()
        {
            @Override
            public void onFailure(Throwable e)
            {
                // Logged as "Sign in" though this is the sign-up request.
                Log.i("Sign in failed");
                onSignUpFailure(e);
            }

            @Override
            public void onSuccess()
            {
                Log.i("Sign in successful");
                // Progress is hidden before signUpSuccess so the activity can move on from a clean
                // state.
                mSignUpActivity.hideProgress();
                mSignUpActivity.signUpSuccess();
            }
        });
    }

    @Override
    public void onOptInClick(FancyButton buttonOptIn, boolean isOptIn)
    {
        // Opt-in and terms buttons both use the terms-of-service button mapper, so they share the
        // same toggled images.
        SignUpBrandingConfiguration brandingConfig = mBrandingManager.getBrandingConfiguration().getSignUpBrandingConfiguration();
        ButtonMapper mapper = brandingConfig.getTermsOfServiceButtonMapper();
        mapper.toggleBackgroundImage(buttonOptIn, isOptIn);
    }

    /**
     * Applies the sign-up branding to the activity
     */
    @Override
    public void onStart()
    {
        // Fetched again on each start, so the branding in effect at that moment is applied.
        SignUpBrandingConfiguration brandingConfig = mBrandingManager.getBrandingConfiguration().getSignUpBrandingConfiguration();
        mSignUpActivity.applyBranding(brandingConfig);
    }
    

    @Override
    public void onTermsOfServiceClick(FancyButton buttonTermsOfService, boolean isAccepted)
    {
        SignUpBrandingConfiguration brandingConfig = mBrandingManager.getBrandingConfiguration().getSignUpBrandingConfiguration();
        ButtonMapper mapper = brandingConfig.getTermsOfServiceButtonMapper();
        mapper.toggleBackgroundImage(buttonTermsOfService, isAccepted);
    }
}
