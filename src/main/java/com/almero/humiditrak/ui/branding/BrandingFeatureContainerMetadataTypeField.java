/*
 * Describes one input field of a container type: its kind, name, placeholder text and required
 * flag read from JSON, plus a position used for sorting.
 */
package com.almero.humiditrak.ui.branding;

import androidx.annotation.NonNull;

import org.json.JSONObject;

public class BrandingFeatureContainerMetadataTypeField extends BrandingFeature implements Comparable<BrandingFeatureContainerMetadataTypeField> {

    public String fieldType = null;
    public String fieldName = null;
    public String placeholder = null;
    public boolean required = false;
    /**
     * Set by the owning type to the field's index in its JSON array, not read from the field's own
     * object.
     */
    public int fieldOrder = 0;

    /**
     * Private, so only deepClone uses it.
     */
    private BrandingFeatureContainerMetadataTypeField() {
    }

    public BrandingFeatureContainerMetadataTypeField(JSONObject brandingFeatureContainerMetadataTypeField) {
        update(brandingFeatureContainerMetadataTypeField);
    }

    /**
     * Copies the four JSON-read values into a new field and returns it as BrandingFeature; callers
     * cast it back.
     */
    @Override
    public BrandingFeature deepClone() {
        BrandingFeatureContainerMetadataTypeField brandingFeatureContainerMetadataTypeField = new BrandingFeatureContainerMetadataTypeField();
        brandingFeatureContainerMetadataTypeField.fieldType = this.fieldType;
        brandingFeatureContainerMetadataTypeField.fieldName = this.fieldName;
        brandingFeatureContainerMetadataTypeField.placeholder = this.placeholder;
        brandingFeatureContainerMetadataTypeField.required = this.required;
        return brandingFeatureContainerMetadataTypeField;
    }

    /**
     * Missing keys keep the current values, which are null strings and false for a fresh field.
     */
    public void update(JSONObject brandingFeatureContainerMetadataTypeField) {
        fieldType = getStringOrDefault(brandingFeatureContainerMetadataTypeField, BrandingStrings.FEATURES_CONTAINER_METADATA_TYPES_FIELD_TYPE, fieldType);
        fieldName = getStringOrDefault(brandingFeatureContainerMetadataTypeField, BrandingStrings.FEATURES_CONTAINER_METADATA_TYPES_FIELD_NAME, fieldName);
        placeholder = getStringOrDefault(brandingFeatureContainerMetadataTypeField, BrandingStrings.FEATURES_CONTAINER_METADATA_TYPES_PLACEHOLDER, placeholder);
        required = getBooleanOrDefault(brandingFeatureContainerMetadataTypeField, BrandingStrings.FEATURES_CONTAINER_METADATA_TYPES_REQUIRED, required);
    }

    /**
     * Sorts by fieldOrder ascending. A lower order gives -1, and any other case, equal orders
     * included, gives 1.
     */
    @Override
    public int compareTo(@NonNull BrandingFeatureContainerMetadataTypeField otherBrandingType) {
        if (this.fieldOrder < otherBrandingType.fieldOrder) {
            return -1;
        }
        return 1;
    }
}
