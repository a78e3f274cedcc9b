package com.ralrovo;

import com.google.gson.annotations.SerializedName;

/**
 * The notification payload
 */
class NotificationBody {
    /**
     * The title of the notification
     */
    @SerializedName("title")
    public String title;

    /**
     * The message body of the notification
     */
    @SerializedName("message")
    public String message;

    /**
     * Whether the notification should play a sound or not
     */
    @SerializedName("playSound")
    public boolean playSound = true;

    /**
     * Used by Gson so that field initializers run and playSound defaults to true when omitted.
     */
    private NotificationBody() {
    }

    /**
     * This constructor sets every field, so the playSound default only applies when Gson builds
     * the object through the no-argument constructor.
     */
    NotificationBody(String title, String message, boolean playSound) {
        this.title = title;
        this.message = message;
        this.playSound = playSound;
    }
}
