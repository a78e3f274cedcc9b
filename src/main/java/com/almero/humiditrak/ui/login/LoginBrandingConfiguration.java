/*
 * Builds the styling descriptors for the login screen from a JSON branding configuration. Each
 * public getter assembles a mapper through a builder, taking colours, fonts, images, sizes and
 * flags from the configuration by key or name, and most then layer per-flavor values from a
 * LoginDefaults object on top. The constructor must finish first: it assigns the inherited JSON,
 * context and parent fields, parses the shared objects, and only then creates the defaults that
 * most getters read. The two login buttons share one common builder, while the signup button
 * repeats the same pattern with its own text and layer.
 */
package com.almero.humiditrak.ui.login;

import com.almero.humiditrak.R;
import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.app.ui.login.LoginDefaults;
import com.almero.humiditrak.ui.branding.BrandingButtonStyle;
import com.almero.humiditrak.ui.branding.BrandingConfiguration;
import com.almero.humiditrak.ui.branding.BrandingStrings;
import com.almero.humiditrak.ui.branding.IBrandingConfiguration;
import com.almero.humiditrak.ui.branding.mappers.BSKerningTextViewMapper;
import com.almero.humiditrak.ui.branding.mappers.BSUnderlineMapper;
import com.almero.humiditrak.ui.branding.mappers.ButtonMapper;
import com.almero.humiditrak.ui.branding.mappers.EditTextMapper;
import com.almero.humiditrak.ui.branding.mappers.ImageViewMapper;
import com.almero.humiditrak.ui.branding.mappers.TextViewMapper;
import com.almero.humiditrak.ui.branding.mappers.ViewGroupMapper;
import com.almero.humiditrak.ui.branding.mappers.ViewMapper;

