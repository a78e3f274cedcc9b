/*
 * Holds a stored or new payment card for a vendor and keeps its card type as an ASPaymentType
 * constant instead of a string. setType maps the short code values and setTypeFromReadable maps
 * the display labels to that constant. complete() then checks the card number and CVV lengths
 * against the lengths that constant carries. getType turns the constant back into its short code,
 * which PaymentProfileBody sends.
 */
package com.ralrovo.purchasing.models;

import java.io.Serializable;
import java.util.Date;

public class PaymentProfile  implements Serializable {
    public static final String ASPaymentProfileAmericanExpressTypeReadable = "American Express";
    public static final String ASPaymentProfileAmericanExpressTypeValue = "AMEX";
    public static final String ASPaymentProfileDiscoverTypeReadable = "Discover";
    public static final String ASPaymentProfileDiscoverTypeValue = "DISCOVER";
    public static final String ASPaymentProfileMastercardTypeReadable = "MasterCard";
    public static final String ASPaymentProfileMastercardTypeValue = "MC";
    public static final String ASPaymentProfileVisaTypeReadable = "Visa";
    public static final String ASPaymentProfileVisaTypeValue = "VISA";

    /**
     * Each constant carries its short code, display label, CVV length and card number length.
     * ASPaymentTypeUnknown has empty strings but still carries 3 and 16; complete() rejects it
     * before those lengths are used.
     */
    public enum ASPaymentType {
        ASPaymentTypeUnknown("", "", 3, 16),
        ASPaymentTypeVisa(ASPaymentProfileVisaTypeValue, ASPaymentProfileVisaTypeReadable, 3, 16),
        ASPaymentTypeMastercard(ASPaymentProfileMastercardTypeValue, ASPaymentProfileMastercardTypeReadable, 3, 16),
        ASPaymentTypeAmericanExpress(ASPaymentProfileAmericanExpressTypeValue, ASPaymentProfileAmericanExpressTypeReadable, 4, 15),
        ASPaymentTypeDiscover(ASPaymentProfileDiscoverTypeValue, ASPaymentProfileDiscoverTypeReadable, 3, 16);

        private String type;
        private String readableValue;
        private int cardNumberLength;
        private int cvvLength;

        /**
         * The arguments run cvvLength and then cardNumberLength, the reverse of the field order,
         * so (…, 4, 15) means a 4-character CVV and a 15-character number.
         */
        ASPaymentType(String type, String readableValue, int cvvLength, int cardNumberLength)
        {
            this.type = type;
            this.readableValue = readableValue;
            this.cvvLength = cvvLength;
            this.cardNumberLength = cardNumberLength;
        }

        public int getCardNumberLenght() {
            return cardNumberLength;
        }

        public int getCvvLength() {
            return cvvLength;
        }

        public String getReadableValue() {
            return readableValue;
        }

        public String getType()
        {
            return type;
        }
    }

    /**
     * Starts as Unknown, so a new profile stays incomplete until setType or setTypeFromReadable
     * finds a match.
     */
    private ASPaymentType asPaymentType = ASPaymentType.ASPaymentTypeUnknown;
    private String cardNbr;
    private String cvv;
    private String maskedNbr;
    private int expirationMonth;
    private int expirationYear;
    private String ppid;
    private String vendorId;
    private Date lastUpdate;

    /**
     * Requires a known type, a cardNbr and a cvv whose lengths equal the type's exact lengths, a
     * nonzero month and year, and a non-empty vendorId. Only lengths are checked, not digits or
     * date ranges. Example: a type carrying 4 and 15 accepts a 15-character number with a
     * 4-character CVV but rejects a 16-character number.
     */
    public boolean complete() {
        if (asPaymentType == ASPaymentType.ASPaymentTypeUnknown)
            return false;
        if (cardNbr == null || cardNbr.length() != asPaymentType.getCardNumberLenght())
            return false;
        if (cvv == null || cvv.length() != asPaymentType.getCvvLength())
            return false;
        if (expirationMonth == 0)
            return false;
        if (expirationYear == 0)
            return false;
        if (vendorId == null || vendorId.length() == 0)
            return false;
        return true;
    }

    public ASPaymentType getAsPaymentType() {
        return asPaymentType;
    }

    public String getCardNbr() {
        return cardNbr;
    }

    public String getCvv() {
        return cvv;
    }

    public int getExpirationMonth() {
        return expirationMonth;
    }

    public int getExpirationYear() {
        return expirationYear;
    }

    public Date getLastUpdate() {
        return lastUpdate;
    }

    public String getMaskedNbr() {
        return maskedNbr;
    }

    public String getPpid() {
        return ppid;
    }

    /**
     * Returns the short code, or an empty string while the type is Unknown.
     */
    public String getType() {
        return asPaymentType.getType();
    }

    public String getVendorId() {
        return vendorId;
    }

    public void setCardNbr(String cardNbr) {
        this.cardNbr = cardNbr;
    }

    public void setCvv(String cvv) {
        this.cvv = cvv;
    }

    public void setExpirationMonth(int expirationMonth){
        this.expirationMonth = expirationMonth;
    }

    public void setExpirationYear(int expirationYear) {
        this.expirationYear = expirationYear;
    }

    public void setLastUpdate(Date lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public void setMaskedNbr(String maskedNbr) {
        this.maskedNbr = maskedNbr;
    }

    public void setPpid(String ppid) {
        this.ppid = ppid;
    }

    /**
     * Matches the short codes exactly and case-sensitively; any other value resets the type to
     * Unknown, even over a type set earlier. A null argument throws NullPointerException from the
     * switch.
     */
    public void setType(String type) {
        switch (type) {
            case ASPaymentProfileVisaTypeValue:
                asPaymentType = ASPaymentType.ASPaymentTypeVisa;
                break;
            case ASPaymentProfileMastercardTypeValue:
                asPaymentType = ASPaymentType.ASPaymentTypeMastercard;
                break;
            case ASPaymentProfileAmericanExpressTypeValue:
                asPaymentType = ASPaymentType.ASPaymentTypeAmericanExpress;
                break;
            case ASPaymentProfileDiscoverTypeValue:
                asPaymentType = ASPaymentType.ASPaymentTypeDiscover;
                break;
            default:
                asPaymentType = ASPaymentType.ASPaymentTypeUnknown;
                break;

        } }

    /**
     * Uses the same mapping as setType but is keyed on the display labels instead of the codes,
     * with the same Unknown fallback and the same null rule.
     */
    public void setTypeFromReadable(String typeReadable) {
        switch (typeReadable) {
            case ASPaymentProfileVisaTypeReadable:
                asPaymentType = ASPaymentType.ASPaymentTypeVisa;
                break;
            case ASPaymentProfileMastercardTypeReadable:
                asPaymentType = ASPaymentType.ASPaymentTypeMastercard;
                break;
            case ASPaymentProfileAmericanExpressTypeReadable:
                asPaymentType = ASPaymentType.ASPaymentTypeAmericanExpress;
                break;
            case ASPaymentProfileDiscoverTypeReadable:
                asPaymentType = ASPaymentType.ASPaymentTypeDiscover;
                break;
            default:
                asPaymentType = ASPaymentType.ASPaymentTypeUnknown;
                break;

        }
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }
}
