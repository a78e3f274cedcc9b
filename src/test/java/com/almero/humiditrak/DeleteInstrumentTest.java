/*
 * Checks deleting an instrument from its settings once the popup is confirmed. The cloud must lose
 * both the sensor link and the instrument, the settings screen must finish, and the list must drop
 * that instrument while a second one stays listed.
 */
package com.almero.humiditrak;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Deleting an instrument on its settings: its sensor is unlinked, then the instrument is deleted. */
@RunWith(RobolectricTestRunner.class)
public class DeleteInstrumentTest {

    @Test
    public void deletingAnInstrumentUnlinksItsSensorAndRemovesItFromTheCloudAndTheList() throws Exception {
        InstrumentOwner owner = new InstrumentOwner();
        // A second instrument is added so the list check can show that only the deleted one
        // disappears.
        String humidor = owner.addInstrument("Cigar humidor", "0012345678", "{}");
        owner.addInstrument("Guitar case", "0087654321", "{}");
        Activity list = owner.logIn();
        Activity settings = InstrumentSettingsTest.openSettings(list, humidor);

        InstrumentSettingsTest.row(settings, R.string.delete_sensor).performClick();
        // The delete row only opens a popup window; its confirm button is what starts the unlink
        // and the delete.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_confirm).performClick();
        // The list refreshes every 30 s.
        InstrumentOwner.idle(31_000, list);

        assertNull(InstrumentOwner.cloud().getLinkedContainer("0012345678"));
        assertNull(InstrumentOwner.cloud().getContainer(humidor));
        assertTrue(settings.isFinishing());
        assertFalse(StartProgram.texts(list.getWindow().getDecorView()).contains("Cigar humidor"));
        assertTrue(StartProgram.texts(list.getWindow().getDecorView()).contains("Guitar case"));
    }
}
