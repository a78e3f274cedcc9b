/*
 * Checks that renaming an instrument on the details screen, opened from the right toolbar icon of
 * its tabs, reaches the cloud along with the model once the user exits. The name field must first
 * show the instrument's current name.
 */
package com.almero.humiditrak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.almero.humiditrak.ui.activity.DetailsActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DetailsTest {

    @Test
    public void aNameChangedOnTheDetailsScreenReachesTheCloud() throws Exception {
        InstrumentOwner owner = new InstrumentOwner();
        String id = owner.addInstrument("Humidor", "0012345678", "{}");
        Activity tabs = InstrumentOwner.openInstrument(owner.logIn(), id);
        // nextScreen builds the started details screen from its intent and runs the looper for one
        // second before returning it.
        tabs.findViewById(R.id.toolbarRightImageView).performClick();
        Activity details = InstrumentOwner.nextScreen();

        assertEquals(DetailsActivity.class, details.getClass());
        EditText name = details.findViewById(R.id.et_instrument_name);
        assertEquals("Humidor", name.getText().toString());
        name.setText("Cigar humidor");
        // The screen saves only with a brand and a model.
        ((EditText) details.findViewById(R.id.et_brand)).setText("Cedar Works");
        ((EditText) details.findViewById(R.id.et_model)).setText("H-100");
        // The sdk syncs a changed instrument 5 s later if its last sync, at log-in, is 30 s old by the wall clock.
        Thread.sleep(30_000);
        // Exit saves the instrument. The 6 000 ms of looper time covers the sdk's 5 s delay with a
        // second to spare.
        details.findViewById(R.id.btn_exit).performClick();
        InstrumentOwner.idle(6000);
        JsonObject saved = InstrumentOwner.cloud().getContainer(id);
        assertEquals("Cigar humidor", saved.get("name").getAsString());
        // The model is stored inside the contents field as a JSON string, so the check searches
        // that string for the MODEL key.
        assertTrue(saved.get("contents").getAsString().contains("\"MODEL\":\"H-100\""));
        assertTrue(details.isFinishing());
    }
}
