/*
 * Mutable holder for one container's most recent dates for each kind of data, tied to the
 * container identifier given to the constructor. Every date field starts null and changes only
 * through its setter. Nothing here compares or orders the dates, so the code that calls the
 * setters decides which value counts as the latest.
 */
package com.ralrovo;

import java.util.Date;

public class DataUpdateSummary {

    /**
     * Each of these dates stays null until its setter is called, so getters may return null for
     * data kinds that were never set.
     */
    private Date latestActivityIngestionDate;
    private Date latestBatteryIngestionDate;
    private Date latestConnectionIngestionDate;
    private Date latestEnvironmentalIngestionDate;
    private Date latestErrorDate;
    private Date latestImpactIngestionDate;

    private String containerIdentifier;

    /**
     * Stores the identifier as given, without a null check.
     */
    public DataUpdateSummary(String containerId) {
        this.containerIdentifier = containerId;
    }

    public String getContainerIdentifier() {
        return containerIdentifier;
    }

    public Date getLatestActivityIngestionDate() {
        return latestActivityIngestionDate;
    }

    public Date getLatestBatteryIngestionDate() {
        return latestBatteryIngestionDate;
    }

    public Date getLatestConnectionIngestionDate() {
        return latestConnectionIngestionDate;
    }

    public Date getLatestEnvironmentalIngestionDate() {
        return latestEnvironmentalIngestionDate;
    }

    public Date getLatestErrorDate() {
        return latestErrorDate;
    }

    public Date getLatestImpactIngestionDate() {
        return latestImpactIngestionDate;
    }

    /**
     * The identifier can be replaced after construction, so it is not fixed for the life of an
     * instance.
     */
    public void setContainerIdentifier(String containerIdentifier) {
        this.containerIdentifier = containerIdentifier;
    }

    public void setLatestActivityIngestionDate(Date latestActivityIngestionDate) {
        this.latestActivityIngestionDate = latestActivityIngestionDate;
    }

    public void setLatestBatteryIngestionDate(Date latestBatteryIngestionDate) {
        this.latestBatteryIngestionDate = latestBatteryIngestionDate;
    }

    public void setLatestConnectionIngestionDate(Date latestConnectionIngestionDate) {
        this.latestConnectionIngestionDate = latestConnectionIngestionDate;
    }

    public void setLatestEnvironmentalIngestionDate(Date latestEnvironmentalIngestionDate) {
        this.latestEnvironmentalIngestionDate = latestEnvironmentalIngestionDate;
    }

    public void setLatestErrorDate(Date latestErrorDate) {
        this.latestErrorDate = latestErrorDate;
    }

    public void setLatestImpactIngestionDate(Date latestImpactIngestionDate) {
        this.latestImpactIngestionDate = latestImpactIngestionDate;
    }

}
