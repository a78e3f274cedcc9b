/*
 * Flat, public-field copy of an Address that Gson writes as a request body, using the same JSON
 * keys as Address and explicit names for the other fields. The constructor copies every field
 * except the ASAddressType value; passing null leaves all strings null and primary false.
 */
package com.ralrovo.purchasing.models;

import com.google.gson.annotations.SerializedName;

public class AddressBody {
    @SerializedName("address1") public String firstAddress;
    @SerializedName("address2") public String secondAddress;
    @SerializedName("city") public String city;
    @SerializedName("company") public String company;
    @SerializedName("countrycode") public String countryCode;
    @SerializedName("givenName") public String givenName;
    @SerializedName("surname") public String surname;
    @SerializedName("primary") public boolean primary;
    @SerializedName("state") public String state;
    @SerializedName("type") public String type;
    @SerializedName("vendorId") public String vendorId;
    @SerializedName("zipCode") public String zipCode;

    public AddressBody(Address address){
        if (address == null)
            return;

        // Each value is copied by reference, but Address setters replace their strings rather than
        // change them, so later edits to the Address do not reach this body.
        this.type = address.getType();
        this.primary = address.isPrimary();
        this.vendorId = address.getVendorId();
        this.givenName = address.getGivenName();
        this.surname = address.getSurname();
        this.firstAddress = address.getFirstAddress();
        this.secondAddress = address.getSecondAddress();
        this.city = address.getCity();
        this.state = address.getState();
        this.zipCode = address.getZipCode();
        this.countryCode = address.getCountryCode();
        this.company = address.getCompany();
    }

}
