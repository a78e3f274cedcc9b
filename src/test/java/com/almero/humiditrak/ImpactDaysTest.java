package com.almero.humiditrak;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.almero.humiditrak.utils.DateFormat;
import com.ralrovo.SensorReadings;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The impact list of ImpactIncidentsTest, with impacts of two days; a class of its own, as each test needs a fresh start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ImpactDaysTest {

    @Test
    public void impactsOfTwoDaysAreListedEachUnderItsDay() throws Exception {
        InstrumentOwner owner = new InstrumentOwner();
        // Paired two days ago.
        String paired = new SimpleDateFormat(DateFormat.PAIR_DATE_FORMAT, Locale.US).format(new Date(System.currentTimeMillis() - 48 * 3600_000L));
        String id = owner.addInstrument("Guitar case", "0087654321", "{\"FIRSTPAIRTIME\":\"" + paired + "\"}");
        Activity list = owner.logIn();
        // 15 g yesterday, 20 g today.
        SensorReadings.impact(InstrumentOwner.container(id), new Date(System.currentTimeMillis() - 24 * 3600_000L), 0f, 9f, 12f);
        InstrumentOwner.idle(1000);
        SensorReadings.impact(InstrumentOwner.container(id), 0f, 12f, 16f);
        InstrumentOwner.idle(2000);

        List<String> listed = ImpactIncidentsTest.impactList(InstrumentOwner.openInstrument(list, id));
        // Newest first: each day, then the time and the force of its impact.
        assertEquals(6, listed.size());
        assertEquals("20.0 g", listed.get(2));
        assertEquals("15.0 g", listed.get(5));
    }
}
