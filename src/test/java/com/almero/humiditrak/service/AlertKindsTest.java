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
    public void anImpactFromTheInstrumentsLimitAndALowBatteryAlertOnceAnHourMotionNotWithoutMta() throws Exception {
        InstrumentOwner owner = new InstrumentOwner();
        String id = owner.addInstrument("Humidor", "0012345678", "{\"GFV\":8,\"isMotionEnabled\":true}");
        owner.logIn();
        Container humidor = SystemManager.shared().getContainerManager().getContainerById(id);
        SensorReadings.impact(humidor, 0f, 3f, 4f);
        // Motion alerts belong to MTA, which this brand leaves off.
        SensorReadings.motion(humidor);
        InstrumentOwner.idle(3000);
        assertEquals(List.of(), owner.alerts());

        SensorReadings.impact(humidor, 3f, 4f, 12f);
        SensorReadings.battery(humidor, 5);
        InstrumentOwner.idle(3000);
        SensorReadings.battery(humidor, 4);
        InstrumentOwner.idle(3000);
        List<String> alerts = owner.alerts();
        assertEquals(alerts.toString(), 2, alerts.size());
        assertEquals("The battery of Humidor is low (0%). Please replace it soon.", alerts.get(0));
        assertTrue(alerts.get(1), alerts.get(1).startsWith("Humidor had an impact of 13.0 g at "));
    }
}
