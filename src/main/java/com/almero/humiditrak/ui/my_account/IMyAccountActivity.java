/*
 * Lets the my-account fragment pass its branding settings to the hosting activity.
 */
package com.almero.humiditrak.ui.my_account;

public interface IMyAccountActivity {
    void applyBranding(final MyAccountBrandingConfiguration config);
}
