package com.almero.humiditrak;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import io.ralrovo.sulley.utilities.Uuids;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Impact alerts set on an instrument's settings page are written to its sensor. */
@RunWith(RobolectricTestRunner.class)
public class ImpactAlertSettingsTest {

    @Test
    public void impactAlertsSwitchedOnFrom5gAreWrittenToTheSensor() throws Exception {
        SimulatedSensor sensor = new SimulatedSensor("a1b2c301", "0C:1A:10:00:00:01", -50, 65, 21);
        InstrumentOwner owner = new InstrumentOwner();
        String humidor = owner.addInstrument("Cigar humidor", sensor.serialNumber, "{}");
        Activity settings = InstrumentSettingsTest.openSettings(owner.logIn(), humidor);

        // A linked sensor is not offered for relinking.
        assertFalse(StartProgram.texts(settings.findViewById(R.id.ll_scroll)).contains(settings.getString(R.string.relink_sensor)));
        InstrumentSettingsTest.row(settings, R.string.accelerometer).performClick();
        Activity page = InstrumentOwner.nextScreen();
        // The switch turns impact alerts on before the minimum can be picked.
        page.findViewById(R.id.ctm_sb_switch).performClick();
        InstrumentSettingsTest.pick(page, R.id.tv_minimum, "5 g");
        // Three seconds with the page drawn let both writes reach the simulated sensor.
        InstrumentOwner.idle(3_000, page);

        // Motion and impacts (mode 2), from 5 g in sixteenths of a g.
        assertArrayEquals(new byte[]{2}, sensor.written.get(Uuids.v4.ACCELEROMETER_MODE_CHARACTERISTIC));
        // 5 g in sixteenths of a g is 5 × 16 = 80.
        assertArrayEquals(new byte[]{80}, sensor.written.get(Uuids.v4.IMPACT_THRESHOLD_CHARACTERISTIC));
    }
}
