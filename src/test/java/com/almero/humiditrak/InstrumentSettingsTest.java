package com.almero.humiditrak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.almero.humiditrak.ui.instrument_settings.InstrumentSettingsFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.ralrovo.SystemManager;

import kankan.wheel.widget.WheelView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An instrument's settings, opened after log-in from its card's Settings tab: its humidity alert range. */
@RunWith(RobolectricTestRunner.class)
public class InstrumentSettingsTest {

    /**
     * The application Robolectric sets up for the test. Its package name keys this app's settings
     * inside a container's metadata, and its strings give the row titles.
     */
    private static final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aHumidityRangeSetOnItsPageIsSavedToTheCloud() throws Exception {
        InstrumentOwner owner = new InstrumentOwner();
        String humidor = owner.addInstrument("Cigar humidor", "0012345678", "{}");
        Activity settings = openSettings(owner.logIn(), humidor);

        row(settings, R.string.humidity_alerts).performClick();
        Activity page = InstrumentOwner.nextScreen();
        // The maximum is picked first so that the minimum of 62% is never above the maximum in
        // force when it is picked.
        pick(page, R.id.tv_maximum, "72%");
        pick(page, R.id.tv_minimum, "62%");
        // The sdk syncs at most every 30 s.
        for (long until = System.currentTimeMillis() + 90_000; !saved(humidor).has("LHMD") && System.currentTimeMillis() < until; ) {
            // Each pass lets a second of program time run. The loop ends once the cloud holds
            // LHMD, or after 90 s of host time, which is three sync periods.
            InstrumentOwner.idle(1_000, page);
        }

        JSONObject saved = saved(humidor);
        // The page's percentages are saved as fractions: 62% is saved as 0.62.
        assertEquals(0.62, saved.getDouble("LHMD"), 1e-9);
        assertEquals(0.72, saved.getDouble("HHMD"), 1e-9);
        // A minimum above the maximum is refused and not saved.
        pick(page, R.id.tv_minimum, "80%");
        // The page still shows the minimum it had before.
        assertTrue(StartProgram.texts(page.getWindow().getDecorView()).contains("62%"));
        // The phone's own copy of the container also keeps 0.62, so the refused value never
        // reaches the metadata.
        assertEquals(0.62, SystemManager.shared().getContainerManager().getContainerById(humidor).getMetadata().getDouble("LHMD"), 1e-9);
    }

    /** This app's settings in the container's metadata at the cloud. */
    private static JSONObject saved(String id) throws Exception {
        // The cloud holds the metadata as a JSON string, so it is parsed before this app's object
        // is taken from it.
        return new JSONObject(InstrumentOwner.cloud().getContainer(id).get("contents").getAsString()).getJSONObject(app.getPackageName());
    }

    /** Taps the instrument's card on the list, then the Settings tab of the instrument's tabs, which it returns. */
    public static Activity openSettings(Activity list, String id) throws Exception {
        // Gives the list 3 s to fill in its cards before one is tapped.
        InstrumentOwner.idle(3_000, list);
        Activity tabs = InstrumentOwner.openInstrument(list, id);
        BottomNavigationView navigation = tabs.findViewById(R.id.tv_bottom_navigation);
        // Index 2 is the third tab, Settings, in the order InstrumentSummaryTest checks.
        navigation.setSelectedItemId(navigation.getMenu().getItem(2).getItemId());
        InstrumentOwner.idle(1_000, tabs);
        assertTrue(((FragmentActivity) tabs).getSupportFragmentManager().findFragmentById(R.id.content) instanceof InstrumentSettingsFragment);
        return tabs;
    }

    /** The settings row with the given title. */
    public static View row(Activity settings, int title) {
        ViewGroup rows = settings.findViewById(R.id.ll_scroll);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Titles are compared ignoring case, so a title shown in capitals still matches.
            if (StartProgram.texts(rows.getChildAt(i)).stream().anyMatch(app.getString(title)::equalsIgnoreCase)) {
                // Returns the row's ll_menu_item view, which is the one the click goes to.
                return rows.getChildAt(i).findViewById(R.id.ll_menu_item);
            }
        }
        throw new AssertionError("No row " + app.getString(title) + " in " + StartProgram.texts(rows));
    }

    /** Opens the wheel of a field, turns it to the value and taps Done. */
    static void pick(Activity page, int field, String value) {
        page.findViewById(field).performClick();
        // The wheel opens in a popup window, and the latest popup is this field's.
        View wheelView = shadowOf(app).getLatestPopupWindow().getContentView();
        WheelView wheel = wheelView.findViewById(R.id.ctm_wv_data);
        // The wheel's middle child is the item under the selection. At most 200 items are tried.
        // If the value is never reached, Done takes whatever is current, and the asserts that
        // follow catch it.
        for (int i = 0; i < 200 && !StartProgram.texts(wheel.getChildAt(wheel.getChildCount() / 2)).contains(value); i++) {
            wheel.setCurrentItem(i);
        }
        wheelView.findViewById(R.id.tv_done).performClick();
        // Done's handling is posted to the main looper and runs here.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
