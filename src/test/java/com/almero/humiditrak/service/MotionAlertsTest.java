package com.almero.humiditrak.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.almero.humiditrak.InstrumentOwner;
import com.ralrovo.SensorReadings;

import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** AlertKindsTest's motion alerts, for two instruments; a class of its own, as each test needs a fresh start. */
@RunWith(RobolectricTestRunner.class)
public class MotionAlertsTest {

    @Test
    public void anInstrumentsMotionIsAlertedThoughAnotherReportedALaterOne() throws Exception {
        InstrumentOwner owner = new InstrumentOwner();
        String humidor = owner.addInstrument("Humidor", "0012345678", "{\"isMotionEnabled\":true}");
        String guitarCase = owner.addInstrument("Case", "0087654321", "{\"isMotionEnabled\":true}");
        owner.logIn();
        AlertKindsTest.moveAndSetDown(InstrumentOwner.container(guitarCase));
        // The humidor was moved and set down ten minutes ago, out of reach; its sensor hands that on now.
        SensorReadings.motion(InstrumentOwner.container(humidor), new Date(System.currentTimeMillis() - 600_000L), true);
        InstrumentOwner.idle(3000);
        SensorReadings.motion(InstrumentOwner.container(humidor), new Date(System.currentTimeMillis() - 590_000L), false);
        InstrumentOwner.idle(3000);

        List<String> alerts = owner.alerts();
        assertEquals(alerts.toString(), 2, alerts.size());
        assertTrue(alerts.get(0), alerts.get(0).startsWith("Humidor was moved at "));
        assertTrue(alerts.get(1), alerts.get(1).startsWith("Case was moved at "));
    }
}
