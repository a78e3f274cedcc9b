/*
 * Turns the tab-view section of a branding JSON into the tab list and the view mappers that the
 * instrument tabs screen styles itself with. The constructor keeps the JSON, app context and
 * parent, reads the common values including the default tab name, fills the tab map, then builds
 * the flavor defaults and the settings button, in that order. Each mapper getter sets the values
 * found in this configuration and then hands the builder the matching flavor default before
 * building. Tabs are stored by key but looked up by their array position through a scan of the
 * map.
 */
package com.almero.humiditrak.ui.instrument_tabs;

import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.app.ui.instrument_tabs.InstrumentTabsDefaults;
import com.almero.humiditrak.ui.branding.BrandingButton;
import com.almero.humiditrak.ui.branding.BrandingConfiguration;
import com.almero.humiditrak.ui.branding.BrandingStrings;
import com.almero.humiditrak.ui.branding.BrandingTab;
import com.almero.humiditrak.ui.branding.IBrandingConfiguration;
import com.almero.humiditrak.ui.branding.mappers.BSKerningTextViewMapper;
import com.almero.humiditrak.ui.branding.mappers.ImageViewMapper;
import com.almero.humiditrak.ui.branding.mappers.TabsViewMapper;
import com.almero.humiditrak.ui.branding.mappers.ToolbarMenuMapper;
import com.almero.humiditrak.ui.branding.mappers.ViewMapper;

