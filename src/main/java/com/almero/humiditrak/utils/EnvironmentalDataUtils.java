package com.almero.humiditrak.utils;

import com.ralrovo.Container;
import com.ralrovo.DataPoint;
import com.ralrovo.database.Tag;
import com.almero.humiditrak.app.BaseConfig;
import com.almero.humiditrak.app.utils.SpecificSettingMeta;
import com.almero.humiditrak.ui.history.models.EnvironmentalValues;
import com.almero.humiditrak.ui.summary.DialData;
import com.almero.humiditrak.ui.summary.EnvironmentalData;
import com.almero.humiditrak.utils.calibration.CalibrationUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Static helpers over a container's humidity and temperature readings.
 */
public class EnvironmentalDataUtils {

    private EnvironmentalDataUtils() {
        // don't instantiate
    }

    /**
     * The container's newest reading, in Celsius and raw humidity, dated in the summary's
     * last-updated format; N/A when there is no tag or no reading.
     */
    public static EnvironmentalData getLastDataPoint(Container container) {
        // A container without a tag reads as having no data.
        Tag tag = container.getTag();
        DataPoint.EnvironmentalDataPoint point = tag != null ? tag.getLastEnvironmentalDataPoint() : null;
        if (point == null) {
            return new EnvironmentalData(true);
        }
        // Humidity stays raw here; calibration is applied by calculateDialData.
        return new EnvironmentalData((float) point.getRawHumidity(), (float) point.getTemperature(),
                CalendarUtil.getStringByFormat(point.getDate(), DateFormat.getSummaryLastUpdatedDateFormat()));
    }

    /**
     * The newest reading with the container's alert ranges, as the summary dials show them:
     * humidity calibrated for the device, both in percent, and temperatures in the display unit.
     */
    public static DialData calculateDialData(Container container) {
        EnvironmentalData environmentalData = getLastDataPoint(container);
        // Nothing else is computed for an N/A reading, so the dials show the no-data state.
        if (environmentalData.isNa()) {
            return new DialData(true);
        }
        SettingMeta settingMeta = new SpecificSettingMeta();
        // Calibration uses the device, so the same raw reading can show differently on different
        // sensors.
        float calibratedHumidity = CalibrationUtil.getCalibratedHumidity(container.getDevice(), environmentalData.getRawHumidity());
        // Stored limits and defaults are in Celsius, so they must be read before the unit
        // conversion below.
        float minTemperature = (float) container.getMetadataDouble("LTEMP", settingMeta.getMinTemperatureCelsius());
        float maxTemperature = (float) container.getMetadataDouble("HTEMP", settingMeta.getMaxTemperatureCelsius());
        // The reading and both limits are converted together, so the dial compares values in one
        // unit.
        if (!BaseConfig.in_celsius) {
            environmentalData.setTemperature(Common.celToFah(environmentalData.getTemperature()));
            minTemperature = Common.celToFah(minTemperature);
            maxTemperature = Common.celToFah(maxTemperature);
        }
        // Humidity limits are stored as fractions, e.g. 0.4 for 40%.
        int minHumidity = Common.getPercent((float) container.getMetadataDouble("LHMD", settingMeta.getDefaultMinimumHumidity()));
        int maxHumidity = Common.getPercent((float) container.getMetadataDouble("HHMD", settingMeta.getDefaultMaximumHumidity()));
        // The label is rounded, e.g. 45.6 shows as "46%", while the unrounded value goes along for
        // the dial position.
        return new DialData(environmentalData, Math.round(calibratedHumidity) + "%",
                minTemperature, maxTemperature, minHumidity, maxHumidity, calibratedHumidity);
    }

    /**
     * The points dated from start to end, both included, in their list order.
     */
    public static List<DataPoint.EnvironmentalDataPoint> getDataPointsInRange(List<DataPoint.EnvironmentalDataPoint> points, Date start, Date end) {
        // A new list; the input is not changed.
        List<DataPoint.EnvironmentalDataPoint> inRange = new ArrayList<>();
        for (DataPoint.EnvironmentalDataPoint point : points) {
            // A point dated exactly at start or end is neither before nor after it, so it is kept.
            if (!point.getDate().before(start) && !point.getDate().after(end)) {
                inRange.add(point);
            }
        }
        return inRange;
    }

    /**
     * N/A for no points; a single point is its own average, more points are averaged over time.
     */
    public static EnvironmentalValues getAverageValues(List<DataPoint.EnvironmentalDataPoint> points) {
        // An empty list gives N/A rather than zeros.
        if (points.isEmpty()) {
            return new EnvironmentalValues(true);
        }
        if (points.size() == 1) {
            // A time integral needs at least two points to span an interval.
            return AverageCalculatorUtils.getSimpleAverage(points);
        }
        return AverageCalculatorUtils.getAverageByIntegral(points);
    }
}
