/*
 * Supplies branding defaults for the login and sign-up screen's text fields, buttons, tips and
 * labels. Each AppFlavorDefault field is an anonymous callback that casts the builder it receives
 * to a concrete mapper builder and sets values read from the login branding configuration. The
 * email and password field callbacks also query the window manager for screen metrics, so that
 * icon padding can be derived from the display height. Several callbacks leave their builder
 * unchanged, and signUpButtonMapper shares its instance with loginButtonsMapper.
 */
package com.almero.humiditrak.app.ui.login;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.branding.AppFlavorDefault;
import com.almero.humiditrak.ui.branding.BrandingStrings;
import com.almero.humiditrak.ui.branding.mappers.BSKerningTextViewMapper;
import com.almero.humiditrak.ui.branding.mappers.BSUnderlineMapper;
import com.almero.humiditrak.ui.branding.mappers.BaseBuilder;
import com.almero.humiditrak.ui.branding.mappers.ButtonMapper;
import com.almero.humiditrak.ui.branding.mappers.EditTextMapper;
import com.almero.humiditrak.ui.branding.mappers.TextViewMapper;
import com.almero.humiditrak.ui.login.LoginBrandingConfiguration;

/**
 *  This class has the few AppFlavorDefault implementations that are reused within the configurations.
 */
public class LoginDefaults {

    /**
     * Assigned in the constructor and read by the callbacks only when their override runs. Its app
     * context is also used to reach system services and drawables.
     */
    LoginBrandingConfiguration mBrandingConfiguration;
    public LoginDefaults(LoginBrandingConfiguration brandingConfiguration) {
        mBrandingConfiguration = brandingConfiguration;
    }

    public AppFlavorDefault sloganMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            TextViewMapper.Builder mapper = (TextViewMapper.Builder)builder;
            // Makes the slogan visible and sets no other property of it.
            mapper.setVisible(true);
        }
    };

    public AppFlavorDefault loginButtonsMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            // Requires a ButtonMapper.Builder. Any other builder type makes this cast throw a
            // ClassCastException.
            ButtonMapper.Builder result = (ButtonMapper.Builder)builder;
        }
    };

    public AppFlavorDefault activeLoginButtonMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {

        }
    };

    public AppFlavorDefault labelMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {

        }
    };

    public AppFlavorDefault dividerMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {

        }
    };

    /**
     * This refers to the same object as loginButtonsMapper, not a copy. It works because
     * loginButtonsMapper is declared above and is already set when this initializer runs.
     */
    public AppFlavorDefault signUpButtonMapper = loginButtonsMapper;

    public AppFlavorDefault fiedUnderline = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {

            BSUnderlineMapper.Builder result = (BSUnderlineMapper.Builder)builder;

        }
    };;

    public AppFlavorDefault loginEditTextMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {

            // Fills a fresh DisplayMetrics from the default display, so heightPixels holds the
            // current screen height in pixels.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) mBrandingConfiguration.getAppContext().getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(displayMetrics);

            // Padding is the screen height times the configured float, truncated by the int cast.
            // For example 1920 pixels times 0.01 gives 19.2, which becomes 19.
            EditTextMapper.Builder result = (EditTextMapper.Builder)builder;
            // Icon padding scales with the screen height
            result.setCompoundDrawablePadding((int)(displayMetrics.heightPixels * mBrandingConfiguration.getFloat("iconToTextfieldSpace")));
            // Resolves the email icon name to a resource id through the configuration, then loads
            // that drawable from the app context.
            result.setLeftIcon(mBrandingConfiguration.getAppContext().getDrawable(mBrandingConfiguration.getImageResourceId(BrandingStrings.USER_INTERFACE_LOGIN_EMAIL_ICON_IMAGE_NAME)));
            // The text color and hint color come from separate configuration keys, so typed text
            // and placeholder text can differ.
            result.setTextColor(mBrandingConfiguration.getColor(BrandingStrings.USER_INTERFACE_LOGIN_FIELD_TEXT_COLOR));
            result.setHintTextColor(mBrandingConfiguration.getColor(BrandingStrings.USER_INTERFACE_LOGIN_FIELD_HINT_COLOR));
            result.setBackgroundColor(null);

        }
    };

    /**
     * Mirrors loginEditTextMapper step for step. The only difference is that it loads the password
     * icon instead of the email icon.
     */
    public AppFlavorDefault loginPasswordTextMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {

            DisplayMetrics displayMetrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) mBrandingConfiguration.getAppContext().getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(displayMetrics);

            EditTextMapper.Builder result = (EditTextMapper.Builder)builder;
            // Icon padding scales with the screen height
            result.setCompoundDrawablePadding((int)(displayMetrics.heightPixels * mBrandingConfiguration.getFloat("iconToTextfieldSpace")));
            result.setLeftIcon(mBrandingConfiguration.getAppContext().getDrawable(mBrandingConfiguration.getImageResourceId(BrandingStrings.USER_INTERFACE_LOGIN_PASSWORD_ICON_IMAGE_NAME)));
            result.setTextColor(mBrandingConfiguration.getColor(BrandingStrings.USER_INTERFACE_LOGIN_FIELD_TEXT_COLOR));
            result.setHintTextColor(mBrandingConfiguration.getColor(BrandingStrings.USER_INTERFACE_LOGIN_FIELD_HINT_COLOR));
            result.setBackgroundColor(null);

        }
    };

    public AppFlavorDefault signupTipSubtitleMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            BSKerningTextViewMapper.Builder result = (BSKerningTextViewMapper.Builder)builder;
        }
    };

    public AppFlavorDefault signupTipMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            BSKerningTextViewMapper.Builder result = (BSKerningTextViewMapper.Builder)builder;
            // Finds the text color by the literal name "white" rather than a BrandingStrings
            // constant. The regular font and the 16 sp size come from the configuration.
            result.setTextColor(mBrandingConfiguration.getColorByName("white"))
                  .setTextFont(mBrandingConfiguration.getFontByName(BrandingStrings.USER_INTERFACE_FONT_REGULAR))
                  .setAllCaps(false)
                  .setFontSize(mBrandingConfiguration.getIntRes(R.integer.text_size_16_sp))
                  .setKerning(0.0f);
        }
    };

    public AppFlavorDefault signinTipMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            BSKerningTextViewMapper.Builder result = (BSKerningTextViewMapper.Builder)builder;
            // Applies the same settings as signupTipMapper, so the sign-in and sign-up tips look
            // alike.
            result.setTextColor(mBrandingConfiguration.getColorByName("white"))
                    .setTextFont(mBrandingConfiguration.getFontByName(BrandingStrings.USER_INTERFACE_FONT_REGULAR))
                    .setAllCaps(false)
                    .setFontSize(mBrandingConfiguration.getIntRes(R.integer.text_size_16_sp))
                    .setKerning(0.0f);
        }
    };

    public AppFlavorDefault forgotPasswordMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {

        }
    };

}
