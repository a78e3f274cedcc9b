/*
 * Checks a temperature or humidity reading against limits, where a reading equal to a limit counts
 * as out of range. With a maximum of 30, a reading of 30 is too high and not in range, while 29.9
 * is in range. Because the range checks are strict, no reading is both in range and too high or
 * too low.
 */
package com.almero.humiditrak.utils;

public class ValueComparator {

    public boolean isTemperatureTooHigh(double celsius, double temperatureMaximum) {
        return celsius >= temperatureMaximum;
    }

    public boolean isTemperatureTooLow(double celsius, double temperatureMinimum) {
        return celsius <= temperatureMinimum;
    }

    public boolean isTemperatureInRange(double celsius, double temperatureMinimum, double temperatureMaximum) {
        return temperatureMinimum < celsius && celsius < temperatureMaximum;
    }

    public boolean isHumidityTooHigh(double humidity, double humidityMaximum) {
        return humidity >= humidityMaximum;
    }

    public boolean isHumidityTooLow(double humidity, double humidityMinimum) {
        return humidity <= humidityMinimum;
    }

    public boolean isHumidityInRange(double humidity, double humidityMinimum, double humidityMaximum) {
        return humidityMinimum < humidity && humidity < humidityMaximum;
    }
}
