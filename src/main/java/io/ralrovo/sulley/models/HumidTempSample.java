package io.ralrovo.sulley.models;

import java.util.Date;

/**
 * Relative humidity in percent and temperature in degrees Celsius, as the mappers decode them.
 */
public class HumidTempSample extends AbstractSample {
    /**
     * Boxed, so either value may be null; toString then prints "null".
     */
    private Float mHumidity;
    private Float mTemperature;

    public HumidTempSample(Date date, Float humidity, Float temperature) {
        super(date);
        this.mHumidity = humidity;
        this.mTemperature = temperature;
    }

    public Float getHumidity() {
        return mHumidity;
    }

    public Float getTemperature() {
        return mTemperature;
    }

    @Override
    public String toString() {
        return super.toString()
                + " Humidity: " + mHumidity
                + " Temperature: " + mTemperature;
    }
}
