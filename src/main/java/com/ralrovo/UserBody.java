/*
 * Gson body for user records, with JSON keys set by @SerializedName. The User constructor fills
 * the names, metadata, log-until date and opt-in flag from a User.
 */
package com.ralrovo;

import com.google.gson.annotations.SerializedName;

public class UserBody {
    @SerializedName(value = "emailAddress")
    public String emailAddress;
    @SerializedName(value = "username")
    public String username;
    /**
     * firstName and lastName travel as givenName and surname.
     */
    @SerializedName(value = "givenName")
    public String firstName;
    @SerializedName(value = "surname")
    public String lastName;
    @SerializedName(value = "contents")
    public String metadataString = "";
    @SerializedName(value = "created")
    public String creationDateString;
    @SerializedName(value = "logUntil")
    public String logUntil = "";
    @SerializedName(value = "optIn")
    public int optIn = 1;

    public UserBody() { super(); }

    /**
     * Email, username and creation date are not set here and stay null.
     */
    public UserBody(User user) {
        this.firstName = user.getFirstName();
        this.lastName = user.getLastName();
        this.metadataString = user.getFullMetadata() != null ? user.getFullMetadata().toString() : "";
        // A missing date becomes null, which this Gson setup omits from the JSON, instead of the
        // field's empty default.
        this.logUntil = user.getLogUntil() != null ? new ISODateAdapter().serializeToString(user.getLogUntil()) : null;
        // The boolean opt-in is sent as 1 or 0.
        this.optIn = user.getOptIn() ? 1 : 0;
    }
}
