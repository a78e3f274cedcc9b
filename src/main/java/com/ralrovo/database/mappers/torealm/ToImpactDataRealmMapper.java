/*
 * Copies an ImpactData record's date, id, identifier, G value and status into a new
 * ImpactDataRealmObject, field by field.
 */
package com.ralrovo.database.mappers.torealm;

import com.ralrovo.database.ImpactData;
import com.ralrovo.database.dbmodels.ImpactDataRealmObject;
import com.ralrovo.database.mappers.Mapper;

public class ToImpactDataRealmMapper implements Mapper<ImpactData, ImpactDataRealmObject> {

    @Override
    public ImpactDataRealmObject map(ImpactData impactData) {
        // A null impactData throws NullPointerException at the first getter. No nested data-point
        // object is built, because ImpactData is mapped directly.
        ImpactDataRealmObject impactDataRealmObject = new ImpactDataRealmObject();
        impactDataRealmObject.setDate(impactData.getDate());
        impactDataRealmObject.setId(impactData.getId());
        impactDataRealmObject.setIdentifier(impactData.getIdentifier());
        impactDataRealmObject.setG(impactData.getG());
        impactDataRealmObject.setStatus(impactData.getStatus());
        return impactDataRealmObject;
    }
}
