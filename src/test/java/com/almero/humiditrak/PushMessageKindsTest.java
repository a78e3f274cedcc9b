/*
 * Sends two push messages to the app's messaging service and listens through the local broadcast
 * manager for both notification actions. The first message has a title, a body, type reorder and a
 * container id. It must come out as one reorder broadcast carrying the body and the message's
 * data. The second has only data fields and must raise no broadcast, so exactly one is caught.
 */
package com.almero.humiditrak;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ralrovo.BroadcastActions;
import com.ralrovo.BroadcastManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushMessageKindsTest {

    @Test
    public void aReorderMessageIsToldAsAReorderAndADataOnlyMessageIsNotTold() throws Exception {
        StartProgram.run();
        Application app = RuntimeEnvironment.getApplication();
        List<Intent> told = new ArrayList<>();
        // Both actions are in the filter, so a reorder wrongly announced as a hub notification is
        // caught too and fails the action check.
        IntentFilter filter = new IntentFilter(BroadcastActions.HUB_NOTIFICATION_DETECTED);
        filter.addAction(BroadcastActions.REORDER_NOTIFICATION_DETECTED);
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                told.add(intent);
            }
        }, filter);

        // The action and package route the intent to the app's service for that action; each extra
        // is one field of the pushed message.
        BackgroundRun.startService(new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName())
                .putExtra("title", "Humidor").putExtra("body", "Time to reorder").putExtra("type", "reorder").putExtra("containerId", "c1"));
        BackgroundRun.startService(new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName())
                .putExtra("type", "reorder").putExtra("containerId", "c1"));

        // A count of one shows that the second, data-only message was not broadcast.
        assertEquals(1, told.size());
        assertEquals(BroadcastActions.REORDER_NOTIFICATION_DETECTED, told.get(0).getAction());
        assertEquals("Time to reorder", told.get(0).getStringExtra(BroadcastManager.NOTIFICATION_MESSAGE));
        // The data extra is a HashMap of the message's fields, so the container id is looked up by
        // its key.
        assertEquals("c1", ((HashMap<?, ?>) told.get(0).getSerializableExtra(BroadcastManager.NOTIFICATION_DATA)).get("containerId"));
    }
}
