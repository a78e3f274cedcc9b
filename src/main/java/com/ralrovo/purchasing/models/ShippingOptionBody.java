/*
 * Gson body built from a ShippingOption: the constructor copies all seven fields into public
 * fields. Their @SerializedName keys fix the JSON names, so renaming a Java field here leaves the
 * wire format unchanged.
 */
package com.ralrovo.purchasing.models;

import com.google.gson.annotations.SerializedName;

public class ShippingOptionBody {
    @SerializedName("name")
    public String name;

    @SerializedName("price")
    public String price;

    @SerializedName("serviceCode")
    public String serviceCode;

    @SerializedName("transitDays")
    public String transitDays;

    @SerializedName("carrier")
    public String carrier;

    @SerializedName("vendorId")
    public String vendorId;

    @SerializedName("daysToShip")
    public String daysToShip;

    /**
     * A null argument returns early instead of throwing, so the body is still built, with every
     * field left null.
     */
    public ShippingOptionBody(ShippingOption shippingOption) {
        if (shippingOption == null) {
            return;
        }
        this.name = shippingOption.getName();
        this.price = shippingOption.getPrice();
        this.serviceCode = shippingOption.getServiceCode();
        this.transitDays = shippingOption.getTransitDays();
        this.carrier = shippingOption.getCarrier();
        this.vendorId = shippingOption.getVendorId();
        this.daysToShip = shippingOption.getDaysToShip();
    }
}
