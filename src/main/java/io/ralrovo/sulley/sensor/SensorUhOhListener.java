/*
 * A single shared instance receives SweetBlue BleManager UhOh events and forwards each one
 * unchanged to SensorManagerImpl.handleBleUhOh.
 */
package io.ralrovo.sulley.sensor;

import com.idevicesinc.sweetblue.BleManager;

public final class SensorUhOhListener implements BleManager.UhOhListener {

    public static final SensorUhOhListener INSTANCE = new SensorUhOhListener();

    private SensorUhOhListener() {
    }

    @Override
    public final void onEvent(UhOhEvent e) {
        SensorManagerImpl.handleBleUhOh(e);
    }
}
