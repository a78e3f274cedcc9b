/*
 * Builds the view mappers that style the sign-up screen by combining values from the sign-up
 * section of the branding JSON with per-widget fallback objects held in a SignUpDefaults instance.
 * The constructor stores the JSON, app context and parent configuration, creates the defaults and
 * then calls parseCommonObjects, so the getters are meant for use only after construction
 * finishes. Each getter starts a fresh mapper builder and sets the values that widget takes from
 * configuration keys, resources or named layers. Most of them also pass a matching field of the
 * defaults before building, so every call returns a new mapper.
 */
package com.almero.humiditrak.ui.signup;

import android.content.Context;
import android.widget.TextView;

import com.almero.humiditrak.R;
import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.app.ui.signup.SignUpDefaults;
import com.almero.humiditrak.ui.branding.BrandingConfiguration;
import com.almero.humiditrak.ui.branding.BrandingStrings;
import com.almero.humiditrak.ui.branding.IBrandingConfiguration;
import com.almero.humiditrak.ui.branding.mappers.BSKerningTextViewMapper;
import com.almero.humiditrak.ui.branding.mappers.BSUnderlineMapper;
import com.almero.humiditrak.ui.branding.mappers.ButtonMapper;
import com.almero.humiditrak.ui.branding.mappers.EditTextMapper;
import com.almero.humiditrak.ui.branding.mappers.ImageViewMapper;
import com.almero.humiditrak.ui.branding.mappers.LinearLayoutMapper;
import com.almero.humiditrak.ui.branding.mappers.SwitchButtonMapper;
import com.almero.humiditrak.ui.branding.mappers.TextViewMapper;
import com.almero.humiditrak.ui.branding.mappers.ViewGroupMapper;
import com.almero.humiditrak.ui.branding.mappers.ViewMapper;

