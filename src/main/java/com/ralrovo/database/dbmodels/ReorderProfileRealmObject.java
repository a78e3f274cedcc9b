/*
 * Realm model of one reorder profile, held by TagRealmObject as a single link; it stores
 * container, vendor, item, quantity, expiry, status and user fields as given, with no checks or
 * derived values.
 */
package com.ralrovo.database.dbmodels;

import io.realm.RealmObject;

import java.util.Date;

/**
 * Stored reorder profile of a tag.
 */
public class ReorderProfileRealmObject extends RealmObject {

    private String containerId;
    /**
     * This field and itemId default to 0, so an id that was never set reads as 0 rather than null.
     */
    private int existingItemId;
    /**
     * Null until set, unlike the int fields.
     */
    private Date expDate;
    private int itemId;
    /**
     * No range check: zero or a negative quantity is stored as given.
     */
    private int qty;
    /**
     * Free text; no set of allowed values is enforced here.
     */
    private String status;
    private String username;
    private String vendorId;

    public String getContainerId() {
        return containerId;
    }

    public int getExistingItemId() {
        return existingItemId;
    }

    public Date getExpDate() {
        return expDate;
    }

    public int getItemId() {
        return itemId;
    }

    public int getQty() {
        return qty;
    }

    public String getStatus() {
        return status;
    }

    public String getUsername() {
        return username;
    }

    public String getVendorId() {
        return vendorId;
    }

    public void setContainerId(String containerId) {
        this.containerId = containerId;
    }

    public void setExistingItemId(int existingItemId) {
        this.existingItemId = existingItemId;
    }

    public void setExpDate(Date expDate) {
        this.expDate = expDate;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }
}
