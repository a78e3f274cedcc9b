/*
 * Describes one tab of a tab view, all read from a tab JSON object through the
 * BrandingConfiguration: its name, image resource IDs for the normal and selected states, and a
 * sub-view fragment. The index sets the sort order through compareTo.
 */
package com.almero.humiditrak.ui.branding;

import androidx.annotation.NonNull;

import org.json.JSONObject;

public class BrandingTab extends BrandingConfigurationType implements Comparable<BrandingTab>
{
    public int index=0;
    public String name;
    public int image;
    public int selectedImage;

    public BrandingView subView;

    public BrandingTab(BrandingConfiguration mBrandingConfiguration, JSONObject brandingTabObject, int index){
        update(mBrandingConfiguration, brandingTabObject, index);
    }

    public void update(BrandingConfiguration mBrandingConfiguration, JSONObject brandingTabObject, int index){
        this.index = index;
        name = getStringOrDefault(brandingTabObject, BrandingStrings.USER_INTERFACE_TAB_VIEW_NAME, name);
        // Both image IDs are looked up again on every update rather than kept from an earlier
        // call.
        image = mBrandingConfiguration.getImageResourceId(brandingTabObject, BrandingStrings.USER_INTERFACE_TAB_VIEW_IMAGE);
        selectedImage = mBrandingConfiguration.getImageResourceId(brandingTabObject, BrandingStrings.USER_INTERFACE_TAB_VIEW_SELECTED_IMAGE);

        subView = mBrandingConfiguration.getSubViewFragment(brandingTabObject);
    }

    @Override
    public int compareTo(@NonNull BrandingTab input) {
        if (this.index < input.index){
            return -1;
        }
        else {
            return 1;
        }
    }
}
