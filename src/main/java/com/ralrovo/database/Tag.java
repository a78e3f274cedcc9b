/*
 * Holds the readings collected for one tagged item: environmental, accelerometer, impact, battery
 * and moving-activity lists, plus an error code and a proximity date. From the environmental
 * readings it derives a cached list of temperature alerts. Each reading is classed as low, OK or
 * high against thresholds taken from the parent container's metadata. An out-of-range reading
 * becomes an alert only once the reminder interval has passed since the previous alert of the same
 * kind. updateCachedData rebuilds the cache from every reading, and addRawEnvironmentalData
 * extends it one reading at a time; list additions and lazy list creation lock on the parent
 * container.
 */
package com.ralrovo.database;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrovo.Container;
import com.ralrovo.DataPoint;
import com.ralrovo.purchasing.models.ReorderProfile;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

@SuppressWarnings("Duplicates")
public class Tag {

    private static final long serialVersionUID = 346987549;

    /**
     * 14 * 24 * 60 * 60 = 1,209,600 is computed as an int, and the final 1000L makes the product
     * 1,209,600,000 a long.
     */
    private static final long DAYS_OF_TEMPERATURE_HISTORY_IN_MILLISECONDS = 14 * 24 * 60 * 60 * 1000L; // 14 days
    /**
     * In seconds, not milliseconds; checkAlertDate multiplies it by 1000. It is used when there is
     * no parent container and is passed as the fallback to the container's metadata lookup.
     */
    private static final int DEFAULT_TEMPERATURE_REMINDER_TIME = 2 * 3600; // 2 hours
    private static final int HOURS_IN_SECONDS = 3600;
    private static final String LOW_TEMPERATURE_METADATA_KEY = "LTEMP";
    private static final String HIGH_TEMPERATURE_METADATA_KEY = "HTEMP";
    /**
     * Fallback thresholds in degrees Celsius, used without a parent container and passed as
     * defaults to its metadata lookups.
     */
    private static final float DEFAULT_MINIMUM_CELSIUS = 4.44f;
    private static final float DEFAULT_MAXIMUM_CELSIUS = 29.69f;
    /**
     * Scales the reminder interval so that a reading slightly short of a full interval still
     * counts. With the 7200 s default, the gap needed is 7,200,000 ms * 0.99 = 7,128,000 ms, about
     * 1 h 58 min 48 s.
     */
    private static final float tolerance = 0.99f;

    public static final String TAVERAGINGWINDOW = "TAVERAGINGWINDOW";
    /**
     * Metadata key on the parent container holding the alert reminder interval in seconds.
     */
    public static final String TREMINDERTIME = "TREMINDERTIME";

    public ReorderProfile reorderProfile;

    /**
     * Result of stateFormMeasurement; Unknown is returned only for a null reading.
     */
    enum BSMeasurementState {
        BSMeasurementStateUnknown,
        BSMeasurementStateOK,
        BSMeasurementStateLow,
        BSMeasurementStateHigh,
    }

    @NonNull
    public String id = "";

    /**
     * Date of the most recent high or low alert, used as the cooldown reference by checkAlertDate.
     * It is cleared whenever a reading is not in that state, so the next out-of-range reading
     * alerts at once.
     */
    private Date lastHighTemperatureNotificationDate;
    private Date lastLowTemperatureNotificationDate;
    /**
     * The alert cache returned by getTemperatureAlerts; it has no initializer because
     * resetCachingVariables assigns a fresh list in both constructors before anything reads it.
     */
    private List<DataPoint.EnvironmentalDataPoint> mutableTemperatureAlertData;

    private List<DataPoint.EnvironmentalDataPoint> rawEnvironmentalData = new LinkedList<>();
    private List<DataPoint.AccelerometerDataPoint> rawImpactData = new LinkedList<>();
    private List<ImpactData> impactData = new LinkedList<>();
    private List<DataPoint.BatteryDataPoint> rawBatteryData = new LinkedList<>();
    private List<DataPoint.MovingActivityDataPoint> rawMovingActivityData = new LinkedList<>();
    private DataPoint.ErrorCodeDataPoint rawErrorCode;

    private Date lastProximityDate;

    private Container parentContainer;

