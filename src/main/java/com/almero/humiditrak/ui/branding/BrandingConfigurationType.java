/*
 * Base for the branding value types, giving them typed JSON readers that catch their own parse
 * errors. Each reader returns the stored value when the key exists and converts, and the caller's
 * default otherwise. Subclasses pass their current field as the default, so the field survives
 * partial updates.
 */
package com.almero.humiditrak.ui.branding;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrandingConfigurationType {

    /**
     * A present key whose value fails the org.json conversion lands in the catch and gives the
     * default, exactly like an absent key. The same pattern repeats in the boolean, float and int
     * readers.
     */
    protected String getStringOrDefault(JSONObject brandingConfiguration, String key, String defaultValue) {
        try {
            if (brandingConfiguration.has(key)) {
                return brandingConfiguration.getString(key);
            }
        } catch (JSONException e) {
            return defaultValue;
        }
        return defaultValue;
    }

    protected Boolean getBooleanOrDefault(JSONObject brandingConfiguration, String key, Boolean defaultValue) {
        try {
            if (brandingConfiguration.has(key)) {
                return brandingConfiguration.getBoolean(key);
            }
        } catch (JSONException e) {
            return defaultValue;
        }
        return defaultValue;
    }

    protected float getFloatOrDefault(JSONObject brandingConfiguration, String key, float defaultValue) {
        try {
            if (brandingConfiguration.has(key)) {
                // Reads a double and narrows it to float, so very precise values lose digits.
                return (float) brandingConfiguration.getDouble(key);
            }
        } catch (JSONException e) {
            return defaultValue;
        }
        return defaultValue;
    }

    protected int getIntOrDefault(JSONObject brandingConfiguration, String key, int defaultValue) {
        try {
            if (brandingConfiguration.has(key)) {
                return brandingConfiguration.getInt(key);
            }
        } catch (JSONException e) {
            return defaultValue;
        }
        return defaultValue;
    }

    /**
     * An array is returned whole in JSON order, and an empty JSON array gives an empty list, not
     * the default. If any element fails, the partial list is dropped and the default is returned.
     */
    protected ArrayList<String> getStringListOrDefault(JSONObject brandingConfiguration, String key, ArrayList<String> defaultValue) {
        try {
            ArrayList<String> items = new ArrayList<>();
            if (brandingConfiguration.has(key)) {
                JSONArray values = brandingConfiguration.getJSONArray(key);
                int valueCount = values.length();
                for (int i = 0; i < valueCount; i++) {
                    items.add(values.getString(i));
                }
                return items;
            }
        } catch (JSONException e) {
            return defaultValue;
        }
        return defaultValue;
    }

    /**
     * Returns null, not an empty object, when the key is absent or its value is not an object.
     */
    protected JSONObject getJsonObject(JSONObject brandingConfiguration, String key) {
        try {
            if (brandingConfiguration.has(key)) {
                return brandingConfiguration.getJSONObject(key);
            }
        } catch (JSONException e) {
            return null;
        }
        return null;
    }
}
