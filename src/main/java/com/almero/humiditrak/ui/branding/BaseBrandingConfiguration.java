/*
 * Holds the parsed branding of one JSON configuration node and serves it to the UI: colors, fonts
 * and layers from the style section, feature lists and flags from the features section, and
 * per-screen configurations built on demand. The two-argument constructor runs
 * initializeImageMapping and then parseCommonObjects. When a parent is set, parsing first copies
 * the parent's maps and flags and then overlays this node's own entries, so a child keeps every
 * key the parent had and overrides only the ones it redefines. Screen getters hand this object to
 * each new per-screen configuration and cache the result, while getBrandingViewByName reads and
 * updates the view and fragment registries owned by the topmost ancestor. Key-based getters first
 * read a style ID from this node's JSON and then look it up in the merged maps; resource names
 * pass through the two conversion tables before Android resource lookup.
 */
package com.almero.humiditrak.ui.branding;

import android.graphics.Color;
import android.util.DisplayMetrics;

import androidx.annotation.IntegerRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.almero.humiditrak.app.AppConfig;
import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.app.ui.instrument_details.InstrumentDetailsActivity;
import com.almero.humiditrak.ui.branding.mappers.ButtonMapper;
import com.almero.humiditrak.ui.calibration.CalibrationBrandingConfiguration;
import com.almero.humiditrak.ui.calibration.CalibrationStartFragment;
import com.almero.humiditrak.ui.history.HistoryActivity;
import com.almero.humiditrak.ui.history.HistoryBrandingConfiguration;
import com.almero.humiditrak.ui.history.HistoryFragment;
import com.almero.humiditrak.ui.instrument_details.InstrumentDetailsBrandingConfiguration;
import com.almero.humiditrak.ui.instrument_settings.InstrumentDetailsSettingsActivity;
import com.almero.humiditrak.ui.instrument_settings.InstrumentSettingsBrandingConfiguration;
import com.almero.humiditrak.ui.instrument_settings.InstrumentSettingsFragment;
import com.almero.humiditrak.ui.instrument_settings_page.InstrumentSettingsPageActivity;
import com.almero.humiditrak.ui.instrument_settings_page.InstrumentSettingsPageBrandingConfiguration;
import com.almero.humiditrak.ui.instrument_tabs.InstrumentTabsActivity;
import com.almero.humiditrak.ui.instrument_tabs.InstrumentTabsBrandingConfiguration;
import com.almero.humiditrak.ui.intro.IntroViewBrandingConfiguration;
import com.almero.humiditrak.ui.learn_more.LearnMoreBrandingConfiguration;
import com.almero.humiditrak.ui.learn_more.LearnMoreFragment;
import com.almero.humiditrak.ui.login.LoginBrandingConfiguration;
import com.almero.humiditrak.ui.my_account.MyAccountActivity;
import com.almero.humiditrak.ui.my_account.MyAccountBrandingConfiguration;
import com.almero.humiditrak.ui.my_account.MyAccountFragment;
import com.almero.humiditrak.ui.my_instruments.AddNewInstrumentBrandingConfiguration;
import com.almero.humiditrak.ui.my_instruments.MyInstrumentLeftMenuBrandingConfiguration;
import com.almero.humiditrak.ui.my_instruments.MyInstrumentListBrandingConfiguration;
import com.almero.humiditrak.ui.purchasing.IPurchasingFragment;
import com.almero.humiditrak.ui.purchasing.PurchasingBrandingConfiguration;
import com.almero.humiditrak.ui.shop.ShopActivity;
import com.almero.humiditrak.ui.shop.ShopBrandingConfiguration;
import com.almero.humiditrak.ui.shop.views.ShopFragment;
import com.almero.humiditrak.ui.signup.SignUpBrandingConfiguration;
import com.almero.humiditrak.ui.splash.SplashBrandingConfiguration;
import com.almero.humiditrak.ui.summary.SummaryActivity;
import com.almero.humiditrak.ui.summary.SummaryBrandingConfiguration;
import com.almero.humiditrak.ui.summary.SummaryFragment;
import com.almero.humiditrak.utils.DensityUtil;

import io.ralrovo.logger.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Accessors such as getColorByName, getFontByName, getLayerByName and getBrands dereference the
 * style and feature maps directly. parseCommonObjects must therefore have filled those maps before
 * any of them is called.
 */
public abstract class BaseBrandingConfiguration implements IBrandingConfiguration {
    /**
     * Style colors keyed by their name in the style's colors object. Entries may be deep clones
     * inherited from the parent, which loadColorsCollection then updates in place.
     */
    protected HashMap<String, BrandingColor> brandingColors;
    /**
     * Fonts use the same scheme as brandingColors: inherited clones come first, and this node's
     * fonts are then merged in by name.
     */
    protected HashMap<String, BrandingFont> brandingFonts;
    /**
     * Layers use the same scheme as colors and fonts; they are merged by name from the style's
     * layers object.
     */
    protected HashMap<String, BrandingLayer> brandingLayers;
    /**
     * Registry from a view type string to a BrandingView that pairs an Activity class with its
     * configuration class; it is filled by initBrandingViews. getBrandingViewByName consults only
     * the root ancestor's registry.
     */
    protected HashMap<String, BrandingView> brandingViews;
    /**
     * Registry from a view type string to a fragment class and its configuration class, filled by
     * initBrandingFragments and resolved through the root ancestor in the same way.
     */
    protected HashMap<String, BrandingView> brandingFragments;
    /**
     * Feature lists keyed by the JSON key under features. Only the container metadata types and
     * brand type field lists are stored here; scalar features go into the flag and name fields
     * below.
     */
    protected HashMap<String, ArrayList<BrandingFeature>> brandingFeatures;

    /**
     * Map names used in the configuration to Android resource entry names. convertImageName and
     * convertStringName fall back to the lowercased input when a name is missing from the table.
     */
    protected HashMap<String, String> imageNameConversion;
    protected HashMap<String, String> stringNameConversion;

    /**
     * Feature flags start false. parseCommonObjects copies most of them from the parent, and
     * loadFeatures then overwrites any flag whose key appears in this node's features object.
     */
    private boolean mta = false;
    private boolean linkDialog = false;
    private boolean calibration = false;
    private boolean purchasing = false;
    private boolean reorderProfileOnly = false;
    private boolean isSettingsAtTheEndOfLinkingEnabled = false;
    private boolean isConfirmLogoutEnabled = false;
    private boolean otau = false;
    /**
     * Null means no container name was configured here or inherited from the parent. In that case
     * the getConfigDefaultContainerNameOrFlavorDefault overloads fall back to the caller's
     * default.
     */
    private String defaultContainerName;

    /**
     * Root JSON node of this configuration. Every key-based getter (getString, getInt, getColor
     * and the rest) reads from it, so a child resolves keys in its own node and never in the
     * parent's.
     */
    protected JSONObject mJsonConfiguration;
    protected AppContext mAppContext;
    /**
     * Parent in the configuration tree, or null at the top. getRootParent follows this chain, and
     * parseCommonObjects copies inherited values from it.
     */
    protected IBrandingConfiguration mBrandingConfigurationParent;
    /**
     * Per-screen configurations built by the matching getters and cached. Null means either the
     * getter has not been called yet or its last attempt found no matching node.
     */
    protected SplashBrandingConfiguration splashBrandingConfiguration;
    protected LoginBrandingConfiguration loginBrandingConfiguration;
    protected SignUpBrandingConfiguration signUpBrandingConfiguration;
    protected IntroViewBrandingConfiguration introViewBrandingConfiguration;
    protected MyInstrumentListBrandingConfiguration myInstrumentListBrandingConfiguration;
    protected MyInstrumentLeftMenuBrandingConfiguration myInstrumentLeftMenuBrandingConfiguration;
    protected AddNewInstrumentBrandingConfiguration addNewInstrumentBrandingConfiguration;
    protected InstrumentDetailsBrandingConfiguration instrumentDetailsBrandingConfiguration;
    protected SummaryBrandingConfiguration summaryBrandingConfiguration;
    protected InstrumentSettingsBrandingConfiguration instrumentSettingsBrandingConfiguration;
    protected PurchasingBrandingConfiguration purchasingBrandingConfiguration;
    protected CalibrationBrandingConfiguration calibrationBrandingConfiguration;

