/*
 * Holds one recorded impact for a device: a timestamp string, identifier, status, g-force and id,
 * filled in through setters. Equality and hashing use all five fields, while ordering uses only
 * the timestamp, parsed as UTC with millisecond precision.
 */
package com.ralrovo.database;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;
import java.util.TimeZone;

/**
 * Model class for a recorded impact
 */
public class ImpactData implements Comparable<ImpactData> {

    /**
     * Kept as text and parsed only in compareTo, so a value that does not match the millisecond
     * pattern only shows up when sorting.
     */
    private String date;
    private String identifier;
    private int status;
    private float gForce;
    private int id;

    private static String DATE_HOUR_FORMAT_WITH_MILLISECONDS = "yyyy-MM-dd HH:mm:ss.SSS";

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ImpactData)) return false;
        ImpactData impactData = (ImpactData) o;
        // Float.compare treats NaN as equal to itself and 0.0 as different from -0.0, which
        // matches the boxed Float hash used in hashCode.
        return id == impactData.id &&
                Float.compare(impactData.gForce, gForce) == 0 &&
                status == impactData.status &&
                Objects.equals(identifier, impactData.identifier) &&
                Objects.equals(date, impactData.date);
    }

    public String getDate() {
        return date;
    }

    public float getG() {
        return gForce;
    }

    public int getId() {
        return id;
    }

    public String getIdentifier() {
        return identifier;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, identifier, gForce, date, status);
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setG(float gForce) {
        this.gForce = gForce;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int compareTo(ImpactData o) {
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_HOUR_FORMAT_WITH_MILLISECONDS);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date date1 = sdf.parse(date);
            Date date2 = sdf.parse(o.date);
            if (date1.after(date2)) {
                return 1;
            } else if (date1.before(date2)) {
                return -1;
            } else {
                return 0;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }
}
