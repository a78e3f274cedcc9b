/*
 * Public-field copy of a PaymentProfile that Gson serializes, with the card type held as its short
 * code string. A null profile gives a body with null strings and a month and year of zero.
 */
package com.ralrovo.purchasing.models;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class PaymentProfileBody {
    @SerializedName("cardNbr") public String cardNbr;
    @SerializedName("cvv") public String cvv;
    @SerializedName("expirationMonth") public int expirationMonth;
    @SerializedName("expirationYear") public int expirationYear;
    @SerializedName("lastUpdate") public Date lastUpdate;
    @SerializedName("maskedNbr") public String maskedNbr;
    @SerializedName("ppid") public String ppid;
    @SerializedName("type") public String type;
    @SerializedName("vendorId") public String vendorId;

    public PaymentProfileBody(PaymentProfile paymentProfile){
        if (paymentProfile == null)
            return;

        this.ppid = paymentProfile.getPpid();
        // getType yields the short code, or an empty string for an unknown type, never the display
        // label.
        this.type = paymentProfile.getType();
        this.maskedNbr = paymentProfile.getMaskedNbr();
        this.cardNbr = paymentProfile.getCardNbr();
        this.cvv = paymentProfile.getCvv();
        this.expirationMonth = paymentProfile.getExpirationMonth();
        this.expirationYear = paymentProfile.getExpirationYear();
        this.vendorId = paymentProfile.getVendorId();
        this.lastUpdate = paymentProfile.getLastUpdate();
    }
}
