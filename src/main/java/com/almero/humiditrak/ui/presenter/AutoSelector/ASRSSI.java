/*
 * Holds one timestamped RSSI reading, with an optional ingestion date and a sync status that both
 * constructors start at unsent. Ordering, hashing and equality all look only at the reading date,
 * so two readings with the same date but different RSSI values compare as equal and hash alike.
 */
package com.almero.humiditrak.ui.presenter.AutoSelector;

import java.util.Date;
import java.util.Locale;

public class ASRSSI {

    /**
     * Each sync state carries a fixed integer code, 0, 1 or 2, which getValue returns.
     */
    enum ASSyncStatus {
        ASSyncStatusUnsent(0),              // hasn't been sent at all
        ASSyncStatusSending(1),
        ASSyncStatusSent(2);

        private final int syncStatus;

        ASSyncStatus(int syncStatus) {
            this.syncStatus = syncStatus;
        }

        public int getValue() {
            return syncStatus;
        }
    }

    private Date date;
    private Date ingestionDate;
    private Integer RSSI;
    private ASSyncStatus syncStatus;

    ASRSSI(Date date, Date ingestionDate, Integer RSSI) {
        this.initWithDate(date, ingestionDate);
        this.RSSI = RSSI;
    }

    ASRSSI(Date date, Integer RSSI) {
        this.initWithDate(date, null);
        this.RSSI = RSSI;
    }

    /**
     * Both constructors use this; the two-argument form passes null, which makes description leave
     * out the ingestion part.
     */
    private void initWithDate(Date date, Date ingestionDate) {
        this.date = date;
        this.syncStatus = ASSyncStatus.ASSyncStatusUnsent;
        this.ingestionDate = ingestionDate;
    }

    /**
     * Negative, zero or positive as this reading's date is before, equal to or after the other
     * reading's date.
     */
    public int compare(ASRSSI otherRSSIHandler) {
        return getDate().compareTo(otherRSSIHandler.getDate());
    }

    /**
     * Returns the date that this RSSI reading was taken.
     * @return date that the RSSI reading was taken.
     */
    public Date getDate() {
        return date;
    }

    public Date getIngestionDate() {
        return ingestionDate;
    }

    public Integer getRSSI() {
        return RSSI;
    }

    public ASSyncStatus getSyncStatus() {
        return syncStatus;
    }

    public int hash() {
        return getDate().hashCode();
    }

    public boolean isEqual(Object object) {
        return getDate().equals(((ASRSSI)object).getDate());
    }

    public String description() {
        String description;
        if (this.ingestionDate != null) {
            description = String.format(Locale.getDefault(), "Date: %s, Ingestion: %s", getDate().toString(), getIngestionDate().toString());
        } else {
            description = String.format(Locale.getDefault(), "Date: %s", getDate().toString());
        }
        return description;
    }
}
