/*
 * Serializable holder for one store item, returned singly or in lists by StoreItemsService. Most
 * fields keep snake_case names behind camelCase accessors. StoreItemBody copies every field except
 * the item-group list into a Gson body.
 */
package com.ralrovo.purchasing.models;

import java.io.Serializable;
import java.util.List;

public class StoreItem implements Serializable {
    private int id;
    private String ext_id;
    private String name;
    private String url;
    private String sku;
    /**
     * A primitive, so it reads 0 until set and cannot carry a missing value the way the String
     * fields can.
     */
    private int qty;
    private String price;
    private String short_description;
    private String description_url;
    private String specs_url;
    /**
     * The only field StoreItemBody does not copy, so groups never reach a request built from that
     * body.
     */
    private List<StoreItemGroup> itemGroup;
    /**
     * Defaults to false until set.
     */
    private boolean reorderable;
    private String item_url;
    private String vendorId;

    public String getDescriptionUrl() {
        return description_url;
    }
    public String getExtId() {
        return ext_id;
    }
    public int getId() {
        return id;
    }
    /**
     * Returns the stored list itself, so a caller's changes to it change this item; it is null if
     * never set.
     */
    public List<StoreItemGroup> getItemGroups() {
        return itemGroup;
    }
    public String getItemUrl() {
        return item_url;
    }
    public String getName() {
        return name;
    }
    public String getPrice() {
        return price;
    }
    public int getQty() {
        return qty;
    }
    /**
     * Unlike the other accessors this one keeps the underscore, and StoreItemBody calls it by this
     * exact name.
     */
    public String getShort_description() {
        return short_description;
    }
    public String getSku() {
        return sku;
    }
    public String getSpecsUrl() {
        return specs_url;
    }
    public String getUrl() {
        return url;
    }
    public String getVendorId() {
        return vendorId;
    }
    public boolean isReorderable() {
        return reorderable;
    }
    public void setDescriptionUrl(String description_url) {
        this.description_url = description_url;
    }
    public void setExtId(String ext_id) {
        this.ext_id = ext_id;
    }
    public void setId(int id) {
        this.id = id;
    }
    public void setItemGroups(List<StoreItemGroup> itemGroup) {
        this.itemGroup = itemGroup;
    }
    public void setItemUrl(String item_url) {
        this.item_url = item_url;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setPrice(String price) {
        this.price = price;
    }
    public void setQty(int qty) {
        this.qty = qty;
    }
    public void setReorderable(boolean reorderable) {
        this.reorderable = reorderable;
    }
    public void setShort_description(String short_description) {
        this.short_description = short_description;
    }
    public void setSku(String sku) {
        this.sku = sku;
    }
    public void setSpecsUrl(String specs_url) {
        this.specs_url = specs_url;
    }
    public void setUrl(String url) {
        this.url = url;
    }
    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    /**
     * Has no members; the item's groups are typed as StoreItemGroup, not as this class.
     */
    public static class ItemGroup {
    }
}
