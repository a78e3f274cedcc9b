package com.almero.humiditrak.ui.purchasing;

/**
 * Activity interface for purchasing modules.
 * This interface will be used to allow communication between
 * the fragments and the host activities.
 */

public interface IPurchasingActivity {

    /**
     * Apply branding from a {@link PurchasingBrandingConfiguration}.
     * Any color, style, or icon associated to the {@link PurchasingBrandingConfiguration}
     * will be applied in this method.
     *
     */
    void applyBranding(PurchasingBrandingConfiguration brandingConfiguration);

    /**
     * Sets the title for the {@link com.almero.humiditrak.ui.base.BaseActivity}.
     * @param title the title to set
     */
    void setTitle(String title);
}
