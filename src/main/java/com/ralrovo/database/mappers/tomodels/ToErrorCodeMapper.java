/*
 * Converts a stored error code record into an ErrorCodeDataPoint, sharing the base field copy with
 * the other data point mappers through ToDataPointMapper before copying the code itself.
 */
package com.ralrovo.database.mappers.tomodels;

import com.ralrovo.DataPoint;
import com.ralrovo.database.dbmodels.ErrorCodeRealmObject;
import com.ralrovo.database.mappers.Mapper;

import javax.annotation.Nullable;

public class ToErrorCodeMapper implements Mapper<ErrorCodeRealmObject, DataPoint.ErrorCodeDataPoint> {

    private ToDataPointMapper toDataPointMapper = new ToDataPointMapper<DataPoint.ErrorCodeDataPoint>();

    @Override
    public DataPoint.ErrorCodeDataPoint map(@Nullable ErrorCodeRealmObject errorCodeRealmObject) {

        // ToTagMapper passes the tag's stored error code straight in, so a missing record gives a
        // null error code on the Tag instead of an exception.
        if (errorCodeRealmObject == null) {
            return null;
        }

        DataPoint.ErrorCodeDataPoint errorCode = new DataPoint.ErrorCodeDataPoint();

        toDataPointMapper.map(errorCodeRealmObject.getDataPointRealmObject(), errorCode);
        errorCode.setErrorCode(errorCodeRealmObject.getErrorCode());

        return errorCode;
    }
}
