/*
 * Realm model for one impact record, with its date string, g value, id, identifier and status,
 * stored with no link to a DataPointRealmObject.
 */
package com.ralrovo.database.dbmodels;

import io.realm.RealmObject;

/**
 * Stored impact record; the date stays in its string form.
 */
public class ImpactDataRealmObject extends RealmObject {

    private String date;
    private float g;
    private int id;
    private String identifier;
    private int status;

    public String getDate() {
        return date;
    }

    public float getG() {
        return g;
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

    public void setDate(String date) {
        this.date = date;
    }

    public void setG(float g) {
        this.g = g;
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
}
