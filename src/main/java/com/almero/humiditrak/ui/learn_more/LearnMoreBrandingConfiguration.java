/*
 * Branding settings for the learn-more screen, built from a JSON node and a parent configuration.
 * Each mapper getter builds a fresh mapper that combines values read from the JSON with the app
 * flavor defaults. getLearnMoreUrl picks the page address in one of two ways: from a per-brand
 * list matched against a container's metadata, or from the configured url with user token
 * parameters appended.
 */
package com.almero.humiditrak.ui.learn_more;

import android.net.Uri;

import androidx.annotation.DrawableRes;

import com.ralrovo.Container;
import com.ralrovo.SystemManager;
import com.ralrovo.User;
import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.app.ui.learn_more.LearnMoreDefaults;
import com.almero.humiditrak.ui.branding.BrandingConfiguration;
import com.almero.humiditrak.ui.branding.BrandingFeatureContainerMetadataBrandField;
import com.almero.humiditrak.ui.branding.BrandingStrings;
import com.almero.humiditrak.ui.branding.IBrandingConfiguration;
import com.almero.humiditrak.ui.branding.mappers.BSKerningTextViewMapper;
import com.almero.humiditrak.ui.branding.mappers.ConstraintLayoutMapper;
import com.almero.humiditrak.ui.branding.mappers.ImageViewMapper;
import com.almero.humiditrak.ui.branding.mappers.ViewMapper;

import io.ralrovo.logger.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class LearnMoreBrandingConfiguration extends BrandingConfiguration implements IBrandingConfiguration {

    /**
     * Sentinel image id meaning no override; 0 is never a valid Android resource id.
     */
    public static final int DEFAULT_IMAGE_VALUE = 0;

    private LearnMoreDefaults defaults;

    public LearnMoreBrandingConfiguration(IBrandingConfiguration brandingConfigurationParent, JSONObject jsonConfiguration, AppContext appContext) {
        mJsonConfiguration = jsonConfiguration;
        mAppContext = appContext;
        mBrandingConfigurationParent = brandingConfigurationParent;

        // The common objects are parsed first, and defaults is created afterwards; every mapper
        // getter below reads defaults.
        parseCommonObjects();

        defaults = new LearnMoreDefaults(this);
    }

    public ConstraintLayoutMapper getContainerMapper(){
        return ConstraintLayoutMapper.builder()
                .setAppFlavorDefaults(defaults.containerMapper)
                .build();
    }

    public String getLearnMoreUrl(Container container) {
        // With a brand list present, the first brand whose name equals the container's BRAND
        // metadata, ignoring case, wins; for example, metadata Alpha matches brandName ALPHA. A
        // container without BRAND metadata, or with no match, gets the default url with no token
        // or code parameters added.
        if (!getBrands().isEmpty()) {
            String containerBrand = container.getMetadataString("BRAND", null);
            if (containerBrand != null) {
                for (BrandingFeatureContainerMetadataBrandField brandingFeatureContainerMetadataBrandField : getBrands()) {
                    if (containerBrand.equalsIgnoreCase(brandingFeatureContainerMetadataBrandField.brandName)) {
                        return brandingFeatureContainerMetadataBrandField.learnMoreUrl;
                    }
                }
            }
            return defaults.getLearnMoreUrl();
        } else {
            // Without a brand list, the configured url is used, or the default when it is null or
            // empty, and then the user parameters are appended.
            User user = SystemManager.shared().getCloud().getUser();
            String url = getString(BrandingStrings.USER_INTERFACE_LEARN_MORE_URL);
            if (url == null || url.isEmpty()) {
                url = defaults.getLearnMoreUrl();
            }
            if (user.getExternalTokens() != null) {
                url = String.format("%s&api_token=%s&api_token_user_email=%s", url, Uri.encode(user.getExternalTokens().getBovedaKey()), Uri.encode(user.getUsername()));
            }
            return url + "&code=BLU";
        }
    }

    public ImageViewMapper getLeftToolbarImageMapper() {
        return getLeftToolbarImageMapper(DEFAULT_IMAGE_VALUE);
    }

    /**
     * The right button image comes from the home view right bar button key, combined with the
     * flavor defaults.
     */
    public ImageViewMapper getRightToolbarImageMapper() {
        return ImageViewMapper.builder()
                .setBackgroundImage(getImageResourceId(BrandingStrings.USER_INTERFACE_HOME_VIEW_RIGHT_BAR_BUTTON_IMAGE))
                .setAppFlavorDefaults(defaults.toolbarRightImageMapper)
                .build();
    }

    @Override
    public JSONObject getStyleNode() {
        // Returns null, after logging the error, when the style key is missing or is not an
        // object.
        try {
            return getJsonConfiguration().getJSONObject(BrandingStrings.USER_INTERFACE_STYLE);
        } catch (JSONException e) {
            Log.e("Error reading LoginBrandingConfiguration value from Json", e);
            return null;
        }
    }

    public BSKerningTextViewMapper getTitleLabelMapper(){
        return BSKerningTextViewMapper.builder()
                .setAppFlavorDefaults(defaults.titleLabelMapper)
                .build();
    }

    public ViewMapper getTitleMapper(){
        // The title background takes the configured primary color together with the flavor
        // defaults.
        return ViewMapper.builder()
                .setBackgroundColor(getColorByName(BrandingStrings.USER_INTERFACE_COLOR_PRIMARY))
                .setAppFlavorDefaults(defaults.titleMapper)
                .build();
    }

    public ViewMapper getWebNavBackgroundContainerMapper(){
        return ViewMapper.builder()
                .setAppFlavorDefaults(defaults.webNavBackgroundContainerMapper)
                .build();
    }

    public ImageViewMapper getWebNavImageButtonMapper(){
        return ImageViewMapper.builder()
                .setAppFlavorDefaults(defaults.webNavImageButtonMapper)
                .build();
    }

    /**
     * The toolbarLeftImageMapper defaults always apply. A non-zero imageResource, such as a
     * drawable passed in the activity's intent, also sets the background image, while 0 adds
     * nothing.
     */
    public ImageViewMapper getLeftToolbarImageMapper(@DrawableRes int imageResource) {
        ImageViewMapper.Builder imageViewMapperBuilder = ImageViewMapper.builder()
                .setAppFlavorDefaults(defaults.toolbarLeftImageMapper);
        if (imageResource != DEFAULT_IMAGE_VALUE) {
            imageViewMapperBuilder.setBackgroundImage(imageResource);
        }
        return imageViewMapperBuilder.build();
    }
}
