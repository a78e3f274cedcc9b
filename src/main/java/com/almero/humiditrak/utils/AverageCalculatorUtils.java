/*
 * Computes average temperature and raw humidity over a list of environmental data points, either
 * weighted by time or as a plain mean. Both methods return an EnvironmentalValues pair stamped
 * with the last point's date. Both expect a non-empty list, and the integral method treats the
 * list as sorted oldest first.
 */
package com.almero.humiditrak.utils;

import com.ralrovo.DataPoint;
import com.almero.humiditrak.ui.history.models.EnvironmentalParameter;
import com.almero.humiditrak.ui.history.models.EnvironmentalValues;

import java.util.Date;
import java.util.List;

import org.joda.time.Duration;

public class AverageCalculatorUtils {

    private static final int TIME_GAP_TO_IGNORE_HOURS = 6;

    /**
     * Time-weighted average computed with the trapezoidal rule.
     */
    public static EnvironmentalValues getAverageByIntegral(List<DataPoint.EnvironmentalDataPoint> data) {
        // Gaps between neighbouring points longer than six hours are left out of both the integral
        // and the divisor.
        long maxTimeGap = Duration.standardHours(TIME_GAP_TO_IGNORE_HOURS).getMillis();

        float temperatureIntegralSum = 0f;
        float humidityIntegralSum = 0f;
        long emptyRangeSum = 0;
        // Each adjacent pair adds a trapezoid area: the mean of the two values times the gap in
        // milliseconds. For example, 20 and 22 degrees ten minutes apart add 21 × 600000.
        for (int i = 1; i < data.size(); i++) {
            DataPoint.EnvironmentalDataPoint leftPoint = data.get(i - 1);
            DataPoint.EnvironmentalDataPoint rightPoint = data.get(i);
            long timeLeft = leftPoint.getDate().getTime();
            long timeRight = rightPoint.getDate().getTime();
            long timeGap = timeRight - timeLeft;
            // Skipped gaps are summed so that the final divisor covers only the spans that were
            // actually integrated.
            if (timeGap > maxTimeGap) { // ignore big time holes
                // Stored in a long because gaps are milliseconds and each added gap is over six
                // hours.
                emptyRangeSum += timeGap;
                continue;
            }
            double temperatureMultiplier = (leftPoint.getTemperature() + rightPoint.getTemperature()) / 2.0;
            temperatureIntegralSum += temperatureMultiplier * timeGap;

            double humidityMultiplier = (leftPoint.getRawHumidity() + rightPoint.getRawHumidity()) / 2.0;
            humidityIntegralSum += humidityMultiplier * timeGap;
        }

        // An empty list throws here. With a single point, both sums and the range are zero, so the
        // float division below yields NaN.
        Date startTime = data.get(0).getDate();
        Date finishTime = data.get(data.size() - 1).getDate();
        long fullTimeRange = finishTime.getTime() - startTime.getTime();
        // Subtracting the skipped gaps leaves the total length of the integrated spans, so the
        // quotient is the mean value per millisecond over those spans.
        long finalTimeRange = fullTimeRange - emptyRangeSum;

        EnvironmentalParameter temperatureParameter = new EnvironmentalParameter(temperatureIntegralSum / finalTimeRange, finishTime);
        EnvironmentalParameter humidityParameter = new EnvironmentalParameter(humidityIntegralSum / finalTimeRange, finishTime);
        return new EnvironmentalValues(temperatureParameter, humidityParameter);
    }

    /**
     * This is an unweighted mean over every point, regardless of spacing. An empty list throws
     * from points.get(-1).
     */
    public static EnvironmentalValues getSimpleAverage(List<DataPoint.EnvironmentalDataPoint> points) {
        double temperatureSum = 0;
        double humiditySum = 0;

        for (DataPoint.EnvironmentalDataPoint point : points) {
            temperatureSum += point.getTemperature();
            humiditySum += point.getRawHumidity();
        }
        Date date = points.get(points.size() - 1).getDate();

        EnvironmentalParameter temperatureParameter = new EnvironmentalParameter(temperatureSum / points.size(), date);
        EnvironmentalParameter humidityParameter = new EnvironmentalParameter(humiditySum / points.size(), date);
        return new EnvironmentalValues(temperatureParameter, humidityParameter);
    }
}
