/*
 * Links two simulated sensors to instruments whose metadata sets a humidity range, logs in, and
 * has each sensor measure once they have connected. Only the reading outside the range may raise
 * an alert.
 */
package com.almero.humiditrak.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.almero.humiditrak.InstrumentOwner;
import com.almero.humiditrak.SimulatedSensor;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HumidityAlertTest {

    @Test
    public void aReadingAboveTheInstrumentsHumidityRangeAlertsTheUserOneInsideItDoesNot() throws Exception {
        SimulatedSensor guitar = new SimulatedSensor("a1b2c301", "0C:1A:10:00:00:01", -50, 50, 21);
        SimulatedSensor violin = new SimulatedSensor("a1b2c401", "0C:1A:10:00:00:02", -60, 50, 21);
        InstrumentOwner owner = new InstrumentOwner();
        // LHMD 0.4 and HHMD 0.6 set the range as fractions: 72% is above 0.6 and 52% is inside 0.4
        // to 0.6, so only the guitar is alerted.
        owner.addInstrument("Guitar", guitar.serialNumber, "{\"LHMD\":0.4,\"HHMD\":0.6}");
        owner.addInstrument("Violin", violin.serialNumber, "{\"LHMD\":0.4,\"HHMD\":0.6}");
        // The linked sensors connect after log-in; each then reads what its sensor measures.
        owner.logIn();
        InstrumentOwner.idle(10000);
        guitar.measure(72, 21);
        violin.measure(52, 21);
        InstrumentOwner.idle(10000);

        List<String> alerts = owner.alerts();
        // The list of alerts is the failure message, so a wrong count shows which alerts did
        // arrive.
        assertEquals(alerts.toString(), 1, alerts.size());
        assertTrue(alerts.get(0), alerts.get(0).startsWith("Guitar: high humidity (72%) at "));
    }
}
