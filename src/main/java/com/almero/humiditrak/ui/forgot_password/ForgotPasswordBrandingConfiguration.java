/*
 * Builds the branding mappers for the forgot-password screen from a JSON branding configuration.
 * The constructor stores the JSON, the app context and the parent configuration, runs the
 * inherited common parsing, then creates the flavor defaults from this object. Each getter builds
 * a new mapper for one view each time it is called. A mapper combines values read by key through
 * the inherited getColor, getFont, getFloat and getBoolean helpers, some string resources, and the
 * matching flavor default. The activity's applyBranding calls each getter once and applies the
 * result to its view.
 */
package com.almero.humiditrak.ui.forgot_password;

import ralrovo.Log;

import com.almero.humiditrak.R;
import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.app.ui.forgot_password.ForgotPasswordDefaults;
import com.almero.humiditrak.ui.branding.BrandingButtonStyle;
import com.almero.humiditrak.ui.branding.BrandingConfiguration;
import com.almero.humiditrak.ui.branding.BrandingStrings;
import com.almero.humiditrak.ui.branding.IBrandingConfiguration;
import com.almero.humiditrak.ui.branding.mappers.BSUnderlineMapper;
import com.almero.humiditrak.ui.branding.mappers.ButtonMapper;
import com.almero.humiditrak.ui.branding.mappers.EditTextMapper;
import com.almero.humiditrak.ui.branding.mappers.RelativeLayoutMapper;
import com.almero.humiditrak.ui.branding.mappers.TextViewMapper;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPasswordBrandingConfiguration extends BrandingConfiguration implements
        IBrandingConfiguration {

    /**
     * Getters read from this object directly, so it must exist before any mapper is built.
     */
    private ForgotPasswordDefaults defaults;
    private BrandingButtonStyle buttonStyle;

    public ForgotPasswordBrandingConfiguration(IBrandingConfiguration brandingConfigurationParent,
                                               JSONObject jsonConfiguration, AppContext appContext) {
        this.mJsonConfiguration = jsonConfiguration;
        this.mAppContext = appContext;
        this.mBrandingConfigurationParent = brandingConfigurationParent;
        // The three inherited fields are set before parseCommonObjects runs. Defaults are created
        // last, because ForgotPasswordDefaults receives this fully set-up object.
        parseCommonObjects();

        defaults = new ForgotPasswordDefaults(this);
    }

    @Override
    public JSONObject getStyleNode() {
        // Returns null, and logs, when the style key is missing or does not hold a JSON object.
        // Callers get null, not an exception.
        JSONObject myNode = null;

        try {
            myNode = getJsonConfiguration().getJSONObject(BrandingStrings.USER_INTERFACE_STYLE);
        } catch (JSONException e) {
            Log.BSLog("Error reading LoginBrandingConfiguration value from Json", e);
        }

        return myNode;
    }

    /**
     * The toolbar and its title take only the flavor defaults; no JSON keys are read for them.
     */
    public RelativeLayoutMapper getTitleMapper() {

        return RelativeLayoutMapper.builder()
                .setAppFlavorDefaults(defaults.titleMapper)
                .build();
    }

    public TextViewMapper getTitleLabelMapper() {

        return TextViewMapper.builder()
                .setAppFlavorDefaults(defaults.titleLabelMapper)
                .build();
    }

    /**
     * The hint text comes from a string resource, while its color and font come from
     * forgot-password JSON keys.
     */
    public TextViewMapper getEmailHintLabelMapper() {

        return TextViewMapper.builder()
                .setText(mAppContext.getResources().getString(R.string.enter_your_registered_email_address))
                .setTextColor(getColor(BrandingStrings.USER_INTERFACE_FORGOT_PASSWORD_EMAIL_HINT_LABEL_COLOR))
                .setTextFont(getFont(BrandingStrings.USER_INTERFACE_FORGOT_PASSWORD_EMAIL_HINT_LABEL_FONT))
                .setAppFlavorDefaults(defaults.emailHintLabelMapper)
                .build();
    }

    /**
     * Text color and placeholder color are both read from the placeholder color key.
     */
    public EditTextMapper getEmailTextFieldMapper() {

        return EditTextMapper.builder()
                .setTextColor(getColor(BrandingStrings.USER_INTERFACE_FORGOT_PASSWORD_EMAIL_TEXT_FIELD_PLACEHOLDER_COLOR))
                .setTextFont(getFont(BrandingStrings.USER_INTERFACE_FORGOT_PASSWORD_EMAIL_TEXT_FIELD_FONT))
                .setPlaceholderColor(getColor(BrandingStrings.USER_INTERFACE_FORGOT_PASSWORD_EMAIL_TEXT_FIELD_PLACEHOLDER_COLOR))
                .setAppFlavorDefaults(defaults.emailTextFieldMapper)
                .build();
    }

    /**
     * The same height key feeds both setHeight and setHeightPercentage.
     */
    public BSUnderlineMapper getSeparatorMapper() {

        return BSUnderlineMapper.builder()
                .setColor(getColor(BrandingStrings.USER_INTERFACE_FORGOT_PASSWORD_SEPARATOR_COLOR))
                .setHeight(getFloat(BrandingStrings.USER_INTERFACE_FORGOT_PASSWORD_SEPARATOR_HEIGHT))
                .setDashed(getBoolean(BrandingStrings.USER_INTERFACE_FORGOT_PASSWORD_SEPARATOR_DASHED))
                .setOffset(getFloat(BrandingStrings.USER_INTERFACE_FORGOT_PASSWORD_SEPARATOR_TOP_OFFSET))
                .setHeightPercentage(getFloat(BrandingStrings.USER_INTERFACE_FORGOT_PASSWORD_SEPARATOR_HEIGHT))
                .setAppFlavorDefaults(defaults.separatorMapper)
                .build();
    }

    /**
     * Both asterisk views are given the same flavor default, emailAsteriskLabelMapper.
     */
    public TextViewMapper getAsteriskMapper() {

        return TextViewMapper.builder()
                .setText(mAppContext.getResources().getString(R.string.forgot_password_asterisk))
                .setTextColor(getColor(BrandingStrings.USER_INTERFACE_FORGOT_PASSWORD_ASTERISK_COLOR))
                .setAppFlavorDefaults(defaults.emailAsteriskLabelMapper)
                .build();
    }

    public TextViewMapper getAsteriskLabelMapper() {

        return TextViewMapper.builder()
                .setText(mAppContext.getResources().getString(R.string.forgot_password_asterisk_label))
                .setTextColor(getColor(BrandingStrings.USER_INTERFACE_FORGOT_PASSWORD_HINT_COLOR))
                .setTextFont(getFont(BrandingStrings.USER_INTERFACE_FORGOT_PASSWORD_HINT_FONT))
                .setAppFlavorDefaults(defaults.emailAsteriskLabelMapper)
                .build();
    }

    /**
     * The border color reads the same key as the title color. The branding layer is looked up by
     * the name "sendResetEmailButton".
     */
    public ButtonMapper getSendResetEmailButtonMapper() {

        return ButtonMapper.builder()
                .setText(mAppContext.getResources().getString(R.string.send_reset_email))
                .setTextColor(getColor(BrandingStrings.USER_INTERFACE_FORGOT_PASSWORD_SEND_RESET_EMAIL_BUTTON_TITLE_COLOR))
                .setBackgroundColor(getColor(BrandingStrings.USER_INTERFACE_FORGOT_PASSWORD_SEND_RESET_EMAIL_BUTTON_BACKGROUND_COLOR))
                .setHeight(getFloat(BrandingStrings.USER_INTERFACE_FORGOT_PASSWORD_SEND_RESET_EMAIL_BUTTON_HEIGHT))
                .setOffset(getFloat(BrandingStrings.USER_INTERFACE_FORGOT_PASSWORD_SEND_RESET_EMAIL_BUTTON_SIDE_OFFSET))
                .setBorderColor(getColor(BrandingStrings.USER_INTERFACE_FORGOT_PASSWORD_SEND_RESET_EMAIL_BUTTON_TITLE_COLOR))
                .setBrandingLayer(getLayerByName("sendResetEmailButton"))
                .setAppFlavorDefaults(defaults.sendResetEmailButtonMapper)
                .build();
    }

    /**
     * Reads one float from the JSON by key, with no mapper involved.
     */
    public float getContainerSideOffset() {
        return getFloat(BrandingStrings.USER_INTERFACE_FORGOT_PASSWORD_CONTAINER_SIDE_OFFSET);
    }
}
