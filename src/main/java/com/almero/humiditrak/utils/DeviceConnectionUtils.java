/*
 * Decides whether a sensor Device counts as connected. A version-4 device counts when its GATT
 * link is connected or, unless the beacon is ignored, when Bluetooth is on and the beacon state is
 * inside. Any other device counts only when its BLE state is connected. shouldDisplayAsConnected
 * also accepts a recent advertisement when V4_NO_MTA_MODE is on.
 */
package com.almero.humiditrak.utils;

import android.bluetooth.BluetoothAdapter;

import androidx.annotation.Nullable;

import com.ralrovo.Device;
import com.almero.humiditrak.app.AppConfig;

import java.util.Date;

public class DeviceConnectionUtils {

    private DeviceConnectionUtils() {
        //Avoid creating instances of this class
    }


    public static boolean isConnected(@Nullable Device device){
        return isConnected(device, false);
    }

    private static boolean isV3SensorConnected(Device device){
        switch (device.getBLEState()) {
            case BLE_STATE_CONNECTED:
                return true;

            default:
                return false;
        }
    }

    private static boolean isV4SensorConnected(Device device, boolean ignoreBeacon){
        // getDefaultAdapter returns null on hardware without Bluetooth, so the null check prevents
        // a crash there.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        boolean isBluetoothOn = bluetoothAdapter != null && bluetoothAdapter.isEnabled();
        boolean isDeviceConnectedThruBeacon = !ignoreBeacon && isBluetoothOn && device.getBeaconState() == Device.BeaconState.BEACON_STATE_INSIDE;
        boolean isDeviceConnectedThruGATT = device.getBLEState() == Device.BLEState.BLE_STATE_CONNECTED;
        return isDeviceConnectedThruBeacon || isDeviceConnectedThruGATT;
    }

    public static boolean shouldDisplayAsConnected(Device device) {
        // && binds tighter than ||. With V4_NO_MTA_MODE on, an advertisement 20,000 ms old counts
        // as connected, but one 31,000 ms old does not, since the limit is 30 s. In beta builds,
        // beacon state is ignored.
        return isConnected(device, AppConfig.APP_IS_BETA)
        || AppConfig.V4_NO_MTA_MODE && device.getLastAdvertisementDate() != null && (new Date().getTime() - device.getLastAdvertisementDate().getTime()) <= 30000L;
    }

        /**
         * A null device always counts as disconnected.
         */
        public static boolean isConnected(@Nullable Device device, boolean ignoreBeacon){
            if(device == null){
                return false;
            }
            if (device.isVersion4()){
                return isV4SensorConnected(device, ignoreBeacon);
            } else {
                return isV3SensorConnected(device);
            }

        }
}
