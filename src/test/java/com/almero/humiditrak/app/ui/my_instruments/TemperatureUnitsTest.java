/*
 * Shows one humidor's temperature in Fahrenheit, then flips the units switch in the side menu and
 * checks that the card shows the same reading in Celsius.
 */
package com.almero.humiditrak.app.ui.my_instruments;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.almero.humiditrak.InstrumentOwner;
import com.almero.humiditrak.R;
import com.almero.humiditrak.StartProgram;
import com.ralrovo.SensorReadings;
import com.ralrovo.SystemManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TemperatureUnitsTest {

    @Test
    public void theMenuSwitchTurnsTheCardsFromFahrenheitToCelsius() throws Exception {
        InstrumentOwner owner = new InstrumentOwner();
        String humidor = owner.addInstrument("Cigar humidor", "0012345678", "{}");
        Activity screen = owner.logIn();
        SensorReadings.humidityAndTemperature(SystemManager.shared().getContainerManager().getContainerById(humidor), 69.6f, 21.2f);
        InstrumentOwner.idle(31_000);
        // The 21.2 °C reading converts to 70.16 °F, shown rounded as 70°F, so Fahrenheit is the
        // unit shown at the start.
        assertTrue(StartProgram.texts(screen.findViewById(R.id.fl_main)).contains("70°F"));

        MyInstrumentsSideMenuTest.openMenu(screen).findViewById(R.id.ctm_sb_units).performClick();
        InstrumentOwner.idle(31_000);
        // After the switch the same reading shows as 21°C, which is 21.2 rounded; the 31 s idle
        // gives the cards time to refresh first.
        assertTrue(StartProgram.texts(screen.findViewById(R.id.fl_main)).contains("21°C"));
    }
}
