/*
 * Logs in and checks that the device's messaging token reaches the cloud as the
 * notificationTokenId of the user's newest hub. It then checks that a pushed message with a title
 * and body shows as a notification with that title and text.
 */
package com.almero.humiditrak;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cloud.CloudServer;

@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest {

    @Test
    public void theTokenIsRegisteredAsAHubAndAPushMessageRaisesANotification() throws Exception {
        CloudServer cloud = BackgroundRun.startCloud();
        BackgroundRun.logIn();
        Application app = RuntimeEnvironment.getApplication();

        String token = FirebaseInstanceId.getInstance().getToken();
        List<JsonObject> hubs = cloud.getHubs(BackgroundRun.USERNAME);
        // The hub is registered by background work, so the test polls up to 100 times with 100 ms
        // of program time each, about 10 s, until the cloud lists one.
        for (int step = 0; step < 100 && hubs.isEmpty(); step++) {
            BackgroundRun.run(100);
            hubs = cloud.getHubs(BackgroundRun.USERNAME);
        }
        // The last hub is the newest, since the list may hold earlier ones.
        assertEquals(token, hubs.get(hubs.size() - 1).get("notificationTokenId").getAsString());

        BackgroundRun.startService(new Intent("com.google.firebase.MESSAGING_EVENT")
                .setPackage(app.getPackageName()).putExtra("title", "Humidor").putExtra("body", "Humidity is low"));
        BackgroundRun.run(1000);
        List<Notification> shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        // Only the newest notification is checked, since others may already be shown.
        Notification last = shown.get(shown.size() - 1);
        assertEquals("Humidor", last.extras.getString(Notification.EXTRA_TITLE));
        // EXTRA_TEXT is read as a CharSequence, because the builder may store styled text there.
        assertEquals("Humidity is low", last.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
