/*
 * Serializable holder for one shipping choice, with seven string fields that each have a getter
 * and setter and no checks on the values set. ShippingOptionService returns lists of these, and
 * ShippingOptionBody copies every field out of one to build a Gson body.
 */
package com.ralrovo.purchasing.models;

import java.io.Serializable;

public class ShippingOption implements Serializable {
    private String name;
    /**
     * Kept as text, so any parsing, arithmetic or currency handling falls to callers; nothing here
     * checks its format.
     */
    private String price;
    private String transitDays;
    private String serviceCode;
    /**
     * Kept apart from transitDays; this class neither combines nor compares the two values.
     */
    private String daysToShip;
    private String vendorId;
    private String carrier;

    public String getCarrier() {
        return carrier;
    }

    public String getDaysToShip() {
        return daysToShip;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public String getTransitDays() {
        return transitDays;
    }

    public String getVendorId() {
        return vendorId;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public void setDaysToShip(String daysToShip) {
        this.daysToShip = daysToShip;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public void setTransitDays(String transitDays) {
        this.transitDays = transitDays;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }
}