import io.ralrovo.logger.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class SignUpBrandingConfiguration extends BrandingConfiguration implements IBrandingConfiguration
{
    /**
     * Created once in the constructor and shared by every getter that passes app-flavor defaults;
     * each reads a different field of it, for example underlineMapper for the separator and
     * textFieldMapper for both text-field getters.
     */
    private SignUpDefaults defaults;

    public SignUpBrandingConfiguration(IBrandingConfiguration brandingConfigurationParent, JSONObject jsonConfiguration, AppContext appContext)
    {
        // The inherited fields are filled before SignUpDefaults is created and before
        // parseCommonObjects runs, so anything those steps read through this object sees the
        // values passed in.
        mJsonConfiguration = jsonConfiguration;
        mAppContext = appContext;
        mBrandingConfigurationParent = brandingConfigurationParent;
        // The defaults receive this half-built object, since parseCommonObjects has not yet run at
        // this point.
        defaults = new SignUpDefaults(this);

        parseCommonObjects();
    }

    /**
     * Delegates entirely to the defaults object; this class adds no configuration of its own to
     * the terms and policy label.
     */
    public void applyToTermsAndPolicy(Context context, TextView label)
    {
        defaults.applyToTermsAndPolicy(context, label);
    }
    
    
    /**
     * The separator takes three values from configuration keys (dashed, height and color)
     * alongside the underline defaults.
     */
    public BSUnderlineMapper getBSUnderlineMapper()
    {
        return BSUnderlineMapper.builder()
                .setDashed(this.getBoolean(BrandingStrings.USER_INTERFACE_SIGNUP_SEPARATOR_DASHED))
                .setHeight(this.getFloat(BrandingStrings.USER_INTERFACE_SIGNUP_SEPARATOR_HEIGHT))
                .setColor(this.getColor(BrandingStrings.USER_INTERFACE_SIGNUP_SEPARATOR_COLOR))
                .setAppFlavorDefaults(defaults.underlineMapper)
                .build();
    }

    public LinearLayoutMapper getCheckboxContainerMapper()
    {
        return LinearLayoutMapper.builder()
                .setAppFlavorDefaults(defaults.checkboxContainerMapper)
                .build();
    }

    public LinearLayoutMapper getContainerMapper()
    {
        return LinearLayoutMapper.builder()
                .setBackgroundImage(this.getImageResourceId(BrandingStrings.USER_INTERFACE_SIGNUP_BACKGROUND_IMAGE_NAME))
                .setBackgroundColor(this.getColor(BrandingStrings.USER_INTERFACE_SIGNUP_BACKGROUND_COLOR))
                .setAppFlavorDefaults(defaults.containerMapper)
                .build();
    }

    public ViewGroupMapper getCountryPickerHeaderMapper()
    {
        return ViewGroupMapper.builder()
            .setAppFlavorDefaults(defaults.countryPickerHeaderMapper)
            .build();
    }
    
    public TextViewMapper getCountrySelectedButtonMapper()
    {
        return TextViewMapper.builder()
            .setAppFlavorDefaults(defaults.countrySelectedDefaults)
            .build();
    }
    
    /**
     * Text comes from the app's string resources rather than the JSON, and the branding layer is
     * looked up by the fixed name signupDoneButton.
     */
    public ButtonMapper getDoneButtonMapper()
    {
        ButtonMapper.Builder bm = ButtonMapper.builder()
                .setText(mAppContext.getResources().getString(R.string.sign_up_action))
                .setBrandingLayer(getLayerByName("signupDoneButton"))
                .setAppFlavorDefaults(defaults.signUpDoneButtonMapper);
        // adjustBorderWidth works on the builder, so it has to run before build() for its change
        // to reach the returned mapper.
        adjustBorderWidth(bm);
        return bm.build();
    }

    /**
     * Background color is set explicitly to null, as in the required-label and switch-label
     * mappers.
     */
    public TextViewMapper getLabelFieldMapper()
    {
        return TextViewMapper.builder()
                .setTextColor(this.getColor(BrandingStrings.USER_INTERFACE_SIGNUP_LABEL_COLOR))
                .setTextFont(this.getFont(BrandingStrings.USER_INTERFACE_SIGNUP_LABEL_FONT))
                .setBackgroundColor(null)
                .setAppFlavorDefaults(defaults.textViewMapper)
                .build();
    }

    public TextViewMapper getLeftButtonMapper()
    {
        TextViewMapper.Builder bm = TextViewMapper.builder();
        bm.setTextFont(this.getFont(BrandingStrings.USER_INTERFACE_SIGNUP_TEXT_FIELD_FONT));
        // Two-step lookup: the terms-of-use text color key is read as a string, and that string is
        // then resolved as a color name, so the cancel button shares its text color with the
        // terms-of-service label.
        bm.setTextColor(this.getColorByName(this.getString(BrandingStrings.USER_INTERFACE_SIGNUP_TERMS_OF_USE_TEXT_COLOR)));
        bm.setText(this.getStringResource(R.string.cancel));
        bm.setAllCaps(true);
        bm.setAppFlavorDefaults(defaults.toolbarLeftLableMapper);

        return bm.build();
    }

    public ImageViewMapper getLeftToolbarImageMapper()
    {
        return ImageViewMapper.builder()
                .setBackgroundImage(R.drawable.selector_back_button)
                .setAppFlavorDefaults(defaults.toolbarLeftImageMapper)
                .build();
    }

    public TextViewMapper getPasswordRulesMapper()
    {
        return TextViewMapper.builder()
                .setAppFlavorDefaults(defaults.passwordRulesMapper)
                .build();
    }

    /**
     * The color is the fixed name burgundy rather than a configuration key, while the font still
     * follows the sign-up label font key.
     */
    public TextViewMapper getRequiredLabelMapper()
    {
        return TextViewMapper.builder()
                .setText(getStringResource(R.string.required_fields))
                .setTextColor(getColorByName("burgundy"))
                .setTextFont(this.getFont(BrandingStrings.USER_INTERFACE_SIGNUP_LABEL_FONT))
                .setBackgroundColor(null)
                .setAppFlavorDefaults(defaults.requiredLabelMapper)
                .build();
    }

    public BSKerningTextViewMapper getSignUpHeaderTextMapper()
    {
        return BSKerningTextViewMapper.builder()
                .setAppFlavorDefaults(defaults.signUpHeaderTextMapper)
                .build();
    }

    public ImageViewMapper getSignUpImageMapper()
    {
        return ImageViewMapper.builder()
                .setCenteredVertically(false)
                .setAppFlavorDefaults(defaults.signUpImageMapper)
                .build();
    }

    /**
     * Reads the style object from the JSON held by this configuration; if the key is absent or not
     * an object, the JSONException is logged and null is returned, so callers must handle null.
     */
    @Override
    public JSONObject getStyleNode()
    {
        JSONObject jsonConfigSignup = null;
        try
        {
            jsonConfigSignup = getJsonConfiguration().getJSONObject(BrandingStrings.USER_INTERFACE_STYLE);
        } catch (JSONException e)
        {
            Log.e("Error reading SignupBrandingConfiguration value from Json", e);
        }
        return jsonConfigSignup;
    }

    public SwitchButtonMapper getSwitchButtonMapper()
    {
        return SwitchButtonMapper.builder()
                .setAppFlavorDefaults(defaults.switchButtonDefaults)
                .build();
    }
    
    public TextViewMapper getSwitchLabelMapper()
    {
        return TextViewMapper.builder()
                .setTextColor(this.getColor(BrandingStrings.USER_INTERFACE_SIGNUP_LABEL_COLOR))
                .setTextFont(this.getFont(BrandingStrings.USER_INTERFACE_SIGNUP_LABEL_FONT))
                .setBackgroundColor(null)
                .setAppFlavorDefaults(defaults.switchLabelMapper)
                .build();
    }

    /**
     * SignUpPresenter builds a new one of these for every toggle of both the terms-of-service and
     * the opt-in button and calls toggleBackgroundImage on it, so both buttons follow the
     * termsOfUseButton layer.
     */
    public ButtonMapper getTermsOfServiceButtonMapper()
    {
        return ButtonMapper.builder()
                .setBrandingLayer(getLayerByName("termsOfUseButton"))
                .setAppFlavorDefaults(defaults.termsOfServiceButtonMapper)
                .build();
    }

    /**
     * Unlike the other text mappers, no app-flavor defaults are passed here, so only the font and
     * the color resolved by name are set.
     */
    public TextViewMapper getTermsOfServiceLabelMapper()
    {
        return TextViewMapper.builder()
            .setTextFont(this.getFont(BrandingStrings.USER_INTERFACE_SIGNUP_TERMS_OF_USE_FONT))
            .setTextColor(this.getColorByName(this.getString(BrandingStrings.USER_INTERFACE_SIGNUP_TERMS_OF_USE_TEXT_COLOR)))
            .build();
    }

    public Boolean getTermsOfServiceLinkUnderlined()
    {
        return this.getBoolean(BrandingStrings.USER_INTERFACE_SIGNUP_IS_TOS_UNDERLINED);
    }

    /**
     * Font size comes from an integer resource, not the JSON; the zipcode field below shares this
     * layer, font and defaults.
     */
    public EditTextMapper getTextFieldMapper()
    {
        return EditTextMapper.builder()
                .setTextColor(this.getColor(BrandingStrings.USER_INTERFACE_SIGNUP_TEXT_FIELD_COLOR))
                .setBrandingLayer(getLayerByName("signupValueFields"))
                .setTextFont(this.getFont(BrandingStrings.USER_INTERFACE_SIGNUP_TEXT_FIELD_FONT))
                .setFontSize(this.getIntRes(R.integer.text_size_16_sp))
                .setAppFlavorDefaults(defaults.textFieldMapper)
                .build();
    }

    /**
     * Only the background color, resolved from the name primary, is set; no defaults object is
     * passed.
     */
    public ViewGroupMapper getToolbarMapper()
    {
        return ViewGroupMapper.builder()
                .setBackgroundColor(getColorByName("primary"))
                .build();
    }
    
    public TextViewMapper getToolbarTitleMapper()
    {
        TextViewMapper.Builder bm = TextViewMapper.builder();
        bm.setAppFlavorDefaults(defaults.toolbarTitleMapper);
        
        return bm.build();
    }

    public ViewMapper getToolbarUnderlineMapper()
    {
        
        ViewMapper.Builder bm = ViewMapper.builder();
        bm.setAppFlavorDefaults(defaults.toolbarUnderlineDefaults);

        return bm.build();
    }

    /**
     * Same as the regular text field, plus a hint color from configuration and the literal hint
     * text 01234.
     */
    public EditTextMapper getZipcodeTextFieldMapper()
    {
        return EditTextMapper.builder()
                .setTextColor(this.getColor(BrandingStrings.USER_INTERFACE_SIGNUP_TEXT_FIELD_COLOR))
                .setHintTextColor(this.getColor(BrandingStrings.USER_INTERFACE_SIGNUP_TEXT_FIELD_HINT_COLOR))
                .setTextFont(this.getFont(BrandingStrings.USER_INTERFACE_SIGNUP_TEXT_FIELD_FONT))
                .setHintText("01234")
                .setBrandingLayer(getLayerByName("signupValueFields"))
                .setFontSize(this.getIntRes(R.integer.text_size_16_sp))
                .setAppFlavorDefaults(defaults.textFieldMapper)
                .build();
    }
}
