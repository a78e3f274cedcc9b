/*
 * Keeps one SharedPreferences in a static field that init fills, so every static accessor below
 * reads or writes the same default preferences without needing a context; the instance only marks
 * that init has run.
 */
package com.almero.humiditrak.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

/**
 * Static access to the app's default SharedPreferences. init must run first (the application
 * component does it when SpCache is first provided).
 */
public class SpCache {

    private static SpCache instance;

    private static SharedPreferences sp;

    private SpCache() {
    }

    /**
     * Only the first call reads the preferences; later calls return the same instance and ignore
     * their context.
     */
    public static synchronized SpCache init(Context context) {
        if (instance == null) {
            sp = PreferenceManager.getDefaultSharedPreferences(context);
            instance = new SpCache();
        }
        return instance;
    }

    /**
     * Before init, sp is null and every accessor throws NullPointerException.
     */
    public static boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    /**
     * apply updates the in-memory values at once and writes to disk in the background, reporting
     * no failure.
     */
    public static void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public static void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public static void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public static void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public static void remove(String key) {
        sp.edit().remove(key).apply();
    }
}
