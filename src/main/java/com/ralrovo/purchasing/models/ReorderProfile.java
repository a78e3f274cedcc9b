/*
 * Plain holder for one reorder entry: item and quantity, vendor and container, user name, status
 * and expiry date, with existingItemId kept beside itemId. Nothing here validates the values, and
 * the int fields stay zero until they are set. ReorderProfileBody copies every field except
 * existingItemId for sending.
 */
package com.ralrovo.purchasing.models;

import java.io.Serializable;
import java.util.Date;

public class ReorderProfile implements Serializable {

    private String containerId;
    private int existingItemId;
    private Date expDate;
    private int itemId;
    private int qty;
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
