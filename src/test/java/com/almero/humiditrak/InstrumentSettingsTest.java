package com.almero.humiditrak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.almero.humiditrak.ui.instrument_settings.InstrumentDetailsSettingsActivity;
import com.almero.humiditrak.ui.instrument_settings.BaseInstrumentDetailsSettingsActivity;

import com.ralrovo.SystemManager;

import kankan.wheel.widget.WheelView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An instrument's settings, opened after log-in as its summary opens them: its humidity alert range. */
@RunWith(RobolectricTestRunner.class)
public class InstrumentSettingsTest {

    private static final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aHumidityRangeSetOnItsPageIsSavedToTheCloud() throws Exception {
        InstrumentOwner owner = new InstrumentOwner();
        String humidor = owner.addInstrument("Cigar humidor", "0012345678", "{}");
        Activity settings = openSettings(owner.logIn(), humidor);

        row(settings, R.string.humidity_alerts).performClick();
        Activity page = next();
        pick(page, R.id.tv_maximum, "72%");
        pick(page, R.id.tv_minimum, "62%");
        // The sdk syncs at most every 30 s.
        for (long until = System.currentTimeMillis() + 90_000; !saved(humidor).has("LHMD") && System.currentTimeMillis() < until; ) {
            InstrumentOwner.idle(1_000, page);
        }

        JSONObject saved = saved(humidor);
        assertEquals(0.62, saved.getDouble("LHMD"), 1e-9);
        assertEquals(0.72, saved.getDouble("HHMD"), 1e-9);
        // A minimum above the maximum is refused and not saved.
        pick(page, R.id.tv_minimum, "80%");
        assertTrue(StartProgram.texts(page.getWindow().getDecorView()).contains("62%"));
        assertEquals(0.62, SystemManager.shared().getContainerManager().getContainerById(humidor).getMetadata().getDouble("LHMD"), 1e-9);
    }

    /** This app's settings in the container's metadata at the cloud. */
    private static JSONObject saved(String id) throws Exception {
        return new JSONObject(InstrumentOwner.cloud().getContainer(id).get("contents").getAsString()).getJSONObject(app.getPackageName());
    }

    /** Opens the instrument's settings from the list by the intent that its summary opens them with. */
    static Activity openSettings(Activity list, String id) throws Exception {
        InstrumentOwner.idle(3_000, list);
        list.startActivity(BaseInstrumentDetailsSettingsActivity.newInstance(list, id));
        Activity settings = next();
        assertEquals(InstrumentDetailsSettingsActivity.class, settings.getClass());
        InstrumentOwner.idle(1_000, settings);
        return settings;
    }

    /** The settings row with the given title. */
    static View row(Activity settings, int title) {
        ViewGroup rows = settings.findViewById(R.id.ll_scroll);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (StartProgram.texts(rows.getChildAt(i)).stream().anyMatch(app.getString(title)::equalsIgnoreCase)) {
                return rows.getChildAt(i).findViewById(R.id.ll_menu_item);
            }
        }
        throw new AssertionError("No row " + app.getString(title) + " in " + StartProgram.texts(rows));
    }

    /** Opens the wheel of a field, turns it to the value and taps Done. */
    private static void pick(Activity page, int field, String value) {
        page.findViewById(field).performClick();
        View wheelView = shadowOf(app).getLatestPopupWindow().getContentView();
        WheelView wheel = wheelView.findViewById(R.id.ctm_wv_data);
        for (int i = 0; i < 200 && !StartProgram.texts(wheel.getChildAt(wheel.getChildCount() / 2)).contains(value); i++) {
            wheel.setCurrentItem(i);
        }
        wheelView.findViewById(R.id.tv_done).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Activity next() throws Exception {
        Intent intent = StartProgram.waitForNextScreen(app);
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }
}
