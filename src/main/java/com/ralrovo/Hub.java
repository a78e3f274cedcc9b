package com.ralrovo;

import java.io.Serializable;
import java.util.Date;

/**
 * POJO for device registered to server.
 */
public class Hub implements Serializable {

    /**
     * Evaluates to 1L << 28, which is 268435456; changing it breaks reading previously serialized
     * hubs.
     */
    private static final long serialVersionUID = 1L << (Integer.SIZE - 4);
    private static final int INTERNAL_VERSION_ID = 0;

    /**
     * All fields are unset until the setters are called, so every getter may return null.
     */
    private String hubId;
    private String appName;
    private String notificationTokenId;
    private Date lastNotified;
    private Date created;
    /**
     * Boxed so that "not set" stays null instead of defaulting to false.
     */
    private Boolean subscribedToSilentNotifications;

    /**
     * @return string of the appName for the associated hub.
     */
    public String getAppName() {
        return appName;
    }

    /**
     * @return date when the hub was created on the server.
     */
    public Date getCreated() {
        return created;
    }

    /**
     * @return string of the hubId of the hub.
     */
    public String getHubId() {
        return hubId;
    }

    /**
     * @return date when the hub was last notified.
     */
    public Date getLastNotified() {
        return lastNotified;
    }

    /**
     * @return string of the notificationTokenId used to send push notifications.
     */
    public String getNotificationTokenId() {
        return notificationTokenId;
    }

    /**
     * @return boolean of the choice to recieve silent push notifications.
     */
    public Boolean getSubscribedToSilentNotifications() {
        return subscribedToSilentNotifications;
    }

    /**
     * @param appName string of the appName for the hub.
     */
    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * @param created date when the hub was created.
     */
    public void setCreated(Date created) {
        this.created = created;
    }

    /**
     * @param hubId string of the hubId for the hub.
     */
    public void setHubId(String hubId) {
        this.hubId = hubId;
    }

    /**
     * @param lastNotified date when the hub was last notified.
     */
    public void setLastNotified(Date lastNotified) {
        this.lastNotified = lastNotified;
    }

    /**
     * @param notificationTokenId string of the notification token used to send push notifications.
     */
    public void setNotificationTokenId(String notificationTokenId) {
        this.notificationTokenId = notificationTokenId;
    }

    /**
     * @param subscribedToSilentNotifications boolean of the choice to receive silent
     *                                        notifications.
     */
    public void setSubscribedToSilentNotifications(Boolean subscribedToSilentNotifications) {
        this.subscribedToSilentNotifications = subscribedToSilentNotifications;
    }

}
