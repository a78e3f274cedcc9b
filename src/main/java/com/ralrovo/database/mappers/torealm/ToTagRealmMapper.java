/*
 * Converts a whole Tag and everything it holds into a TagRealmObject. map() copies the id and
 * sends the reorder profile and raw error code through their own mappers, both of which turn null
 * into null. It then fills five lists, each built by a private helper that runs the matching
 * per-item mapper over a copy of the tag's list and sets a new RealmList on the Realm object. The
 * child mappers are created once in the constructor and reused for every call. Nothing here writes
 * to a Realm; the result is a tree of new objects.
 */
package com.ralrovo.database.mappers.torealm;

import com.ralrovo.DataPoint;
import com.ralrovo.database.ImpactData;
import com.ralrovo.database.Tag;
import com.ralrovo.database.dbmodels.AccelerometerRealmObject;
import com.ralrovo.database.dbmodels.BatteryRealmObject;
import com.ralrovo.database.dbmodels.EnvironmentalRealmObject;
import com.ralrovo.database.dbmodels.ErrorCodeRealmObject;
import com.ralrovo.database.dbmodels.ImpactDataRealmObject;
import com.ralrovo.database.dbmodels.MovingActivityRealmObject;
import com.ralrovo.database.dbmodels.ReorderProfileRealmObject;
import com.ralrovo.database.dbmodels.TagRealmObject;
import com.ralrovo.database.mappers.Mapper;
import com.ralrovo.purchasing.models.ReorderProfile;

import io.realm.RealmList;

import java.util.ArrayList;

import javax.annotation.Nullable;

public class ToTagRealmMapper implements Mapper<Tag, TagRealmObject> {

    /**
     * Each child mapper holds nothing but a base mapper that is set once, so one instance serves
     * any number of map() calls.
     */
    private Mapper<ReorderProfile, ReorderProfileRealmObject> reorderProfileMapper;

    private Mapper<DataPoint.EnvironmentalDataPoint, EnvironmentalRealmObject> environmentalMapper;
    private Mapper<DataPoint.AccelerometerDataPoint, AccelerometerRealmObject> accelerometerMapper;
    private Mapper<ImpactData, ImpactDataRealmObject> impactDataMapper;
    private Mapper<DataPoint.BatteryDataPoint, BatteryRealmObject> batteryMapper;
    private Mapper<DataPoint.MovingActivityDataPoint, MovingActivityRealmObject>
            movingActivityMapper;
    private Mapper<DataPoint.ErrorCodeDataPoint, ErrorCodeRealmObject> errorCodeMapper;

    public ToTagRealmMapper() {
        this.reorderProfileMapper = new ToReorderProfileRealmMapper();

        environmentalMapper = new ToEnvironmentalRealmMapper();
        accelerometerMapper = new ToAccelerometerRealmMapper();
        impactDataMapper = new ToImpactDataRealmMapper();
        batteryMapper = new ToBatteryRealmMapper();
        movingActivityMapper = new ToMovingActivityRealmMapper();
        errorCodeMapper = new ToErrorCodeRealmMapper();
    }

    /**
     * Maps the tag's raw impact data, which holds accelerometer points, into the Realm object's
     * raw impact list. Iterating over a new ArrayList copy means the loop never walks the tag's
     * own list, and a null list from the getter throws NullPointerException in that copy. Order is
     * kept: three input points give a RealmList of three mapped objects in the same order.
     */
    private void mapAccelerometerList(Tag tag, TagRealmObject tagRealmObject) {
        RealmList<AccelerometerRealmObject> accelerometerRealmObjects = new RealmList<>();
        for (DataPoint.AccelerometerDataPoint accelerometerDataPoint
                : new ArrayList<>(tag.getRawImpactData())) {
            accelerometerRealmObjects.add(accelerometerMapper.map(accelerometerDataPoint));
        }
        tagRealmObject.setRawImpactData(accelerometerRealmObjects);
    }

    /**
     * Follows the same pattern for battery points. An empty source list leaves an empty, non-null
     * RealmList on the Realm object.
     */
    private void mapBatteryList(Tag tag, TagRealmObject tagRealmObject) {
        RealmList<BatteryRealmObject> batteryRealmObjects = new RealmList<>();
        for (DataPoint.BatteryDataPoint batteryDataPoint
                : new ArrayList<>(tag.getRawBatteryData())) {
            batteryRealmObjects.add(batteryMapper.map(batteryDataPoint));
        }
        tagRealmObject.setRawBatteryData(batteryRealmObjects);
    }

    private void mapEnvironmentalList(Tag tag, TagRealmObject tagRealmObject) {
        RealmList<EnvironmentalRealmObject> environmentalRealmObjects = new RealmList<>();
        for (DataPoint.EnvironmentalDataPoint environmentalDataPoint
                : new ArrayList<>(tag.getRawEnvironmentalData())) {
            environmentalRealmObjects.add(environmentalMapper.map(environmentalDataPoint));
        }
        tagRealmObject.setRawEnvironmentalData(environmentalRealmObjects);
    }

    /**
     * Impact records go through ToImpactDataRealmMapper, which builds no nested data-point object.
     */
    private void mapImpactList(Tag tag, TagRealmObject tagRealmObject) {
        RealmList<ImpactDataRealmObject> impactDataRealmObjects = new RealmList<>();
        for (ImpactData impactData
                : new ArrayList<>(tag.getImpactData())) {
            impactDataRealmObjects.add(impactDataMapper.map(impactData));
        }
        tagRealmObject.setImpactData(impactDataRealmObjects);
    }

    private void mapMovingActivityList(Tag tag, TagRealmObject tagRealmObject) {
        RealmList<MovingActivityRealmObject> movingActivityRealmObjects = new RealmList<>();
        for (DataPoint.MovingActivityDataPoint movingActivityDataPoint
                : new ArrayList<>(tag.getRawMovingActivityData())) {
            movingActivityRealmObjects.add(movingActivityMapper.map(movingActivityDataPoint));
        }
        tagRealmObject.setRawMovingActivityData(movingActivityRealmObjects);
    }

    @Override
    public TagRealmObject map(@Nullable Tag tag) {
        if (tag == null) {
            return null;
        }

        TagRealmObject tagRealmObject = new TagRealmObject();

        tagRealmObject.setId(tag.id);
        // ToReorderProfileRealmMapper maps a null reorder profile to null, so the stored profile
        // may be null.
        tagRealmObject.setReorderProfile(reorderProfileMapper.map(tag.reorderProfile));

        mapEnvironmentalList(tag, tagRealmObject);
        mapAccelerometerList(tag, tagRealmObject);
        mapImpactList(tag, tagRealmObject);
        mapBatteryList(tag, tagRealmObject);
        mapMovingActivityList(tag, tagRealmObject);
        // A tag with no raw error code gets null here, because ToErrorCodeRealmMapper returns null
        // for null input.
        tagRealmObject.setRawErrorCode(errorCodeMapper.map(tag.getRawErrorCode()));

        // The last proximity date is copied as returned, without going through a mapper.
        tagRealmObject.setLastProximityDate(tag.getLastProximityDate());

        return tagRealmObject;
    }
}