    /**
     * Incremental counterpart of getTemperatureAlertsFromAllData for one new reading. An OK
     * reading clears both cooldown dates. Readings older than the 14-day window are dropped
     * without touching the dates, unlike the full rebuild, which still advances them. Alerts go in
     * at index 0, while a full rebuild appends them oldest first.
     */
    private void addTemperatureAlertDataIfNeeded(DataPoint.EnvironmentalDataPoint environmentalDataPoint) {
        if (stateFormMeasurement(environmentalDataPoint) == BSMeasurementState.BSMeasurementStateOK) {
            lastLowTemperatureNotificationDate = null;
            lastHighTemperatureNotificationDate = null;
            return;
        }

        Date now = new Date();
        Date historyStartDate = new Date(now.getTime() - DAYS_OF_TEMPERATURE_HISTORY_IN_MILLISECONDS);

        if (historyStartDate.after(environmentalDataPoint.getDate())) {
            return;
        }

        // A reading has only one state, so at most one of these two branches adds it; the other
        // call only clears its own cooldown date.
        if (isHighTemperatureDataPoint(environmentalDataPoint, lastHighTemperatureNotificationDate)) {
            mutableTemperatureAlertData.add(0, environmentalDataPoint);
            lastHighTemperatureNotificationDate = environmentalDataPoint.getDate();
        }

        if (isLowTemperatureDataPoint(environmentalDataPoint, lastLowTemperatureNotificationDate)) {
            mutableTemperatureAlertData.add(0, environmentalDataPoint);
            lastLowTemperatureNotificationDate = environmentalDataPoint.getDate();
        }
    }

    /**
     * The cooldown dates must be cleared before the scan, or a date left from an earlier build
     * would hold back the first alerts of this one.
     */
    private void cacheTemperatureAlertsData() {
        resetCachingVariables();
        List<DataPoint.EnvironmentalDataPoint> temperatureAlertsFromAllData = sortAlerts(getTemperatureAlertsFromAllData());
        fillMutableTemperatureAlerts(temperatureAlertsFromAllData);
    }

    /**
     * Returns true when there is no earlier alert of this kind, or when the reading has the same
     * timestamp as that alert. Otherwise the reading must come after the last alert plus reminder
     * * 1000 * tolerance milliseconds. For example, with the last alert at 0 ms and the 7200 s
     * default, a reading at 7,128,000 ms gives false and one at 7,128,001 ms gives true.
     */
    private boolean checkAlertDate(DataPoint.EnvironmentalDataPoint environmentalDataPoint,
                                   Date temperatureAlertNotificationDate) {
        if (temperatureAlertNotificationDate == null) {
            return true;
        }

        long alertNotificationMillis = temperatureAlertNotificationDate.getTime();
        long environmentalMillis = environmentalDataPoint.getDate().getTime();
        if (alertNotificationMillis == environmentalMillis) {
            return true;
        }

        // The reminder interval is scaled by a tolerance factor before comparing.
        int reminderTime = parentContainer != null ?
                parentContainer.getMetadataInt(Tag.TREMINDERTIME, DEFAULT_TEMPERATURE_REMINDER_TIME) :
                DEFAULT_TEMPERATURE_REMINDER_TIME; // seconds
        return (alertNotificationMillis + (long)(reminderTime * 1000) * tolerance) < environmentalMillis;
    }

    /**
     * Appends in the given order; cacheTemperatureAlertsData passes the list already sorted by
     * date, so the rebuilt cache runs oldest to newest.
     */
    private void fillMutableTemperatureAlerts(List<DataPoint.EnvironmentalDataPoint> ascendingTemperatureAlertsFromAllData) {
        for (DataPoint.EnvironmentalDataPoint environmentalDataPoint : ascendingTemperatureAlertsFromAllData) {
            mutableTemperatureAlertData.add(environmentalDataPoint);
        }
    }

    /**
     * The window is measured from the current clock, so the same data can yield fewer alerts when
     * it is rebuilt later.
     */
    private Date getHistoryStartDate() {
        Date now = new Date();
        return new Date(now.getTime() - DAYS_OF_TEMPERATURE_HISTORY_IN_MILLISECONDS);
    }

