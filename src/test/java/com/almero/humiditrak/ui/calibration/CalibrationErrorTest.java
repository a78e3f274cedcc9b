/*
 * Runs a two-point calibration through Wizard in which the first stage passes but the 32 percent
 * stage ends at 50%. It checks that the wizard shows the failure step with the humidity error
 * text.
 */
package com.almero.humiditrak.ui.calibration;

import static org.junit.Assert.assertTrue;

import com.almero.humiditrak.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CalibrationErrorTest {

    @Test
    public void aDayAboveTheBoundsOfThe32PercentPackLeadsToTheErrorStep() throws Exception {
        Wizard wizard = new Wizard("Wine rack", "00A1B2C3D404", 62f);
        wizard.tap(R.id.btn_calibrate);
        wizard.tap(R.id.btn_two_point);
        wizard.tap(R.id.btn_start);
        wizard.inTheBag(25, 65f, 74f);
        assertTrue(wizard.texts().toString(), wizard.shows("Seal the sensor in the bag with the 32 percent pack, then tap Start."));
        wizard.tap(R.id.btn_start);
        // The reading ends at 50%, far above what a 32 percent pack allows, so the wizard rejects
        // this stage.
        wizard.inTheBag(0, 74f, 50f);

        assertTrue(wizard.texts().toString(), wizard.shows("Calibration failed"));
        assertTrue(wizard.texts().toString(), wizard.texts().contains(wizard.activity.getString(R.string.calibration_error_humidity)));
    }
}
