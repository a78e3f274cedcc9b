/*
 * Declares a three-button data-type selector for humidity, temperature and impact, where
 * AvailableButtonsEnum picks the button for its label, text, checked state and state listener.
 * HistoryDataTypeSelectorViewMapper sets its slant and separator style, then calls invalidateView.
 */
package com.almero.humiditrak.ui.history;

public interface IHistoryDataTypeSelectorView {

    enum AvailableButtonsEnum {
        AVAILABLE_BUTTONS_HUMIDITY,
        AVAILABLE_BUTTONS_TEMPERATURE,
        AVAILABLE_BUTTONS_IMPACT
    }

    void invalidateView();
    void setSlantedButtons(boolean checked);
    void setSeparatorDashed(boolean b);
    void setLabelText(AvailableButtonsEnum button, String label);
    void setText(AvailableButtonsEnum button, String text);
    void setOnStateChangeListener(AvailableButtonsEnum button, final OnStateChangedListener onStateChangedListener);
    void setChecked(AvailableButtonsEnum button, boolean checked);
}
