package com.almero.humiditrak.ui.instrument_details;

import com.almero.humiditrak.ui.base.IBasePresenter;

/**
 * Presenter of the instrument details screens: hands out their branding and renames the toolbar.
 */
public interface IInstrumentDetailsPresenter extends IBasePresenter {
    /**
     * The branding shared by the details activity and the details fragment.
     */
    InstrumentDetailsBrandingConfiguration getBrandingConfiguration();

    void setToolbarTitle(String title);
}
