/*
 * Robolectric tests of CalibrationRules: the humidity window of each pack, the temperature limits,
 * and the spread and mean of raw humidity readings. The readings are built through the sdk's
 * EnvironmentalDataPointMapper.
 */
package com.almero.humiditrak.utils.calibration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralrovo.DataPoint;
import com.ralrovo.mappers.EnvironmentalDataPointMapper;

import io.ralrovo.sulley.models.HumidTempSample;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CalibrationRulesTest {

    @Test
    public void eachPackHasItsHumidityBoundsAndTheSensorItsTemperatureBounds() {
        // The 32 pack accepts 17 through 47, with both ends included.
        assertTrue(CalibrationRules.isHumiInBounds(17f, 32) && CalibrationRules.isHumiInBounds(47f, 32));
        // A tenth beyond either end of the 32 pack's window is already refused.
        assertFalse(CalibrationRules.isHumiInBounds(16.9f, 32) || CalibrationRules.isHumiInBounds(47.1f, 32));
        // The 75 pack's window is 60 through 90, again with both ends included.
        assertTrue(CalibrationRules.isHumiInBounds(60f, 75) && CalibrationRules.isHumiInBounds(90f, 75));
        assertFalse(CalibrationRules.isHumiInBounds(59.9f, 75) || CalibrationRules.isHumiInBounds(90.1f, 75));
        assertFalse(CalibrationRules.isHumiInBounds(50f, 50));
        // Temperature counts as out of bounds at 12.7 and 32.3 but not at 12.8 and 32.2, so each
        // limit lies within that tenth.
        assertTrue(CalibrationRules.hasTempFluctuatedOutOfBounds(12.7f) && CalibrationRules.hasTempFluctuatedOutOfBounds(32.3f));
        assertFalse(CalibrationRules.hasTempFluctuatedOutOfBounds(12.8f) || CalibrationRules.hasTempFluctuatedOutOfBounds(32.2f));
        // The start check passes 55.5 and 89.5 and fails 54.5 and 90.5, a range unlike the
        // fluctuation limits above.
        assertTrue(CalibrationRules.isStartTempInBounds(55.5f) && CalibrationRules.isStartTempInBounds(89.5f));
        assertFalse(CalibrationRules.isStartTempInBounds(54.5f) || CalibrationRules.isStartTempInBounds(90.5f));
    }

    @Test
    public void theReadingsOfTheLastHoursMayDeviateByOnePercentAtMost() {
        // The mean is 75 and each reading lies 1 from it, so dividing by the count gives sqrt(4/4)
        // = 1. Dividing by count minus one would give about 1.15.
        assertEquals(1f, CalibrationRules.getRawHumiStandardDeviation(readings(74f, 76f, 74f, 76f)), 0.0001f);
        // Two readings 1.5 either side of 75 give 1.5, which confirms the division by the count.
        assertEquals(1.5f, CalibrationRules.getRawHumiStandardDeviation(readings(73.5f, 76.5f)), 0.0001f);
        assertEquals(75f, CalibrationRules.getRawHumiCalibrationAverage(readings(73.5f, 76.5f)), 0.0001f);
    }

    /**
     * Each humidity becomes a sample dated now at 21 °C, mapped to the data points the rules read.
     */
    private static List<DataPoint.EnvironmentalDataPoint> readings(float... humidities) {
        List<HumidTempSample> samples = new ArrayList<>();
        for (float humidity : humidities) {
            samples.add(new HumidTempSample(new Date(), humidity, 21f));
        }
        return new EnvironmentalDataPointMapper().map(samples);
    }
}
