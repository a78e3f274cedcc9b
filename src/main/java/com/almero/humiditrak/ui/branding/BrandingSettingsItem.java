/*
 * Holds one settings-menu row read from JSON: texts, field and cell types, fonts and colors looked
 * up by name in the BrandingConfiguration, subtitle size and alignment, row height and a sub view.
 * The index records the row's position and drives compareTo, so a list of items sorts into that
 * order.
 */
package com.almero.humiditrak.ui.branding;

import androidx.annotation.NonNull;

import org.json.JSONObject;

public class BrandingSettingsItem extends BrandingConfigurationType implements Comparable<BrandingSettingsItem> {

    public int index=0;
    public String cellType;
    public String name;
    public String title;
    /**
     * buttonText and subtitle start empty rather than null, and update passes each one as its own
     * fallback.
     */
    public String buttonText="";

    /**
     * Stays "string" when the JSON has no field type.
     */
    public String fieldType="string";

    public BrandingView subView;

    public BrandingFont titleFont;
    public BrandingFont subtitleFont;
    public BrandingColor titleColor;
    public BrandingColor subtitleColor;
    public String subtitle="";

    public int subtitleFontSize;

    public float height;

    public boolean subtitleRightAligned;

    public BrandingFont buttonFont;

    public BrandingSettingsItem(BrandingConfiguration mBrandingConfiguration, JSONObject menuItemObject, int index){
        update(mBrandingConfiguration, menuItemObject,index);
    }

    public void update(BrandingConfiguration mBrandingConfiguration, JSONObject menuItemObject, int index){
        this.index=index;

        subView = mBrandingConfiguration.getSubView(menuItemObject);

        fieldType = getStringOrDefault(menuItemObject, BrandingStrings.FEATURES_CONTAINER_METADATA_TYPES_FIELD_TYPE, fieldType);
        cellType = getStringOrDefault(menuItemObject, BrandingStrings.USER_INTERFACE_SETTINGS_MENU_ITEM_CELL_TYPE, cellType);
        title = getStringOrDefault(menuItemObject, BrandingStrings.USER_INTERFACE_SETTINGS_MENU_ITEM_TITLE, title);
        buttonText = getStringOrDefault(menuItemObject, BrandingStrings.USER_INTERFACE_SETTINGS_MENU_ITEM_BUTTON_TEXT, buttonText);
        subtitle = getStringOrDefault(menuItemObject, BrandingStrings.USER_INTERFACE_SETTINGS_MENU_ITEM_SUBTITLE, subtitle);

        // Font and color names fall back to fixed constants, not to the current objects. An update
        // whose JSON lacks one of these keys therefore resets it to the bold, regular or primary
        // default.
        titleFont = mBrandingConfiguration.getFontByName(getStringOrDefault(menuItemObject, BrandingStrings.USER_INTERFACE_CELL_CONFIG_TITLE_FONT, BrandingStrings.USER_INTERFACE_FONT_BOLD));
        subtitleFont = mBrandingConfiguration.getFontByName(getStringOrDefault(menuItemObject, BrandingStrings.USER_INTERFACE_CELL_CONFIG_TITLE_FONT, BrandingStrings.USER_INTERFACE_FONT_REGULAR));

        titleColor = mBrandingConfiguration.getColorByName(getStringOrDefault(menuItemObject, BrandingStrings.USER_INTERFACE_CELL_CONFIG_TITLE_COLOR, BrandingStrings.USER_INTERFACE_COLOR_PRIMARY));
        subtitleColor = mBrandingConfiguration.getColorByName(getStringOrDefault(menuItemObject, BrandingStrings.USER_INTERFACE_CELL_CONFIG_SUBTITLE_COLOR, BrandingStrings.USER_INTERFACE_COLOR_PRIMARY));


        // Missing keys here also give fixed values: subtitle size 16, subtitleRightAligned false
        // and height 0.27.
        subtitleFontSize = getIntOrDefault(menuItemObject, BrandingStrings.USER_INTERFACE_SETTINGS_MENU_ITEM_SUBTITLE_FONT_SIZE, 16);

        subtitleRightAligned = getBooleanOrDefault(menuItemObject,BrandingStrings.USER_INTERFACE_CELL_CONFIG_SUBTITLE_RIGHT_ALIGNED,false);

        height = getFloatOrDefault(menuItemObject,BrandingStrings.USER_INTERFACE_CELL_CONFIG_HEIGHT,0.27f);

       
        subView = mBrandingConfiguration.getSubView(menuItemObject);
    }

    @Override
    public int compareTo(@NonNull BrandingSettingsItem input) {
        if (this.index < input.index){
            return -1;
        }
        else {
            return 1;
        }
    }


}
