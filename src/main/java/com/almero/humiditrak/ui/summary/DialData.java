/*
 * Carries what the summary dials show: an EnvironmentalData reading, a formatted humidity string,
 * minimum and maximum bounds for temperature and humidity, and a calibrated humidity. The isNa
 * flag can be set only through the one-argument constructor. When it is set, the four bound
 * getters return a fixed 0 to 100 range and ignore the stored values, even after the setters are
 * called.
 */
package com.almero.humiditrak.ui.summary;

public class DialData {

    private EnvironmentalData environmentalData;
    private String humidityString;
    private float minTemperature;
    private float maxTemperature;
    private float minHumidity;
    private float maxHumidity;
    private float calibratedHumidity;
    private boolean isNa;

    /**
     * Builds a placeholder whose numbers stay 0 and whose humidityString stays null; the nested
     * EnvironmentalData gets the same flag. Example: new DialData(true) followed by
     * setMaxHumidity(70) still reports getMaxHumidity() as 100.
     */
    public DialData(boolean isNa) {

        this.isNa = isNa;
        this.environmentalData = new EnvironmentalData(isNa);
    }

    /**
     * Leaves isNa false, so the bound getters return exactly the values passed here or set later.
     */
    public DialData(EnvironmentalData environmentalData, String humidityString,
                    float minTemperature, float maxTemperature, float minHumidity,
                    float maxHumidity, float calibratedHumidity) {
        this.environmentalData = environmentalData;
        this.humidityString = humidityString;
        this.minTemperature = minTemperature;
        this.maxTemperature = maxTemperature;
        this.minHumidity = minHumidity;
        this.maxHumidity = maxHumidity;
        this.calibratedHumidity = calibratedHumidity;
    }

    /**
     * Does not check isNa, so a placeholder returns 0 here unless setCalibratedHumidity was
     * called.
     */
    public float getCalibratedHumidity() {
        return calibratedHumidity;
    }

    public EnvironmentalData getEnvironmentalData() {
        return environmentalData;
    }

    public String getHumidityString() {
        return humidityString;
    }

    public float getMaxHumidity() {
        if (isNa) {
            return 100.0f;
        }
        return maxHumidity;
    }

    public float getMaxTemperature() {
        if (isNa) {
            return 100.0f;
        }
        return maxTemperature;
    }

    public float getMinHumidity() {
        if (isNa) {
            return 0.0f;
        }
        return minHumidity;
    }

    public float getMinTemperature() {
        if (isNa) {
            return 0.0f;
        }
        return minTemperature;
    }

    public boolean isNa() {
        return isNa;
    }

    public void setCalibratedHumidity(float calibratedHumidity) {
        this.calibratedHumidity = calibratedHumidity;
    }

    public void setEnvironmentalData(EnvironmentalData environmentalData) {
        this.environmentalData = environmentalData;
    }

    public void setMaxHumidity(float maxHumidity) {
        this.maxHumidity = maxHumidity;
    }

    public void setMaxTemperature(float maxTemperature) {
        this.maxTemperature = maxTemperature;
    }

    public void setMinHumidity(float minHumidity) {
        this.minHumidity = minHumidity;
    }

    public void setMinTemperature(float minTemperature) {
        this.minTemperature = minTemperature;
    }
}
