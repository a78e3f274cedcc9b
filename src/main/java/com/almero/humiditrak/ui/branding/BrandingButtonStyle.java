/*
 * Holds a button style read from JSON: image name, fill and corner radius, each taken from its key
 * and keeping its previous value when the key is missing or of the wrong type.
 */
package com.almero.humiditrak.ui.branding;

import org.json.JSONObject;

public class BrandingButtonStyle extends BrandingConfigurationType {

    public String imageName;
    public String fill;
    public int cornerRadius;
    public BrandingColor textColor;
    public BrandingColor borderColor;

    public BrandingButtonStyle(JSONObject brandingButtonStyle) {
        update(brandingButtonStyle);
    }

    public void update(JSONObject brandingButtonStyle) {
        imageName = getStringOrDefault(brandingButtonStyle, "imageName", imageName);
        fill = getStringOrDefault(brandingButtonStyle, "fill", fill);
        cornerRadius = getIntOrDefault(brandingButtonStyle, "cornerRadius", cornerRadius);
    }
}
