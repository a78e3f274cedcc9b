package com.almero.humiditrak.ui.history.models;

/**
 * A temperature and humidity pair, or the "not available" marker when there was nothing to
 * compute them from.
 */
public class EnvironmentalValues {
    private final boolean na;
    private EnvironmentalParameter temperature;
    private EnvironmentalParameter humidity;

    /**
     * Both parameters stay null here, even when na is false. The getters then return null.
     */
    public EnvironmentalValues(boolean na) {
        this.na = na;
    }

    public EnvironmentalValues(EnvironmentalParameter temperature, EnvironmentalParameter humidity) {
        // Always marked available, even when either argument is null.
        this.na = false;
        this.temperature = temperature;
        this.humidity = humidity;
    }

    public EnvironmentalParameter getTemperature() {
        return temperature;
    }

    public EnvironmentalParameter getHumidity() {
        return humidity;
    }

    public boolean isNa() {
        return na;
    }

    public boolean isNotNa() {
        return !na;
    }
}
