/*
 * Serializable holder for one item group, returned by StoreItemsService and held in a list by
 * StoreItem. Its URL accessors keep underscores, unlike StoreItem's.
 */
package com.ralrovo.purchasing.models;

import java.io.Serializable;

public class StoreItemGroup implements Serializable {
    /**
     * Primitive int, 0 until set; StoreItemsService.getGroupByVendorId also takes the group id as
     * an int.
     */
    private int id;
    private String title;
    private String description_url;
    private String specs_url;
    private String url;
    private String vendorId;


    /**
     * Callers must use the underscore form here, whereas StoreItem exposes the same field as
     * getDescriptionUrl.
     */
    public String getDescription_url() {
        return description_url;
    }
    public int getId() {
        return id;
    }
    public String getSpecs_url() {
        return specs_url;
    }
    public String getTitle() {
        return title;
    }
    public String getUrl() {
        return url;
    }
    public String getVendorId() {
        return vendorId;
    }
    public void setDescription_url(String description_url) {
        this.description_url = description_url;
    }
    public void setId(int id) {
        this.id = id;
    }
    public void setSpecs_url(String specs_url) {
        this.specs_url = specs_url;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public void setUrl(String url) {
        this.url = url;
    }
    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }
}
