/*
 * Common base for feature entries; its deepClone returns null, and the subclasses override it to
 * copy themselves.
 */
package com.almero.humiditrak.ui.branding;

public class BrandingFeature extends BrandingConfigurationType {

    protected BrandingFeature deepClone() {
        return null;
    }
}
