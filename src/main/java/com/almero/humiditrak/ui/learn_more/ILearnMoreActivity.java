/*
 * Contract for a screen that restyles itself from a LearnMoreBrandingConfiguration.
 */
package com.almero.humiditrak.ui.learn_more;

import com.almero.humiditrak.ui.base.IBaseActivity;

public interface ILearnMoreActivity extends IBaseActivity {

    void applyBranding(LearnMoreBrandingConfiguration brandingConfiguration);
}
