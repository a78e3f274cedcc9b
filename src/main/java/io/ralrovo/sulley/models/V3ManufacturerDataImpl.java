/*
 * Holder for the parts of one V3 advertisement; each part is set once in the constructor, has no
 * setter and is returned as it was passed.
 */
package io.ralrovo.sulley.models;

import java.util.Date;

/**
 * One V3 advertisement: the sensor's serial number with its current reading, battery level and
 * status.
 */
public class V3ManufacturerDataImpl extends AbstractSample implements V3ManufacturerData {
    private String mSerialNumber;
    private HumidTempSample mHumidTempSample;
    private BatterySample mBatterySample;
    private Status mStatus;

    public V3ManufacturerDataImpl(Date date, String serialNumber, HumidTempSample humidTempSample, BatterySample batterySample, Status status) {
        // The advertisement's own date goes to AbstractSample; each part keeps the date it was
        // built with, which can differ.
        super(date);
        // No null checks: any part may be null, and its getter then returns null.
        this.mSerialNumber = serialNumber;
        this.mHumidTempSample = humidTempSample;
        this.mBatterySample = batterySample;
        this.mStatus = status;
    }

    @Override
    public String getSerialNumber() {
        return mSerialNumber;
    }

    @Override
    public HumidTempSample getHumidTempSample() {
        return mHumidTempSample;
    }

    @Override
    public BatterySample getBatterySample() {
        return mBatterySample;
    }

    @Override
    public Status getStatus() {
        return mStatus;
    }

    @Override
    public String toString() {
        // Appends each part's own toString in brackets after the serial number; a null part prints
        // as [null], since string concatenation turns null into "null".
        return super.toString()
                + " Serial: " + mSerialNumber
                + " [" + mHumidTempSample + "] [" + mBatterySample + "] [" + mStatus + "]";
    }
}
