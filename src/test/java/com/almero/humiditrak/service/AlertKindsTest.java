/*
 * Feeds impact, battery and motion readings to two instruments and checks which alerts the owner
 * receives. The humidor's settings set GFV to 8 and turn motion alerts on. The case's settings
 * turn them off. The list comes back newest first, so the last event, the motion, is at index 0.
 */
package com.almero.humiditrak.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.almero.humiditrak.InstrumentOwner;
import com.ralrovo.Container;
import com.ralrovo.SensorReadings;
import com.ralrovo.SystemManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlertKindsTest {

    @Test
    public void anImpactFromTheInstrumentsLimitALowBatteryAlertOnceAnHourAndMotionWhereItsAlertIsOn() throws Exception {
        InstrumentOwner owner = new InstrumentOwner();
        String id = owner.addInstrument("Humidor", "0012345678", "{\"GFV\":8,\"isMotionEnabled\":true}");
        String quiet = owner.addInstrument("Case", "0087654321", "{\"GFV\":8,\"isMotionEnabled\":false}");
        owner.logIn();
        Container humidor = SystemManager.shared().getContainerManager().getContainerById(id);
        // The impact's magnitude is √(0² + 3² + 4²) = 5 g, below the humidor's GFV of 8, so it
        // gives no alert.
        SensorReadings.impact(humidor, 0f, 3f, 4f);
        // Motion on the instrument whose motion alert is off.
        moveAndSetDown(InstrumentOwner.container(quiet));
        // Neither the 5 g impact nor the case's motion may produce an alert.
        assertEquals(List.of(), owner.alerts());

        // √(3² + 4² + 12²) = √169 = 13 g, above 8; the message below quotes it as 13.0 g.
        SensorReadings.impact(humidor, 3f, 4f, 12f);
        SensorReadings.battery(humidor, 5);
        InstrumentOwner.idle(3000);
        // A second low level, three seconds after the first, still gives only one battery alert in
        // the list.
        SensorReadings.battery(humidor, 4);
        moveAndSetDown(humidor);
        List<String> alerts = owner.alerts();
        // The list itself is the failure message, so a wrong count shows which alerts came.
        assertEquals(alerts.toString(), 3, alerts.size());
        assertTrue(alerts.get(0), alerts.get(0).startsWith("Humidor was moved at "));
        assertEquals("The battery of Humidor is low (0%). Please replace it soon.", alerts.get(1));
        assertTrue(alerts.get(2), alerts.get(2).startsWith("Humidor had an impact of 13.0 g at "));
    }

    /**
     * Reports moving, then at rest, idling three seconds after each so the app handles each change
     * before the next; MotionAlertsTest reuses it.
     */
    static void moveAndSetDown(Container instrument) throws InterruptedException {
        SensorReadings.motion(instrument, true);
        InstrumentOwner.idle(3000);
        SensorReadings.motion(instrument, false);
        InstrumentOwner.idle(3000);
    }

}
