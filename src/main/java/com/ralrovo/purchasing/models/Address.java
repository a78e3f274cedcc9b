/*
 * Holds one postal address for a vendor, tagged by a type string that setType also maps to the
 * ASAddressType enum. complete() checks the required fields. equals, hashCode and hashForSort
 * compare and hash the text fields after fixSpaces has trimmed them, so values that differ only in
 * outer whitespace match. equals and hashCode include type and primary, while hashForSort(false)
 * and isEqual(o, false) leave both out so that a billing copy and a shipping copy of the same
 * address can be matched. Gson maps the annotated fields to the JSON keys address1, address2 and
 * countrycode.
 */
package com.ralrovo.purchasing.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Address implements Serializable {
    /**
     * setType and hashForSort recognise these type strings; any other string maps to
     * ASAddressTypeUnknown and hashes as t:U.
     */
    public static final String BILLING_TYPE = "billing";
    public static final String SHIPPING_TYPE = "shipping";
    public static final String TYPE_UNKNOWN = "unknown";

    public enum ASAddressType {
        ASAddressTypeUnknown,
        ASAddressTypeBilling,
        ASAddressTypeShipping
    }

    @SerializedName("address1") private String firstAddress;
    @SerializedName("address2") private String secondAddress;
    @SerializedName("countrycode") private String countryCode;
    private String city;
    private String company;
    private String givenName;
    private String vendorId;
    private String state;
    private String surname;
    private String type;
    /**
     * Only setType derives this from type; filling type any other way, such as field by field
     * through Gson, does not recompute it.
     */
    private ASAddressType asAddresstype;
    private String zipCode;
    private boolean primary;

    /**
     * Returns null for null; otherwise applies the replace and trims leading and trailing
     * whitespace, so "  Main St " becomes "Main St".
     */
    private String fixSpaces(String arg){
        if (arg == null)
            return null;
        return arg.replace("\\u00a0", " ").trim();
    }

    /**
     * Returns false when asAddresstype is ASAddressTypeUnknown or when vendorId, givenName,
     * surname, firstAddress, city, state, zipCode or countryCode is null or empty; secondAddress,
     * company and primary are not checked. Length is tested without trimming, so a value of a
     * single space counts as present.
     */
    public boolean complete(){
        if (asAddresstype == ASAddressType.ASAddressTypeUnknown) {
            return false;
        }
        if (vendorId == null || vendorId.length() == 0) {
            return false;
        }
        if (givenName == null || givenName.length() == 0) {
            return false;
        }
        if (surname == null || surname.length() == 0) {
            return false;
        }
        if (firstAddress == null || firstAddress.length() == 0) {
            return false;
        }
        if (city == null || city.length() == 0) {
            return false;
        }
        if (state == null || state.length() == 0) {
            return false;
        }
        if (zipCode == null || zipCode.length() == 0) {
            return false;
        }
        if (countryCode == null || countryCode.length() == 0) {
            return false;
        }
        return true;
    }

    @Override
    public boolean equals(Object o) {
        // Compares with type and primary included, matching hashCode's hashForSort(true); the
        // instanceof test keeps the cast inside isEqual from failing on other classes.
        return o instanceof Address && isEqual(o, true);
    }

    public String getCity() {
        return city;
    }

    public String getCompany() {
        return company;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getFirstAddress() {
        return firstAddress;
    }

    public String getGivenName() {
        return givenName;
    }

    public String getSecondAddress() {
        return secondAddress;
    }

    public String getState() {
        return state;
    }

    public String getSurname() {
        return surname;
    }

    public String getType() {
        return type;
    }

    public String getVendorId() {
        return vendorId;
    }

    public String getZipCode() {
        return zipCode;
    }

    @Override
    public int hashCode() {
        return hashForSort(true);
    }

    /**
     * Builds one tagged string and returns its String hash; with addType true it starts with t:B,
     * t:S or t:U followed by p:y or p:n. Example: a primary billing address with givenName "Ann"
     * and every other field null gives "t:B p:y fn:Ann ln:null co:null a1:null ..." before
     * hashing.
     */
    public int hashForSort(boolean addType){
        String toHash = "";
        if (addType){
            toHash += type.equals(BILLING_TYPE) ? "t:B" : type.equals(SHIPPING_TYPE)? "t:S" : "t:U";
            toHash += " p:" + (primary ? "y" : "n");
        }
        // Prepending "" turns a null field into the text null before fixSpaces runs, so a null
        // field and the literal text null hash alike.
        toHash += " fn:" + fixSpaces("" + givenName);
        toHash += " ln:" + fixSpaces("" + surname);
        toHash += " co:" + fixSpaces("" + company);
        toHash += " a1:" + fixSpaces("" + firstAddress);
        toHash += " a2:" + fixSpaces("" + secondAddress);
        toHash += " ci:" + fixSpaces("" + city);
        toHash += " st:" + fixSpaces("" + state);
        toHash += " zc:" + fixSpaces("" + zipCode);
        toHash += " cc:" + fixSpaces("" + countryCode);
        return toHash.hashCode();
    }

    /**
     * Compares each text field after fixSpaces, treating two nulls as equal; compareType adds the
     * type string and primary. The cast assumes arg is an Address, which equals checks before
     * calling.
     */
    public boolean isEqual(Object arg, boolean compareType) {
        Address address;
        if (this == arg) {
            return true;
        }
        address = (Address) arg;
        boolean vendorEqual = (vendorId == null && address.getVendorId() == null) || fixSpaces(vendorId).equals(fixSpaces(address.getVendorId()));
        boolean typeEqual = (type == null && address.getType() == null) || fixSpaces(type).equals(fixSpaces(address.getType()));
        boolean primaryEqual = primary == address.isPrimary();
        boolean nameEqual = (givenName == null && address.getGivenName() == null) || fixSpaces(givenName).equals(fixSpaces(address.getGivenName()));
        boolean surnameEqual = (surname == null && address.getSurname() == null) || fixSpaces(surname).equals(fixSpaces(address.getSurname()));
        boolean firstAddressEqual = (firstAddress == null && address.getFirstAddress() == null) || fixSpaces(firstAddress).equals(fixSpaces(address.getFirstAddress()));
        boolean secondAddressEqual = (secondAddress == null && address.getSecondAddress() == null) || fixSpaces(secondAddress).equals(fixSpaces(address.getSecondAddress()));
        boolean cityEqual = (city == null && address.getCity() == null) || fixSpaces(city).equals(fixSpaces(address.getCity()));
        boolean stateEqual = (state == null && address.getState() == null) || fixSpaces(state).equals(fixSpaces(address.getState()));
        boolean zipCodeEqual = (zipCode == null && address.getZipCode() == null) || fixSpaces(zipCode).equals(fixSpaces(address.getZipCode()));
        boolean countryCodeEqual = (countryCode == null && address.getCountryCode() == null) || fixSpaces(countryCode).equals(fixSpaces(address.getCountryCode()));
        boolean companyEqual = (company == null && address.getCompany() == null) || fixSpaces(company).equals(fixSpaces(address.getCompany()));

        // vendorId counts toward equality even though hashForSort leaves it out; equal objects
        // still get equal hashes, because equality only adds conditions on top of the hashed
        // fields.
        boolean modelEquals = vendorEqual && nameEqual && surnameEqual && firstAddressEqual && secondAddressEqual && cityEqual && stateEqual && zipCodeEqual && countryCodeEqual && companyEqual;
        if (compareType){
            modelEquals = modelEquals && typeEqual && primaryEqual;
        }
        return modelEquals;

    }

    public boolean isPrimary() {
        return primary;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setCountrycode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setFirstAddress(String firstAddress) {
        this.firstAddress = firstAddress;
    }

    public void setGivenName(String givenName) {
        this.givenName = givenName;
    }

    public void setPrimary(boolean primary) {
        this.primary = primary;
    }

    public void setSecondAddress(String secondAddress) {
        this.secondAddress = secondAddress;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    /**
     * type must not be null, since a switch on a null String throws NullPointerException. Matching
     * is exact and case-sensitive, so "Billing" maps to ASAddressTypeUnknown.
     */
    public void setType(String type) {
        this.type = type;
        switch (type) {
            case BILLING_TYPE:
                asAddresstype = ASAddressType.ASAddressTypeBilling;
                break;
            case SHIPPING_TYPE:
                asAddresstype = ASAddressType.ASAddressTypeShipping;
                break;
            default:
                asAddresstype = ASAddressType.ASAddressTypeUnknown;
                break;
        }
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }
}
