/*
 * View contract through which the presenter hands the fragment its my-account branding
 * configuration.
 */
package com.almero.humiditrak.ui.my_account;

import com.almero.humiditrak.ui.view.IBaseView;

public interface IMyAccountFragment extends IBaseView {
    void applyBranding(MyAccountBrandingConfiguration myAccountBrandingConfiguration);
}
