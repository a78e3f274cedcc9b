/*
 * Supplies a shared branding default for a calibration container's view group, filling in its
 * background image and background color from a branding configuration held in a protected field.
 * That field is never assigned here, so it must be set before override runs.
 */
package com.almero.humiditrak.ui.calibration;

import com.almero.humiditrak.ui.branding.AppFlavorDefault;
import com.almero.humiditrak.ui.branding.BrandingStrings;
import com.almero.humiditrak.ui.branding.mappers.BaseBuilder;
import com.almero.humiditrak.ui.branding.mappers.ViewGroupMapper;


public abstract class BaseCalibrationDefaults {

    protected CalibrationBrandingConfiguration mBrandingConfiguration;


    public AppFlavorDefault viewGroupContainerMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder baseBuilder) {

            // The cast requires the caller to pass a ViewGroupMapper.Builder; any other builder
            // type fails here with ClassCastException.
            ViewGroupMapper.Builder builder = (ViewGroupMapper.Builder) baseBuilder;

            builder.setBackgroundImage(mBrandingConfiguration.getImageResourceId(BrandingStrings.USER_INTERFACE_LOGIN_BACKGROUND_IMAGE_NAME));
            builder.setBackgroundColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_BACKGROUND));
        }
    };

}
