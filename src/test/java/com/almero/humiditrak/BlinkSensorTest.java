/*
 * Checks that tapping the Blink sensor row of a linked instrument's settings writes a blink count
 * to its sensor and posts a notification to the user. The owner, the instrument and the simulated
 * sensor are set up first, then the owner logs in and the settings open before the tap.
 */
package com.almero.humiditrak;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import io.ralrovo.sulley.utilities.Uuids;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Blink sensor row of an instrument's settings (see InstrumentSettingsTest). */
@RunWith(RobolectricTestRunner.class)
public class BlinkSensorTest {

    @Test
    public void blinkingTheSensorTellsTheUserItBlinks() throws Exception {
        SimulatedSensor sensor = new SimulatedSensor("a1b2c302", "0C:1A:10:00:00:02", -50, 65, 21);
        InstrumentOwner owner = new InstrumentOwner();
        String humidor = owner.addInstrument("Cigar humidor", sensor.serialNumber, "{}");
        Activity settings = InstrumentSettingsTest.openSettings(owner.logIn(), humidor);

        InstrumentSettingsTest.row(settings, R.string.blink_sensor).performClick();
        // Runs the main looper for 3 000 ms in 100 ms steps and draws the settings screen on each
        // step, so the write and the notification can happen before anything is checked.
        InstrumentOwner.idle(3_000, settings);

        // Five blinks.
        assertArrayEquals(new byte[]{5}, sensor.written.get(Uuids.v4.BLINK_CHARACTERISTIC));
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Passes if any posted notification has a matching main text. String.valueOf turns a
        // missing text into "null", so such a notification only fails its own match.
        assertTrue(shadowOf(notifications).getAllNotifications().stream().anyMatch(notification ->
                "Your sensor is blinking.".equals(String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)))));
    }
}
