package com.almero.humiditrak.ui.login;

import com.almero.humiditrak.ui.base.IBaseActivity;

/**
 * View side of the login screen; the presenter drives it through these calls.
 */
public interface ILoginActivity extends IBaseActivity {

    // Apply branding configuration.
    public void applyBranding(LoginBrandingConfiguration config);

    // Close this screen and open the instruments screen.
    public void openMyInstrumentActivity();

    /**
     * Handle early input checking based on a boolean.
     * @param config - current branding configuration.
     * @param passedCheck - whether check has passed or not.
     */
    public void onEarlyInputChecked(LoginBrandingConfiguration config, boolean passedCheck);

    // Open Bluetooth.
    public void openBLE();

    /**
     * Set the values of the text fields.
     * @param email Username value.
     * @param password Password value.
     */
    public void setName(String email, String password);


}
