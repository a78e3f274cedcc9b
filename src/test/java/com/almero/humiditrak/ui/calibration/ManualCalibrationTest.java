/*
 * Enters manual offsets on the wizard's customize step. After a 70% reading, the point switch
 * shows the offset fields, the high offset is set to 2 and the low to -1. Leaving by the toolbar's
 * left icon stores both under CAL in the device metadata, and the shown value is then marked
 * manual.
 */
package com.almero.humiditrak.ui.calibration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.almero.humiditrak.InstrumentOwner;
import com.almero.humiditrak.R;
import com.almero.humiditrak.utils.EnvironmentalDataUtils;

import java.util.Date;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ManualCalibrationTest {

    @Test
    public void offsetsTypedOnTheCustomizeStepAreStoredWithTheSensorAndTheShownHumidityFollowsThem() throws Exception {
        Wizard wizard = new Wizard("Cellar", "00A1B2C3D402", 62f);
        wizard.read(new Date(), 70f);
        wizard.click(wizard.activity.findViewById(R.id.tv_customize));
        wizard.click(wizard.activity.findViewById(R.id.ctm_sb_point));
        // The high offset 2 and low offset -1 move the reference points from 75 and 32 to 73 and
        // 33, the points the humidity check below relies on.
        type(wizard.activity.findViewById(R.id.et_high_offset_data), "2");
        type(wizard.activity.findViewById(R.id.et_low_offset_data), "-1");
        wizard.click(wizard.activity.findViewById(R.id.toolbarLeftImageView));

        // Any text ending in "(manual)" will do, since only the marking is checked, not where it
        // appears.
        assertTrue(wizard.texts().toString(), wizard.texts().stream().anyMatch(text -> text.endsWith("(manual)")));
        JSONObject calibration = wizard.container.getDevice().getMetadata().getJSONObject("CAL");
        assertEquals(2, calibration.getDouble("CHIGHM"), 0.001);
        assertEquals(-1, calibration.getDouble("CLOWM"), 0.001);
        // Points 73 and 33: (70 - 33) * 43 / (73 - 33) + 32 = 71.8
        assertEquals("72%", EnvironmentalDataUtils.calculateDialData(wizard.container).getHumidityString());
    }

    /** Taps the field, which shows the offset in force, and types another in its place. */
    private static void type(EditText field, String offset) throws InterruptedException {
        // The 500 ms idle lets the field fill in on focus before setText runs, so the typed value
        // is not written over.
        field.requestFocus();
        InstrumentOwner.idle(500);
        field.setText(offset);
    }
}
