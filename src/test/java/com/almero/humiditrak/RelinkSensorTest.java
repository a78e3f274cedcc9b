package com.almero.humiditrak;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import io.ralrovo.sulley.utilities.Uuids;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Relinking, on the settings of an instrument without a sensor, links the nearest sensor to it and writes its settings. */
@RunWith(RobolectricTestRunner.class)
public class RelinkSensorTest {

    @Test
    public void relinkOnTheSettingsLinksTheNearestSensorToTheInstrument() throws Exception {
        // Made before the screens, so it is already advertising every two seconds when the link
        // screen starts scanning.
        SimulatedSensor sensor = new SimulatedSensor("a1b2c301", "0C:1A:10:00:00:01", -50, 65, 21);
        InstrumentOwner owner = new InstrumentOwner();
        String humidor = owner.addInstrument("Cigar humidor", null, "{}");
        Activity settings = InstrumentSettingsTest.openSettings(owner.logIn(), humidor);

        // Without a sensor there is nothing to calibrate.
        assertFalse(StartProgram.texts(settings.findViewById(R.id.ll_scroll)).contains(settings.getString(R.string.calibration_calibrate_sensor_button_text)));
        InstrumentSettingsTest.row(settings, R.string.relink_sensor).performClick();
        Activity link = InstrumentOwner.nextScreen();
        Phone.press(link.findViewById(R.id.fb_lets_go));
        Phone.press(link.findViewById(R.id.btn_start).findViewById(R.id.buttonClickArea));
        // Waits for either outcome, so a failed link ends the wait and the next assertion tells
        // which one came.
        Phone.waitFor(() -> Phone.shows(link, R.id.rl_connect_succeeded) || Phone.shows(link, R.id.rl_connect_failed));

        assertTrue(Phone.shows(link, R.id.rl_connect_succeeded));
        assertEquals("[\"a1b2c301\"]", InstrumentOwner.cloud().getContainer(humidor).get("linkedDevices").toString());
        assertEquals(sensor.serialNumber, InstrumentOwner.container(humidor).getDevice().getSerialNumber());
        // The link's default impact settings reach the sensor: motion only (mode 1), from 9 g in sixteenths of a g.
        Phone.waitFor(() -> sensor.written.get(Uuids.v4.IMPACT_THRESHOLD_CHARACTERISTIC)[0] == (byte) 144);
        // The sensor starts in mode 0, so this 1 can only have come from the phone.
        assertArrayEquals(new byte[]{1}, sensor.written.get(Uuids.v4.ACCELEROMETER_MODE_CHARACTERISTIC));
        // The sensor starts at 32, so the wait above ends only on the phone's write. 9 × 16 = 144
        // is over a byte's 127, hence the cast. The sensor keeps only a write's first byte, so one
        // byte is expected.
        assertArrayEquals(new byte[]{(byte) 144}, sensor.written.get(Uuids.v4.IMPACT_THRESHOLD_CHARACTERISTIC));
    }
}