    /**
     * this() runs first so the conversion tables and registries exist before parsing. The JSON and
     * the context must be stored before parseCommonObjects, which reads the JSON through
     * getJsonConfiguration.
     */
    public BaseBrandingConfiguration(JSONObject jsonObject, AppContext context) {
        this();

        mJsonConfiguration = jsonObject;
        mAppContext = context;
        parseCommonObjects();
    }

    /**
     * Sets up only the name tables and registries. Unless parseCommonObjects later runs with a
     * JSON root, the color, font, layer and feature maps stay null.
     */
    public BaseBrandingConfiguration() {
        initializeImageMapping();
    }

    /**
     * Follows parent links until it reaches a configuration with no parent and returns it, or
     * returns this when there is no parent. Each parent in the chain must be a
     * BrandingConfiguration instance, otherwise the cast throws ClassCastException.
     */
    private BaseBrandingConfiguration getRootParent(){
        BaseBrandingConfiguration rootParent = this;

        while (rootParent.mBrandingConfigurationParent != null) {
            rootParent = (BrandingConfiguration) rootParent.mBrandingConfigurationParent;
        }

        return rootParent;
    }

    /**
     * Builds the shared style data in three steps: make sure each map exists, replace maps and
     * flags with copies of the parent's when a parent is set, then merge this node's style and
     * features on top. Example: the parent defines colors A and B and this node defines B and C.
     * The result holds the parent's A, this node's version of B, and C, and the parent's own
     * objects are untouched because the copies are deep clones.
     */
    @Override
    public void parseCommonObjects() {
        // Empty maps let the load methods put entries even when there is no parent to clone from.
        if (getBrandingColors() == null) {
            brandingColors = new HashMap<>();
        }
        if (getBrandingFonts() == null) {
            brandingFonts = new HashMap<>();
        }
        if (getBrandingLayers() == null) {
            brandingLayers = new HashMap<>();
        }
        if (getBrandingFeatures() == null) {
            brandingFeatures = new HashMap<>();
        }

        // Cloning instead of sharing keeps in-place updates made by loadColorsCollection and the
        // other loaders from reaching the parent's maps. This branch only applies when
        // mBrandingConfigurationParent was set before this call.
        if (mBrandingConfigurationParent != null) {
            brandingColors = getBrandingColorsClone(mBrandingConfigurationParent.getBrandingColors());
            brandingFonts = getBrandingFontsClone(mBrandingConfigurationParent.getBrandingFonts());
            brandingLayers = getBrandingLayersClone(mBrandingConfigurationParent.getBrandingLayers());
            brandingFeatures = getBrandingFeaturesClone(mBrandingConfigurationParent.getBrandingFeatures());
            // Flags are inherited as plain values, and loadFeatures below may override any of
            // them. isSettingsAtTheEndOfLinkingEnabled and isConfirmLogoutEnabled are not copied,
            // so in a child they stay false unless its own features set them.
            calibration = mBrandingConfigurationParent.isCalibrationEnabled();
            purchasing = mBrandingConfigurationParent.isPurchasingEnabled();
            // reorderProfileOnly is copied before loadFeatures runs. An inherited true therefore
            // also forces purchasing on when this node's features contain the purchasing key.
            reorderProfileOnly = mBrandingConfigurationParent.useReorderProfileOnly();
            mta = mBrandingConfigurationParent.isMtaEnabled();
            linkDialog = mBrandingConfigurationParent.isLinkDialog();
            otau = mBrandingConfigurationParent.isOTAUEnabled();
            defaultContainerName = mBrandingConfigurationParent.getDefaultContainerName();
        }
        // A JSONException from any loader skips the loaders after it. For example, a malformed
        // colors entry leaves fonts, layers and features unloaded for this node.
        try {
            // getStyleNode returns null when the userInterface or style object is missing.
            // Features are then skipped too, even though they are read from the root and not from
            // the style node.
            JSONObject styleNode = getStyleNode();
            if (styleNode != null) {
                loadColorsCollection(styleNode);
                loadFontsCollection(styleNode);
                loadLayers(styleNode);
                // Features sit at the top level of the configuration, so the root object is passed
                // here instead of the style node.
                loadFeatures(getJsonConfiguration());
            }
        } catch (JSONException e) {
            Log.e("Error reading LoginBrandingConfiguration value from Json", e);
        }
    }

    /**
     * Fills each table only while it is still null, so calling it again keeps the existing
     * contents. The view and fragment registries are checked through their getters, so a subclass
     * can supply its own registries by overriding those getters or the init methods.
     */
    private void initializeImageMapping(){
        if (imageNameConversion == null) {
            imageNameConversion = new HashMap<>();
            // Keys are names that appear in the configuration; values are resource entry names.
            // Several configuration names can share one resource, as the three default account
            // images all do with my_instrument_menu_default_avatar.
            imageNameConversion.put("SplashPoweredByRalrovo", "login_logo");
            imageNameConversion.put("brandImageName", "login_bg");
            imageNameConversion.put("HumiditrakAccountDefaultImage", "my_instrument_menu_default_avatar");
            imageNameConversion.put("HumiditrakLeftSideBackground", "my_instrument_menu_bg");
            imageNameConversion.put("LeftSideMenuUnitsIcon", "my_instrument_menu_f_c");
            imageNameConversion.put("LeftSideMenuFAQIcon", "my_instrument_menu_help");
            imageNameConversion.put("LeftSideMenuContactSupportIcon", "ic_contact_support");
            imageNameConversion.put("LeftSideMenuWhatsNewIcon", "ic_whats_new_menu_item");
            imageNameConversion.put("LeftSideMenuLogoutIcon", "my_instrument_menu_logout");
            imageNameConversion.put("BovedaSplashGradient", "boveda_my_instrument_menu_bg");
            imageNameConversion.put("BovedaAccountDefaultImage", "my_instrument_menu_default_avatar");
            imageNameConversion.put("SafeAndSoundAccountDefaultImage", "my_instrument_menu_default_avatar");

            imageNameConversion.put("TabSummaryBoveda", "tab_summary_boveda");
            imageNameConversion.put("TabSummarySelectedBoveda", "tab_summary_selected_boveda");
            imageNameConversion.put("TabHistoryBoveda", "tab_history_boveda");
            imageNameConversion.put("TabHistorySafeAndSound", "tab_history_safe_and_sound");
            imageNameConversion.put("TabHistorySelectedBoveda", "tab_history_selected_boveda");
            imageNameConversion.put("TabLearnBoveda", "tab_learn_boveda");
            imageNameConversion.put("TabLearnSelectedBoveda", "tab_learn_selected_boveda");
            imageNameConversion.put("TabAutoRenewalBoveda", "tab_default");
            imageNameConversion.put("TabAutoRenewalSelectedBoveda", "tab_default");
            imageNameConversion.put("impactDisabledImage", "ic_impact_disabled_placeholder");
            imageNameConversion.put("impactNotDetectedImage", "ic_no_impact_detected_placeholder");
        }
        if (stringNameConversion == null) {
            stringNameConversion = new HashMap<>();
            // Several menu title keys resolve to the same string resource; for example, both FAQ
            // titles map to contact_support.
            stringNameConversion.put("Humiditrak_Menu_units_title", "units");
            stringNameConversion.put("Humiditrak_Menu_faqs_title", "contact_support");
            stringNameConversion.put("Humiditrak_Menu_contact_support_title", "contact_support");
            stringNameConversion.put("Humiditrak_Menu_whats_new_title", "whats_new");
            stringNameConversion.put("Humiditrak_Menu_logout_title", "logout");

            stringNameConversion.put("Boveda_Menu_units_title", "units");
            stringNameConversion.put("Boveda_Menu_account_title", "my_account");
            stringNameConversion.put("Boveda_Menu_shop_title", "shop");
            stringNameConversion.put("Boveda_Menu_faqs_title", "contact_support");
            stringNameConversion.put("Boveda_Menu_contact_support_title", "contact_support");
            stringNameConversion.put("Boveda_Menu_whats_new_title", "whats_new");
            stringNameConversion.put("Boveda_Menu_logout_title", "logout");
            stringNameConversion.put("Menu_reconnect_title", "reconnect");

            // The history placeholder keys use BrandingStrings constants, so the same key works
            // both in the configuration and in this table.
            stringNameConversion.put(BrandingStrings.USER_INTERFACE_HISTORY_NO_IMPACT_PLACEHOLDER_TITLE_TEXT, "no_impact_detected");
            stringNameConversion.put(BrandingStrings.USER_INTERFACE_HISTORY_NO_IMPACT_PLACEHOLDER_DESCRIPTION_TEXT, "no_impact_detected_description");
            stringNameConversion.put(BrandingStrings.USER_INTERFACE_HISTORY_IMPACT_DISABLED_PLACEHOLDER_TITLE_TEXT, "impact_detection_disabled");
            stringNameConversion.put(BrandingStrings.USER_INTERFACE_HISTORY_IMPACT_DISABLED_PLACEHOLDER_DESCRIPTION_TEXT, "impact_detection_disabled_description");
        }

        // Each instance creates its own registries here. getBrandingViewByName updates only the
        // root's registries, while getNestedBrandingConfiguration reads this instance's.
        if(getBrandingViews() == null)
            initBrandingViews();

        if(getBrandingFragments() == null)
            initBrandingFragments();
    }

