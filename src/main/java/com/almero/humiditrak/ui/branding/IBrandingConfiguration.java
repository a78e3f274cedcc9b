/*
 * Declares what a branding configuration exposes: the raw JSON and its style node, features
 * grouped by key, named layers, colors and fonts, boolean feature flags, the default container
 * name and the AppContext.
 */
package com.almero.humiditrak.ui.branding;

import com.almero.humiditrak.app.AppContext;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public interface IBrandingConfiguration {
    public JSONObject getJsonConfiguration();

    public HashMap<String,  ArrayList<BrandingFeature>> getBrandingFeatures();

    public HashMap<String,  BrandingLayer> getBrandingLayers();
    /**
     * Each clone method takes the map to copy as an argument, so the caller chooses which map is
     * duplicated.
     */
    public HashMap<String,  BrandingLayer> getBrandingLayersClone(HashMap<String,  BrandingLayer> original);

    public HashMap<String, BrandingColor> getBrandingColors();
    public HashMap<String, BrandingColor> getBrandingColorsClone(HashMap<String, BrandingColor> original);

    public HashMap<String, BrandingFont> getBrandingFonts();
    public HashMap<String, BrandingFont> getBrandingFontsClone(HashMap<String, BrandingFont> original);

    public boolean isLinkDialog();
    public boolean useReorderProfileOnly();
    public boolean isConfirmLogoutEnabled();
    public boolean isMtaEnabled();
    public boolean isOTAUEnabled();
    public boolean isCalibrationEnabled();
    public boolean isPurchasingEnabled();
    public boolean isSettingsAtTheEndOfLinkingEnabled();
    public boolean isBetaApp();

    public void parseCommonObjects();
    public String getDefaultContainerName();
    public JSONObject getStyleNode();
    public AppContext getAppContext();

}
