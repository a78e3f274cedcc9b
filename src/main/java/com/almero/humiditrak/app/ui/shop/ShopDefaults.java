/*
 * Holds branding hooks for the shop page. Each public field is an AppFlavorDefault whose override
 * gets a mapper builder, casts it to the builder type of its view and adjusts it, while hooks with
 * empty bodies leave the builder as they got it. The constructor only stores the branding
 * configuration, which none of these hooks reads. getUrl returns a fixed address for the page.
 */
package com.almero.humiditrak.app.ui.shop;

import com.almero.humiditrak.ui.branding.AppFlavorDefault;
import com.almero.humiditrak.ui.branding.mappers.BaseBuilder;
import com.almero.humiditrak.ui.branding.mappers.LinearLayoutMapper;
import com.almero.humiditrak.ui.branding.mappers.ToolbarMenuMapper;
import com.almero.humiditrak.ui.shop.ShopBrandingConfiguration;

public class ShopDefaults {

    ShopBrandingConfiguration mBrandingConfiguration;

    public ShopDefaults(ShopBrandingConfiguration brandingConfiguration) {
        mBrandingConfiguration = brandingConfiguration;
    }

    //url for the shop page
    public String getUrl() {
        return "http://brand.example";
    }

    public AppFlavorDefault titleMapper = new AppFlavorDefault() {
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
            // The cast throws ClassCastException if any builder other than a ToolbarMenuMapper one
            // is passed. The underline is turned on here, unlike on the summary screen.
            ToolbarMenuMapper.Builder b = (ToolbarMenuMapper.Builder)builder;
            b.setUnderlineVisible(true);
        }
    };

    public AppFlavorDefault containerMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder builder) {
            // Hands the builder null in place of a background color.
            LinearLayoutMapper.Builder b = (LinearLayoutMapper.Builder)builder;
            b.setBackgroundColor(null);
        }
    };

}
