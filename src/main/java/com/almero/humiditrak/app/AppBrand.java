package com.almero.humiditrak.app;

import android.content.Context;

import androidx.preference.PreferenceManager;

import com.ralrovo.Container;
import com.ralrovo.Device;

import java.util.List;

/**
 * The sensor brand the app shows (splash background, texts): taken from the user's sensors and
 * stored, so the next start shows it before anything is loaded.
 */
public class AppBrand {

    /**
     * The value is the enum constant's name, which getStoredBrand turns back with valueOf.
     */
    private static final String PREF_APP_BRAND = "PREF_APP_BRAND";

    private AppBrand() {
    }

    /**
     * Stores the type of the first linked sensor of a known brand; none, or no containers (logged
     * out), stores DEVICE_TYPE_UNKNOWN.
     */
    public static void updateBrand(Context context, List<Container> containers) {
        // Stays UNKNOWN for a null or empty list and when no container holds an Almero or TKL
        // sensor.
        Device.DeviceType brand = Device.DeviceType.DEVICE_TYPE_UNKNOWN;
        if (containers != null) {
            for (Container container : containers) {
                Device device = container.getDevice();
                // The first match wins, so the list order decides between an Almero and a TKL
                // sensor.
                if (device != null && (device.getType() == Device.DeviceType.DEVICE_TYPE_ALMERO
                        || device.getType() == Device.DeviceType.DEVICE_TYPE_TKL)) {
                    brand = device.getType();
                    break;
                }
            }
        }
        // apply() writes to disk later, but getStoredBrand in this process reads the new value at
        // once.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PREF_APP_BRAND, brand.name()).apply();
    }

    public static Device.DeviceType getStoredBrand(Context context) {
        String brand = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(PREF_APP_BRAND, Device.DeviceType.DEVICE_TYPE_UNKNOWN.name());
        // A stored name that is no longer a DeviceType constant makes valueOf throw
        // IllegalArgumentException.
        return Device.DeviceType.valueOf(brand);
    }

    /**
     * The brand name of a sensor, as the texts name it; TKL sensors are TKL, all others Almero.
     */
    public static String getSensorBrandName(Device device) {
        // A null device also gives "Almero".
        return device != null && device.getType() == Device.DeviceType.DEVICE_TYPE_TKL ? "TKL" : "Almero";
    }
}
