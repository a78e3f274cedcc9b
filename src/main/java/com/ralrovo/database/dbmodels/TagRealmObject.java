/*
 * Realm model of one tag, keyed by its id, that gathers the tag's records: lists of battery,
 * environmental, accelerometer, motion and impact entries, single links to one error code and one
 * reorder profile, and the last proximity date. Each setter replaces the whole list or link it
 * holds; there are no add methods, so entries are added through the list that a getter returns.
 */
package com.ralrovo.database.dbmodels;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

/**
 * Stored tag with all of its data lists. The "id" field is the primary key, so saving a tag
 * with a known id replaces the stored one.
 */
public class TagRealmObject extends RealmObject {

    @PrimaryKey
    private String id;
    /**
     * On a tag not yet saved to Realm, this list and the other lists stay null until their setters
     * run.
     */
    private RealmList<ImpactDataRealmObject> impactData;
    /**
     * Null until a proximity date is set.
     */
    private Date lastProximityDate;
    private RealmList<BatteryRealmObject> rawBatteryData;
    private RealmList<EnvironmentalRealmObject> rawEnvironmentalData;
    /**
     * One link, not a list, so setting a new code replaces the previous one and keeps no history.
     */
    private ErrorCodeRealmObject rawErrorCode;
    /**
     * Holds AccelerometerRealmObject samples with axis values, separate from the
     * ImpactDataRealmObject records in impactData; nothing here keeps the two lists in step.
     */
    private RealmList<AccelerometerRealmObject> rawImpactData;
    private RealmList<MovingActivityRealmObject> rawMovingActivityData;
    /**
     * One profile per tag; setting another one replaces the link.
     */
    private ReorderProfileRealmObject reorderProfile;

    public String getId() {
        return id;
    }

    public RealmList<ImpactDataRealmObject> getImpactData() {
        return impactData;
    }

    public Date getLastProximityDate() {
        return lastProximityDate;
    }

    public RealmList<BatteryRealmObject> getRawBatteryData() {
        return rawBatteryData;
    }

    public RealmList<EnvironmentalRealmObject> getRawEnvironmentalData() {
        return rawEnvironmentalData;
    }

    public ErrorCodeRealmObject getRawErrorCode() {
        return rawErrorCode;
    }

    public RealmList<AccelerometerRealmObject> getRawImpactData() {
        return rawImpactData;
    }

    public RealmList<MovingActivityRealmObject> getRawMovingActivityData() {
        return rawMovingActivityData;
    }

    public ReorderProfileRealmObject getReorderProfile() {
        return reorderProfile;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImpactData(RealmList<ImpactDataRealmObject> impactData) {
        this.impactData = impactData;
    }

    public void setLastProximityDate(Date lastProximityDate) {
        this.lastProximityDate = lastProximityDate;
    }

    public void setRawBatteryData(RealmList<BatteryRealmObject> rawBatteryData) {
        this.rawBatteryData = rawBatteryData;
    }

    public void setRawEnvironmentalData(RealmList<EnvironmentalRealmObject> rawEnvironmentalData) {
        this.rawEnvironmentalData = rawEnvironmentalData;
    }

    public void setRawErrorCode(ErrorCodeRealmObject rawErrorCode) {
        this.rawErrorCode = rawErrorCode;
    }

    public void setRawImpactData(RealmList<AccelerometerRealmObject> rawImpactData) {
        this.rawImpactData = rawImpactData;
    }

    public void setRawMovingActivityData(RealmList<MovingActivityRealmObject> rawMovingActivityData) {
        this.rawMovingActivityData = rawMovingActivityData;
    }

    public void setReorderProfile(ReorderProfileRealmObject reorderProfile) {
        this.reorderProfile = reorderProfile;
    }
}
