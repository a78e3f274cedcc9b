/*
 * Carries a Hub's fields in a request body for Gson, with each JSON key fixed by SerializedName so
 * that renaming a field keeps the wire format.
 */
package com.ralrovo;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * Request body for hub objects sent to the server.
 */
class HubBody {

    @SerializedName("hubId")
    public String hubId;

    @SerializedName("appName")
    public String appName;

    @SerializedName("subscribedToSilentNotifications")
    public Boolean subscribedToSilentNotifications;

    @SerializedName("notificationTokenId")
    public String notificationTokenId;

    @SerializedName("lastNotified")
    public Date lastNotified;

    @SerializedName("created")
    public Date created;

    /**
     * Leaves every field null, for callers that set the fields directly.
     */
    HubBody() {
    }

    /**
     * Copies each reference from the hub, so the Date objects are shared rather than cloned.
     */
    HubBody(Hub hub) {
        this.hubId = hub.getHubId();
        this.appName = hub.getAppName();
        this.subscribedToSilentNotifications = hub.getSubscribedToSilentNotifications();
        this.notificationTokenId = hub.getNotificationTokenId();
        this.lastNotified = hub.getLastNotified();
        this.created = hub.getCreated();
    }

}
