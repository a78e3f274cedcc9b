/*
 * Checks an instrument's tabs screen, reached by tapping it in the owner's list after logging in.
 * An instrument with no readings must show both dials as not available. Two readings are then fed
 * to the other instrument, and its tabs must open on Summary with the latest one. The humidity
 * dial gets its range from the instrument's settings, stored as fractions and shown as percent.
 * The temperature dial shows Celsius converted to Fahrenheit. A last reading, sent while the tabs
 * stay open, must update the same dial.
 */
package com.almero.humiditrak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Menu;

import androidx.fragment.app.FragmentActivity;

import com.almero.humiditrak.ui.custom.dialview.DialView;
import com.almero.humiditrak.ui.instrument_tabs.InstrumentTabsActivity;
import com.almero.humiditrak.ui.summary.SummaryFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ralrovo.SensorReadings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InstrumentSummaryTest {

    @Test
    public void tappingAnInstrumentOpensItsTabsWithTheSummaryOfItsLatestReading() throws Exception {
        InstrumentOwner owner = new InstrumentOwner();
        // LHMD 0.62 and HHMD 0.72 are the ideal range as fractions; the dial is expected to show
        // them as 62 and 72.
        String id = owner.addInstrument("Cigar humidor", "0012345678", "{\"LHMD\":0.62,\"HHMD\":0.72}");
        // Empty settings and no readings give the not-available case checked first.
        String empty = owner.addInstrument("Wine rack", "0055555555", "{}");
        Activity list = owner.logIn();
        // One without readings shows its dials as not available.
        Activity tabs = InstrumentOwner.openInstrument(list, empty);
        assertTrue(((DialView) tabs.findViewById(R.id.dv_Gauge)).isNA());
        assertTrue(((DialView) tabs.findViewById(R.id.dv_summary_gauge)).isNA());
        // Closed so the next open creates a new tabs activity instead of reusing this one.
        tabs.finish();
        SensorReadings.humidityAndTemperature(InstrumentOwner.container(id), 64.2f, 19.5f);
        SensorReadings.humidityAndTemperature(InstrumentOwner.container(id), 67.4f, 21f);
        // Gives the app time to handle both readings before the screen is opened; only the later
        // one should be shown.
        InstrumentOwner.idle(2000);
        tabs = InstrumentOwner.openInstrument(list, id);

        assertEquals(InstrumentTabsActivity.class, tabs.getClass());
        Menu menu = ((BottomNavigationView) tabs.findViewById(R.id.tv_bottom_navigation)).getMenu();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) names.add(menu.getItem(i).getTitle().toString());
        assertEquals(Arrays.asList("Summary", "History", "Settings"), names);
        assertTrue(((FragmentActivity) tabs).getSupportFragmentManager().findFragmentById(R.id.content) instanceof SummaryFragment);
        DialView humidity = tabs.findViewById(R.id.dv_Gauge);
        DialView temperature = tabs.findViewById(R.id.dv_summary_gauge);
        // Humidity in whole percent, temperature in the user's unit, Fahrenheit unless changed.
        assertEquals(67f, humidity.getCurrentReading(), 0.01f);
        assertEquals(62f, humidity.getMinIdeal(), 0.01f);
        assertEquals(72f, humidity.getMaxIdeal(), 0.01f);
        // 21 °C × 9/5 + 32 = 69.8, and the reading, unit sign and unit text are joined to read
        // 69.8°F.
        assertEquals("69.8°F", temperature.getCurrentReading() + temperature.getUnit() + temperature.getUnitsText());

        // Below freezing, and below zero in Fahrenheit too.
        SensorReadings.humidityAndTemperature(InstrumentOwner.container(id), 66f, -25f);
        // Idles with the open tabs screen, so the reading reaches a screen already showing.
        InstrumentOwner.idle(2000, tabs);
        // −25 × 9/5 + 32 = −45 + 32 = −13 °F.
        assertEquals(-13f, temperature.getCurrentReading(), 0.01f);
    }
}
