/*
 * Supplies branding hooks for the sign-up screen. Each public AppFlavorDefault field gets a mapper
 * builder in override, casts it to the builder type of its view and tweaks it, and hooks with
 * empty bodies make no change. Several hooks read text, fonts and sizes from the stored
 * SignUpBrandingConfiguration. They read it only when override runs, so the constructor
 * assignment, which runs after the field initializers, is already in place by then.
 */
package com.almero.humiditrak.app.ui.signup;

import android.content.Context;
import android.widget.TextView;

import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.branding.AppFlavorDefault;
import com.almero.humiditrak.ui.branding.BrandingStrings;
import com.almero.humiditrak.ui.branding.mappers.BaseBuilder;
import com.almero.humiditrak.ui.branding.mappers.ButtonMapper;
import com.almero.humiditrak.ui.branding.mappers.EditTextMapper;
import com.almero.humiditrak.ui.branding.mappers.TextViewMapper;
import com.almero.humiditrak.ui.signup.SignUpBrandingConfiguration;

public class SignUpDefaults {

    /**
     * Read by the hooks below only when they are applied. If the constructor is given null, the
     * hooks that call into it would throw NullPointerException at that point.
     */
    SignUpBrandingConfiguration mBrandingConfiguration;

    public SignUpDefaults(SignUpBrandingConfiguration brandingConfiguration) {
        mBrandingConfiguration = brandingConfiguration;
    }

    public AppFlavorDefault containerMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
        }
    };

    public AppFlavorDefault toolbarLeftImageMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
        }
    };

    public AppFlavorDefault underlineMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
        }
    };

    public AppFlavorDefault editTextMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
        }
    };

    public AppFlavorDefault textViewMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            // Only caps are turned off, so the label keeps the case its text already has.
            TextViewMapper.Builder b = (TextViewMapper.Builder)builder;
            b.setAllCaps(false);
        }
    };

    public AppFlavorDefault switchLabelMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            // Makes the same change as the text view hook, on the switch label builder. Any
            // builder that is not a TextViewMapper one makes the cast throw.
            TextViewMapper.Builder b = (TextViewMapper.Builder)builder;
            b.setAllCaps(false);
        }
    };

    public AppFlavorDefault passwordRulesMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            // Fills the rules label in full: text from a string resource, the font keyed by the
            // sign-up label font name, a size from an integer resource, and caps off. Each setter
            // returns the builder, which lets the calls chain.
            TextViewMapper.Builder b = (TextViewMapper.Builder)builder;
            b.setText(mBrandingConfiguration.getStringResource(R.string.signup_password_rules))
              .setTextFont(mBrandingConfiguration.getFontByName(BrandingStrings.USER_INTERFACE_SIGNUP_LABEL_FONT))
              .setFontSize(mBrandingConfiguration.getIntRes(R.integer.text_size_12_sp))
              .setAllCaps(false);
        }
    };

    public AppFlavorDefault textFieldMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            EditTextMapper.Builder b = (EditTextMapper.Builder)builder;
            // override any EditTextMapper items
            b.setBackgroundColor(null);
        }
    };

    public AppFlavorDefault signUpDoneButtonMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
        }
    };

    public AppFlavorDefault termsOfServiceButtonMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            // The pressed and not-pressed background images are the checked and unchecked checkbox
            // art, so the button draws as a checkbox whose look follows its pressed state.
            ButtonMapper.Builder b = (ButtonMapper.Builder)builder;
            b.setBackgroundImagePressed(R.mipmap.signup_checkbox_checked);
            b.setBackgroundImageNotPressed(R.mipmap.signup_checkbox_unchecked);
        }
    };

    public AppFlavorDefault signUpImageMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
        }
    };

    public AppFlavorDefault signUpHeaderTextMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
        }
    };

    public AppFlavorDefault checkboxContainerMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
        }
    };

    public AppFlavorDefault toolbarLeftLableMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            // Hides the left toolbar label and changes no other setting.
            TextViewMapper.Builder b = (TextViewMapper.Builder)builder;
            b.setVisible(false);
        }
    };

    public AppFlavorDefault toolbarTitleMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
        }
    };

    public AppFlavorDefault toolbarUnderlineDefaults = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
        }
    };

    public AppFlavorDefault switchButtonDefaults = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
        }
    };

    public AppFlavorDefault countrySelectedDefaults = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
        }
    };

    public AppFlavorDefault countryPickerHeaderMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
        }
    };

    public AppFlavorDefault requiredLabelMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            // Fills the required-field label from a string resource and sets it visible explicitly
            // instead of leaving visibility to the builder.
            TextViewMapper.Builder b = (TextViewMapper.Builder)builder;
            b.setText(mBrandingConfiguration.getStringResource(R.string.required_sign_up));
            b.setVisible(true);
        }
    };

    public void applyToTermsAndPolicy(Context context, TextView textView) {
    }

}
