/*
 * Under Robolectric, an owner with one instrument logs in. The test then checks how
 * CalibrationUtil.getCalibratedHumidity shifts a raw humidity in three cases: with no calibration,
 * with a manual one-point offset and with a measured one-point calibration.
 */
package com.almero.humiditrak.utils.calibration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.almero.humiditrak.InstrumentOwner;
import com.ralrovo.Device;
import com.ralrovo.SystemManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CalibratedHumidityTest {

    @Test
    public void aReadingIsShownByTheLastCalibrationStoredWithTheSensorAndKeptWithinZeroTo100() throws Exception {
        InstrumentOwner owner = new InstrumentOwner();
        String humidor = owner.addInstrument("Humidor", "00A1B2C3D405", "{}");
        owner.logIn();
        Device sensor = SystemManager.shared().getContainerManager().getContainerById(humidor).getDevice();
        // Before any calibration is stored, a reading comes back unchanged.
        assertEquals(60f, CalibrationUtil.getCalibratedHumidity(sensor, 60f), 0f);

        CalibrationUtil.setManualOnePointCalibration(sensor, 3);
        // A manual offset of 3 is added to the reading: 60 becomes 63.
        assertEquals(63f, CalibrationUtil.getCalibratedHumidity(sensor, 60f), 0f);
        // 97.6 + 3 = 100.6, which is kept at the top of the range, 100.
        assertEquals(100f, CalibrationUtil.getCalibratedHumidity(sensor, 97.6f), 0f);

        // A measured calibration takes the place of the manual offsets: 75 % read as 77 lowers each reading by 2.
        CalibrationUtil.setOnePointCalibration(sensor, 77f);
        assertFalse(CalibrationUtil.isManuallyCalibrated(sensor));
        assertEquals(58f, CalibrationUtil.getCalibratedHumidity(sensor, 60f), 0f);
        assertEquals(0f, CalibrationUtil.getCalibratedHumidity(sensor, 2.4f), 0f);
    }
}
