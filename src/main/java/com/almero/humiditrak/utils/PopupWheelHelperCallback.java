/*
 * Receives the wheel's selected string when Next or Done is tapped.
 */
package com.almero.humiditrak.utils;

import androidx.lifecycle.LifecycleOwner;

public interface PopupWheelHelperCallback extends LifecycleOwner {
    void onNextOrDoneWheelViewClick(String value);
}
