package com.almero.humiditrak.ui.instrument_settings_page;

import com.almero.humiditrak.ui.base.IBasePresenter;

/**
 * Presenter of one instrument settings page; the page type picks its branding and its fields.
 */
public interface IInstrumentSettingsPagePresenter extends IBasePresenter {

    /**
     * Page types travel by name() between screens and are read back with valueOf.
     */
    enum INSTRUMENT_SETTINGS_PAGE_TYPE {
        /**
         * Renaming or removing a constant breaks any intent carrying the old name, since valueOf
         * then finds no match.
         */
        INSTRUMENT_SETTINGS_PAGE_TYPE_TEMPERATURE_ALERT_VIEW,
        INSTRUMENT_SETTINGS_PAGE_TYPE_HUMIDITY_ALERT_VIEW,
        INSTRUMENT_SETTINGS_PAGE_TYPE_LOW_BATTERY_LIMIT_VIEW,
        INSTRUMENT_SETTINGS_PAGE_TYPE_IMPACT_VIEW,
        INSTRUMENT_SETTINGS_PAGE_TYPE_MOTION_VIEW
    }

    INSTRUMENT_SETTINGS_PAGE_TYPE getViewType();

    /**
     * Starts the page for the type given through setViewType.
     */
    void onStart();

    /**
     * Takes the name() string carried in the intent's page type extra.
     */
    void setViewType(String instrumentSettingsPageType);
}
