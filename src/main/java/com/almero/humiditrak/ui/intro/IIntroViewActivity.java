/*
 * Contract the intro presenter uses to style the screen and leave it.
 */
package com.almero.humiditrak.ui.intro;

import com.almero.humiditrak.ui.base.IBaseActivity;

public interface IIntroViewActivity extends IBaseActivity {
    void applyBranding(IntroViewBrandingConfiguration label);

    void openMyInstrumentActivity();

}
