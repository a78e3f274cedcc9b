/*
 * Supplies branding hooks for the splash screen. The spinner hook makes the spinner visible, the
 * container hook picks a background image from the brand stored for the app, and the image
 * container hook prefers a configured image and falls back to a configured color. Each hook casts
 * its builder to the builder type of its view and reads the stored SplashBrandingConfiguration
 * only when it runs.
 */
package com.almero.humiditrak.app.ui.splash;

import com.ralrovo.Device;
import com.almero.humiditrak.R;
import com.almero.humiditrak.app.AppBrand;
import com.almero.humiditrak.ui.branding.AppFlavorDefault;
import com.almero.humiditrak.ui.branding.BrandingStrings;
import com.almero.humiditrak.ui.branding.mappers.BaseBuilder;
import com.almero.humiditrak.ui.branding.mappers.IOSSpinnerMapper;
import com.almero.humiditrak.ui.branding.mappers.ImageViewMapper;
import com.almero.humiditrak.ui.branding.mappers.ViewGroupMapper;
import com.almero.humiditrak.ui.splash.SplashBrandingConfiguration;

public class SplashDefaults {

    SplashBrandingConfiguration mBrandingConfiguration;

    public SplashDefaults(SplashBrandingConfiguration brandingConfiguration) {
        mBrandingConfiguration = brandingConfiguration;
    }

    public AppFlavorDefault spinnerMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            IOSSpinnerMapper.Builder b = (IOSSpinnerMapper.Builder)builder;
            b.setVisible(true);
        }
    };

    public AppFlavorDefault containerMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            ViewGroupMapper.Builder b = (ViewGroupMapper.Builder)builder;
            // The brand is looked up again from the app context on each call rather than kept
            // here.
            Device.DeviceType brand = AppBrand.getStoredBrand(mBrandingConfiguration.getAppContext());

            // Two known brand types get their own splash art, and every other brand value gets the
            // generic splash image.
            if (brand.equals(Device.DeviceType.DEVICE_TYPE_ALMERO)) {
                b.setBackgroundImage(R.mipmap.splash_almero);
            } else if (brand.equals(Device.DeviceType.DEVICE_TYPE_TKL)) {
                b.setBackgroundImage(R.mipmap.splash_tkl);
            } else {
                b.setBackgroundImage(R.mipmap.splash);
            }
        }
    };

    public AppFlavorDefault imageContainerMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            ImageViewMapper.Builder b = (ImageViewMapper.Builder)builder;
            // A resource id of 0 means no image is set under the splash background name, so the
            // color under the matching color key is used instead. The id is looked up twice, once
            // to test it and once to apply it.
            if (mBrandingConfiguration.getImageResourceId(BrandingStrings.USER_INTERFACE_SPLASH_BACKGROUND_IMAGE_NAME) != 0) {
                b.setBackgroundImage(mBrandingConfiguration.getImageResourceId(BrandingStrings.USER_INTERFACE_SPLASH_BACKGROUND_IMAGE_NAME));
            } else {
                b.setBackgroundColor(mBrandingConfiguration.getColor(BrandingStrings.USER_INTERFACE_SPLASH_BACKGROUND_COLOR));
            }
        }
    };
}
