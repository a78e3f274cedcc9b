/*
 * Logs in an owner with one instrument and one store item, then delivers a reorder push naming
 * that instrument through the messaging service. The test reads the notification posted with id 11
 * and starts the purchasing screen from the last intent saved in its content intent. That screen
 * must show both the instrument's name and the pack's name.
 */
package com.almero.humiditrak;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.almero.humiditrak.ui.purchasing.PurchasingActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A reorder message from the cloud: its notification opens the packs to reorder for the instrument it names. */
@RunWith(RobolectricTestRunner.class)
public class ReorderNotificationTest {

    @Test
    public void aReorderMessageOpensThePacksForItsInstrument() throws Exception {
        InstrumentOwner owner = new InstrumentOwner();
        String humidor = owner.addInstrument("Cigar humidor", "0012345678", "{}");
        InstrumentOwner.cloud().addStoreItem("boveda", ReorderTest.json("{'id':21,'name':'Pack 84%','price':'4.00'," + ReorderTest.ITEM + "}"));
        Activity list = owner.logIn();
        // Three seconds let the list finish starting before the message arrives.
        InstrumentOwner.idle(3_000, list);

        BackgroundRun.startService(new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(list.getPackageName())
                .putExtra("body", "Time to reorder").putExtra("type", "reorder").putExtra("containerId", humidor));
        InstrumentOwner.idle(1_000, list);
        Notification told = shadowOf(list.getSystemService(NotificationManager.class)).getNotification(11);
        // A pending intent can hold a stack of intents, and the last one is the screen shown on
        // top.
        Intent[] opens = shadowOf(told.contentIntent).getSavedIntents();
        // The purchasing screen is built from that intent, as a tap on the notification would
        // start it.
        Activity purchasing = Robolectric.buildActivity(PurchasingActivity.class, opens[opens.length - 1]).setup().get();
        InstrumentOwner.idle(3_000, purchasing);

        // Both names on one screen show that the message's container id chose the instrument whose
        // packs are listed.
        assertTrue(StartProgram.texts(purchasing.getWindow().getDecorView()).containsAll(Arrays.asList("Cigar humidor", "Pack 84%")));
    }
}
