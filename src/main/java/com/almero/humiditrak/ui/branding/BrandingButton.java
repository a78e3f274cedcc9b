/*
 * Holds one configured button read from branding JSON. update reads the button's settings type:
 * the popover type builds an ordered list of tabs, and any other type resolves a single sub-view
 * through the configuration. Both constructors and later refreshes go through update, and loadTabs
 * reuses existing tab objects, so repeated updates refresh them in place.
 */
package com.almero.humiditrak.ui.branding;

import io.ralrovo.logger.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrandingButton extends BrandingConfigurationType {

    public BrandingView subView;
    public String settingsType;
    private ArrayList<BrandingTab> tabs;

    public ArrayList<BrandingTab> getTabs() {
        return tabs;
    }

    public BrandingButton() {
    }

    public BrandingButton(BrandingConfiguration brandingConfiguration, JSONObject brandingButton) {
        update(brandingConfiguration, brandingButton);
    }

    /**
     * The copy gets the same settingsType, plus its own cloned subView when one exists.
     */
    public BrandingButton deepClone() {
        BrandingButton brandingButton = new BrandingButton();
        brandingButton.settingsType = this.settingsType;
        if(this.subView != null)
            brandingButton.subView = this.subView.deepClone();
        return brandingButton;
    }

    /**
     * A null object leaves the tabs untouched; the list is created on first use, so getTabs stays
     * null until this runs.
     */
    protected void loadTabs(BrandingConfiguration brandingConfiguration, JSONObject jsonObject) {
        if (jsonObject == null)
            return;

        try {
            if (getTabs() == null)
                tabs = new ArrayList<>();

            // A missing key keeps the current tabs. Stored tabs beyond the JSON length are neither
            // removed nor refreshed: with three stored tabs and two in JSON, tabs 0 and 1 update
            // and tab 2 stays as it was.
            if (jsonObject.has(BrandingStrings.USER_INTERFACE_TAB_VIEW_TABS)) {
                JSONArray tabs = jsonObject.getJSONArray(BrandingStrings.USER_INTERFACE_TAB_VIEW_TABS);
                int tabCount = tabs.length();

                for (int i = 0; i < tabCount; i++) {
                    // Tabs are kept in JSON order: existing positions are refreshed and any
                    // further entries are appended.
                    if (i >= getTabs().size()) {
                        BrandingTab tab = new BrandingTab(brandingConfiguration, tabs.getJSONObject(i), i);
                        getTabs().add(tab);
                    } else {
                        getTabs().get(i).update(brandingConfiguration, tabs.getJSONObject(i), i);
                    }
                }
            }

        } catch (JSONException e) {
            // A malformed entry stops the loop, and the tabs already refreshed or appended before
            // it are kept.
            Log.e("Error reading menu items value from Json", e);
        }
    }

    public void update(BrandingConfiguration brandingConfiguration, JSONObject brandingButton) {
        // Any exception is caught and dropped, so a failure part-way leaves the fields that were
        // set before it.
        try{
            settingsType = brandingConfiguration.getString(brandingButton, BrandingStrings.USER_INTERFACE_SETTINGS_TYPE);
            // The type check ignores case; only the popover type loads tabs, and every other type
            // replaces subView.
            if (settingsType.equalsIgnoreCase(BrandingStrings.USER_INTERFACE_SETTINGS_BUTTON_TYPE_POPOVER)) {
                loadTabs(brandingConfiguration, brandingButton);
            } else
                subView = brandingConfiguration.getSubViewFragment(brandingButton);
        }catch (Exception e){

        }
    }
}
