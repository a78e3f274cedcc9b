package com.ralrovo.database.dbmodels;

import io.realm.RealmObject;

import java.util.Date;

/**
 * Stored form of the fields every data point carries; source and sync status are kept as the
 * names of their enum constants.
 */
public class DataPointRealmObject extends RealmObject {

    private Date date;
    /**
     * Enum constant name; renaming a constant leaves stored rows that no longer match any
     * constant.
     */
    private String source;
    private String syncStatus;

    public Date getDate() {
        return date;
    }

    public String getSource() {
        return source;
    }

    public String getSyncStatus() {
        return syncStatus;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSyncStatus(String syncStatus) {
        this.syncStatus = syncStatus;
    }
}
