/*
 * Logs in an owner with two instruments, gives each a humidity and temperature reading, idles for
 * 31 s and checks that the list shows each instrument's rounded humidity. It then starts the
 * program again and checks that a logged-in user lands on the list.
 */
package com.almero.humiditrak.app.ui.my_instruments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.almero.humiditrak.InstrumentOwner;
import com.almero.humiditrak.StartProgram;
import com.ralrovo.SensorReadings;
import com.ralrovo.SystemManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyInstrumentsListTest {

    @Test
    public void theListShowsTheUsersInstrumentsWithTheirValues() throws Exception {
        InstrumentOwner owner = new InstrumentOwner();
        String humidor = owner.addInstrument("Cigar humidor", "0012345678", "{}");
        String guitar = owner.addInstrument("Guitar case", "0087654321", "{}");
        Activity screen = owner.logIn();
        SensorReadings.humidityAndTemperature(SystemManager.shared().getContainerManager().getContainerById(humidor), 69.6f, 21.2f);
        SensorReadings.humidityAndTemperature(SystemManager.shared().getContainerManager().getContainerById(guitar), 45.2f, 18.7f);
        // Idles for 31 s, the same wait TemperatureUnitsTest uses, so the readings reach the
        // screen before its texts are read.
        InstrumentOwner.idle(31_000);

        List<String> texts = StartProgram.texts(screen.getWindow().getDecorView());
        assertEquals(MyInstrumentActivity.class, screen.getClass());
        // 69.6 is shown rounded as 70% and 45.2 as 45%; in the depth-first order of texts, each
        // humidity comes two texts after its instrument's name.
        assertEquals(texts.indexOf("Cigar humidor") + 2, texts.indexOf("70%"));
        assertEquals(texts.indexOf("Guitar case") + 2, texts.indexOf("45%"));
        // A logged-in user who starts the program again lands on the list.
        Activity again = StartProgram.run();
        assertEquals(MyInstrumentActivity.class, again.getClass());
        assertTrue(StartProgram.texts(again.getWindow().getDecorView()).contains("Guitar case"));
    }
}