    /**
     * Cooldowns are judged in list order, so the result depends on that order. The cooldown dates
     * advance for every qualifying reading, even one older than the window, so an alert just
     * before the window can hold back one just inside it. Only readings strictly after the window
     * start are returned. A high reading that is not yet due falls through to the low check, which
     * just clears the low cooldown.
     */
    private List<DataPoint.EnvironmentalDataPoint> getTemperatureAlertsFromAllData() {
        List<DataPoint.EnvironmentalDataPoint> rawTemperatureData = getRawEnvironmentalData();
        List<DataPoint.EnvironmentalDataPoint> temperatureAlertsFromAllData = new ArrayList<>();

        Date historyStartDate = getHistoryStartDate();

        for (DataPoint.EnvironmentalDataPoint environmentalDataPoint : rawTemperatureData) {
            if (isHighTemperatureDataPoint(environmentalDataPoint, lastHighTemperatureNotificationDate)) {
                lastHighTemperatureNotificationDate = environmentalDataPoint.getDate();
                if (historyStartDate.before(environmentalDataPoint.getDate())) {
                    temperatureAlertsFromAllData.add(environmentalDataPoint);
                }
            } else if (isLowTemperatureDataPoint(environmentalDataPoint, lastLowTemperatureNotificationDate)) {
                lastLowTemperatureNotificationDate = environmentalDataPoint.getDate();
                if (historyStartDate.before(environmentalDataPoint.getDate())) {
                    temperatureAlertsFromAllData.add(environmentalDataPoint);
                }
            }
        }
        return temperatureAlertsFromAllData;
    }

    /**
     * The parameter is the cooldown date being tested, while the field with the same name is what
     * gets cleared on a non-high reading. Callers pass that field, so a non-high reading resets
     * the high cooldown for every later reading.
     */
    private boolean isHighTemperatureDataPoint(DataPoint.EnvironmentalDataPoint environmentalDataPoint,
                                               Date lastHighTemperatureNotificationDate) {
        if (stateFormMeasurement(environmentalDataPoint) != BSMeasurementState.BSMeasurementStateHigh) {
            this.lastHighTemperatureNotificationDate = null;
            return false;
        }
        return checkAlertDate(environmentalDataPoint, lastHighTemperatureNotificationDate);
    }

    /**
     * Mirrors isHighTemperatureDataPoint for the low state and the low cooldown field.
     */
    private boolean isLowTemperatureDataPoint(DataPoint.EnvironmentalDataPoint environmentalDataPoint,
                                              Date lastLowTemperatureNotificationDate) {
        if (stateFormMeasurement(environmentalDataPoint) != BSMeasurementState.BSMeasurementStateLow) {
            this.lastLowTemperatureNotificationDate = null;
            return false;
        }
        return checkAlertDate(environmentalDataPoint, lastLowTemperatureNotificationDate);
    }

    /**
     * Assigns a new list instead of clearing the old one, so a list obtained earlier from
     * getTemperatureAlerts keeps its old contents.
     */
    private void resetCachingVariables() {
        mutableTemperatureAlertData = new ArrayList<>();
        lastHighTemperatureNotificationDate = null;
        lastLowTemperatureNotificationDate = null;
    }

    /**
     * Sorts in place by date, oldest first, and returns the same list. Collections.sort is stable,
     * so readings with equal dates keep their scan order.
     */
    private List<DataPoint.EnvironmentalDataPoint> sortAlerts(List<DataPoint.EnvironmentalDataPoint> temperatureAlertsFromAllData) {
        Collections.sort(temperatureAlertsFromAllData, (d1, d2) -> {
            if (d1.getDate().equals(d2.getDate())) return 0;
            if (d1.getDate().after(d2.getDate())) return 1;
            return -1;
        });
        return temperatureAlertsFromAllData;
    }

