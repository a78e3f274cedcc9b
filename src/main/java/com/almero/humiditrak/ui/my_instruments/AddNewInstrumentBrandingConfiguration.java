/*
 * Builds the style descriptions for the add-instrument screens from a branding JSON node combined
 * with flavor default mappers. The constructor stores the JSON, app context and parent
 * configuration, runs the inherited parseCommonObjects, then creates AddNewUserDefaults from this
 * instance. Each getter assembles a mapper with a builder: colors and fonts are looked up by
 * BrandingStrings keys through the inherited getColor, getColorByName and getFont, and a default
 * mapper is taken from a field of AddNewUserDefaults. Several getters set only those defaults, so
 * their look comes entirely from AddNewUserDefaults.
 */
package com.almero.humiditrak.ui.my_instruments;

import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.app.ui.my_instruments.AddNewUserDefaults;
import com.almero.humiditrak.ui.branding.BrandingConfiguration;
import com.almero.humiditrak.ui.branding.BrandingStrings;
import com.almero.humiditrak.ui.branding.IBrandingConfiguration;
import com.almero.humiditrak.ui.branding.mappers.BSCalibrationButtonMapper;
import com.almero.humiditrak.ui.branding.mappers.ButtonMapper;
import com.almero.humiditrak.ui.branding.mappers.LinearLayoutMapper;
import com.almero.humiditrak.ui.branding.mappers.TextViewMapper;
import com.almero.humiditrak.ui.branding.mappers.WaveViewMapper;