    /**
     * Sets a border width of 10 on the builder only when BrandingStrings.TAYLOR equals the literal
     * compared here and the screen density is at most DENSITY_HIGH (240 dpi). A 320 dpi device
     * keeps the builder's width. mAppContext must be set before this is called.
     */
    public void adjustBorderWidth(ButtonMapper.Builder builder){
        //Adjust border width for taylor on low res density
        if("Humiditrak".equals(BrandingStrings.TAYLOR))
            if(defineScreenDensity() <= DisplayMetrics.DENSITY_HIGH)
                builder.setBorderWidth(10);
    }

    /**
     * Returns the mapped resource name lowercased when the table has an entry, otherwise the input
     * itself lowercased. Example: "brandImageName" becomes "login_bg", and an unmapped
     * "SplashLogo" becomes "splashlogo". A null name reaches toLowerCase in the fallback branch
     * and throws NullPointerException.
     */
    protected String convertImageName(String name){
        if(imageNameConversion.containsKey(name))
            return imageNameConversion.get(name).toLowerCase();
        else
            return name.toLowerCase();
    }
    /**
     * Strings follow the same rule: "Menu_reconnect_title" becomes "reconnect", and unknown names
     * are only lowercased.
     */
    protected String convertStringName(String name){
        if(stringNameConversion.containsKey(name))
            return stringNameConversion.get(name).toLowerCase();
        else
            return name.toLowerCase();
    }

    /**
     * Density in dots per inch from the app's current display metrics, for example 480 on an
     * xxhdpi screen.
     */
    protected int defineScreenDensity(){
        return mAppContext.getResources().getDisplayMetrics().densityDpi;
    }

    /**
     * The screen getters below share this pattern. Return the cached object if it exists;
     * otherwise look up the named node under userInterface and build the configuration with this
     * as parent. A missing node or a missing userInterface object is logged and leaves the field
     * null, so the next call tries again.
     */
    public AddNewInstrumentBrandingConfiguration getAddNewInstrumentBrandingConfiguration() {
        if (addNewInstrumentBrandingConfiguration != null) {
            return addNewInstrumentBrandingConfiguration;
        }
        String view = BrandingStrings.USER_INTERFACE_ADD_NEW_SENSOR_VIEW;
        try {
            if (getJsonConfiguration().getJSONObject(BrandingStrings.USER_INTERFACE).has(view)) {
                addNewInstrumentBrandingConfiguration = new AddNewInstrumentBrandingConfiguration(this, getJsonConfiguration().getJSONObject(BrandingStrings.USER_INTERFACE).getJSONObject(view), getAppContext());
            } else {
                Log.e("addNewInstrumentBrandingConfiguration view not found in configuration");
            }
        } catch (JSONException e) {
            Log.e("Error reading addNewInstrumentBrandingConfiguration value from Json", e);
        }
        return addNewInstrumentBrandingConfiguration;
    }

    @Override
    public AppContext getAppContext() {
        return mAppContext;
    }

    /**
     * Returns false for a missing key and also for a value that cannot be read as a boolean, so
     * callers cannot tell an explicit false from an absent key. Reads only this configuration's
     * root node.
     */
    public boolean getBoolean(String key) {
        boolean value = false;
        try {
            JSONObject rootObject = getJsonConfiguration();
            if (rootObject.has(key)) {
                value = rootObject.getBoolean(key);
            }
        } catch (JSONException e) {
            Log.e("Error reading boolean value from Json", e);
        }
        return value;
    }

    /**
     * Collects the brandName of each brand field in stored order and returns an empty list when no
     * brand fields were loaded. The feature map from parseCommonObjects must already exist.
     */
    public List<String> getBrandNames() {
        List<String> brandNames = new ArrayList<>();
        ArrayList<BrandingFeatureContainerMetadataBrandField> brands = getBrands();
        for (BrandingFeatureContainerMetadataBrandField brand : brands) {
            brandNames.add(brand.brandName);
        }
        return brandNames;
    }

    @Override
    public HashMap<String, BrandingColor> getBrandingColors() {
        return brandingColors;
    }

    /**
     * Builds a new map holding each entry's deepClone; a null input gives an empty map. A null
     * value inside the map throws NullPointerException when deepClone is called on it.
     */
    @Override
    public HashMap<String, BrandingColor> getBrandingColorsClone(HashMap<String, BrandingColor> dictionary) {
        HashMap<String, BrandingColor> dictionaryClone = new HashMap<>();
        if (dictionary == null) {
            return dictionaryClone;
        }
        for (String key : dictionary.keySet()) {
            BrandingColor colorClone = dictionary.get(key).deepClone();
            dictionaryClone.put(key, colorClone);
        }
        return dictionaryClone;
    }

    @Override
    public HashMap<String, ArrayList<BrandingFeature>> getBrandingFeatures() {
        return brandingFeatures;
    }

    /**
     * Copies each list with ArrayList.clone, which is shallow. The lists are new, so replacing a
     * list in a child leaves the parent's map alone, but the BrandingFeature objects inside are
     * shared. loadFeatures only replaces whole lists and never edits a shared element.
     */
    public HashMap<String, ArrayList<BrandingFeature>> getBrandingFeaturesClone(HashMap<String, ArrayList<BrandingFeature>> dictionary) {
        HashMap<String, ArrayList<BrandingFeature>> dictionaryClone = new HashMap<>();
        if (dictionary == null) {
            return dictionaryClone;
        }
        for (String key : dictionary.keySet()) {
            ArrayList<BrandingFeature> featuresClone =  (ArrayList) dictionary.get(key).clone();
            dictionaryClone.put(key, featuresClone);
        }
        return dictionaryClone;
    }

    @Override
    public HashMap<String, BrandingFont> getBrandingFonts() {
        return brandingFonts;
    }

    /**
     * Same as the color clone, calling BrandingFont.deepClone on each entry.
     */
    @Override
    public HashMap<String, BrandingFont> getBrandingFontsClone(HashMap<String, BrandingFont> dictionary) {
        HashMap<String, BrandingFont> dictionaryClone = new HashMap<>();
        if (dictionary == null) {
            return dictionaryClone;
        }
        for (String key : dictionary.keySet()) {
            BrandingFont fontClone = dictionary.get(key).deepClone();
            dictionaryClone.put(key, fontClone);
        }
        return dictionaryClone;
    }

    public HashMap<String, BrandingView> getBrandingFragments() {
        return brandingFragments;
    }

    @Override
    public HashMap<String, BrandingLayer> getBrandingLayers() {
        return brandingLayers;
    }

    /**
     * Same as the color clone, calling BrandingLayer.deepClone on each entry.
     */
    @Override
    public HashMap<String, BrandingLayer> getBrandingLayersClone(HashMap<String, BrandingLayer> dictionary) {
        HashMap<String, BrandingLayer> dictionaryClone = new HashMap<>();
        if (dictionary == null) {
            return dictionaryClone;
        }
        for (String key : dictionary.keySet()) {
            BrandingLayer layerClone = dictionary.get(key).deepClone();
            dictionaryClone.put(key, layerClone);
        }
        return dictionaryClone;
    }

