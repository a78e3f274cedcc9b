/*
 * Declares a BrandingConfiguration subtype whose constructor takes an app configuration, a brand
 * JSONObject and a context but stores none of them. Only the superclass no-argument constructor
 * runs.
 */
package com.almero.humiditrak.app.ui.instrument_details;

import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.ui.branding.BrandingConfiguration;
import com.almero.humiditrak.ui.branding.IBrandingConfiguration;

import org.json.JSONObject;

public class DetailsInfoBrandingConfiguration extends BrandingConfiguration implements IBrandingConfiguration {

    public DetailsInfoBrandingConfiguration(BrandingConfiguration appBrandingConfig, JSONObject brand, AppContext context) {
    }
}
