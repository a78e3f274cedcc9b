/*
 * Holder for one V4 advertisement's serial number, reading and status, set once in the constructor
 * with no setters; unlike V3ManufacturerDataImpl, it carries no battery sample.
 */
package io.ralrovo.sulley.models;

import java.util.Date;

/**
 * One V4 advertisement: the sensor's serial number with its current reading and status.
 */
public class V4ManufacturerDataImpl extends AbstractSample implements V4ManufacturerData {
    private String mSerialNumber;
    private HumidTempSample mHumidTempSample;
    private Status mStatus;

    public V4ManufacturerDataImpl(Date date, String serialNumber, HumidTempSample humidTempSample, Status status) {
        // The parts are stored as passed and are not checked, so any of them may be null and then
        // prints as [null] in toString.
        super(date);
        this.mSerialNumber = serialNumber;
        this.mHumidTempSample = humidTempSample;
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
    public Status getStatus() {
        return mStatus;
    }

    @Override
    public String toString() {
        return super.toString()
                + " Serial: " + mSerialNumber
                + " [" + mHumidTempSample + "] [" + mStatus + "]";
    }
}