    /**
     * Finds the named child object under rootObject, reads its view type, and looks that type up
     * in the root ancestor's fragment or view registry. A registered entry is initialised with
     * this configuration and the child object. Returns null when rootObject is null, when this has
     * no parent, when the name is absent, or when the type is not registered.
     */
    protected BrandingView getBrandingViewByName(JSONObject rootObject, String name, Boolean isFragment) {
        // Because of the parent check, a top-level configuration never resolves views here; only
        // nested configurations do.
        if (rootObject == null || mBrandingConfigurationParent == null) return null;
        BrandingView view = null;

        BaseBrandingConfiguration rootParent = getRootParent();

        HashMap<String, BrandingView> viewsMap;
        JSONObject viewObject = getJsonObjectByName(rootObject, name);
        if (viewObject != null) {
            String key = getString(viewObject, BrandingStrings.USER_INTERFACE_VIEW_TYPE);

            // isFragment is a Boolean object, so passing null throws NullPointerException when it
            // is unboxed.
            if(isFragment)
                viewsMap = rootParent.getBrandingFragments();
            else
                viewsMap = rootParent.getBrandingViews();

            // An unregistered type leaves view null with no log entry. The info log below fires
            // only when a registered key is mapped to null.
            if (viewsMap.containsKey(key)) {
                view = viewsMap.get(key);
                if (view != null) {
                    // init changes the object stored in the root's registry, so later readers of
                    // the same key see this configuration's branding. The put stores the same
                    // instance again.
                    view.init(this, viewObject, mAppContext);
                    // Update cached views to store new view branding
                    viewsMap.put(key, view);
                } else {
                    Log.i("Cannot find view " + name);
                }
            }
        }
        return view;
    }

    public HashMap<String, BrandingView> getBrandingViews() {
        return brandingViews;
    }

    /**
     * Returns an empty list when no brand fields were loaded, so callers can iterate it. Each
     * entry is cast, so only BrandingFeatureContainerMetadataBrandField
     * objects may be stored under that key.
     */
    public ArrayList<BrandingFeatureContainerMetadataBrandField> getBrands() {
        ArrayList<BrandingFeatureContainerMetadataBrandField> brands = new ArrayList<>();

        final HashMap<String, ArrayList<BrandingFeature>> branding = getBrandingFeatures();
        // The lookup uses the exact constant, while loadFeatures stores the list under the JSON
        // key it matched case-insensitively. The list is therefore found only when the JSON key's
        // case matches the constant.
        final ArrayList<BrandingFeature> brandData = branding.get(BrandingStrings.FEATURES_CONTAINER_METADATA_BRAND_TYPE_FIELDS);
        if (brandData != null) {
            for (BrandingFeature brand : brandData) {
                brands.add((BrandingFeatureContainerMetadataBrandField) brand);
            }
        }
        return brands;
    }

    /**
     * Reads the calibration node under userInterface. This getter does not check the calibration
     * feature flag.
     */
    public CalibrationBrandingConfiguration getCalibrationBrandingConfiguration() {
        if (calibrationBrandingConfiguration != null) {
            return calibrationBrandingConfiguration;
        }
        String view = BrandingStrings.USER_INTERFACE_CALIBRATION_VIEW;
        try {
            if (getJsonConfiguration().getJSONObject(BrandingStrings.USER_INTERFACE).has(view)) {
                calibrationBrandingConfiguration = new CalibrationBrandingConfiguration(this, getJsonConfiguration().getJSONObject(BrandingStrings.USER_INTERFACE).getJSONObject(view), getAppContext());
            } else {
                Log.e("calibration view not found in configuration");
            }
        } catch (JSONException e) {
            Log.e("Error reading CalibrationBrandingConfiguration value from Json", e);
        }
        return calibrationBrandingConfiguration;
    }



    /**
     * Builds a cell from the named child object with this as parent, and returns null with an info
     * log when the key is absent. rootObject must not be null, because has is called on it
     * directly.
     */
    public BrandingCell getCell(JSONObject rootObject, String key) {
        BrandingCell cell = null;
        try {
            if (rootObject.has(key)) {
                cell = new BrandingCell(this, rootObject.getJSONObject(key));
            } else {
                Log.i("Cell config view not found in configuration");
            }
        } catch (JSONException e) {
            Log.e("Error reading cell config value from Json", e);
        }

        return cell;
    }

    /**
     * Two-step lookup: the key names an entry in this node's root whose value is a color ID, and
     * that ID is then looked up in brandingColors. Example: with a root of
     * {"titleColor":"Primary"}, getColor("titleColor") returns the color stored under Primary. A
     * missing key or an unknown ID gives null.
     */
    public BrandingColor getColor(String colorName) {
        String colorId = getString(colorName); // gets color ID if found
        return getColorByName(colorId);
    }

    /**
     * Uses the same two-step lookup, then converts the color's value with Color.parseColor, which
     * accepts forms such as #RRGGBB or #AARRGGBB. White is returned when the key or the color ID
     * is missing.
     */
    public int getColorAsInt(String key) {
        int color = Color.WHITE;
        try {
            JSONObject rootObject = getJsonConfiguration();
            if (rootObject.has(key)) {
                String colorId = rootObject.getString(key);
                BrandingColor brandColor = getColorByName(colorId);
                if (brandColor != null) {
                    color = Color.parseColor(brandColor.value);
                }
            }
        } catch (JSONException e) {
            Log.e("Error reading color value from Json", e);
        }

        return color;
    }

    /**
     * Direct lookup by color ID in the merged map; unknown IDs give null.
     */
    public BrandingColor getColorByName(String colorName) {
        if (brandingColors.containsKey(colorName)) {
            return brandingColors.get(colorName);
        }
        return null;
    }

    /**
     * A configured default container name, whether this node's own or inherited, wins over
     * flavorDefName.
     */
    public String getConfigDefaultContainerNameOrFlavorDefault(String flavorDefName){
        if (defaultContainerName != null){
            return defaultContainerName;
        }
        else {
           return flavorDefName;
        }
    }

    @Override
    public String getDefaultContainerName() {
        return defaultContainerName;
    }

    /**
     * Delegates to DensityUtil. Any exception is logged and -1 is returned, which callers must
     * treat as no value.
     */
    public float getDimension(int id){
        try{
            return DensityUtil.getDimension(mAppContext, id);
        }catch (Exception e){
            Log.e("Error getting dimension "+id, e);
        }
        return -1;
    }

    /**
     * Returns -1 for a missing key or an unparsable value. Since -1 could also be stored, it does
     * not reliably mark absence. Integer JSON values are accepted and widened to float.
     */
    public float getFloat(String key) {
        float value = -1;
        try {
            JSONObject rootObject = getJsonConfiguration();
            if (rootObject.has(key)) {
                value = (float) rootObject.getDouble(key);
            }
        } catch (JSONException e) {
            Log.e("Error reading float value from Json", e);
        }
        return value;
    }

    /**
     * Same two-step lookup as getColor: the key's value in the root is the ID of a font in
     * brandingFonts.
     */
    public BrandingFont getFont(String fontName) {
        fontName = getString(fontName); // gets font ID if found
        return getFontByName(fontName);
    }

    public BrandingFont getFontByName(String fontName) {
        if (brandingFonts.containsKey(fontName)) {
            return brandingFonts.get(fontName);
        }
        return null;
    }

    /**
     * Reads the image name stored under key in this node's root and resolves it to a resource ID;
     * 0 means not found.
     */
    public int getImageResourceId(String key) {
        JSONObject rootObject = getJsonConfiguration();

        return getImageResourceId(rootObject, key);
    }

    /**
     * Converts the name with convertImageName and asks Resources.getIdentifier for it with a
     * mipmap prefix, then with a drawable prefix, returning the first nonzero ID. Returns 0 for a
     * null name, for no match in either, or for any exception. Example: "LeftSideMenuLogoutIcon"
     * is looked up as my_instrument_menu_logout.
     */
    public int getImageResourceIdByName(String imageName) {
        if (imageName == null)
            return 0;

        try {
            int resId = getAppContext().getResources().getIdentifier("@mipmap/" + convertImageName(imageName), "drawable", getAppContext().getPackageName());

            //try to get icon from drawable instead of mipmap
            if (resId == 0) {
                resId = getAppContext().getResources().getIdentifier("@drawable/" + convertImageName(imageName), "drawable", getAppContext().getPackageName());
            }

            return resId;
        } catch (Exception ex) {
            return 0;
        }
    }

