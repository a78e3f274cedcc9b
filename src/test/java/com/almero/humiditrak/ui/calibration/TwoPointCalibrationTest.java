/*
 * Walks through a two-point calibration: the 75 percent stage ends at 73.2%, the wizard asks for
 * the 32 percent pack, and that stage ends at 33.5%. The wizard then reports completion and stores
 * both readings under CAL as CHIGH and CLOW. A later 60% reading is shown corrected by those two
 * points.
 */
package com.almero.humiditrak.ui.calibration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.almero.humiditrak.R;
import com.almero.humiditrak.utils.EnvironmentalDataUtils;

import java.util.Date;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TwoPointCalibrationTest {

    @Test
    public void theWizardStoresTheSensorsReadingsAt75And32PercentAndTheShownHumidityFollowsThem() throws Exception {
        Wizard wizard = new Wizard("Humidor", "00A1B2C3D401", 62f);
        wizard.tap(R.id.btn_calibrate);
        wizard.tap(R.id.btn_two_point);
        wizard.tap(R.id.btn_start);
        // Checked straight after Start, to confirm the first stage is running before any readings
        // are fed in.
        assertTrue(wizard.texts().toString(), wizard.shows("Calibration in progress"));

        wizard.inTheBag(25, 65f, 73.2f);
        assertTrue(wizard.texts().toString(), wizard.shows("Seal the sensor in the bag with the 32 percent pack, then tap Start."));
        wizard.tap(R.id.btn_start);
        wizard.inTheBag(0, 73.2f, 33.5f);
        assertTrue(wizard.texts().toString(), wizard.shows("Calibration complete"));

        JSONObject calibration = wizard.container.getDevice().getMetadata().getJSONObject("CAL");
        assertEquals(73.2, calibration.getDouble("CHIGH"), 0.01);
        assertEquals(33.5, calibration.getDouble("CLOW"), 0.01);
        // The reading is dated one day plus two half hours ahead, after both stages, so it is
        // shown under the new calibration.
        wizard.read(new Date(System.currentTimeMillis() + Wizard.DAY + 2 * Wizard.HALF_HOUR), 60f);
        // (60 - 33.5) * 43 / (73.2 - 33.5) + 32 = 60.7
        assertEquals("61%", EnvironmentalDataUtils.calculateDialData(wizard.container).getHumidityString());
    }
}
