/*
 * Abstract listener that DeviceAutoSelector notifies of state changes, timeouts and finished
 * searches with their results.
 */
package com.almero.humiditrak.ui.presenter.AutoSelector;

public abstract class DeviceAutoSelectorCallback {
    public abstract void onTimeout();
    public abstract void onSearchCompletion(DeviceAutoSelectorResults results);
    public abstract void onStateChange();
}
