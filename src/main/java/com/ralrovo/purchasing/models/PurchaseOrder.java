/*
 * Holds one order: its shipping and billing addresses, payment profile, shipping option, item
 * list, string totals, status and dates, mapped to JSON keys by Gson annotations. Several field
 * names differ from their keys; for example, address reads the key shipping and paymentProfile
 * reads payment. id and vendorId have no annotation, so Gson uses their field names.
 * PurchaseOrderBody reads this class through its getters to build the outgoing form.
 */
package com.ralrovo.purchasing.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PurchaseOrder implements Serializable {
    private int id;
    @SerializedName("shippingMethod") private ShippingOption shippingOption;
    @SerializedName("payment") private PaymentProfile paymentProfile;
    @SerializedName("shipping") private Address address;
    @SerializedName("billing") private Address billing;
    @SerializedName("items") private List<StoreItem> storeItems;
    @SerializedName("containerId") private String containerId;
    @SerializedName("salesTax") private String salesTax;
    @SerializedName("total") private String total;
    private String vendorId;
    @SerializedName("creationDate") private Date creationDate;
    @SerializedName("lastUpdated") private Date lastUpdated;
    @SerializedName("orderStatus") private String orderStatus;

    /**
     * Starts with an empty list so that a new order has a non-null item list; when Gson builds the
     * order through this constructor, it replaces the list if the JSON has an items key.
     */
    public PurchaseOrder() {
        storeItems = new ArrayList<>();
    }

    public Address getAddress() {
        return address;
    }

    public Address getBilling() {
        return billing;
    }

    public String getContainerId() {
        return containerId;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public int getId() {
        return id;
    }

    public Date getLastUpdated() {
        return lastUpdated;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public PaymentProfile getPaymentProfile() {
        return paymentProfile;
    }

    public String getSalesTax() {
        return salesTax;
    }

    public ShippingOption getShippingOption() {
        return shippingOption;
    }

    /**
     * Returns the live list, so callers that add or remove items change this order.
     */
    public List<StoreItem> getStoreItems() {
        return storeItems;
    }

    public String getTotal() {
        return total;
    }

    public String getVendorId() {
        return vendorId;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public void setBilling(Address billing) {
        this.billing = billing;
    }

    public void setContainerId(String containerId) {
        this.containerId = containerId;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLastUpdated(Date lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setPaymentProfile(PaymentProfile paymentProfile) {
        this.paymentProfile = paymentProfile;
    }

    public void setSalesTax(String salesTax) {
        this.salesTax = salesTax;
    }

    public void setShippingOption(ShippingOption shippingOption) {
        this.shippingOption = shippingOption;
    }

    /**
     * Stores the given list itself without copying; PurchaseOrderBody iterates over it and throws
     * NullPointerException if it is null.
     */
    public void setStoreItems(List<StoreItem> storeItems) {
        this.storeItems = storeItems;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    /**
     * Copies the list into a new ArrayList, so later adds or removes on the caller's list do not
     * affect the order; the StoreItem objects themselves are shared. A null list throws
     * NullPointerException.
     */
    public PurchaseOrder(List<StoreItem> storeItems){
        this.storeItems = new ArrayList<>(storeItems);
    }
}
