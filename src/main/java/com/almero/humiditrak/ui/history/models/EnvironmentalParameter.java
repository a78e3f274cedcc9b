package com.almero.humiditrak.ui.history.models;

import java.util.Date;

/**
 * One humidity or temperature value together with the time it stands for.
 */
public class EnvironmentalParameter {
    private final double value;
    /**
     * The caller's Date instance is kept, so changing it afterwards changes this parameter's date.
     */
    private final Date date;

    public EnvironmentalParameter(double value, Date date) {
        this.value = value;
        this.date = date;
    }

    public double getValue() {
        return value;
    }

    public Date getDate() {
        return date;
    }
}
