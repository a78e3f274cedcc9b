package com.almero.humiditrak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.almero.humiditrak.ui.activity.ImpactIncidentActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ralrovo.SensorReadings;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** On a phone-sized screen, where the history tab's impact list gets room below the tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ImpactIncidentsTest {

    @Test
    public void anImpactTheSensorRecordedIsListedAmongTheIncidents() throws Exception {
        InstrumentOwner owner = new InstrumentOwner();
        String id = owner.addInstrument("Guitar case", "0087654321", "{}");
        Activity list = owner.logIn();
        // 15 g, and 5 g, which is below the alert level.
        SensorReadings.impact(InstrumentOwner.container(id), 0f, 9f, 12f);
        SensorReadings.impact(InstrumentOwner.container(id), 0f, 5f, 0f);
        InstrumentOwner.idle(2000);

        Activity tabs = InstrumentOwner.openInstrument(list, id);
        List<String> listed = impactList(tabs);
        // The day, the time and the force of each impact over the alert level.
        assertEquals(3, listed.size());
        assertEquals("15.0 g", listed.get(2));

        // The incidents screen is built straight from its newInstance intent, not reached by a
        // tap.
        Activity incidents = Robolectric.buildActivity(ImpactIncidentActivity.class, ImpactIncidentActivity.newInstance(tabs, id)).setup().get();
        InstrumentOwner.idle(1000);
        List<String> shown = StartProgram.texts(incidents.getWindow().getDecorView());
        assertEquals(2, shown.size());
        // Two texts are shown, the second describing the 15 g impact.
        assertTrue(shown.get(1).startsWith("Impact of 15.0 g: "));
    }

    /** The texts of the impact list on the instrument's History tab. */
    static List<String> impactList(Activity tabs) throws Exception {
        BottomNavigationView navigation = tabs.findViewById(R.id.tv_bottom_navigation);
        // Item 1 is the History tab, and child 2 of the type selector shows the impact list.
        navigation.setSelectedItemId(navigation.getMenu().getItem(1).getItemId());
        InstrumentOwner.idle(2000);
        ((ViewGroup) tabs.findViewById(R.id.historyDataTypeSelectorView)).getChildAt(2).performClick();
        InstrumentOwner.idle(2000);
        return StartProgram.texts(tabs.findViewById(R.id.lv_impact_list));
    }
}
