/*
 * Describes one container type from the features configuration. It holds a name, an image,
 * temperature and humidity thresholds kept as strings, averaging and reminder defaults, motion and
 * proximity switches, and two ordered lists built from nested arrays: input fields and brands.
 * update fills the scalar values first and then rebuilds both lists from scratch, giving each
 * entry its array index as fieldOrder. deepClone copies the scalars and clones each field entry.
 */
package com.almero.humiditrak.ui.branding;

import io.ralrovo.logger.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrandingFeatureContainerMetadataType extends BrandingFeature {

    public String typeName;
    public String imageName;
    public String tempLow;
    public String tempHigh;
    public String humidityLow;
    public String humidityHigh;
    public ArrayList<BrandingFeatureContainerMetadataTypeField> metadataFields;
    public ArrayList<BrandingFeatureContainerMetadataBrandField> containerBrands;
    /**
     * The four window and reminder defaults start at -1 and keep that value unless the JSON
     * supplies them.
     */
    public int tempAveragingWindowDefault = -1;
    public int tempReminderTimeDefault = -1;
    public int humiAveragingWindowDefault = -1;
    public int humiReminderTimeDefault = -1;
    public boolean motionEnabled;
    public boolean proximityEnabled;

    private BrandingFeatureContainerMetadataType() {
    }

    public BrandingFeatureContainerMetadataType(JSONObject brandingFeatureContainerMetadataTypes) {
        update(brandingFeatureContainerMetadataTypes);
    }

    /**
     * Replaces containerBrands with a new list before reading, then returns it. org.json's
     * getJSONArray throws when the key is missing or not an array, so that case is logged and null
     * is returned. With entries [A, B], A gets fieldOrder 0 and B gets 1.
     */
    private ArrayList<BrandingFeatureContainerMetadataBrandField> getMetadataBrandFields(JSONObject brandingConfiguration, String key) {
        containerBrands = new ArrayList<>();
        try {
            JSONArray brandingFields = brandingConfiguration.getJSONArray(key);
            if (brandingFields == null) {
                return null;
            }
            int i = 0;
            // A bad element stops the loop and returns null, dropping the entries already built.
            for (; i < brandingFields.length(); i++) {
                BrandingFeatureContainerMetadataBrandField brandingFeatureContainerTypeField = new BrandingFeatureContainerMetadataBrandField(brandingFields.getJSONObject(i));
                brandingFeatureContainerTypeField.fieldOrder = i;
                containerBrands.add(brandingFeatureContainerTypeField);
            }
        } catch (JSONException e) {
            Log.e("Error loading feature fields", e);
            return null;
        }
        return containerBrands;
    }

    /**
     * Works like the brand reader: metadataFields is reset to an empty list and each element
     * becomes a field whose fieldOrder is its index. A missing key or a bad element is logged and
     * gives null.
     */
    private ArrayList<BrandingFeatureContainerMetadataTypeField> getMetadataFields(JSONObject brandingConfiguration, String key) {
        metadataFields = new ArrayList<>();
        try {
            JSONArray brandingFields = brandingConfiguration.getJSONArray(key);
            if (brandingFields == null) {
                return null;
            }
            int i = 0;
            for (; i < brandingFields.length(); i++) {
                BrandingFeatureContainerMetadataTypeField brandingFeatureContainerTypeField = new BrandingFeatureContainerMetadataTypeField(brandingFields.getJSONObject(i));
                brandingFeatureContainerTypeField.fieldOrder = i;
                metadataFields.add(brandingFeatureContainerTypeField);
            }
        } catch (JSONException e) {
            Log.e("Error loading feature fields", e);
            return null;
        }
        return metadataFields;
    }

    /**
     * containerBrands is copied as a new list sharing its entries; a null metadataFields stays
     * null in the copy.
     */
    @Override
    public BrandingFeature deepClone() {
        BrandingFeatureContainerMetadataType brandingFeatureContainerMetadataType = new BrandingFeatureContainerMetadataType();
        brandingFeatureContainerMetadataType.typeName = this.typeName;
        brandingFeatureContainerMetadataType.tempLow = this.tempLow;
        brandingFeatureContainerMetadataType.tempHigh = this.tempHigh;
        brandingFeatureContainerMetadataType.humidityLow = this.humidityLow;
        brandingFeatureContainerMetadataType.humidityHigh = this.humidityHigh;
        brandingFeatureContainerMetadataType.tempReminderTimeDefault = this.tempReminderTimeDefault;
        brandingFeatureContainerMetadataType.tempAveragingWindowDefault = this.tempAveragingWindowDefault;
        brandingFeatureContainerMetadataType.humiReminderTimeDefault = this.humiReminderTimeDefault;
        brandingFeatureContainerMetadataType.humiAveragingWindowDefault = this.humiAveragingWindowDefault;
        brandingFeatureContainerMetadataType.imageName = this.imageName;
        brandingFeatureContainerMetadataType.motionEnabled = this.motionEnabled;
        brandingFeatureContainerMetadataType.proximityEnabled = this.proximityEnabled;
        if (this.containerBrands != null) {
            brandingFeatureContainerMetadataType.containerBrands = new ArrayList<>(this.containerBrands);
        }

        // Each field entry is cloned on its own and cast back from BrandingFeature, so edits to
        // the copy's field objects do not reach the original.
        if (this.metadataFields != null) {
            brandingFeatureContainerMetadataType.metadataFields = new ArrayList<>();
            for (BrandingFeatureContainerMetadataTypeField brandingFeatureContainerMetadataTypeField : this.metadataFields) {
                brandingFeatureContainerMetadataType.metadataFields.add((BrandingFeatureContainerMetadataTypeField) brandingFeatureContainerMetadataTypeField.deepClone());
            }
        }
        return brandingFeatureContainerMetadataType;
    }

    /**
     * Scalar values keep their current value when a key is missing, except imageName: its default
     * is null, so a missing key clears it. The two lists are rebuilt on every call and become null
     * when their arrays are missing or malformed.
     */
    public void update(JSONObject brandingFeatureContainerMetadataTypes) {
        typeName = getStringOrDefault(brandingFeatureContainerMetadataTypes, BrandingStrings.FEATURES_CONTAINER_METADATA_TYPES_TYPE_NAME, typeName);
        tempLow = getStringOrDefault(brandingFeatureContainerMetadataTypes, BrandingStrings.FEATURES_CONTAINER_METADATA_TYPES_TEMP_LOW, tempLow);
        tempHigh = getStringOrDefault(brandingFeatureContainerMetadataTypes, BrandingStrings.FEATURES_CONTAINER_METADATA_TYPES_TEMP_HIGH, tempHigh);
        humidityLow = getStringOrDefault(brandingFeatureContainerMetadataTypes, BrandingStrings.FEATURES_CONTAINER_METADATA_TYPES_HUMIDITY_LOW, humidityLow);
        humidityHigh = getStringOrDefault(brandingFeatureContainerMetadataTypes, BrandingStrings.FEATURES_CONTAINER_METADATA_TYPES_HUMIDITY_HIGH, humidityHigh);
        imageName = getStringOrDefault(brandingFeatureContainerMetadataTypes, BrandingStrings.USER_INTERFACE_IMAGE_NAME, null);
        tempAveragingWindowDefault = getIntOrDefault(brandingFeatureContainerMetadataTypes, BrandingStrings.FEATURES_CONTAINER_METADATA_TYPES_TEMPERATURE_AVERAGING_WINDOW_DEFAULT_BY_CONFIG, tempAveragingWindowDefault);
        tempReminderTimeDefault = getIntOrDefault(brandingFeatureContainerMetadataTypes, BrandingStrings.FEATURES_CONTAINER_METADATA_TYPES_TEMPERATURE_REMINDER_TIME_DEFAULT_BY_CONFIG, tempReminderTimeDefault);
        humiAveragingWindowDefault = getIntOrDefault(brandingFeatureContainerMetadataTypes, BrandingStrings.FEATURES_CONTAINER_METADATA_TYPES_HUMIDITY_AVERAGING_WINDOW_DEFAULT_BY_CONFIG, humiAveragingWindowDefault);
        humiReminderTimeDefault = getIntOrDefault(brandingFeatureContainerMetadataTypes, BrandingStrings.FEATURES_CONTAINER_METADATA_TYPES_HUMIDITY_REMINDER_TIME_DEFAULT_BY_CONFIG, humiReminderTimeDefault);
        motionEnabled = getBooleanOrDefault(brandingFeatureContainerMetadataTypes, BrandingStrings.FEATURES_CONTAINER_METADATA_TYPES_MOTION, motionEnabled);
        proximityEnabled = getBooleanOrDefault(brandingFeatureContainerMetadataTypes, BrandingStrings.FEATURES_CONTAINER_METADATA_TYPES_PROXIMITY, proximityEnabled);
        // The lists are read after the scalars. Each helper assigns its field itself, so the
        // assignment here mainly turns a failed read into null.
        metadataFields = getMetadataFields(brandingFeatureContainerMetadataTypes, BrandingStrings.FEATURES_CONTAINER_METADATA_TYPES_TYPE_FIELDS);
        containerBrands = getMetadataBrandFields(brandingFeatureContainerMetadataTypes, BrandingStrings.FEATURES_CONTAINER_METADATA_BRAND_TYPE_FIELDS);
    }

}
