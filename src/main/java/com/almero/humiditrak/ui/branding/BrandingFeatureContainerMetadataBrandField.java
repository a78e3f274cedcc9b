/*
 * Holds one brand entry of a container type: names, images, links, a background color hex, shop
 * item texts and a required flag, all read from a JSON object by update. The owning type sets
 * fieldOrder after construction to the entry's array index, and compareTo orders entries by that
 * index.
 */
package com.almero.humiditrak.ui.branding;

import androidx.annotation.NonNull;

import org.json.JSONObject;

public class BrandingFeatureContainerMetadataBrandField extends BrandingFeature implements Comparable<BrandingFeatureContainerMetadataTypeField> {


    public String brandName = null;
    public String logoImageName = null;
    public String containerIconName = null;
    public String learnMoreUrl = null;
    public String containerIconBackgroundColorHex = null;
    public String shopURL = null;
    public String shopItemImageName = null;
    public String shopItemTitle = null;
    public String shopItemSubtitle = null;
    /**
     * Not read from JSON; the owning type sets it to the entry's position in its array.
     */
    public int fieldOrder = 0;
    public boolean required = false;

    /**
     * Private, so only deepClone uses it.
     */
    private BrandingFeatureContainerMetadataBrandField() {
    }

    public BrandingFeatureContainerMetadataBrandField(JSONObject brandingFeatureContainerMetadataTypeField) {
        update(brandingFeatureContainerMetadataTypeField);
    }

    /**
     * Returns a new entry with the same strings and required flag, typed as BrandingFeature, so
     * callers cast it back.
     */
    @Override
    public BrandingFeature deepClone() {
        BrandingFeatureContainerMetadataBrandField brandingField = new BrandingFeatureContainerMetadataBrandField();
        brandingField.brandName = this.brandName;
        brandingField.logoImageName = this.logoImageName;
        brandingField.containerIconName = this.containerIconName;
        brandingField.learnMoreUrl = this.learnMoreUrl;
        brandingField.containerIconBackgroundColorHex = this.containerIconBackgroundColorHex;
        brandingField.shopURL = this.shopURL;
        brandingField.shopItemImageName = this.shopItemImageName;
        brandingField.shopItemTitle = this.shopItemTitle;
        brandingField.shopItemSubtitle = this.shopItemSubtitle;
        brandingField.required = this.required;
        return brandingField;
    }


    /**
     * Every key falls back to the field's current value. A fresh entry therefore keeps null for
     * missing strings and false for required, and a later update only overwrites keys that are
     * present. The required flag reads the same key as the type fields' required flag.
     */
    public void update(JSONObject brandingFeatureContainerMetadataTYpeBrandField) {
        brandName = getStringOrDefault(brandingFeatureContainerMetadataTYpeBrandField, BrandingStrings.FEATURES_CONTAINER_METADATA_BRAND_NAME, brandName);
        logoImageName = getStringOrDefault(brandingFeatureContainerMetadataTYpeBrandField, BrandingStrings.FEATURES_CONTAINER_METADATA_BRAND_IMAGE_NAME, logoImageName);
        containerIconName = getStringOrDefault(brandingFeatureContainerMetadataTYpeBrandField, BrandingStrings.FEATURES_CONTAINER_METADATA_BRAND_ICONE_NAME, containerIconName);
        learnMoreUrl = getStringOrDefault(brandingFeatureContainerMetadataTYpeBrandField, BrandingStrings.FEATURES_CONTAINER_METADATA_BAEND_LEARN_MORE_URL, learnMoreUrl);
        containerIconBackgroundColorHex = getStringOrDefault(brandingFeatureContainerMetadataTYpeBrandField, BrandingStrings.FEATURES_CONTAINER_METADATA_BRAND_HEX, containerIconBackgroundColorHex);
        shopURL = getStringOrDefault(brandingFeatureContainerMetadataTYpeBrandField, BrandingStrings.FEATURES_CONTAINER_METADATA_BRAND_SHOP_URL, shopURL);
        shopItemImageName = getStringOrDefault(brandingFeatureContainerMetadataTYpeBrandField, BrandingStrings.FEATURES_CONTAINER_METADATA_BRAND_ITEM_IMAGE_NAME, shopItemImageName);
        shopItemTitle = getStringOrDefault(brandingFeatureContainerMetadataTYpeBrandField, BrandingStrings.FEATURES_CONTAINER_METADATA_BRAND_ITEM_TIRLE_NAME, shopItemTitle);
        shopItemSubtitle = getStringOrDefault(brandingFeatureContainerMetadataTYpeBrandField, BrandingStrings.FEATURES_CONTAINER_METADATA_BRAND_SHOP_ITEM_SUBTITLE, shopItemSubtitle);
        required = getBooleanOrDefault(brandingFeatureContainerMetadataTYpeBrandField, BrandingStrings.FEATURES_CONTAINER_METADATA_TYPES_REQUIRED, required);
    }

    /**
     * Compares against a type field, not another brand entry. A lower fieldOrder gives -1, and
     * anything else, equal orders included, gives 1.
     */
    @Override
    public int compareTo(@NonNull BrandingFeatureContainerMetadataTypeField otherBrandingType) {
        if (this.fieldOrder < otherBrandingType.fieldOrder) {
            return -1;
        }
        return 1;
    }
}
