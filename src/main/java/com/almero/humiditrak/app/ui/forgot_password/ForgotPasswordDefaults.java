/*
 * Holds the forgot-password screen's branding defaults, each an AppFlavorDefault whose override
 * adjusts the mapper builder it is given. A caller passes each field the builder for the matching
 * view. Only the separator and the reset-email button change anything. The button reads the
 * branding configuration held by this object when its override runs.
 */
package com.almero.humiditrak.app.ui.forgot_password;

import com.almero.humiditrak.ui.branding.AppFlavorDefault;
import com.almero.humiditrak.ui.branding.mappers.BSUnderlineMapper;
import com.almero.humiditrak.ui.branding.mappers.BaseBuilder;
import com.almero.humiditrak.ui.branding.mappers.ButtonMapper;
import com.almero.humiditrak.ui.branding.mappers.EditTextMapper;
import com.almero.humiditrak.ui.branding.mappers.RelativeLayoutMapper;
import com.almero.humiditrak.ui.branding.mappers.TextViewMapper;
import com.almero.humiditrak.ui.forgot_password.ForgotPasswordBrandingConfiguration;

public class ForgotPasswordDefaults {


    public AppFlavorDefault titleMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {

            // The cast throws ClassCastException if the builder passed in is not a
            // RelativeLayoutMapper.Builder, even though nothing else is done with it.
            RelativeLayoutMapper.Builder  mapper = (RelativeLayoutMapper.Builder)builder;
        }
    };

    /**
     * Takes any builder type, since nothing is cast or changed.
     */
    public AppFlavorDefault titleLabelMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
        }
    };

    public AppFlavorDefault emailHintLabelMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            TextViewMapper.Builder  mapper = (TextViewMapper.Builder)builder;
        }
    };

    public AppFlavorDefault emailTextFieldMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            EditTextMapper.Builder  mapper = (EditTextMapper.Builder)builder;
        }
    };

    public AppFlavorDefault separatorMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            BSUnderlineMapper.Builder  mapper = (BSUnderlineMapper.Builder)builder;

            // The separator's height is set to 3 percent; every other builder property is left as
            // the caller built it.
            mapper.setHeightPercentage(3);
        }
    };

    public AppFlavorDefault emailAsteriskLabelMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            TextViewMapper.Builder  mapper = (TextViewMapper.Builder)builder;
        }
    };

    public AppFlavorDefault sendResetEmailButtonMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            ButtonMapper.Builder  mapper = (ButtonMapper.Builder)builder;

            // The disabled text and border colours reuse the button's default colour names.
            // mBrandingConfiguration is read from the enclosing instance when override runs, so a
            // null configuration throws NullPointerException only at that call.
            mapper.setDisabledTextColor(mBrandingConfiguration.getColorByName(ButtonMapper.DEFAULT_TEXT_COLOR_NAME))
                    .setDisabledBorderColor(mBrandingConfiguration.getColorByName(ButtonMapper.DEFAULT_BORDER_COLOR_NAME));

        }
    };

    /**
     * Set once by the constructor; only sendResetEmailButtonMapper reads it.
     */
    ForgotPasswordBrandingConfiguration mBrandingConfiguration;

    /**
     * Field initializers run before this body, but none of them reads the configuration, so the
     * order is harmless.
     */
    public ForgotPasswordDefaults(ForgotPasswordBrandingConfiguration brandingConfiguration)
    {
        mBrandingConfiguration = brandingConfiguration;
    }
}
