/*
 * Starting a one-point calibration must schedule exactly one alarm, at the start time stored with
 * the device plus one day. Firing that alarm raises notification 1, with the reminder title and
 * the instrument's name in its text.
 */
package com.almero.humiditrak.ui.calibration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;

import com.almero.humiditrak.InstrumentOwner;
import com.almero.humiditrak.R;
import com.almero.humiditrak.utils.calibration.CalibrationUtil;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class CalibrationReminderTest {

    @Test
    public void startingACalibrationSetsAReminderForItsEndWhoseAlarmRaisesTheNotification() throws Exception {
        Wizard wizard = new Wizard("Closet", "00A1B2C3D403", 70f);
        wizard.tap(R.id.btn_calibrate);
        wizard.tap(R.id.btn_one_point);
        wizard.tap(R.id.btn_start);

        ShadowAlarmManager alarms = shadowOf(wizard.activity.getSystemService(AlarmManager.class));
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(1, scheduled.size());
        // Wizard.DAY is added to the start time kept with the device, so the alarm is due when the
        // calibration period ends.
        assertEquals(CalibrationUtil.getCalibrationStartTime(wizard.container.getDevice()) + Wizard.DAY,
                scheduled.get(0).getTriggerAtMs());

        // Robolectric does not fire alarms by itself; fireAlarm delivers this one, and the idle
        // lets the notification be posted before it is read.
        alarms.fireAlarm(scheduled.get(0));
        InstrumentOwner.idle(1000);
        Notification reminder = shadowOf(wizard.activity.getSystemService(NotificationManager.class)).getNotification(1);
        assertEquals("Calibration Update!", shadowOf(reminder).getContentTitle());
        // The text joins the instrument's name with 75%, so a change to either the name or the
        // level shows up here.
        assertEquals("Closet 75% Calibration time elapsed.", shadowOf(reminder).getContentText());
    }
}
