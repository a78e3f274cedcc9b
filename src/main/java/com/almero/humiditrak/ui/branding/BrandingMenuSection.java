/*
 * Represents one section of a settings-style menu: a cell configuration plus a list of
 * BrandingSettingsItem objects built from the section's menu-items JSON array. update records the
 * index, fetches the cell configuration from the BrandingConfiguration, overwrites its font sizes
 * with integer resources and then loads the items. Item objects are reused by position, so calling
 * update again refreshes the existing objects instead of rebuilding the list.
 */
package com.almero.humiditrak.ui.branding;

import com.almero.humiditrak.R;

import io.ralrovo.logger.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrandingMenuSection extends BrandingConfigurationType {

    public int index=0;
    private BrandingCell brandingCellConfiguration;

    private ArrayList<BrandingSettingsItem> brandingSettingsItems;

    public BrandingMenuSection(BrandingConfiguration mBrandingConfiguration, JSONObject menuSectionObject, int index){
        update(mBrandingConfiguration, menuSectionObject, index);
    }

    public BrandingCell getBrandingCellConfiguration() {
        return brandingCellConfiguration;
    }

    public ArrayList<BrandingSettingsItem> getMenuItems() {
        return brandingSettingsItems;
    }

    protected void loadMenuItems(BrandingConfiguration mBrandingConfiguration, JSONObject menuSectionObject){
        // A null section object leaves the list as it was, which is still null if no items were
        // ever loaded.
        if (menuSectionObject==null) return;
        try{
            if (getMenuItems()==null){
                brandingSettingsItems = new ArrayList<BrandingSettingsItem>();
            }

            if (menuSectionObject.has(BrandingStrings.USER_INTERFACE_LEFT_SIDE_VIEW_MENU_ITEMS)){
                JSONArray menuItems = menuSectionObject.getJSONArray(BrandingStrings.USER_INTERFACE_LEFT_SIDE_VIEW_MENU_ITEMS);
                int size = menuItems.length();
                // When a later update brings a shorter array, items past its length stay in the
                // list unchanged.
                for (int i=0; i < size ; i++){
                    // Entries beyond the current list size are added; existing positions are
                    // updated in place.
                    if (i >= getMenuItems().size()){
                        BrandingSettingsItem mi = new BrandingSettingsItem(mBrandingConfiguration, menuItems.getJSONObject(i), i);
                        getMenuItems().add(mi);
                    } else{
                        getMenuItems().get(i).update(mBrandingConfiguration, menuItems.getJSONObject(i), i);
                    }

                }
            }

        } catch (JSONException e) {
            // A bad entry ends the loop here, so items before it keep their new values and items
            // after it keep their old ones.
            Log.e("Error reading menu items value from Json", e);
        }

    }

    public void update(BrandingConfiguration mBrandingConfiguration, JSONObject menuSectionObject, int index){
        this.index=index;
        brandingCellConfiguration = mBrandingConfiguration.getCell(menuSectionObject, BrandingStrings.USER_INTERFACE_DETAILS_VIEW_CELL_CONFIG);
        // These sizes are set after getCell, so the resource values replace any size the cell JSON
        // supplied.
        brandingCellConfiguration.titleFontSize = mBrandingConfiguration.getIntRes(R.integer.menu_title_size);
        brandingCellConfiguration.subtitleFontSize = mBrandingConfiguration.getIntRes(R.integer.menu_subtitle_size);
        loadMenuItems(mBrandingConfiguration,menuSectionObject);
    }

}
