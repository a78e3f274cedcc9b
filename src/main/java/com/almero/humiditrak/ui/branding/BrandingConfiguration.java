/*
 * Concrete branding configuration that adds nothing of its own; both constructors hand their
 * arguments straight to the base configuration class.
 */
package com.almero.humiditrak.ui.branding;

import com.almero.humiditrak.app.AppContext;

import org.json.JSONObject;

public class BrandingConfiguration extends BaseBrandingConfiguration {

    public BrandingConfiguration() {
        super();
    }

    public BrandingConfiguration(JSONObject jsonBrandingSettings,
                                 AppContext appContext) {
        super(jsonBrandingSettings,
                appContext);
    }
}
