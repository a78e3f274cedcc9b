package com.almero.humiditrak.utils;

import android.content.Context;

import com.almero.humiditrak.R;

/**
 * Static helpers for the app's common alert dialogs.
 */
public class DialogUtils {

    /**
     * Only static helpers; no instance is needed.
     */
    private DialogUtils() {
        // don't instantiate
    }

    /**
     * Asks the user to turn Bluetooth on; the dialog only informs, with an OK button.
     */
    public static void showEnableBluetoothDialog(Context context) {
        // No title is passed; the bluetooth_note string is the whole message.
        Common.showAlertMessage(context, null, context.getString(R.string.bluetooth_note));
    }
}
