/*
 * Rebuilds a Tag from a stored TagRealmObject, handing each nested record type to its own mapper
 * held in a field. The id and last proximity date are copied, the reorder profile and error code
 * are mapped once each, and each of the five stored lists is walked in order and converted element
 * by element into a new LinkedList. A null input yields null, which is how
 * TagRealmRepository.readTag reports a missing tag.
 */
package com.ralrovo.database.mappers.tomodels;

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

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nullable;

public class ToTagMapper implements Mapper<TagRealmObject, Tag> {

    /**
     * The sub-mappers keep no per-call state, so one instance of each is built with this mapper
     * and reused on every call.
     */
    private Mapper<ReorderProfileRealmObject, ReorderProfile> reorderProfileMapper = new ToReorderProfileObject();

    private Mapper<EnvironmentalRealmObject, DataPoint.EnvironmentalDataPoint> environmentalMapper = new ToEnvironmentalMapper();

    private Mapper<AccelerometerRealmObject, DataPoint.AccelerometerDataPoint> accelerometerMapper = new ToAccelerometerMapper();

    private Mapper<ImpactDataRealmObject, ImpactData> impactDataMapper = new ToImpactDataMapper();

    private Mapper<BatteryRealmObject, DataPoint.BatteryDataPoint> batteryMapper = new ToBatteryMapper();

    private Mapper<MovingActivityRealmObject, DataPoint.MovingActivityDataPoint> movingActivityMapper = new ToMovingActivityMapper();

    private Mapper<ErrorCodeRealmObject, DataPoint.ErrorCodeDataPoint> errorCodeMapper = new ToErrorCodeMapper();

    @Override
    public Tag map(@Nullable TagRealmObject tagRealmObject) {

        // Null arrives when readTag finds no stored tag with the requested id.
        if (tagRealmObject == null) {
            return null;
        }

        Tag tag = new Tag();

        tag.id = tagRealmObject.getId();
        // Both the reorder profile and error code mappers return null for a null record, so a tag
        // without either still maps.
        tag.setReorderProfile(reorderProfileMapper.map(tagRealmObject.getReorderProfile()));
        mapEnvironmentalList(tag, tagRealmObject);
        mapAccelerometerList(tag, tagRealmObject);
        mapImpactList(tag, tagRealmObject);
        mapBatteryList(tag, tagRealmObject);
        mapMovingActivityList(tag, tagRealmObject);
        tag.setRawErrorCode(errorCodeMapper.map(tagRealmObject.getRawErrorCode()));
        tag.setLastProximityDate(tagRealmObject.getLastProximityDate());

        return tag;
    }

    /**
     * Stored order is kept because elements are appended as iterated: three stored readings give a
     * three element list in the same order, and an empty stored list gives an empty, non-null
     * list. The other list methods below follow the same pattern.
     */
    private void mapEnvironmentalList(Tag tag, TagRealmObject tagRealmObject) {

        List<DataPoint.EnvironmentalDataPoint> list = new LinkedList<>();

        for (EnvironmentalRealmObject envObject : tagRealmObject.getRawEnvironmentalData()) {
            list.add(environmentalMapper.map(envObject));
        }

        tag.setRawEnvironmentalData(list);
    }

    private void mapAccelerometerList(Tag tag, TagRealmObject tagRealmObject) {

        List<DataPoint.AccelerometerDataPoint> list = new LinkedList<>();

        // Accelerometer points are read from the stored raw impact list and set on the Tag's raw
        // impact list, so both sides use the same list name.
        for (AccelerometerRealmObject accelObject : tagRealmObject.getRawImpactData()) {
            list.add(accelerometerMapper.map(accelObject));
        }

        tag.setRawImpactData(list);
    }

    private void mapImpactList(Tag tag, TagRealmObject tagRealmObject) {

        List<ImpactData> list = new LinkedList<>();

        // Impact records go through ToImpactDataMapper, which has no shared data point fields to
        // fill.
        for (ImpactDataRealmObject impactObject : tagRealmObject.getImpactData()) {
            list.add(impactDataMapper.map(impactObject));
        }

        tag.setImpactData(list);
    }

    private void mapBatteryList(Tag tag, TagRealmObject tagRealmObject) {

        List<DataPoint.BatteryDataPoint> list = new LinkedList<>();

        // Each battery record's base fields are filled through ToDataPointMapper inside
        // ToBatteryMapper.
        for (BatteryRealmObject batteryObject : tagRealmObject.getRawBatteryData()) {
            list.add(batteryMapper.map(batteryObject));
        }

        tag.setRawBatteryData(list);
    }

    private void mapMovingActivityList(Tag tag, TagRealmObject tagRealmObject) {

        List<DataPoint.MovingActivityDataPoint> list = new LinkedList<>();

        // Each moving activity record keeps its stored status as is; only its base enums are
        // parsed.
        for (MovingActivityRealmObject movingObject : tagRealmObject.getRawMovingActivityData()) {
            list.add(movingActivityMapper.map(movingObject));
        }

        tag.setRawMovingActivityData(list);
    }

}
