/*
 * Converts a stored impact record into an ImpactData by copying date, id, identifier, G and status
 * one to one; unlike the data point mappers it has no shared base fields and does not use
 * ToDataPointMapper.
 */
package com.ralrovo.database.mappers.tomodels;

import com.ralrovo.database.ImpactData;
import com.ralrovo.database.dbmodels.ImpactDataRealmObject;
import com.ralrovo.database.mappers.Mapper;

public class ToImpactDataMapper implements Mapper<ImpactDataRealmObject, ImpactData> {

    @Override
    public ImpactData map(ImpactDataRealmObject impactDataRealmObject) {
        ImpactData impactData = new ImpactData();

        impactData.setDate(impactDataRealmObject.getDate());
        impactData.setId(impactDataRealmObject.getId());
        impactData.setIdentifier(impactDataRealmObject.getIdentifier());
        impactData.setG(impactDataRealmObject.getG());
        impactData.setStatus(impactDataRealmObject.getStatus());

        return impactData;
    }
}
