/*
 * Describes one side-menu entry read from JSON: image name, cell type, title, tags, an optional
 * separator flag and a sub view obtained from the BrandingConfiguration.
 */
package com.almero.humiditrak.ui.branding;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import org.json.JSONObject;

public class BrandingMenuItem extends BrandingConfigurationType {

    public String imageName;
    public String cellType;
    public String title;

    public ArrayList<String> tags;

    public BrandingView subView;
    
    @Nullable
    public Boolean isSeparatorVisible;

    public BrandingMenuItem(BrandingConfiguration mBrandingConfiguration, JSONObject menuItemObject){
        update(mBrandingConfiguration, menuItemObject);
    }


    public void update(BrandingConfiguration mBrandingConfiguration, JSONObject menuItemObject){
        imageName = getStringOrDefault(menuItemObject, BrandingStrings.USER_INTERFACE_LEFT_SIDE_VIEW_MENU_IMAGE_NAME, imageName);
        cellType = getStringOrDefault(menuItemObject, BrandingStrings.USER_INTERFACE_LEFT_SIDE_VIEW_MENU_CELL_TYPE, cellType);
        title = getStringOrDefault(menuItemObject, BrandingStrings.USER_INTERFACE_LEFT_SIDE_VIEW_MENU_TITLE, title);
        isSeparatorVisible = getBooleanOrDefault(menuItemObject, BrandingStrings.USER_INTERFACE_LEFT_SIDE_VIEW_SEPARATOR_VISIBLE, isSeparatorVisible);
        tags = getStringListOrDefault(menuItemObject, BrandingStrings.USER_INTERFACE_LEFT_SIDE_VIEW_MENU_TAGS, tags);

        // Replaced on every update with whatever the configuration returns, not merged with the
        // previous sub view.
        subView = mBrandingConfiguration.getSubViewFragment(menuItemObject);

    }
}