    /**
     * Reads the details node under userInterface, following the same cache-or-build pattern as the
     * other screen getters.
     */
    public InstrumentDetailsBrandingConfiguration getInstrumentDetailsBrandingConfiguration() {
        if (instrumentDetailsBrandingConfiguration != null) {
            return instrumentDetailsBrandingConfiguration;
        }
        String view = BrandingStrings.USER_INTERFACE_DETAILS_VIEW;
        try {
            if (getJsonConfiguration().getJSONObject(BrandingStrings.USER_INTERFACE).has(view)) {
                instrumentDetailsBrandingConfiguration = new InstrumentDetailsBrandingConfiguration(this, getJsonConfiguration().getJSONObject(BrandingStrings.USER_INTERFACE).getJSONObject(view), getAppContext());
            } else {
                Log.e("instrumentDetailsBrandingConfiguration view not found in configuration");
            }
        } catch (JSONException e) {
            Log.e("Error reading instrumentDetailsBrandingConfiguration value from Json", e);
        }
        return instrumentDetailsBrandingConfiguration;
    }

    /**
     * Uses two sources in order: first
     * userInterface.homeView.subView.settingsButton.tabs[2].subView, then the settings button menu
     * items node under userInterface. When both exist the second replaces the first, so the menu
     * items node takes priority. When neither exists the field stays null and the next call tries
     * again.
     */
    public InstrumentSettingsBrandingConfiguration getInstrumentSettingsBrandingConfiguration() {
        if (instrumentSettingsBrandingConfiguration != null) {
            return instrumentSettingsBrandingConfiguration;
        }
        JSONObject settingsObject = null;
        try {
            // Any missing object along this chain, or a tabs array with fewer than three entries,
            // throws JSONException and leaves settingsObject null.
            settingsObject = getJsonConfiguration().getJSONObject(BrandingStrings.USER_INTERFACE).getJSONObject("homeView").getJSONObject("subView").getJSONObject("settingsButton").getJSONArray("tabs").getJSONObject(2).getJSONObject("subView");
        } catch (JSONException e) {
            Log.e("Failed to get settings menu items...", e);
        }

        if (settingsObject != null) {
            Log.i("Got settings menu items....");
            instrumentSettingsBrandingConfiguration = new InstrumentSettingsBrandingConfiguration(this, settingsObject, getAppContext());
        }

        // This runs even when the first source succeeded, so it may overwrite that result.
        String view = BrandingStrings.USER_INTERFACE_SETTINGS_BUTTON_MENU_ITEMS;
        try {
            if (getJsonConfiguration().getJSONObject(BrandingStrings.USER_INTERFACE).has(view)) {
                instrumentSettingsBrandingConfiguration = new InstrumentSettingsBrandingConfiguration(this, getJsonConfiguration().getJSONObject(BrandingStrings.USER_INTERFACE).getJSONObject(view), getAppContext());
            } else {
                Log.i("instrumentDetailsBrandingConfiguration view not found in configuration");
            }
        } catch (JSONException e) {
            Log.e("Error reading instrumentDetailsBrandingConfiguration value from Json", e);
        }
        return instrumentSettingsBrandingConfiguration;
    }

    /**
     * Returns -1 when the key is missing or the value is not numeric. A double such as 2.7 is
     * truncated to 2.
     */
    public int getInt(String key) {
        int value = -1;
        try {
            JSONObject rootObject = getJsonConfiguration();
            if (rootObject.has(key)) {
                value = rootObject.getInt(key);
            }
        } catch (JSONException e) {
            Log.e("Error reading int value from Json", e);
        }
        return value;
    }

    /**
     * Reads an integer resource. An unknown ID throws Resources.NotFoundException, which this
     * method does not catch.
     */
    public int getIntRes(@IntegerRes int intId) {
        int value = mAppContext.getResources().getInteger(intId);
        return value;
    }

    /**
     * Reads the intro node under userInterface, following the same cache-or-build pattern.
     */
    public IntroViewBrandingConfiguration getIntroViewBrandingConfiguration() {
        if (introViewBrandingConfiguration != null) {
            return introViewBrandingConfiguration;
        }
        String view = BrandingStrings.USER_INTERFACE_INTRO_VIEW;
        try {
            if (getJsonConfiguration().getJSONObject(BrandingStrings.USER_INTERFACE).has(view)) {
                introViewBrandingConfiguration = new IntroViewBrandingConfiguration(this, getJsonConfiguration().getJSONObject(BrandingStrings.USER_INTERFACE).getJSONObject(view), getAppContext());
            } else {
                Log.e("login view not found in configuration");
            }
        } catch (JSONException e) {
            Log.e("Error reading LoginBrandingConfiguration value from Json", e);
        }
        return introViewBrandingConfiguration;
    }

    /**
     * Returns null for a null root or name, a missing key, or a value that is not an array. These
     * cases are swallowed without logging.
     */
    protected JSONArray getJsonArrayByName(JSONObject rootObject, String name) {
        JSONArray ob = null;
        try {
            if (rootObject != null && name != null) {
                if (rootObject.has(name)) {
                    ob = rootObject.getJSONArray(name);
                }
            }
        } catch (JSONException ignored) {
        }
        return ob;
    }

    @Override
    public JSONObject getJsonConfiguration() {
        return mJsonConfiguration;
    }

    /**
     * Returns null for a null root or name, a missing key, or a value that is not an object,
     * without logging.
     */
    protected JSONObject getJsonObjectByName(JSONObject rootObject, String name) {
        JSONObject ob = null;
        try {
            if (rootObject != null && name != null) {
                if (rootObject.has(name)) {
                    ob = rootObject.getJSONObject(name);
                }
            }
        } catch (JSONException ignored) {
        }
        return ob;
    }

    /**
     * Layers are looked up directly by name. Unlike getColor and getFont, there is no step through
     * this node's root JSON.
     */
    public BrandingLayer getLayer(String layerName) {
        return getLayerByName(layerName);
    }

    public BrandingLayer getLayerByName(String layerName) {
        if (brandingLayers.containsKey(layerName)) {
            return brandingLayers.get(layerName);
        }
        return null;
    }

    /**
     * Reads the login node under userInterface, following the same cache-or-build pattern.
     */
    public LoginBrandingConfiguration getLoginBrandingConfiguration() {
        if (loginBrandingConfiguration != null) {
            return loginBrandingConfiguration;
        }
        String view = BrandingStrings.USER_INTERFACE_LOGIN_VIEW;
        try {
            if (getJsonConfiguration().getJSONObject(BrandingStrings.USER_INTERFACE).has(view)) {
                loginBrandingConfiguration = new LoginBrandingConfiguration(this, getJsonConfiguration().getJSONObject(BrandingStrings.USER_INTERFACE).getJSONObject(view), getAppContext());
            } else {
                Log.e("login view not found in configuration");
            }
        } catch (JSONException e) {
            Log.e("Error reading LoginBrandingConfiguration value from Json", e);
        }
        return loginBrandingConfiguration;
    }

    /**
     * Reads the left side node under userInterface and caches the menu configuration built from
     * it.
     */
    public MyInstrumentLeftMenuBrandingConfiguration getMyInstrumentLeftMenuBrandingConfiguration() {
        if (myInstrumentLeftMenuBrandingConfiguration != null) {
            return myInstrumentLeftMenuBrandingConfiguration;
        }
        String view = BrandingStrings.USER_INTERFACE_LEFT_SIDE_VIEW;
        try {
            if (getJsonConfiguration().getJSONObject(BrandingStrings.USER_INTERFACE).has(view)) {
                myInstrumentLeftMenuBrandingConfiguration = new MyInstrumentLeftMenuBrandingConfiguration(this, getJsonConfiguration().getJSONObject(BrandingStrings.USER_INTERFACE).getJSONObject(view), getAppContext());
            } else {
                Log.e("login view not found in configuration");
            }
        } catch (JSONException e) {
            Log.e("Error reading MyInstrumentLeftMenuBrandingConfiguration value from Json", e);
        }
        return myInstrumentLeftMenuBrandingConfiguration;
    }

    /**
     * Built from the home view node. The same node also feeds getPurchasingBrandingConfiguration
     * and getSummaryBrandingConfiguration, and each of them builds its own object.
     */
    public MyInstrumentListBrandingConfiguration getMyInstrumentListBrandingConfiguration() {
        if (myInstrumentListBrandingConfiguration != null) {
            return myInstrumentListBrandingConfiguration;
        }
        String view = BrandingStrings.USER_INTERFACE_HOME_VIEW;
        try {
            if (getJsonConfiguration().getJSONObject(BrandingStrings.USER_INTERFACE).has(view)) {
                myInstrumentListBrandingConfiguration = new MyInstrumentListBrandingConfiguration(this, getJsonConfiguration().getJSONObject(BrandingStrings.USER_INTERFACE).getJSONObject(view), getAppContext());
            } else {
                Log.e("Home view not found in configuration");
            }
        } catch (JSONException e) {
            Log.e("Error reading MyInstrumentListBrandingConfiguration value from Json", e);
        }
        return myInstrumentListBrandingConfiguration;
    }

