/*
 * Supplies branding defaults for the instrument tabs screen. Each public AppFlavorDefault field is
 * an anonymous callback whose override receives a mapper builder and may adjust it before the
 * builder is used. Only toolbarMenuMapper changes anything, turning on the menu underline.
 * getTabNavigationColor is the one member that reads the branding configuration passed to the
 * constructor.
 */
package com.almero.humiditrak.app.ui.instrument_tabs;

import android.graphics.Color;

import com.almero.humiditrak.ui.branding.AppFlavorDefault;
import com.almero.humiditrak.ui.branding.BrandingStrings;
import com.almero.humiditrak.ui.branding.mappers.BaseBuilder;
import com.almero.humiditrak.ui.branding.mappers.DialMapper;
import com.almero.humiditrak.ui.branding.mappers.ToolbarMenuMapper;
import com.almero.humiditrak.ui.instrument_tabs.InstrumentTabsBrandingConfiguration;

/**
 *  This class has the few AppFlavorDefault implementations that are reused within the configurations.
 */
public class InstrumentTabsDefaults {

    /**
     * Set once by the constructor. getTabNavigationColor reads it on each call, so the color
     * follows whatever the configuration currently holds.
     */
    InstrumentTabsBrandingConfiguration mBrandingConfiguration;

    /**
     * Looks up the primary color entry and parses its string value with Color.parseColor, which
     * accepts forms such as "#RRGGBB" and throws IllegalArgumentException on text it cannot parse.
     */
    public int getTabNavigationColor() {
        return Color.parseColor(mBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_PRIMARY).value);
    }

    public InstrumentTabsDefaults(InstrumentTabsBrandingConfiguration brandingConfiguration) {
        this.mBrandingConfiguration = brandingConfiguration;
    }

    public AppFlavorDefault mainDialMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            // The cast requires the caller to pass a DialMapper.Builder or a subtype; any other
            // builder fails here with a ClassCastException.
            DialMapper.Builder result = (DialMapper.Builder)builder;
        }
    };

    public AppFlavorDefault summaryDialMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            DialMapper.Builder result = (DialMapper.Builder)builder;
        }
    };

    public AppFlavorDefault titleMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {

        }
    };

    public AppFlavorDefault tabViewMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {

        }
    };

    public AppFlavorDefault titleLabelMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {

        }
    };

    public AppFlavorDefault toolbarRightImageMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {

        }
    };

    public AppFlavorDefault toolbarLeftImageMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {

        }
    };

    public AppFlavorDefault toolbarMenuMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            ToolbarMenuMapper.Builder result = (ToolbarMenuMapper.Builder)builder;
            // Sets the underline flag on the toolbar menu builder and touches no other property.
            result.setUnderlineVisible(true);
        }
    };
}