import io.ralrovo.logger.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class AddNewInstrumentBrandingConfiguration extends BrandingConfiguration implements IBrandingConfiguration
{

    //Child-level attributes
    private AddNewUserDefaults defaults;

    //Constructor
    public AddNewInstrumentBrandingConfiguration(IBrandingConfiguration mBrandingConfigurationParent, JSONObject mJsonConfiguration, AppContext mAppContext)
    {
        // The three inherited fields are assigned before parseCommonObjects runs. The defaults are
        // created last, so AddNewUserDefaults receives an instance whose JSON, context and parent
        // are already set and whose common objects are already parsed.
        this.mJsonConfiguration = mJsonConfiguration;
        this.mAppContext = mAppContext;
        this.mBrandingConfigurationParent = mBrandingConfigurationParent;
        parseCommonObjects();

        //Child objects
        defaults = new AddNewUserDefaults(this);
    }

    /**
     * Returns the nested object stored under the USER_INTERFACE_STYLE key. The org.json
     * getJSONObject call throws when the key is missing or its value is not an object; that case
     * is logged and null is returned, so callers must check for null.
     */
    public JSONObject getStyleNode()
    {
        try
        {
            return getJsonConfiguration().getJSONObject(BrandingStrings.USER_INTERFACE_STYLE);
        }
        catch (JSONException e)
        {
            Log.e("Error reading LoginBrandingConfiguration value from Json",e);
            return null;
        }
    }

    /**
     * Border and text color both read the same cancel title color key, so one branding value sets
     * both.
     */
    public ButtonMapper getCancelButtonMapper() {
        return ButtonMapper.builder()
                .setBorderColor(getColor(BrandingStrings.USER_INTERFACE_ADD_SENSOR_ERROR_CANCEL_BUTTON_TITLE_COLOR))
                .setTextColor(getColor(BrandingStrings.USER_INTERFACE_ADD_SENSOR_ERROR_CANCEL_BUTTON_TITLE_COLOR))
                .setAppFlavorDefaults(defaults.cancelButtonMapper)
                .build();
    }

    /**
     * Same pattern as the cancel button, but it reads the retry title color key and uses the retry
     * defaults.
     */
    public ButtonMapper getRetryButtonMapper() {
        return ButtonMapper.builder()
                .setBorderColor(getColor(BrandingStrings.USER_INTERFACE_ADD_SENSOR_ERROR_RETRY_BUTTON_TITLE_COLOR))
                .setTextColor(getColor(BrandingStrings.USER_INTERFACE_ADD_SENSOR_ERROR_RETRY_BUTTON_TITLE_COLOR))
                .setAppFlavorDefaults(defaults.retryButtonMapper)
                .build();
    }

    public WaveViewMapper getWaveViewMapper() {
        return WaveViewMapper.builder()
                .setAppFlavorDefaults(defaults.waveViewMapper)
                .build();
    }

    /**
     * Uses the same hint font and color keys as the other text mappers here. It is the only one
     * that calls setApplyAutoSize(false); the others keep whatever the builder applies by default.
     */
    public TextViewMapper getConnectStatusTextMapper() {
        return TextViewMapper.builder()
                .setTextFont(getFont(BrandingStrings.USER_INTERFACE_ADD_SENSOR_HINT_lABEL_FONT))
                .setTextColor(getColor(BrandingStrings.USER_INTERFACE_ADD_SENSOR_HINT_LABEL_COLOR))
                .setAppFlavorDefaults(defaults.textViewMapper)
                .setApplyAutoSize(false)
                .build();
    }

    public BSCalibrationButtonMapper getCustomizeButtonMapper() {
        return BSCalibrationButtonMapper.builder()
                .setAppFlavorDefaults(defaults.customizeButtonMapper)
                .build();
    }

    /**
     * The label and value mappers below are configured identically, so changing a key or the
     * textViewMapper defaults restyles both.
     */
    public TextViewMapper getMetadataFieldLabelMapper() {
        return TextViewMapper.builder()
                .setTextFont(getFont(BrandingStrings.USER_INTERFACE_ADD_SENSOR_HINT_lABEL_FONT))
                .setTextColor(getColor(BrandingStrings.USER_INTERFACE_ADD_SENSOR_HINT_LABEL_COLOR))
                .setAppFlavorDefaults(defaults.textViewMapper)
                .build();
    }

    public TextViewMapper getMetadataFieldValueMapper() {
        return TextViewMapper.builder()
                .setTextFont(getFont(BrandingStrings.USER_INTERFACE_ADD_SENSOR_HINT_lABEL_FONT))
                .setTextColor(getColor(BrandingStrings.USER_INTERFACE_ADD_SENSOR_HINT_LABEL_COLOR))
                .setAppFlavorDefaults(defaults.textViewMapper)
                .build();
    }

    /**
     * Takes its background from the login background color key and sets no flavor defaults, unlike
     * every other getter in this class.
     */
    public LinearLayoutMapper getMetadataFieldMapper() {
        return LinearLayoutMapper.builder()
                .setBackgroundColor(getColor(BrandingStrings.USER_INTERFACE_LOGIN_BACKGROUND_COLOR))
                .build();
    }


    /**
     * Differs from getFailTextMapper only in its defaults, which come from textErrorViewMapper
     * instead of textViewMapper.
     */
    public TextViewMapper getFailErrorTextMapper() {
        return TextViewMapper.builder()
                .setTextFont(getFont(BrandingStrings.USER_INTERFACE_ADD_SENSOR_HINT_lABEL_FONT))
                .setTextColor(getColor(BrandingStrings.USER_INTERFACE_ADD_SENSOR_HINT_LABEL_COLOR))
                .setAppFlavorDefaults(defaults.textErrorViewMapper)
                .build();
    }

    public TextViewMapper getFailTextMapper() {
        return TextViewMapper.builder()
                .setTextFont(getFont(BrandingStrings.USER_INTERFACE_ADD_SENSOR_HINT_lABEL_FONT))
                .setTextColor(getColor(BrandingStrings.USER_INTERFACE_ADD_SENSOR_HINT_LABEL_COLOR))
                .setAppFlavorDefaults(defaults.textViewMapper)
                .build();
    }

    /**
     * The color is resolved with getColorByName on the primary color key rather than with
     * getColor, while the font still uses the hint label key.
     */
    public TextViewMapper getIsBlinkingTextMapper() {
        return TextViewMapper.builder()
                .setTextFont(getFont(BrandingStrings.USER_INTERFACE_ADD_SENSOR_HINT_lABEL_FONT))
                .setTextColor(getColorByName(BrandingStrings.USER_INTERFACE_COLOR_PRIMARY))
                .setAppFlavorDefaults(defaults.textViewMapper)
                .build();
    }

    /**
     * Builds a TextViewMapper even though the name says button. All styling comes from the
     * doItLaterButtonMapper defaults.
     */
    public TextViewMapper getDoItLaterButtonMapper() {
        return TextViewMapper.builder()
                .setAppFlavorDefaults(defaults.doItLaterButtonMapper)
                .build();
    }

    /**
     * These defaults-only getters map one AddNewUserDefaults field each, with no JSON lookups, so
     * branding JSON cannot change them.
     */
    public ButtonMapper getCustomizeFancyButtonStyleMapper() {
        return ButtonMapper.builder()
                .setAppFlavorDefaults(defaults.customizeFancyButtonStyleMapper)
                .build();
    }

    public ButtonMapper getConnectCaseLetsGoButtonMapper() {
        return ButtonMapper.builder()
                .setAppFlavorDefaults(defaults.connectCaseLetsGoButtonMapper)
                .build();
    }

    public ButtonMapper getConnectCaseLearnMoreButtonMapper() {
        return ButtonMapper.builder()
                .setAppFlavorDefaults(defaults.connectCaseLearnMoreButtonMapper)
                .build();
    }

    public TextViewMapper getConnectCaseIntroTextMapper() {
        return TextViewMapper.builder()
                .setAppFlavorDefaults(defaults.connectCaseIntroTextMapper)
                .build();
    }

    public TextViewMapper getLinkPage1TitleTextMapper() {
        return TextViewMapper.builder()
                .setAppFlavorDefaults(defaults.linkPage1TitleTextMapper)
                .build();
    }

    public TextViewMapper getLinkPage1SubTextMapper() {
        return TextViewMapper.builder()
                .setAppFlavorDefaults(defaults.linkPage1SubTextMapper)
                .build();
    }

    public TextViewMapper getLinkSensorTipsSubTextMapper() {
        return TextViewMapper.builder()
                .setAppFlavorDefaults(defaults.linkSensorTipsSubTextMapper)
                .build();
    }

    /**
     * Same defaults-only pattern as getCustomizeButtonMapper, but it reads the buttonMapper field.
     */
    public BSCalibrationButtonMapper getButtonMapper() {
        return BSCalibrationButtonMapper.builder()
                .setAppFlavorDefaults(defaults.buttonMapper)
                .build();
    }
}