    /**
     * Looks the key up in this instance's view registry and returns the entry's configuration
     * object. If that object is not set yet, it first requests the home-view configuration, which
     * is built only when not already cached, then reads the field again. The result may still be
     * null, and an unregistered key also gives null.
     */
    public IBrandingConfiguration getNestedBrandingConfiguration(String key) {
        IBrandingConfiguration result = null;
        if (getBrandingViews().containsKey(key)) {
            BrandingView view = getBrandingViews().get(key);

            if (view.mBrandingConfigurationObject == null) {
                reinitializeBrandingHomeViewConfig();
            }
            result = view.mBrandingConfigurationObject;

        }
        return result;
    }

    /**
     * Same as getNestedBrandingConfiguration, but resolved against this instance's fragment
     * registry.
     */
    public IBrandingConfiguration getNestedBrandingFragmentConfiguration(String key) {
        IBrandingConfiguration result = null;
        if (getBrandingFragments().containsKey(key)) {
            BrandingView view = getBrandingFragments().get(key);

            if (view.mBrandingConfigurationObject == null) {
                reinitializeBrandingHomeViewConfig();
            }
            result = view.mBrandingConfigurationObject;

        }
        return result;
    }


    /**
     * Built from the home view node, not from a separate purchasing node, and the purchasing flag
     * is not checked here.
     */
    public PurchasingBrandingConfiguration getPurchasingBrandingConfiguration() {
        if (purchasingBrandingConfiguration != null) {
            return purchasingBrandingConfiguration;
        }
        String view = BrandingStrings.USER_INTERFACE_HOME_VIEW;
        try {
            if (getJsonConfiguration().getJSONObject(BrandingStrings.USER_INTERFACE).has(view)) {
                purchasingBrandingConfiguration = new PurchasingBrandingConfiguration(this, getJsonConfiguration().getJSONObject(BrandingStrings.USER_INTERFACE).getJSONObject(view), getAppContext());
            } else {
                Log.e("purchasing view not found in configuration");
            }
        } catch (JSONException e) {
            Log.e("Error reading PurchasingBrandingConfiguration value from Json", e);
        }
        return purchasingBrandingConfiguration;
    }

    /**
     * Reads the sign-up node under userInterface, following the same cache-or-build pattern.
     */
    public SignUpBrandingConfiguration getSignUpBrandingConfiguration() {
        if (signUpBrandingConfiguration != null) {
            return signUpBrandingConfiguration;
        }
        String view = BrandingStrings.USER_INTERFACE_SIGNUP_VIEW;
        try {
            if (getJsonConfiguration().getJSONObject(BrandingStrings.USER_INTERFACE).has(view)) {
                signUpBrandingConfiguration = new SignUpBrandingConfiguration(this, getJsonConfiguration().getJSONObject(BrandingStrings.USER_INTERFACE).getJSONObject(view), getAppContext());
            } else {
                Log.e("SignUp view not found in configuration");
            }
        } catch (JSONException e) {
            Log.e("Error reading SignUpBrandingConfiguration value from Json", e);
        }
        return signUpBrandingConfiguration;
    }

    /**
     * Reads the splash node under userInterface, following the same cache-or-build pattern.
     */
    public SplashBrandingConfiguration getSplashBrandingConfiguration() {
        if (splashBrandingConfiguration != null) {
            return splashBrandingConfiguration;
        }
        String view = BrandingStrings.USER_INTERFACE_SPLASH_VIEW;
        try {
            if (getJsonConfiguration().getJSONObject(BrandingStrings.USER_INTERFACE).has(view)) {
                splashBrandingConfiguration = new SplashBrandingConfiguration(this, getJsonConfiguration().getJSONObject(BrandingStrings.USER_INTERFACE).getJSONObject(view), getAppContext());
            } else {
                Log.e("Splash view not found in configuration");
            }
        } catch (JSONException e) {
            Log.e("Error reading SplashBrandingConfiguration value from Json", e);
        }
        return splashBrandingConfiguration;
    }

    /**
     * Reads from this node's root only; the parent's JSON is never consulted.
     */
    public String getString(String key) {
        return getString(getJsonConfiguration(), key);
    }

    /**
     * Converts the name, looks up a string resource with that entry name in the app package, and
     * returns its text. Returns an empty string when no such resource exists. Example:
     * "Menu_reconnect_title" reads the reconnect string.
     */
    public String getStringByName(String name) {
        String packageName = mAppContext.getPackageName();
        String value = convertStringName(name);

        int resId = mAppContext.getResources().getIdentifier(value, "string", packageName);
        if (resId == 0) return "";
        return mAppContext.getString(resId);
    }

    /**
     * getString returns null only for a missing key, so defaultValue covers only absence. An empty
     * string in the JSON is returned as is.
     */
    public String getStringOrDefault(String key, String defaultValue) {
        String text = getString(key);
        if (text == null) {
            text = defaultValue;
        }
        return text;
    }

    /**
     * Same fallback using a string resource, which is read only when the key is missing.
     */
    @NonNull
    public final String getStringOrDefault(String key, @StringRes int defResId) {
        String s = getString(key);
        if (s == null) {
            s = mAppContext.getString(defResId);
        }
        return s;
    }

    public String getStringResource(@StringRes int resourceId) {
        return getAppContext().getResources().getString(resourceId);
    }

    /**
     * Returns userInterface.style from the root, or null with a log entry when either level is
     * missing.
     */
    @Override
    public JSONObject getStyleNode() {
        JSONObject style;
        try {
            style = getJsonConfiguration().getJSONObject(BrandingStrings.USER_INTERFACE).getJSONObject(BrandingStrings.USER_INTERFACE_STYLE);
            return style;
        } catch (JSONException e) {
            Log.e("Error reading LoginBrandingConfiguration value from Json", e);
        }
        return null;
    }

    /**
     * Resolves the subView child against the Activity registry. getSubViewFragment resolves the
     * same child against the fragment registry.
     */
    protected BrandingView getSubView(JSONObject rootObject) {
        return getBrandingViewByName(rootObject, BrandingStrings.USER_INTERFACE_SUB_VIEW, false);
    }

    public BrandingView getSubViewFragment(JSONObject rootObject){
        return getBrandingViewByName(rootObject, BrandingStrings.USER_INTERFACE_SUB_VIEW, true);
    }

    /**
     * Built from the home view node, like the list and purchasing configurations, and cached
     * separately.
     */
    public SummaryBrandingConfiguration getSummaryBrandingConfiguration() {
        if (summaryBrandingConfiguration != null) {
            return summaryBrandingConfiguration;
        }
        String view = BrandingStrings.USER_INTERFACE_HOME_VIEW;
        try {
            if (getJsonConfiguration().getJSONObject(BrandingStrings.USER_INTERFACE).has(view)) {
                summaryBrandingConfiguration = new SummaryBrandingConfiguration(this, getJsonConfiguration().getJSONObject(BrandingStrings.USER_INTERFACE).getJSONObject(view), getAppContext());
            } else {
                Log.e("summary view not found in configuration");
            }
        } catch (JSONException e) {
            Log.e("Error reading SummaryBrandingConfiguration value from Json", e);
        }
        return summaryBrandingConfiguration;
    }

    /**
     * Maps view type strings to fragment classes and their configuration classes. Several types
     * share keys with initBrandingViews but point to fragments instead of activities, which is why
     * the two registries are kept apart.
     */
    protected void initBrandingFragments(){
        brandingFragments = new HashMap<>();
        brandingFragments.put(BrandingStrings.USER_INTERFACE_HISTORY_VIEW, new BrandingView(HistoryFragment.class, HistoryBrandingConfiguration.class));
        brandingFragments.put(BrandingStrings.USER_INTERFACE_SUMMARY_VIEW, new BrandingView(SummaryFragment.class, SummaryBrandingConfiguration.class));
        brandingFragments.put(BrandingStrings.USER_INTERFACE_LEARN_VIEW, new BrandingView(LearnMoreFragment.class, LearnMoreBrandingConfiguration.class));
        brandingFragments.put(BrandingStrings.USER_INTERFACE_SHOP_VIEW, new BrandingView(ShopFragment.class, ShopBrandingConfiguration.class));
        brandingFragments.put(BrandingStrings.USER_INTERFACE_MY_ACCOUNT_VIEW, new BrandingView(MyAccountFragment.class, MyAccountBrandingConfiguration.class));
        brandingFragments.put(BrandingStrings.USER_INTERFACE_CALIBRATION_VIEW, new BrandingView(CalibrationStartFragment.class, CalibrationBrandingConfiguration.class));
        brandingFragments.put(BrandingStrings.USER_INTERFACE_INSTRUMENT_SETTINGS_VIEW, new BrandingView(InstrumentSettingsFragment.class, InstrumentSettingsBrandingConfiguration.class));
        brandingFragments.put(BrandingStrings.USER_INTERFACE_PURCHASING_VIEW, new BrandingView(IPurchasingFragment.class, PurchasingBrandingConfiguration.class));
    }