    /**
     * Only the high threshold is rounded to two decimals (half up); the low threshold is used as
     * read. The temperature is rounded the same way, and both comparisons are inclusive. With
     * HTEMP 8.0 and LTEMP 2.0, a reading of 7.996 rounds to 8.00 and is High, 2.004 rounds to 2.00
     * and is Low, and 5 is OK. High is tested first, so it wins when the thresholds overlap.
     */
    private BSMeasurementState stateFormMeasurement(DataPoint.EnvironmentalDataPoint environmentalDataPoint) {
        if (environmentalDataPoint == null) {
            return BSMeasurementState.BSMeasurementStateUnknown;
        }

        double minimumAllowedTemperature = DEFAULT_MINIMUM_CELSIUS;
        double maximumAllowedTemperature = DEFAULT_MAXIMUM_CELSIUS;

        if (getParentContainer() != null) {
            double highMetadata = getParentContainer().getMetadataDouble(HIGH_TEMPERATURE_METADATA_KEY, DEFAULT_MAXIMUM_CELSIUS);
            maximumAllowedTemperature = new BigDecimal(highMetadata).setScale(2, RoundingMode.HALF_UP).doubleValue();
            minimumAllowedTemperature = getParentContainer().getMetadataDouble(LOW_TEMPERATURE_METADATA_KEY, DEFAULT_MINIMUM_CELSIUS);
        }

        BigDecimal currentTemperature = new BigDecimal(environmentalDataPoint.getTemperature()).setScale(2, RoundingMode.HALF_UP);

        if (currentTemperature.doubleValue() >= maximumAllowedTemperature) {
            return BSMeasurementState.BSMeasurementStateHigh;
        }

        if (currentTemperature.doubleValue() <= minimumAllowedTemperature) {
            return BSMeasurementState.BSMeasurementStateLow;
        }

        return BSMeasurementState.BSMeasurementStateOK;
    }

    /**
     * The alert cache is built at once, using the thresholds and reminder interval of the given
     * container.
     */
    public Tag(Container parentContainer) {
        this.parentContainer = parentContainer;
        updateCachedData();
    }

    /**
     * Without a parent the default thresholds apply. The environmental list is already non-null
     * from its initializer, so the lazy getter never tries to lock the missing parent.
     */
    public Tag() {
        updateCachedData();
    }

    /**
     * Every add method locks on the parent container, so a parent must be set first, because
     * synchronizing on null throws NullPointerException. The index goes to List.add and must be
     * between 0 and the current size.
     */
    public void addImpactData(int index, ImpactData impactData) {
        synchronized (this.parentContainer) {
            this.impactData.add(index, impactData);
        }
    }

    public void addRawBatteryData(int index, DataPoint.BatteryDataPoint batteryDataPoint) {
        synchronized (this.parentContainer) {
            rawBatteryData.add(index, batteryDataPoint);
        }
    }

    /**
     * The reading is stored and then tested against the current cooldowns; whatever its index in
     * the list, an alert for it goes to the front of the cache.
     */
    public void addRawEnvironmentalData(int index, DataPoint.EnvironmentalDataPoint environmentalDataPoint) {
        synchronized (this.parentContainer) {
            rawEnvironmentalData.add(index, environmentalDataPoint);
            addTemperatureAlertDataIfNeeded(environmentalDataPoint);
        }
    }

    public void addRawImpactData(int index, DataPoint.AccelerometerDataPoint accelerometerDataPoint) {
        synchronized (this.parentContainer) {
            rawImpactData.add(index, accelerometerDataPoint);
        }
    }

    public void addRawMovingData(int index, DataPoint.MovingActivityDataPoint movingActivityData) {
        synchronized (this.parentContainer) {
            rawMovingActivityData.add(index, movingActivityData);
        }
    }

    /**
     * Lazy getters replace a list that a setter set to null, locking on the parent only in that
     * case.
     */
    public List<ImpactData> getImpactData() {
        if (impactData == null) {
            synchronized (this.parentContainer) {
                impactData = new LinkedList<>();
            }
        }
        return impactData;
    }

    /**
     * Returns the element at the end of the list, or null when the list is null or empty; the
     * other getLast methods work the same way.
     */
    @Nullable
    public DataPoint.BatteryDataPoint getLastBatteryDataPoint() {
        if (rawBatteryData == null || rawBatteryData.isEmpty()) {
            return null;
        }

        return rawBatteryData.get(rawBatteryData.size() - 1);
    }

    @Nullable
    public DataPoint.EnvironmentalDataPoint getLastEnvironmentalDataPoint() {
        if (rawEnvironmentalData == null || rawEnvironmentalData.isEmpty()) {
            return null;
        }

        return rawEnvironmentalData.get(rawEnvironmentalData.size() - 1);
    }

    @Nullable
    public ImpactData getLastImpactDataPoint() {
        if (impactData == null || impactData.isEmpty()) {
            return null;
        }

        return impactData.get(impactData.size() - 1);
    }

