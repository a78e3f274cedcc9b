/*
 * Supplies the default branding for the instruments left menu as AppFlavorDefault overrides. Each
 * override casts its builder to one mapper builder type and sets colours or sizes read from the
 * menu branding configuration. Text, underline and account image border are set to white, and
 * unitMapper reuses textViewMapper. Two getters turn named branding colours into Android colour
 * ints for the selected and unselected units.
 */
package com.almero.humiditrak.app.ui.my_instruments;

import android.graphics.Color;

import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.branding.AppFlavorDefault;
import com.almero.humiditrak.ui.branding.BrandingColor;
import com.almero.humiditrak.ui.branding.BrandingStrings;
import com.almero.humiditrak.ui.branding.mappers.BSUnderlineMapper;
import com.almero.humiditrak.ui.branding.mappers.BaseBuilder;
import com.almero.humiditrak.ui.branding.mappers.CircleImageViewMapper;
import com.almero.humiditrak.ui.branding.mappers.TextViewMapper;
import com.almero.humiditrak.ui.my_instruments.MyInstrumentLeftMenuBrandingConfiguration;

@SuppressWarnings("unchecked")
public class MyInstrumentsLeftMenuDefaults {

    /**
     * Read by the overrides and getters each time they run, after the constructor has set it.
     */
    MyInstrumentLeftMenuBrandingConfiguration mBrandingConfiguration;

    public MyInstrumentsLeftMenuDefaults(MyInstrumentLeftMenuBrandingConfiguration brandingConfiguration) {
        this.mBrandingConfiguration = brandingConfiguration;
    }

    public AppFlavorDefault containerMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
        }
    };

    public AppFlavorDefault oddRawMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
        }
    };

    public AppFlavorDefault buttonMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
        }
    };

    public AppFlavorDefault accountImageMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            // Throws ClassCastException if the builder is not a CircleImageViewMapper.Builder.
            CircleImageViewMapper.Builder imageBuilder = (CircleImageViewMapper.Builder) builder;
            imageBuilder.setBorderColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_WHITE));
            // The border width is the fixed value 4 rather than a value looked up in the
            // configuration.
            imageBuilder.setBorderWidth(4);
        }
    };

    public AppFlavorDefault underlineMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            ((BSUnderlineMapper.Builder) builder)
                    .setColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_WHITE));
        }
    };

    public AppFlavorDefault textViewMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            ((TextViewMapper.Builder) builder)
                    .setTextColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_WHITE));
        }
    };

    /**
     * Looks the units colour up by name and parses its string value with Color.parseColor. If the
     * configuration has no such colour, 0 is returned, which as an Android colour int is fully
     * transparent. A value that cannot be parsed makes parseColor throw IllegalArgumentException.
     */
    public int getUnitsSelectedColor(){
        int color = 0;
        BrandingColor unitsSelector = mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_UNITS_NOR);
        if(unitsSelector != null){
           color = Color.parseColor(unitsSelector.value);
        }
        return color;
    }

    /**
     * Same steps as getUnitsSelectedColor but with the tertiary colour, and likewise 0 when that
     * colour is absent.
     */
    public int getUnitsUnselectedColor(){
        int color = 0;
        BrandingColor unitsSelector = mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_TERTIARY);
        if(unitsSelector != null){
            color = Color.parseColor(unitsSelector.value);
        }
        return color;
    }

    public AppFlavorDefault unitMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            // Delegates at call time to whatever textViewMapper holds, so reassigning that public
            // field also changes how units are styled.
            textViewMapper.override(builder);
        }
    };

    /**
     * Only the email font size changes, to the 14 sp resource; its colour stays as the builder had
     * it.
     */
    public AppFlavorDefault emailMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            ((TextViewMapper.Builder) builder)
                    .setFontSize(mBrandingConfiguration.getIntRes(R.integer.text_size_14_sp));

        }
    };


}
