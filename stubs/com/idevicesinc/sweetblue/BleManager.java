// Stand-in for the SweetBlue BLE library (not served; a device service): one manager per
// application that logs the requests made of it, and the listener type through which the library
// reports Bluetooth trouble.
package com.idevicesinc.sweetblue;

import android.content.Context;
import android.util.Log;

public class BleManager {

    private static BleManager instance;

    private final Context context;

    private BleManager(Context context) {
        this.context = context;
    }

    public static synchronized BleManager get(Context context) {
        if (instance == null) {
            instance = new BleManager(context.getApplicationContext());
        }
        return instance;
    }

    /** Asks for a full reset of the Bluetooth stack. */
    public void nukeBle() {
        // This only logs. SweetBlue's nukeBle really resets the Bluetooth stack.
        Log.i("BleManager", "nukeBle requested by " + context.getPackageName());
    }

    public interface UhOhListener {

        void onEvent(UhOhEvent event);

        /** One report of Bluetooth trouble. */
        class UhOhEvent {
        }
    }
}