    /**
     * Several alert, battery and motion types share InstrumentSettingsPageActivity and its page
     * configuration. Each put creates its own BrandingView, so init on one entry does not change
     * another.
     */
    protected void initBrandingViews(){
        brandingViews = new HashMap<>();
        //Activities
        brandingViews.put(BrandingStrings.USER_INTERFACE_HISTORY_VIEW, new BrandingView(HistoryActivity.class, HistoryBrandingConfiguration.class));
        brandingViews.put(BrandingStrings.USER_INTERFACE_TAB_VIEW, new BrandingView(InstrumentTabsActivity.class, InstrumentTabsBrandingConfiguration.class));

        brandingViews.put(BrandingStrings.USER_INTERFACE_SHOP_VIEW, new BrandingView(ShopActivity.class, ShopBrandingConfiguration.class));
        brandingViews.put(BrandingStrings.USER_INTERFACE_MY_ACCOUNT_VIEW, new BrandingView(MyAccountActivity.class, MyAccountBrandingConfiguration.class));

        brandingViews.put(BrandingStrings.USER_INTERFACE_ADD_NEW_SENSOR_VIEW, new BrandingView(InstrumentDetailsActivity.class, AddNewInstrumentBrandingConfiguration.class));
        brandingViews.put(BrandingStrings.USER_INTERFACE_TEMPERATURE_ALERT_VIEW, new BrandingView(InstrumentSettingsPageActivity.class, InstrumentSettingsPageBrandingConfiguration.class));
        brandingViews.put(BrandingStrings.USER_INTERFACE_HUMIDITY_ALERT_VIEW, new BrandingView(InstrumentSettingsPageActivity.class, InstrumentSettingsPageBrandingConfiguration.class));
        brandingViews.put(BrandingStrings.USER_INTERFACE_LOW_BATTERY_VIEW, new BrandingView(InstrumentSettingsPageActivity.class, InstrumentSettingsPageBrandingConfiguration.class));
        brandingViews.put(BrandingStrings.USER_INTERFACE_IMPACT_VIEW, new BrandingView(InstrumentSettingsPageActivity.class, InstrumentSettingsPageBrandingConfiguration.class));
        brandingViews.put(BrandingStrings.USER_INTERFACE_TEMPERATURE_ALERT_VIEW, new BrandingView(InstrumentSettingsPageActivity.class, InstrumentSettingsPageBrandingConfiguration.class));
        brandingViews.put(BrandingStrings.USER_INTERFACE_HUMIDITY_ALERT_VIEW, new BrandingView(InstrumentSettingsPageActivity.class, InstrumentSettingsPageBrandingConfiguration.class));
        brandingViews.put(BrandingStrings.USER_INTERFACE_LOW_BATTERY_VIEW, new BrandingView(InstrumentSettingsPageActivity.class, InstrumentSettingsPageBrandingConfiguration.class));
        brandingViews.put(BrandingStrings.USER_INTERFACE_IMPACT_VIEW, new BrandingView(InstrumentSettingsPageActivity.class, InstrumentSettingsPageBrandingConfiguration.class));
        brandingViews.put(BrandingStrings.USER_INTERFACE_INSTRUMENT_SETTINGS_VIEW, new BrandingView(InstrumentDetailsSettingsActivity.class, InstrumentSettingsBrandingConfiguration.class));
        brandingViews.put(BrandingStrings.USER_INTERFACE_MOTION_VIEW, new BrandingView(InstrumentSettingsPageActivity.class, InstrumentSettingsPageBrandingConfiguration.class));
        brandingViews.put(BrandingStrings.USER_INTERFACE_SUMMARY_VIEW, new BrandingView(SummaryActivity.class, SummaryBrandingConfiguration.class));
    }

    /**
     * Comes from the build constant AppConfig.APP_IS_BETA, not from the JSON, so every
     * configuration in the tree gives the same answer.
     */
    @Override
    public boolean isBetaApp() {
        return AppConfig.APP_IS_BETA;
    }

    @Override
    public boolean isCalibrationEnabled() {
        return calibration;
    }

    @Override
    public boolean isConfirmLogoutEnabled() {
        return isConfirmLogoutEnabled;
    }

    @Override
    public boolean isLinkDialog() {
        return linkDialog;
    }

    @Override
    public boolean isMtaEnabled() {
        return mta;
    }

    @Override
    public boolean isOTAUEnabled() {
        return otau;
    }

    @Override
    public boolean isPurchasingEnabled() {
        return purchasing;
    }

    /**
     * Walks subView, then tabs[0], then that tab's subView and its purchasing sub view, all from
     * this node's root, and reads the quantity flag. Any failure along the path, such as a missing
     * key, an empty tabs array or a first tab that is not an object, is logged and leaves the
     * default of true.
     */
    public boolean isQuantitySelectorAvailable() {
        boolean selector = true;
        try {
            JSONObject rootJson = getJsonConfiguration();
            JSONObject subViewJson = rootJson.getJSONObject(BrandingStrings.USER_INTERFACE_SUB_VIEW);
            JSONArray arrayJSON = subViewJson.getJSONArray(BrandingStrings.USER_INTERFACE_TAB_VIEW_TABS);
            JSONObject tabJson = (JSONObject) arrayJSON.get(0);
            JSONObject subView = tabJson.getJSONObject(BrandingStrings.USER_INTERFACE_SUB_VIEW);
            JSONObject purchaseJson = subView.getJSONObject(BrandingStrings.USER_INTERFACE_PURCHASING_SUB_VIEW);
            selector = purchaseJson.getBoolean(BrandingStrings.FEATURES_QUANTITY_AVAILABLE);
        } catch (Exception e) {
            Log.e("getQuantitySelectorMapper", e);
        }
        return selector;
    }

    @Override
    public boolean isSettingsAtTheEndOfLinkingEnabled() {
        return isSettingsAtTheEndOfLinkingEnabled;
    }

    /**
     * Merges the style's colors into brandingColors by name. An existing entry, usually a clone
     * from the parent, is updated in place, and a new name gets a new BrandingColor. Each value
     * must be a JSON object, otherwise getJSONObject throws and parsing stops.
     */
    protected void loadColorsCollection(JSONObject style) throws JSONException {
        if (style == null) {
            return;
        }
        if (style.has(BrandingStrings.USER_INTERFACE_COLORS)) {
            JSONObject colorCollection = style.getJSONObject(BrandingStrings.USER_INTERFACE_COLORS);

            Iterator<?> keys = colorCollection.keys();
            while (keys.hasNext()) {
                Object key = keys.next();
                JSONObject colorJsonValue = colorCollection.getJSONObject((String) key);
                // The iterator key is a String, so containsKey with the raw key matches entries
                // put with toString.
                if (getBrandingColors().containsKey(key)) {
                    BrandingColor colorObject = getBrandingColors().get(key);
                    colorObject.update(colorJsonValue);
                } else {
                    BrandingColor colorObject = new BrandingColor(colorJsonValue);
                    getBrandingColors().put(key.toString(), colorObject);
                }
            }
        }
    }