    @Nullable
    public DataPoint.MovingActivityDataPoint getLastMovingDataPoint() {
        if (rawMovingActivityData == null || rawMovingActivityData.isEmpty()) {
            return null;
        }

        return rawMovingActivityData.get(rawMovingActivityData.size() - 1);
    }

    public Date getLastProximityDate() {
        return lastProximityDate;
    }

    @Nullable
    public DataPoint.AccelerometerDataPoint getLastRawImpactDataPoint() {
        if (rawImpactData == null || rawImpactData.isEmpty()) {
            return null;
        }

        return rawImpactData.get(rawImpactData.size() - 1);
    }

    public Container getParentContainer() {
        return parentContainer;
    }

    public List<DataPoint.BatteryDataPoint> getRawBatteryData() {
        if (rawBatteryData == null) {
            synchronized (this.parentContainer) {
                rawBatteryData = new LinkedList<>();
            }
        }
        return rawBatteryData;
    }

    public List<DataPoint.EnvironmentalDataPoint> getRawEnvironmentalData() {
        if (rawEnvironmentalData == null) {
            synchronized (this.parentContainer) {
                rawEnvironmentalData = new LinkedList<>();
            }
        }
        return rawEnvironmentalData;
    }

    @Nullable
    public DataPoint.ErrorCodeDataPoint getRawErrorCode() {
        return rawErrorCode;
    }

    public List<DataPoint.AccelerometerDataPoint> getRawImpactData() {
        if (rawImpactData == null) {
            synchronized (this.parentContainer) {
                rawImpactData = new LinkedList<>();
            }
        }
        return rawImpactData;
    }

    public List<DataPoint.MovingActivityDataPoint> getRawMovingActivityData() {
        if (rawMovingActivityData == null) {
            synchronized (this.parentContainer) {
                rawMovingActivityData = new LinkedList<>();
            }
        }
        return rawMovingActivityData;
    }

    public ReorderProfile getReorderProfile() {
        return reorderProfile;
    }

    /**
     * Returns the cache list itself rather than a copy. Incremental adds appear in it, but a
     * rebuild swaps in a new list.
     */
    public List<DataPoint.EnvironmentalDataPoint> getTemperatureAlerts() {
        return mutableTemperatureAlertData;
    }

    /**
     * Unlike setRawEnvironmentalData, these setters leave the alert cache alone. A null list is
     * accepted, and the matching getter replaces it with an empty one.
     */
    public void setImpactData(List<ImpactData> impactData) {
        this.impactData = impactData;
    }

    public void setLastProximityDate(Date lastProximityDate) {
        this.lastProximityDate = lastProximityDate;
    }

    /**
     * Thresholds and the reminder interval come from the container, so the cache is rebuilt
     * against the new one.
     */
    public void setParentContainer(Container parentContainer) {
        this.parentContainer = parentContainer;
        updateCachedData();
    }

    public void setRawBatteryData(List<DataPoint.BatteryDataPoint> rawBatteryData) {
        this.rawBatteryData = rawBatteryData;
    }

    /**
     * Rebuilds the alert cache from the new list. Passing null makes the rebuild create an empty
     * list, which locks on the parent container.
     */
    public void setRawEnvironmentalData(List<DataPoint.EnvironmentalDataPoint> rawEnvironmentalData) {
        this.rawEnvironmentalData = rawEnvironmentalData;
        updateCachedData();
    }

    public void setRawErrorCode(DataPoint.ErrorCodeDataPoint rawErrorCode) {
        this.rawErrorCode = rawErrorCode;
    }

    public void setRawImpactData(List<DataPoint.AccelerometerDataPoint> rawImpactData) {
        this.rawImpactData = rawImpactData;
    }

    public void setRawMovingActivityData(List<DataPoint.MovingActivityDataPoint> rawMovingActivityData) {
        this.rawMovingActivityData = rawMovingActivityData;
    }

    public void setReorderProfile(ReorderProfile reorderProfile) {
        this.reorderProfile = reorderProfile;
    }

    /**
     * Call this for a full rebuild after changing the container's temperature or reminder
     * metadata, because the cache does not follow those changes by itself.
     */
    public void updateCachedData() {
        cacheTemperatureAlertsData();
    }


}
