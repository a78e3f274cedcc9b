package com.almero.humiditrak.ui.branding;

import com.almero.humiditrak.ui.branding.mappers.BaseBuilder;

/**
 * Base flavor hook; overriding flavors change builder values while this one leaves them untouched.
 */
public class AppFlavorDefault {

    /**
     * Applies flavor-specific values onto the builder. The default flavor changes nothing.
     *
     * @param baseBuilder builder to apply the values onto.
     */
    public void override(BaseBuilder baseBuilder) {
    }

}
