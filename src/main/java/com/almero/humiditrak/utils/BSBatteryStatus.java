/*
 * Derives a battery reading and an Unknown, Low or OK state for a container from its recorded
 * battery data points. Only the newest points are kept: at most twenty, cut at the first gap
 * longer than three days. From those, up to five points far from the mean are dropped, and the
 * series is cut again after a rise larger than six, so only readings after the last such jump
 * count. The remaining values are averaged and then either mapped to a percentage band or rounded.
 * The result is stored for getBatteryValue and compared with the configured low-battery default.
 */
package com.almero.humiditrak.utils;

import com.ralrovo.Container;
import com.ralrovo.DataPoint;
import com.ralrovo.Device;
import com.ralrovo.database.Tag;
import com.almero.humiditrak.app.utils.SpecificSettingMeta;

import io.ralrovo.logger.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Get information about the human readable battery status
 */
public class BSBatteryStatus {
    private final long MAX_WINDOW_SIZE = 20;
    /**
     * This value is in seconds (three days). It is multiplied by 1000 before being compared with
     * millisecond dates.
     */
    private final long MAX_TIME_GAP = 3 * 24 * 60 * 60;
    private final float STD_DEV_BOOST = 0.5f;
    private final float STD_DEV_LIMIT = 2.0f;
    private final long MAX_TO_REMOVE = 5;
    /**
     * A rise of more than this between consecutive kept readings marks where the averaged series
     * starts.
     */
    private final int BATTERY_RESET_THRESHOLD = 6;

    private Container mContainer;
    private SettingMeta settingMeta;
    /**
     * Holds the last computed value, 0 before any computation. It is left unchanged when the state
     * comes back as unknown.
     */
    private int batteryValue;

    public BSBatteryStatus(Container container) {
        settingMeta = new SpecificSettingMeta();
        if (container == null) {
            throw new IllegalArgumentException("Container Parameter was null!");
        }

        mContainer = container;
    }

    /**
     * Returns the percents of the first BatteryLevel whose half-open range contains the voltage.
     * For example, 85 falls in [80, 90) and yields 50. Because LEVEL_0 is unbounded below, the
     * fallback is reached only for NaN.
     */
    private int scaleBattery(float voltage) {
        for (BatteryLevel batteryLevel : BatteryLevel.values()) {
            if (batteryLevel.isInRange(voltage)) {
                return batteryLevel.percents;
            }
        }
        return BatteryLevel.LEVEL_0.percents;
    }

    public BSBatteryState getBatteryState() {
        Device device = mContainer.getDevice();
        if (device == null) {
            return BSBatteryState.BSBatteryStateUnknown;
        }

        // Every device type except DEVICE_TYPE_TAYLOR has its averaged reading mapped to a
        // percentage band. That type keeps the rounded raw average.
        return getBatteryState(!device.getType().equals(Device.DeviceType.DEVICE_TYPE_TAYLOR));
    }

    public int getBatteryValue() {
        return batteryValue;
    }