import io.ralrovo.logger.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginBrandingConfiguration extends BrandingConfiguration implements IBrandingConfiguration {

    /**
     * Per-flavor mapper defaults passed to setAppFlavorDefaults by most getters; it stays null
     * until the constructor's last step, so no getter that reads it can be used before
     * construction finishes.
     */
    private LoginDefaults defaults;
    private BrandingButtonStyle buttonStyle;

    public LoginBrandingConfiguration(IBrandingConfiguration mBrandingConfigurationParent, JSONObject mJsonConfiguration, AppContext mAppContext) {
        this.mJsonConfiguration = mJsonConfiguration;
        this.mAppContext = mAppContext;
        this.mBrandingConfigurationParent = mBrandingConfigurationParent;

        // Runs after the three assignments above so that parsing sees the configuration, context
        // and parent already set on this object.
        parseCommonObjects();

        // Created last and given this object, so it receives a configuration whose fields are
        // already assigned and parsed.
        defaults = new LoginDefaults(this);
    }

    /**
     * Shared starting point for both login-button getters, with text from the login string
     * resource, text colour from the forgot-password colour key and the branding layer named
     * loginButton; callers add their flavor defaults and may set further values before building.
     */
    private ButtonMapper.Builder getCommonLoginButtonMapper() {

        ButtonMapper.Builder builder = ButtonMapper.builder()
            .setText(mAppContext.getResources().getString(R.string.login))
            .setTextColor(getColor(BrandingStrings.USER_INTERFACE_LOGIN_FORGOT_PASSWORD_COLOR))
            .setBrandingLayer(getLayerByName("loginButton"));
        // Border width is adjusted on the builder before any caller-specific values or flavor
        // defaults are added.
        adjustBorderWidth(builder);

        return builder;
    }

    public ButtonMapper getActiveLoginButtonMapper() {
        return getCommonLoginButtonMapper()
                .setAppFlavorDefaults(defaults.activeLoginButtonMapper)
                .build();
    }

    /**
     * The image comes from the brand-image key, but its height is read from the background-image
     * height key.
     */
    public ImageViewMapper getBrandImagemMapper() {
        return ImageViewMapper.builder()
                .setBackgroundImage(getImageResourceId(BrandingStrings.USER_INTERFACE_LOGIN_BRAND_IMAGE_NAME))
                .setHeight(getFloat(BrandingStrings.USER_INTERFACE_LOGIN_BACKGROUND_IMAGE_HEIGHT))
                .build();
    }

    public ViewGroupMapper getContainerMapper() {
        return ViewGroupMapper.builder()
                .setBackgroundImage(getImageResourceId(BrandingStrings.USER_INTERFACE_LOGIN_BACKGROUND_IMAGE_NAME))
                .setBackgroundColor(getColor(BrandingStrings.USER_INTERFACE_LOGIN_BACKGROUND_COLOR))
                .build();
    }

    public ViewMapper getDividerMapper() {
        return ViewMapper.builder()
                .setAppFlavorDefaults(defaults.dividerMapper)
                .build();
    }

    public EditTextMapper getEmailTextFieldMapper() {
        return EditTextMapper.builder()
                .setTextFont(getFontByName(BrandingStrings.USER_INTERFACE_FONT_BOLD))
                .setAppFlavorDefaults(defaults.loginEditTextMapper)
                .build();
    }

    /**
     * Colour, height and dash style all come from the login separator keys, and then the
     * field-underline flavor defaults are applied.
     */
    public BSUnderlineMapper getFieldUnderlineMapper() {
        return BSUnderlineMapper.builder()
                .setColor(getColor(BrandingStrings.USER_INTERFACE_LOGIN_SEPARATOR_COLOR))
                .setHeight(getFloat(BrandingStrings.USER_INTERFACE_LOGIN_SEPARATOR_HEIGHT))
                .setDashed(getBoolean(BrandingStrings.USER_INTERFACE_LOGIN_SEPARATOR_DASHED))
                .setAppFlavorDefaults(defaults.fiedUnderline)
                .build();
    }

    public TextViewMapper getForgotPasswordMapper() {
        return TextViewMapper.builder()
                .setText(mAppContext.getResources().getString(R.string.forgot_password_login))
                .setTextColor(getColor(BrandingStrings.USER_INTERFACE_LOGIN_FORGOT_PASSWORD_COLOR))
                .setTextFont(getFontByName(BrandingStrings.USER_INTERFACE_FONT_BOLD))
                .setFontSize(getIntRes(R.integer.text_size_13_sp))
                .setUnderline(true)
                .setAppFlavorDefaults(defaults.forgotPasswordMapper)
                .build();
    }

    public TextViewMapper getLabelMapper() {
        return TextViewMapper.builder()
                .setTextFont(getFontByName(BrandingStrings.USER_INTERFACE_FONT_REGULAR_LIGHT))
                .setTextColor(getColorByName(BrandingStrings.USER_INTERFACE_GRAY_86_COLOR))
                .setAppFlavorDefaults(defaults.labelMapper)
                .build();
    }

    public ButtonMapper getLoginButtonMapper() {
        // Sets the text colour a second time on the shared builder, now from the field text colour
        // looked up by name, on top of the forgot-password colour the common builder already set.
        return getCommonLoginButtonMapper()
                .setTextColor(getColorByName(BrandingStrings.USER_INTERFACE_LOGIN_FIELD_TEXT_COLOR))
                .setAppFlavorDefaults(defaults.loginButtonsMapper)
                .build();
    }

    public EditTextMapper getPasswordTextFieldMapper() {
        return EditTextMapper.builder()
                .setTextFont(getFontByName(BrandingStrings.USER_INTERFACE_FONT_BOLD))
                .setAppFlavorDefaults(defaults.loginPasswordTextMapper)
                .build();
    }

    public ImageViewMapper getPoweredByRalrovoMapper() {
        return ImageViewMapper.builder()
                .setBackgroundImage(getImageResourceId(BrandingStrings.USER_INTERFACE_LOGIN_POWERED_BY_RALROVO_IMAGE_NAME))
                .build();
    }

    /**
     * Reads the show-brand flag straight from the configuration; no flavor default is consulted.
     */
    public boolean getShowBrand() {
        return getBoolean(BrandingStrings.USER_INTERFACE_LOGIN_SHOW_BRAND);
    }

    public BSKerningTextViewMapper getSigInTipTextMapper() {
        return BSKerningTextViewMapper.builder()
                .setAppFlavorDefaults(defaults.signinTipMapper)
                .build();
    }

    /**
     * Mirrors getCommonLoginButtonMapper with the sign_up text and the signupButton layer, but
     * here adjustBorderWidth runs after the flavor defaults are set rather than before.
     */
    public ButtonMapper getSignupButtonMapper() {
        ButtonMapper.Builder builder = ButtonMapper.builder()
                .setText(mAppContext.getResources().getString(R.string.sign_up))
                .setTextColor(getColor(BrandingStrings.USER_INTERFACE_LOGIN_FORGOT_PASSWORD_COLOR))
                .setBrandingLayer(getLayerByName("signupButton"))
                .setAppFlavorDefaults(defaults.signUpButtonMapper);
        adjustBorderWidth(builder);
        return builder.build();
    }

    public BSKerningTextViewMapper getSignupTipSubtitleMapper() {
        return BSKerningTextViewMapper.builder()
                .setAppFlavorDefaults(defaults.signupTipSubtitleMapper)
                .build();
    }

    public BSKerningTextViewMapper getSignupTipTextMapper() {
        return BSKerningTextViewMapper.builder()
                .setAppFlavorDefaults(defaults.signupTipMapper)
                .build();
    }

    /**
     * Uses the same separator colour and height keys as the field underline, but dashing is always
     * off and no flavor defaults are applied.
     */
    public BSUnderlineMapper getSignupTipUnderlineMapper() {
        return BSUnderlineMapper.builder()
                .setColor(getColor(BrandingStrings.USER_INTERFACE_LOGIN_SEPARATOR_COLOR))
                .setHeight(getFloat(BrandingStrings.USER_INTERFACE_LOGIN_SEPARATOR_HEIGHT))
                .setDashed(false)
                .build();
    }

    public TextViewMapper getSloganMapper() {
        return TextViewMapper.builder()
                .setTextFont(getFontByName(BrandingStrings.USER_INTERFACE_FONT_BOLD))
                .setAppFlavorDefaults(defaults.sloganMapper)
                .build();
    }

    @Override
    public JSONObject getStyleNode() {
        // getJSONObject throws JSONException when the style key is absent or not an object; that
        // case is logged and null is returned, so callers must handle a null style node.
        try {
            return getJsonConfiguration().getJSONObject(BrandingStrings.USER_INTERFACE_STYLE);
        } catch (JSONException e) {
            Log.e("Error reading LoginBrandingConfiguration value from Json", e);
            return null;
        }
    }
}
