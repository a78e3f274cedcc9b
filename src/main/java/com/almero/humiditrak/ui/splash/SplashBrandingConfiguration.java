/*
 * Turns the splash section of the JSON branding configuration into view mappers for the splash
 * screen. Each getter builds a fresh mapper from image resource ids, colors or booleans looked up
 * by BrandingStrings keys. SplashDefaults supplies the flavor defaults for the container, the
 * image container and the spinner. The class also carries a frameworkSynced flag that
 * SplashPresenter sets once the launch sync finishes.
 */
package com.almero.humiditrak.ui.splash;

import android.content.Context;

import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.app.ui.splash.SplashDefaults;
import com.almero.humiditrak.ui.branding.BrandingButtonStyle;
import com.almero.humiditrak.ui.branding.BrandingConfiguration;
import com.almero.humiditrak.ui.branding.BrandingStrings;
import com.almero.humiditrak.ui.branding.IBrandingConfiguration;
import com.almero.humiditrak.ui.branding.mappers.IOSSpinnerMapper;
import com.almero.humiditrak.ui.branding.mappers.ImageViewMapper;
import com.almero.humiditrak.ui.branding.mappers.ViewGroupMapper;

import io.ralrovo.logger.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashBrandingConfiguration extends BrandingConfiguration implements IBrandingConfiguration {

    private BrandingButtonStyle buttonStyle;
    /**
     * Starts false; only setFrameworkSynced changes it, which SplashPresenter calls after the
     * launch sync completes.
     */
    private boolean isFrameworkSynced = false;

    private SplashDefaults defaults;

    public SplashBrandingConfiguration(IBrandingConfiguration brandingConfigurationParent, JSONObject jsonConfiguration, AppContext appContext) {
        super();

        // Inherited fields are assigned before SplashDefaults receives this and before
        // parseCommonObjects runs, so both find the JSON, context and parent already set.
        this.mJsonConfiguration = jsonConfiguration;
        this.mAppContext = appContext;
        this.mBrandingConfigurationParent = brandingConfigurationParent;

        defaults = new SplashDefaults(this);

        parseCommonObjects();
    }

    public ImageViewMapper getBrandImageMapper() {
        ImageViewMapper.Builder mapperBuilder = ImageViewMapper.builder();

        // A resource id of 0 means no image was found for the key, so the builder gets an image
        // only for a non-zero id; this takes two lookups.
        if (getImageResourceId(BrandingStrings.USER_INTERFACE_SPLASH_BRAND_IMAGE_NAME) != 0) {
            mapperBuilder.setBackgroundImage(getImageResourceId(BrandingStrings.USER_INTERFACE_SPLASH_BRAND_IMAGE_NAME));
        }
        // Vertical centring applies only when the SAFEANDSOUND branding string equals
        // "Humiditrak", ignoring case.
        if ("Humiditrak".equalsIgnoreCase(BrandingStrings.SAFEANDSOUND)) {
            mapperBuilder.setCenteredVertically(true);
        }

        return mapperBuilder.build();
    }

    public ViewGroupMapper getContainerMapper() {
        // Unlike the logo mapper, this passes the background image id even when it is 0, together
        // with the background color and the container defaults.
        return ViewGroupMapper.builder()
                .setBackgroundImage(getImageResourceId(BrandingStrings.USER_INTERFACE_SPLASH_BACKGROUND_IMAGE_NAME))
                .setBackgroundColor(getColor(BrandingStrings.USER_INTERFACE_SPLASH_BACKGROUND_COLOR))
                .setAppFlavorDefaults(defaults.containerMapper)
                .build();
    }

    public IOSSpinnerMapper getIOSSpinnerMapper(Context context) {
        return IOSSpinnerMapper.builder()
                .setContext(context)
                .setAppFlavorDefaults(defaults.spinnerMapper)
                .build();
    }

    public ImageViewMapper getImageContainerMapper() {
        // Uses the same background image and color keys as getContainerMapper, but for an
        // ImageView, with the image-container defaults and forced visible.
        return ImageViewMapper.builder()
                .setBackgroundImage(getImageResourceId(BrandingStrings.USER_INTERFACE_SPLASH_BACKGROUND_IMAGE_NAME))
                .setBackgroundColor(getColor(BrandingStrings.USER_INTERFACE_SPLASH_BACKGROUND_COLOR))
                .setAppFlavorDefaults(defaults.imageContainerMapper)
                .setVisible(true)
                .build();
    }

    public ImageViewMapper getPoweredByRalrovoMapper() {
        ImageViewMapper.Builder mapperBuilder = ImageViewMapper.builder();
        // Looked up once and applied only when non-zero, as with the logo.
        int resourceId = getImageResourceId(BrandingStrings.USER_INTERFACE_SPLASH_POWERED_BY_RALROVO_IMAGE_NAME);
        if (resourceId != 0) {
            mapperBuilder.setBackgroundImage(resourceId);
        }
        return mapperBuilder.build();
    }

    public boolean getShowBrand() {
        return getBoolean(BrandingStrings.USER_INTERFACE_SPLASH_SHOW_BRAND);
    }

    public boolean isFrameworkSynced() {
        return isFrameworkSynced;
    }

    @Override
    public JSONObject getStyleNode() {
        // Returns the object under USER_INTERFACE_STYLE, or null after logging when that key is
        // missing or not an object.
        try {
            return getJsonConfiguration().getJSONObject(BrandingStrings.USER_INTERFACE_STYLE);
        } catch (JSONException e) {
            Log.e("Error reading LoginBrandingConfiguration value from Json", e);
        }
        return null;
    }

    public void setFrameworkSynced(boolean frameworkSynced) {
        isFrameworkSynced = frameworkSynced;
    }

}
