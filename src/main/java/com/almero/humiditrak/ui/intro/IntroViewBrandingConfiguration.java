/*
 * Intro screen branding, built on the shared JSON configuration and a parent configuration. Each
 * getter builds a fresh mapper on every call for one styled view. The constructor fills the
 * inherited JSON, context and parent fields, parses the common objects, and only then builds
 * IntroViewDefaults from this object. Most getters attach that object's per-view defaults to their
 * builder. getStyleNode points at the intro view section of the JSON.
 */
package com.almero.humiditrak.ui.intro;

import com.almero.humiditrak.R;
import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.app.ui.intro.IntroViewDefaults;
import com.almero.humiditrak.ui.branding.BrandingConfiguration;
import com.almero.humiditrak.ui.branding.BrandingStrings;
import com.almero.humiditrak.ui.branding.IBrandingConfiguration;
import com.almero.humiditrak.ui.branding.mappers.ButtonMapper;
import com.almero.humiditrak.ui.branding.mappers.ImageViewMapper;
import com.almero.humiditrak.ui.branding.mappers.PageIndicatorViewMapper;
import com.almero.humiditrak.ui.branding.mappers.RelativeLayoutMapper;
import com.almero.humiditrak.ui.branding.mappers.TextViewMapper;

import io.ralrovo.logger.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class IntroViewBrandingConfiguration extends BrandingConfiguration implements
        IBrandingConfiguration {

    private IntroViewDefaults defaults;

    public IntroViewBrandingConfiguration(IBrandingConfiguration bruIBrandingConfiguration, JSONObject complete, AppContext context) {

        // The inherited state is set first because parseCommonObjects and IntroViewDefaults run
        // after it on this same object.
        mJsonConfiguration = complete;
        mAppContext = context;
        mBrandingConfigurationParent = bruIBrandingConfiguration;

        parseCommonObjects();

        defaults = new IntroViewDefaults(this);
    }

    public TextViewMapper getDescriptionTextMapper() {
        // Small light font at the size from R.integer.text_size_12_sp, combined with the flavor's
        // description defaults.
        return TextViewMapper.builder()
                .setTextFont(getFontByName(BrandingStrings.USER_INTERFACE_FONT_REGULAR_LIGHT_SMALL))
                .setFontSize(getIntRes(R.integer.text_size_12_sp))

                .setAppFlavorDefaults(defaults.descriptionTextMapper)

                .build();
    }

    public ImageViewMapper getImageViewMapper() {
        return ImageViewMapper.builder()
                .setAppFlavorDefaults(defaults.pagerImageViewMapper)

                .build();
    }

    public TextViewMapper getLoginButtonMapper() {
        return TextViewMapper.builder()

                .setAppFlavorDefaults(defaults.loginButtonBrandingMapper)
                .build();
    }

    /**
     * No flavor defaults are attached here, unlike the sign-up mapper: styling comes only from the
     * layer, the font, all-caps text and adjustBorderWidth.
     */
    public ButtonMapper getNextButtonMapper() {
        ButtonMapper.Builder builder = ButtonMapper.builder()
                .setBrandingLayer(getLayerByName(BrandingStrings.USER_INTERFACE_SIGNUP_BUTTON_NEXT_LAYER))

                .setTextFont(getFontByName(BrandingStrings.USER_INTERFACE_FONT_OSWALD_LIGHT))

                .setAllCaps(true);

        // Runs on the builder before build, so the border adjustment is part of the returned
        // mapper.
        adjustBorderWidth(builder);

        return builder.build();
    }

    public PageIndicatorViewMapper getPageIndicatorViewMapper() {
        return PageIndicatorViewMapper.builder()
                .setAppFlavorDefaults(defaults.pageIndicatorViewMapper)
                .build();
    }

    public TextViewMapper getPagerTextMapper() {
        return TextViewMapper.builder()
                .setAppFlavorDefaults(defaults.pagerTextMapper)
                .build();
    }

    public RelativeLayoutMapper getRelativeLayoutMapper() {
        return RelativeLayoutMapper.builder()

                .setAppFlavorDefaults(defaults.relativeLayoutMapper)
                .build();
    }

    public ButtonMapper getSingUpButtonMapper() {
        // Text color is read under the forgot-password color key and the layer under the literal
        // name "introSingUpButton"; the flavor's sign-up defaults are added before
        // adjustBorderWidth runs.
        ButtonMapper.Builder builder = ButtonMapper.builder()
                .setTextColor(getColor(BrandingStrings.USER_INTERFACE_LOGIN_FORGOT_PASSWORD_COLOR))
                .setBrandingLayer(getLayerByName("introSingUpButton"))
                .setAppFlavorDefaults(defaults.singUpButtonMapper);
        adjustBorderWidth(builder);
        return builder.build();
    }

    @Override
    public JSONObject getStyleNode() {
        try {
            // getJSONObject throws JSONException when the key is missing or is not a JSON object;
            // that case is logged and null is returned, so callers must handle null.
            return getJsonConfiguration().getJSONObject(BrandingStrings.USER_INTERFACE_INTRO_VIEW);
        } catch (JSONException e) {
            Log.e("Error reading LoginBrandingConfiguration value from Json", e);
        }
        return null;
    }

    public TextViewMapper getTitleTextMapper() {


        return TextViewMapper.builder()

                .setAppFlavorDefaults(defaults.titleTextMapper)
                .build();

    }

    /**
     * Explicit values only: the font, the size from R.integer.text_size_30_sp and auto size turned
     * off, with no flavor defaults.
     */
    public TextViewMapper getTopTitleTextMapper() {


        return TextViewMapper.builder()

                .setTextFont(getFontByName(BrandingStrings.USER_INTERFACE_FONT_OSWALD_LIGHT))
                .setFontSize(getIntRes(R.integer.text_size_30_sp))
                .setApplyAutoSize(false)
                .build();


    }
}
