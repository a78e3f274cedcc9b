/*
 * Classifies a container's humidity or temperature as Unknown, Low, High or OK. Each check
 * averages the environmental readings in a configurable window ending at the newest point and
 * compares the average with thresholds from container metadata, falling back to
 * SpecificSettingMeta defaults. Each call reads the tag afresh, and no result is kept between
 * calls. Humidity is calibrated for the container's device before comparison, while temperature
 * goes through Common's unit-aware comparison helpers.
 */
package com.almero.humiditrak.utils;

import com.ralrovo.Container;
import com.ralrovo.DataPoint;
import com.ralrovo.database.Tag;
import com.almero.humiditrak.app.utils.SpecificSettingMeta;
import com.almero.humiditrak.ui.history.models.EnvironmentalValues;
import com.almero.humiditrak.utils.calibration.CalibrationUtil;

import java.util.Date;

/**
 * Check for Container measurements (with proper averaging.)
 */
public class BSMeasurementCheck {
    private SettingMeta settingMeta = new SpecificSettingMeta();
    private ValueComparator valueComparator = new ValueComparator();
    private Container mContainer;

    public BSMeasurementCheck(Container container) {
        if (container == null) {
            throw new IllegalArgumentException("Container Parameter was null!");
        }

        mContainer = container;
    }

    public BSMeasurementState humidityState() {
        int averagingWindow;
        // The window length is in seconds, read from container metadata with a settings default.
        // It is multiplied by 1000 below to offset the newest point's millisecond time.
        averagingWindow = mContainer.getMetadataInt("HAVERAGINGWINDOW", settingMeta.getHumidityAveragingWindowDefault());

        // The averages keep this initial value when there is no tag or no last data point. The
        // isNa check below turns that into Unknown.
        EnvironmentalValues averages = new EnvironmentalValues(true);
        Tag tag = mContainer.getTag();
        if (tag != null) {
            DataPoint lastDataPoint = tag.getLastEnvironmentalDataPoint();
            if (lastDataPoint != null) {
                // The range runs from the window start up to the current time. For example, a
                // 3600-second window with the newest point at 12:00 covers 11:00 to now.
                Date averagingWindowStart = new Date(lastDataPoint.getDate().getTime() - (averagingWindow * 1000));
                averages = EnvironmentalDataUtils.getAverageValues(EnvironmentalDataUtils.getDataPointsInRange(tag.getRawEnvironmentalData(), averagingWindowStart, new Date()));
            }
        }

        if (averages.isNa()) {
            return BSMeasurementState.BSMeasurementStateUnknown;
        }

        double calibratedHumidity = CalibrationUtil.getCalibratedHumidity(mContainer.getDevice(), (float) averages.getHumidity().getValue());
        // Both thresholds come from metadata or settings and pass through Common.getPercent before
        // being compared with the calibrated humidity.
        int lowThreshold = Common.getPercent((float) mContainer.getMetadataDouble("LHMD", settingMeta.getDefaultMinimumHumidity()));
        int highThreshold = Common.getPercent((float) mContainer.getMetadataDouble("HHMD", settingMeta.getDefaultMaximumHumidity()));
        // Low is tested first, so a value that satisfies both tests reports Low.
        if (valueComparator.isHumidityTooLow(calibratedHumidity, lowThreshold)) {
            return BSMeasurementState.BSMeasurementStateLow;
        } else if (valueComparator.isHumidityTooHigh(calibratedHumidity, highThreshold)) {
            return BSMeasurementState.BSMeasurementStateHigh;
        }
        return BSMeasurementState.BSMeasurementStateOK;
    }

    public BSMeasurementState temperatureState() {
        int averagingWindow;

        averagingWindow = mContainer.getMetadataInt("TAVERAGINGWINDOW", settingMeta.getTemperatureAveragingWindowDefault());

        EnvironmentalValues averages = new EnvironmentalValues(true);
        Tag tag = mContainer.getTag();
        if (tag != null) {
            DataPoint lastDataPoint = tag.getLastEnvironmentalDataPoint();
            if (lastDataPoint != null) {
                Date averagingWindowStart = new Date(lastDataPoint.getDate().getTime() - (averagingWindow * 1000));
                averages = EnvironmentalDataUtils.getAverageValues(EnvironmentalDataUtils.getDataPointsInRange(tag.getRawEnvironmentalData(), averagingWindowStart, new Date()));
            }
        }

        // Unlike humidity, the temperature average is compared without calibration.
        double tempLow = mContainer.getMetadataDouble("LTEMP", settingMeta.getMinTemperatureCelsius());
        double tempHigh = mContainer.getMetadataDouble("HTEMP", settingMeta.getMaxTemperatureCelsius());

        if (averages.isNa()) {
            return BSMeasurementState.BSMeasurementStateUnknown;
        }

        // Low is tested before High, so a value that satisfies both tests reports Low.
        if (Common.isLowerOrEqualInCurrentUnits(averages.getTemperature().getValue(), tempLow)) {
            return BSMeasurementState.BSMeasurementStateLow;
        } else if (Common.isGreaterOrEqualInCurrentUnits(averages.getTemperature().getValue(),tempHigh)) {
            return BSMeasurementState.BSMeasurementStateHigh;
        }

        return BSMeasurementState.BSMeasurementStateOK;
    }

    public enum BSMeasurementState {
        BSMeasurementStateUnknown,
        BSMeasurementStateOK,
        BSMeasurementStateLow,
        BSMeasurementStateHigh
    }
}
