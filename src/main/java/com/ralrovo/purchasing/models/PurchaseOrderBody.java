/*
 * Converts a PurchaseOrder into a graph of body objects for Gson to serialize, wrapping each
 * address, the payment profile, the shipping option and each item in its own body class. A null
 * order leaves every field at its default.
 */
package com.ralrovo.purchasing.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PurchaseOrderBody {
    @SerializedName("id") public int id;
    @SerializedName("shippingMethod") public ShippingOptionBody shippingOption;
    @SerializedName("containerId") public String containerId;
    /**
     * Unlike its neighbours this field is private, but Gson still reads and writes it, because
     * Gson works on fields whatever their access.
     */
    @SerializedName("creationDate") private Date creationDate;
    @SerializedName("lastUpdated") public Date lastUpdated;
    @SerializedName("orderStatus") public String orderStatus;
    @SerializedName("salesTax") public String salesTax;
    @SerializedName("shipping") public AddressBody address;
    @SerializedName("billing") public AddressBody billing;
    @SerializedName("items") public List<StoreItemBody> storeItems;
    @SerializedName("payment") public PaymentProfileBody paymentProfile;
    @SerializedName("total") public String total;
    @SerializedName("vendorId") public String vendorId;



    public PurchaseOrderBody(PurchaseOrder order){
        if (order == null)
            return;

        this.id = order.getId();
        this.vendorId = order.getVendorId();

        // A null address, billing address or payment profile still produces a body object whose
        // fields keep their defaults, not a null field.
        this.address = new AddressBody(order.getAddress());
        this.billing = new AddressBody(order.getBilling());

        this.paymentProfile = new PaymentProfileBody(order.getPaymentProfile());

        // Wraps the items one by one in list order, so two items give two StoreItemBody entries in
        // the same positions; the order's list must not be null.
        List<StoreItemBody> items = new ArrayList<>();
        for (StoreItem item : order.getStoreItems()) {
            items.add(new StoreItemBody(item));
        }
        this.storeItems = items;

        this.containerId = order.getContainerId();
        this.shippingOption = new ShippingOptionBody(order.getShippingOption());
        this.salesTax = order.getSalesTax();
        this.total = order.getTotal();
        this.creationDate = order.getCreationDate();
        this.lastUpdated = order.getLastUpdated();
        this.orderStatus = order.getOrderStatus();

    }
}
