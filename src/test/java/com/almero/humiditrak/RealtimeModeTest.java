/*
 * Links a simulated sensor to an instrument and stops it from announcing readings. While the
 * instrument's summary tab is open, the dial must show readings read from the sensor, with a new
 * one shown within 11 s. After the switch to the history tab, a new reading must stay unread for
 * 21 s.
 */
package com.almero.humiditrak;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.almero.humiditrak.ui.custom.dialview.DialView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RealtimeModeTest {

    @Test
    public void theOpenSummaryReadsItsConnectedSensorInRealTimeUntilLeft() throws Exception {
        SimulatedSensor sensor = new SimulatedSensor("a1b2c501", "0C:1A:10:00:00:05", -50, 50, 21);
        InstrumentOwner owner = new InstrumentOwner();
        // The metadata sets the humidity alert range from 0.62 to 0.72, the same LHMD and HHMD
        // keys the settings page saves.
        String id = owner.addInstrument("Cigar humidor", sensor.serialNumber, "{\"LHMD\":0.62,\"HHMD\":0.72}");
        Activity list = owner.logIn();
        // Ten seconds pass on the list before the sensor stops announcing, so it is linked and in
        // reach first.
        InstrumentOwner.idle(10000);
        // Readings the sensor does not announce reach the phone only as real-time mode reads the sensor.
        sensor.notifies = false;
        sensor.measure(66, 20);
        Activity tabs = InstrumentOwner.openInstrument(list, id);
        InstrumentOwner.idle(2000);

        // No waiting readings means the phone has read the 66 % reading from the sensor.
        assertEquals("the reading was read", 0, sensor.waitingReadings());
        assertEquals(66f, ((DialView) tabs.findViewById(R.id.dv_Gauge)).getCurrentReading(), 0.01f);
        sensor.measure(70, 20);
        InstrumentOwner.idle(11000);
        assertEquals(70f, ((DialView) tabs.findViewById(R.id.dv_Gauge)).getCurrentReading(), 0.01f);
        // Leaving the summary for the history tab ends real-time mode.
        BottomNavigationView navigation = tabs.findViewById(R.id.tv_bottom_navigation);
        // Menu item 1 is the history tab; item 2 is the settings tab.
        navigation.setSelectedItemId(navigation.getMenu().getItem(1).getItemId());
        InstrumentOwner.idle(1000);
        sensor.measure(64, 20);
        InstrumentOwner.idle(21000);
        // The 64 % reading is still waiting after 21 s, so nothing reads the sensor once the
        // summary is left.
        assertEquals(1, sensor.waitingReadings());
    }
}
