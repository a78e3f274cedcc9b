/*
 * Flattens a StoreItem into public fields for Gson. The @SerializedName keys repeat StoreItem's
 * own field names, snake_case ones included, and item groups are left out.
 */
package com.ralrovo.purchasing.models;

import com.google.gson.annotations.SerializedName;

public class StoreItemBody {
    @SerializedName("id")
    public int id;

    @SerializedName("ext_id")
    public String ext_id;

    @SerializedName("name")
    public String name;

    @SerializedName("url")
    public String url;

    @SerializedName("sku")
    public String sku;

    @SerializedName("qty")
    public int qty;

    @SerializedName("price")
    public String price;

    @SerializedName("short_description")
    public String short_description;

    @SerializedName("description_url")
    public String description_url;

    @SerializedName("specs_url")
    public String specs_url;

    @SerializedName("reorderable")
    public boolean reorderable;

    @SerializedName("item_url")
    public String item_url;

    @SerializedName("vendorId")
    public String vendorId;

    /**
     * A null item returns early, so the strings stay null, id and qty stay 0 and reorderable stays
     * false, and the body still serializes.
     */
    public StoreItemBody(StoreItem storeItem) {
        if (storeItem == null) {
            return;
        }

        this.id = storeItem.getId();
        this.qty = storeItem.getQty();
        this.name = storeItem.getName();
        this.price = storeItem.getPrice();
        this.vendorId = storeItem.getVendorId();
        this.reorderable = storeItem.isReorderable();
        this.sku = storeItem.getSku();
        this.url = storeItem.getUrl();
        this.short_description = storeItem.getShort_description();
        this.item_url = storeItem.getItemUrl();
        this.ext_id = storeItem.getExtId();
        this.description_url = storeItem.getDescriptionUrl();
        this.specs_url = storeItem.getSpecsUrl();
    }
}