    /**
     * Reads the features object of the given node. List features replace whole lists, and scalar
     * features overwrite the matching field; keys that match no branch are ignored.
     */
    protected void loadFeatures(JSONObject style) throws JSONException {
        if (style == null) {
            return;
        }
        if (style.has(BrandingStrings.FEATURES)) {
            JSONObject featureCollection = style.getJSONObject(BrandingStrings.FEATURES);

            Iterator<?> keys = featureCollection.keys();
            while (keys.hasNext()) {
                Object key = keys.next();
                String keyString = (String) key;
                // Keys are compared case-insensitively, but values are then read with keyString or
                // with the exact constant. Container lists are stored under the key as spelled in
                // the JSON.
                if (keyString.equalsIgnoreCase(BrandingStrings.FEATURES_CONTAINER_METADATA_TYPES)) {
                    JSONArray featuresArray = featureCollection.getJSONArray(keyString);
                    ArrayList<BrandingFeature> featureList = new ArrayList<>();
                    for (int i = 0; i < featuresArray.length(); i++) {
                        // Each array element must be an object. The new list replaces any
                        // inherited list stored under the same key.
                        featureList.add(new BrandingFeatureContainerMetadataType(featuresArray.getJSONObject(i)));
                    }
                    getBrandingFeatures().put(key.toString(), featureList);
                } else if(keyString.equalsIgnoreCase(BrandingStrings.FEATURES_CONTAINER_METADATA_BRAND_TYPE_FIELDS)) {
                    JSONArray featuresArray = featureCollection.getJSONArray(keyString);
                    ArrayList<BrandingFeature> featureList = new ArrayList<>();
                    for (int i = 0; i < featuresArray.length(); i++) {
                        featureList.add(new BrandingFeatureContainerMetadataBrandField(featuresArray.getJSONObject(i)));
                    }
                    getBrandingFeatures().put(key.toString(), featureList);
                } else if(keyString.equalsIgnoreCase(BrandingStrings.FEATURES_MTA)){
                    // Scalar flags overwrite inherited values only when their key is present in
                    // this node.
                    mta = featureCollection.getBoolean(BrandingStrings.FEATURES_MTA);
                } else if(keyString.equalsIgnoreCase(BrandingStrings.FEATURES_OTAU)){
                    otau = featureCollection.getBoolean(BrandingStrings.FEATURES_OTAU);
                } else if(keyString.equalsIgnoreCase(BrandingStrings.FEATURES_LINK_DIALOG)){
                    linkDialog = featureCollection.getBoolean(BrandingStrings.FEATURES_LINK_DIALOG);
                } else if (keyString.equalsIgnoreCase(BrandingStrings.FEATURES_CALIBRATION)) {
                    calibration = featureCollection.getBoolean(BrandingStrings.FEATURES_CALIBRATION);
                } else if (keyString.equalsIgnoreCase(BrandingStrings.FEATURES_PURCHASING)) {
                    // reorderProfileOnly forces purchasing on. Keys can arrive in either order, so
                    // the reorder branch below also sets purchasing. As a result, a purchasing
                    // value of false with a reorder value of true ends with purchasing true in
                    // either order.
                    purchasing = reorderProfileOnly || featureCollection.getBoolean(BrandingStrings.FEATURES_PURCHASING);
                } else if (keyString.equalsIgnoreCase(BrandingStrings.FEATURES_USE_REORDER_PROFILE_ONLY)) {
                    reorderProfileOnly = featureCollection.getBoolean(BrandingStrings.FEATURES_USE_REORDER_PROFILE_ONLY);
                    if (reorderProfileOnly) {
                        // Enable purchasing if you can only reorder profiles
                        purchasing = true;
                    }
                } else if(keyString.equalsIgnoreCase(BrandingStrings.FEATURES_DEFAULT_CONTAINER_NAME)) {
                    // Replaces any inherited name, and
                    // getConfigDefaultContainerNameOrFlavorDefault returns it from then on.
                    defaultContainerName = featureCollection.getString(BrandingStrings.FEATURES_DEFAULT_CONTAINER_NAME);
                } else if (keyString.equalsIgnoreCase(BrandingStrings.FEATURES_SETTINGS_AT_THE_END_OF_LINKING)) {
                    isSettingsAtTheEndOfLinkingEnabled = featureCollection.getBoolean(BrandingStrings.FEATURES_SETTINGS_AT_THE_END_OF_LINKING);
                } else if (keyString.equalsIgnoreCase(BrandingStrings.FEATURES_CONFIRM_LOGOUT)) {
                    isConfirmLogoutEnabled = featureCollection.getBoolean(BrandingStrings.FEATURES_CONFIRM_LOGOUT);
                }
            }
        }
    }

    /**
     * Merges fonts by name in the same way as loadColorsCollection: existing entries are updated
     * in place and new names are added.
     */
    protected void loadFontsCollection(JSONObject style) throws JSONException {
        if (style == null) {
            return;
        }
        if (style.has(BrandingStrings.USER_INTERFACE_FONTS)) {
            JSONObject fontCollection = style.getJSONObject(BrandingStrings.USER_INTERFACE_FONTS);

            Iterator<?> keys = fontCollection.keys();
            while (keys.hasNext()) {
                Object key = keys.next();
                JSONObject fontJsonValue = fontCollection.getJSONObject((String) key);
                if (getBrandingFonts().containsKey(key)) {
                    BrandingFont fontObject = getBrandingFonts().get(key);
                    fontObject.update(fontJsonValue);
                } else {
                    BrandingFont fontObject = new BrandingFont(fontJsonValue);
                    getBrandingFonts().put(key.toString(), fontObject);
                }
            }
        }
    }

    /**
     * Merges layers by name in the same way as loadColorsCollection: existing entries are updated
     * in place and new names are added.
     */
    protected void loadLayers(JSONObject style) throws JSONException {
        if (style == null) {
            return;
        }
        if (style.has(BrandingStrings.USER_INTERFACE_LAYERS)) {
            JSONObject layersCollection = style.getJSONObject(BrandingStrings.USER_INTERFACE_LAYERS);

            Iterator<?> keys = layersCollection.keys();
            while (keys.hasNext()) {
                Object key = keys.next();
                JSONObject layerJsonValue = layersCollection.getJSONObject((String) key);
                if (getBrandingLayers().containsKey(key)) {
                    BrandingLayer layerObject = getBrandingLayers().get(key);
                    layerObject.update(layerJsonValue);
                } else {
                    BrandingLayer layerObject = new BrandingLayer(layerJsonValue);
                    getBrandingLayers().put(key.toString(), layerObject);
                }
            }
        }
    }

    /**
     * Builds the home list configuration only if it is not cached yet; when it already exists,
     * this call changes nothing.
     */
    public void reinitializeBrandingHomeViewConfig() {
        getMyInstrumentListBrandingConfiguration();
    }

    /**
     * Overrides at runtime the value taken from features or the parent. A child whose
     * parseCommonObjects later runs with this as parent copies the new value.
     */
    public void setLinkDialog(boolean linkDialog) {
        this.linkDialog = linkDialog;
    }

    @Override
    public boolean useReorderProfileOnly() {
        return reorderProfileOnly;
    }

    /**
     * Like getColor(String), but reads the color ID from the given object instead of this node's
     * root.
     */
    public BrandingColor getColor(JSONObject rootObject, String key) {
        String colorId = getString(rootObject, key); // gets color ID if found
        return getColorByName(colorId);
    }

    /**
     * Resource-ID variant: the string resource is read only when no container name is configured.
     */
    public String getConfigDefaultContainerNameOrFlavorDefault(@StringRes int resourceId){
        if (defaultContainerName != null){
            return defaultContainerName;
        }
        else {
            return getStringResource(resourceId);
        }
    }

    /**
     * Like getFont(String), but reads the font ID from the given object instead of this node's
     * root.
     */
    public BrandingFont getFont(JSONObject rootObject, String key) {
        String fontName = getString(rootObject, key); // gets font ID if found
        return getFontByName(fontName);
    }

    /**
     * Returns 0 for a null root, a missing key or a name that resolves to no resource. Otherwise
     * it returns the ID from getImageResourceIdByName.
     */
    public int getImageResourceId(JSONObject rootObject, String key) {
        if (rootObject == null)
            return 0;

        String imageName = null;
        try {
            if (rootObject.has(key)) {
                imageName = rootObject.getString(key);

                return getImageResourceIdByName(imageName);
            }
        } catch (JSONException e) {
            Log.e("Error reading image value from Json", e);
        }
        return 0;
    }

    /**
     * Returns null when the key is missing. rootObject must not be null, because has is called on
     * it directly. Example: {"title":"Hello"} gives "Hello" for title and null for subtitle.
     */
    public String getString(JSONObject rootObject, String key) {
        String value = null;
        try {
            if (rootObject.has(key)) {
                value = rootObject.getString(key);
            }
        } catch (JSONException e) {
            Log.e("Error reading string value from Json", e);
        }
        return value;
    }
}
