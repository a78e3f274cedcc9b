/*
 * Public-field copy of a ReorderProfile that Gson serializes under the annotated keys;
 * existingItemId is not copied. A null profile leaves the ints at zero and the references null.
 */
package com.ralrovo.purchasing.models;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class ReorderProfileBody {
    @SerializedName("itemId") public int itemId;
    @SerializedName("vendorId") public String vendorId;
    @SerializedName("qty") public int qty;
    @SerializedName("username") public String username;
    @SerializedName("containerId") public String containerId;
    @SerializedName("status") public String status;
    @SerializedName("expDate") public Date expDate;

    public ReorderProfileBody(ReorderProfile reorderProfile){
        if (reorderProfile == null)
            return;

        this.itemId = reorderProfile.getItemId();
        this.vendorId = reorderProfile.getVendorId();
        this.qty = reorderProfile.getQty();
        this.username = reorderProfile.getUsername();
        this.containerId = reorderProfile.getContainerId();
        this.status = reorderProfile.getStatus();
        // The Date is copied by reference, so a later change to that same Date object also changes
        // this body's value.
        this.expDate = reorderProfile.getExpDate();
    }


}
