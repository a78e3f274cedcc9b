/*
 * Supplies default branding overrides for an account screen. Each public AppFlavorDefault field is
 * a callback whose override adjusts the builder it is given, and only the toolbar menu callback
 * actually changes anything. The constructor keeps the branding configuration for the object's
 * lifetime, and getUrl returns a fixed address.
 */
package com.almero.humiditrak.app.ui.my_account;

import com.almero.humiditrak.ui.branding.AppFlavorDefault;
import com.almero.humiditrak.ui.branding.mappers.BaseBuilder;
import com.almero.humiditrak.ui.branding.mappers.ToolbarMenuMapper;
import com.almero.humiditrak.ui.my_account.MyAccountBrandingConfiguration;

public class MyAccountDefaults {
    public String getUrl() {
        return "http://company.example";
    }

    public AppFlavorDefault titleMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder mBuilder) {

        }
    };

    MyAccountBrandingConfiguration mBrandingConfiguration;

    public MyAccountDefaults(MyAccountBrandingConfiguration mBranding) {
        mBrandingConfiguration = mBranding;
    }

    public AppFlavorDefault titleLabelMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder mBuilder) {

        }
    };

    public AppFlavorDefault toolbarRightImageMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder mBuilder) {

        }
    };

    public AppFlavorDefault toolbarLeftImageMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder mBuilder) {

        }
    };

    public AppFlavorDefault toolbarMenuMapper = new AppFlavorDefault() {
        @Override
        public void override(BaseBuilder mBuilder) {
            // The cast requires the caller to pass a ToolbarMenuMapper.Builder; any other builder
            // type fails with ClassCastException before the underline is set.
            ToolbarMenuMapper.Builder builder = (ToolbarMenuMapper.Builder) mBuilder;

            builder.setUnderlineVisible(true);
        }
    };
}
