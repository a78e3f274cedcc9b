/*
 * Holds one sensor reading (raw humidity, temperature and an update date string) plus an isNa flag
 * that can be set only at construction.
 */
package com.almero.humiditrak.ui.summary;

public class EnvironmentalData {

    private float rawHumidity;
    private float temperature;
    private String updateDate;
    private boolean isNa;

    /**
     * The readings stay 0, and updateDate gets an empty string so it is not left null.
     */
    public EnvironmentalData(boolean isNa) {
        this.isNa = isNa;
        updateDate = "";
    }

    /**
     * isNa stays false for a reading built from real values.
     */
    public EnvironmentalData(float rawHumidity, float temperature, String updateDate) {
        this.rawHumidity = rawHumidity;
        this.temperature = temperature;
        this.updateDate = updateDate;
    }

    public float getRawHumidity() {
        return rawHumidity;
    }

    public float getTemperature() {
        return temperature;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public boolean isNa() {
        return isNa;
    }

    public void setRawHumidity(float rawHumidity) {
        this.rawHumidity = rawHumidity;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }
}
