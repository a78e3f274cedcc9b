/*
 * Contract for a view that restyles itself from a LearnMoreBrandingConfiguration.
 */
package com.almero.humiditrak.ui.learn_more;

import com.almero.humiditrak.ui.view.IBaseView;

public interface ILearnMoreFragment extends IBaseView {

    void applyBranding(LearnMoreBrandingConfiguration brandingConfiguration);
}