    private BSBatteryState getBatteryState(boolean isScaledBattery) {
        if (mContainer == null) return BSBatteryState.BSBatteryStateUnknown;

        List<DataPoint.BatteryDataPoint> batteryDataList = null;
        // The tag's raw data is copied into a new list. Any failure, including a null tag, is
        // logged and leaves the list null, which triggers the fallback to the container's own
        // data.
        try {
            Tag tag = mContainer.getTag();
            batteryDataList = new ArrayList<>(tag.getRawBatteryData());
        } catch (Exception exception) {
            Log.e("Failed to get battery data points!", exception);
        }

        if (batteryDataList == null || batteryDataList.size() == 0) {
            batteryDataList = mContainer.getBatteryData();
        }

        if (batteryDataList.size() == 0) {
            return BSBatteryState.BSBatteryStateUnknown;
        }

        long lastTime = batteryDataList.get(batteryDataList.size() - 1).getDate().getTime();

        // Only the last MAX_WINDOW_SIZE points are examined; for example, 35 points give
        // windowBegin 15.
        long windowBegin = batteryDataList.size() - MAX_WINDOW_SIZE;
        if (windowBegin < 0) {
            windowBegin = 0;
        }
        int oldestBattery = batteryDataList.size() - 1;

        // walk back from the newest point until a time gap larger than MAX_TIME_GAP is found
        if (batteryDataList.size() > 1) {
            // oldestBattery keeps the earliest index still connected to the newest point without a
            // gap over three days; when a gap is found right before the newest point, only the
            // newest point is used.
            for (int i = batteryDataList.size() - 2; i >= windowBegin; --i) {
                if (Math.abs(batteryDataList.get(i + 1).getDate().getTime() - batteryDataList.get(i).getDate().getTime()) > (MAX_TIME_GAP * 1000)) {
                    break;
                }
                oldestBattery = i;
            }
        }
        // trimmedData is a view backed by batteryDataList, not a copy. It always holds at least
        // the newest point.
        List<DataPoint.BatteryDataPoint> trimmedData = batteryDataList.subList(oldestBattery, batteryDataList.size());


        // drop outliers that deviate too far from the mean
        List<BatteryVariance> batteryVarianceList = new ArrayList<BatteryVariance>();
        float batteryVoltageSum = 0.0f;
        float varianceSum = 0.0f;
        for (int i = 0; i < trimmedData.size(); ++i) {
            batteryVoltageSum += trimmedData.get(i).getBattery();
        }
        // trimmedData is never empty, so this division is never by zero.
        float mean = batteryVoltageSum / trimmedData.size();
        for (int i = 0; i < trimmedData.size(); ++i) {
            // The stored "variance" is the absolute deviation from the mean. Its squares feed the
            // population standard deviation.
            float variance = Math.abs(trimmedData.get(i).getBattery() - mean);
            varianceSum += variance * variance;
            BatteryVariance batteryVariance = new BatteryVariance();
            batteryVariance.setBatteryDataPoint(trimmedData.get(i));
            batteryVariance.setVariance(variance);
            batteryVarianceList.add(batteryVariance);
        }
        float stdDev = (float) Math.sqrt((double) (varianceSum / trimmedData.size()));

        // A near-zero spread is raised by 0.5, which makes the outlier cut-off at least 1.0.
        if (stdDev <= 1E-6) {
            stdDev += STD_DEV_BOOST;
        }
        // Sorting by deviation in ascending order lets the reverse walk flag the largest
        // deviations first, capped at MAX_TO_REMOVE. For example, with mean 80 and stdDev 2 the
        // cut-off is 4, so a reading of 70 (deviation 10) is removed.
        Collections.sort(batteryVarianceList);
        List<BatteryVariance> outliers = new ArrayList<BatteryVariance>();

        for (int i = batteryVarianceList.size() - 1; i >= 0; --i) {
            if (batteryVarianceList.get(i).getVariance() > (stdDev * STD_DEV_LIMIT) && outliers.size() < MAX_TO_REMOVE) {
                outliers.add(batteryVarianceList.get(i));
            }
        }

        for (int i = 0; i < outliers.size(); ++i) {
            // BatteryVariance does not override equals, so remove matches by identity and drops
            // exactly the flagged wrappers.
            batteryVarianceList.remove(outliers.get(i));
        }

        // If nothing remains, the newest trimmed point is used alone, with its deviation left at
        // 0.
        if (batteryVarianceList.size() == 0) {
            BatteryVariance batteryVariance = new BatteryVariance();
            batteryVariance.setBatteryDataPoint(trimmedData.get(trimmedData.size() - 1));
            batteryVarianceList.add(batteryVariance);
        }

        if (batteryVarianceList.size() > 1) {
            outliers.clear();
            // The list is re-sorted oldest first by date so that neighbours are compared in time
            // order.
            Collections.sort(batteryVarianceList, new Comparator<BatteryVariance>() {
                @Override
                public int compare(BatteryVariance lhs, BatteryVariance rhs) {
                    return lhs.getBatteryDataPoint().getDate().compareTo(rhs.getBatteryDataPoint().getDate());
                }
            });

            // Scanning from the newest backwards, the first step where the later reading exceeds
            // the earlier one by more than six cuts the list to start at the later reading. For
            // example, 60, 61, 75, 74 is cut at 75, and then 75 and 74 are averaged.
            for (int i = batteryVarianceList.size() - 2; i >= 0; --i) {
                BatteryVariance compareObject = batteryVarianceList.get(i);
                if ((batteryVarianceList.get(i + 1).getBatteryDataPoint().getBattery() - compareObject.getBatteryDataPoint().getBattery()) > BATTERY_RESET_THRESHOLD) {
                    batteryVarianceList = batteryVarianceList.subList(i + 1, batteryVarianceList.size());
                    break;
                }
            }
        }

        float voltage = 0;
        for (int i = 0; i < batteryVarianceList.size(); ++i) {
            voltage += (float) batteryVarianceList.get(i).getBatteryDataPoint().getBattery();
        }
        // This local float shadows the field. The field is assigned from it in scaled or rounded
        // form.
        float batteryValue = voltage / batteryVarianceList.size();

        if (isScaledBattery) {
            this.batteryValue = scaleBattery(batteryValue);
        } else {
            this.batteryValue = Math.round(batteryValue);
        }
        // Values at or below the default low-battery setting count as low, whether the value is a
        // percentage band or a rounded reading.
        if (this.batteryValue <= settingMeta.getDefaultLowBattery()) {
            return BSBatteryState.BSMeasurementStateLow;
        }
        return BSBatteryState.BSBatteryStateOK;
    }

    public enum BSBatteryState {
        BSBatteryStateUnknown,
        BSMeasurementStateLow,
        BSBatteryStateOK
    }

    /**
     * Bands are half-open [min, max) and declared from highest to lowest. scaleBattery takes the
     * first match.
     */
    public enum BatteryLevel {
        LEVEL_100(98, Integer.MAX_VALUE, 100),
        LEVEL_75(90, 98, 75),
        LEVEL_50(80, 90, 50),
        LEVEL_25(70, 80, 25),
        LEVEL_0(Integer.MIN_VALUE, 70, 0);

        private int minVoltage;
        private int maxVoltage;
        private int percents;

        BatteryLevel(int minVoltage, int maxVoltage, int percents) {
            this.minVoltage = minVoltage;
            this.maxVoltage = maxVoltage;
            this.percents = percents;
        }

        public boolean isInRange(float voltage) {
            return minVoltage <= voltage && voltage < maxVoltage;
        }
    }

    /**
     * Pairs a data point with its absolute deviation from the mean. Natural ordering is by that
     * deviation.
     */
    private class BatteryVariance implements Comparable<BatteryVariance> {
        private DataPoint.BatteryDataPoint mBatteryDataPoint;
        private float mVariance;

        public DataPoint.BatteryDataPoint getBatteryDataPoint() {
            return mBatteryDataPoint;
        }

        public float getVariance() {
            return mVariance;
        }

        public void setBatteryDataPoint(DataPoint.BatteryDataPoint batteryDataPoint) {
            mBatteryDataPoint = batteryDataPoint;
        }

        public void setVariance(float variance) {
            mVariance = variance;
        }

        @Override
        public int compareTo(BatteryVariance rhs) {
            if (mVariance > rhs.getVariance()) {
                return 1;
            } else if (mVariance < rhs.getVariance()) {
                return -1;
            } else {
                return 0;
            }
        }
    }
}