import io.ralrovo.logger.Log;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InstrumentTabsBrandingConfiguration extends BrandingConfiguration implements IBrandingConfiguration {
    private BrandingButton settingsButton;
    /**
     * Keyed by the tab's subView viewType when it has a subview, otherwise by its name; a later
     * tab with the same key replaces the earlier one.
     */
    private HashMap<String, BrandingTab> brandingTabs;
    private InstrumentTabsDefaults defaults;
    /**
     * Filled in parseCommonObjects and used as a key into brandingTabs when building the tab view
     * mapper.
     */
    private String defaultTabName;

    public InstrumentTabsBrandingConfiguration(IBrandingConfiguration mBrandingConfigurationParent, JSONObject mJsonConfiguration, AppContext mAppContext) {
        this.mJsonConfiguration = mJsonConfiguration;
        this.mAppContext = mAppContext;
        this.mBrandingConfigurationParent = mBrandingConfigurationParent;
        // Runs after the three fields above are assigned and, through the override below, also
        // sets defaultTabName.
        parseCommonObjects();

        loadTabs(mJsonConfiguration);
        // Created only after the tabs are loaded; the mapper getters read their flavor defaults
        // from this object.
        defaults = new InstrumentTabsDefaults(this);
        settingsButton = new BrandingButton(this, getJsonObjectByName(mJsonConfiguration, BrandingStrings.USER_INTERFACE_SETTINGS_BUTTON));
    }

    private void loadTabs(JSONObject configuration) {
        // Returns before the map is created, so a null configuration leaves brandingTabs unset.
        if(configuration == null) {
            return;
        }

        if(brandingTabs == null) {
            brandingTabs = new HashMap<>();
        }

        try {
            JSONArray jsonTabArray = getJsonArrayByName(configuration, BrandingStrings.USER_INTERFACE_TAB_VIEW_TABS);
            // With no tab array in the JSON the map stays empty.
            if(jsonTabArray == null) {
                return;
            }

            for (int i = 0; i < jsonTabArray.length(); i++) {
                JSONObject tabObject = jsonTabArray.getJSONObject(i);
                // Each tab is built against the parent configuration, cast to
                // BrandingConfiguration, and receives its array position as its index.
                BrandingTab newTab =new BrandingTab((BrandingConfiguration)mBrandingConfigurationParent, tabObject, i);
                if(newTab.subView != null) {
                    brandingTabs.put(newTab.subView.viewType, newTab);
                } else {
                    brandingTabs.put(newTab.name, newTab);
                }
            }

        } catch (JSONException e) {
            // A JSONException ends the loop early; tabs already put in the map stay there.
            Log.e("Error loading tabs", e);
        }
    }

    /**
     * Scans every stored tab and returns the first whose index matches, or null. Indexes are array
     * positions, so a tab that was replaced under a duplicate key leaves its index without a
     * match.
     */
    public BrandingTab getBrandingTabByIndex(int index) {
        for(BrandingTab tab : brandingTabs.values()) {
            if(tab.index == index) {
                return tab;
            }
        }

        return null;
    }

    public ImageViewMapper getLeftToolbarImageMapper() {
        ImageViewMapper.Builder builder = ImageViewMapper.builder();
        // The image resource comes from this configuration; the flavor default is supplied next
        // for the builder to combine with it.
        builder.setBackgroundImage(getImageResourceId(BrandingStrings.USER_INTERFACE_LEFT_SIDE_VIEW_MENU_IMAGE_NAME));
        builder.setAppFlavorDefaults(defaults.toolbarLeftImageMapper);
        return builder.build();
    }

    public ImageViewMapper getRightToolbarImageMapper() {
        ImageViewMapper.Builder builder = ImageViewMapper.builder();
        builder.setBackgroundImage(getImageResourceId(BrandingStrings.USER_INTERFACE_HOME_VIEW_RIGHT_BAR_BUTTON_IMAGE));
        builder.setAppFlavorDefaults(defaults.toolbarRightImageMapper);
        return builder.build();
    }

    public BrandingButton getSettingsButton() {
        return settingsButton;
    }

    @Override
    public JSONObject getStyleNode() {
        try {
            return getJsonConfiguration().getJSONObject(BrandingStrings.USER_INTERFACE_STYLE);
        } catch (JSONException exception) {
            Log.e("Error reading LoginBrandingConfiguration value from Json", exception);
        }
        return null;
    }

    public int getTabNavigationColor() {
        return defaults.getTabNavigationColor();
    }

    public TabsViewMapper getTabViewMapper() {
        TabsViewMapper.Builder builder = TabsViewMapper.builder();
        // The default tab is left unset when the configured default tab name matches no key in
        // the map.
        BrandingTab defaultTab = brandingTabs.get(defaultTabName);
        if(defaultTab != null) {
            builder.setDefaultTab(defaultTab.index);
        }
        builder.setBackgroundColor(getColorByName(BrandingStrings.USER_INTERFACE_COLOR_PRIMARY));
        builder.setTextColor(getColorByName(BrandingStrings.USER_INTERFACE_COLOR_TERTIARY));
        builder.setSelectedTextColor(getColorByName(BrandingStrings.USER_INTERFACE_COLOR_SECONDARY));
        builder.setFont(getFontByName(BrandingStrings.USER_INTERFACE_FONT_BOLD));

        // Tabs are added in HashMap iteration order, which need not follow the JSON order; each
        // tab carries its own index.
        for(BrandingTab tab : brandingTabs.values()) {
            builder.addTab(tab);
        }

        builder.setAppFlavorDefaults(defaults.tabViewMapper);
        return builder.build();
    }

    public BSKerningTextViewMapper getTitleLabelMapper() {
        BSKerningTextViewMapper.Builder builder = BSKerningTextViewMapper.builder();
        builder.setAppFlavorDefaults(defaults.titleLabelMapper);
        return builder.build();
    }

    public ViewMapper getTitleMapper() {
        ViewMapper.Builder builder = ViewMapper.builder();
        builder.setBackgroundColor(getColorByName(BrandingStrings.USER_INTERFACE_COLOR_PRIMARY));
        builder.setAppFlavorDefaults(defaults.titleMapper);
        return builder.build();
    }

    public ToolbarMenuMapper getToolbarMenuMapper() {
        ToolbarMenuMapper.Builder builder = ToolbarMenuMapper.builder();
        builder.setAppFlavorDefaults(defaults.toolbarMenuMapper);
        return builder.build();
    }

    @Override
    public void parseCommonObjects() {
        super.parseCommonObjects();
        // Read after the parent parses its common objects, from this configuration's own JSON.
        defaultTabName = getString(BrandingStrings.USER_INTERFACE_TAB_VIEW_DEFAULT_TAB);
    }
}
