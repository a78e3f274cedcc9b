// Stand-in for Firebase Cloud Messaging (Play services cannot run here): one message, made from a
// Bundle by whoever delivers it. "from" is the sender, "title" and "body" make the notification
// part (none when both are missing), and every other string entry is a data pair.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Serializable here, while Firebase's RemoteMessage is Parcelable.
 */
public class RemoteMessage implements Serializable {

    private final String from;
    private final HashMap<String, String> data = new HashMap<>();
    private final Notification notification;

    public RemoteMessage(Bundle bundle) {
        from = bundle.getString("from");
        String title = bundle.getString("title");
        String body = bundle.getString("body");
        notification = title != null || body != null ? new Notification(title, body) : null;
        for (String key : bundle.keySet()) {
            String value = bundle.getString(key);
            if (value != null && !key.equals("from") && !key.equals("title") && !key.equals("body")) {
                data.put(key, value);
            }
        }
    }

    public Map<String, String> getData() {
        return data;
    }

    public String getFrom() {
        return from;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification implements Serializable {

        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
