package com.almero.humiditrak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Relinking, on the settings of an instrument without a sensor, links the nearest sensor to it. */
@RunWith(RobolectricTestRunner.class)
public class RelinkSensorTest {

    @Test
    public void relinkOnTheSettingsLinksTheNearestSensorToTheInstrument() throws Exception {
        SimulatedSensor sensor = new SimulatedSensor("a1b2c301", "0C:1A:10:00:00:01", -50, 65, 21);
        InstrumentOwner owner = new InstrumentOwner();
        String humidor = owner.addInstrument("Cigar humidor", null, "{}");
        Activity settings = InstrumentSettingsTest.openSettings(owner.logIn(), humidor);

        InstrumentSettingsTest.row(settings, R.string.relink_sensor).performClick();
        Activity link = InstrumentOwner.nextScreen();
        Phone.press(link.findViewById(R.id.fb_lets_go));
        Phone.press(link.findViewById(R.id.btn_start).findViewById(R.id.buttonClickArea));
        Phone.waitFor(() -> Phone.shows(link, R.id.rl_connect_succeeded) || Phone.shows(link, R.id.rl_connect_failed));

        assertTrue(Phone.shows(link, R.id.rl_connect_succeeded));
        assertEquals("[\"a1b2c301\"]", InstrumentOwner.cloud().getContainer(humidor).get("linkedDevices").toString());
        assertEquals(sensor.serialNumber, InstrumentOwner.container(humidor).getDevice().getSerialNumber());
    }
}
