/*
 * Converts an error-code data point into an ErrorCodeRealmObject, nesting the common data-point
 * fields mapped by a ToDataPointRealmMapper and copying the error code. Unlike most mappers here,
 * it accepts null and returns null. This lets ToTagRealmMapper pass a tag's raw error code
 * straight through when the tag has none.
 */
package com.ralrovo.database.mappers.torealm;

import com.ralrovo.DataPoint;
import com.ralrovo.database.dbmodels.DataPointRealmObject;
import com.ralrovo.database.dbmodels.ErrorCodeRealmObject;
import com.ralrovo.database.mappers.Mapper;

import javax.annotation.Nullable;

/**
 * Mapper for error codes.
 *
 * @see DataPoint.ErrorCodeDataPoint
 * @see ErrorCodeRealmObject
 */
public class ToErrorCodeRealmMapper
        implements Mapper<DataPoint.ErrorCodeDataPoint, ErrorCodeRealmObject> {

    private Mapper<DataPoint, DataPointRealmObject> toDataPointRealmMapper;

    public ToErrorCodeRealmMapper() {
        this.toDataPointRealmMapper = new ToDataPointRealmMapper();
    }

    @Override
    public ErrorCodeRealmObject map(@Nullable DataPoint.ErrorCodeDataPoint errorCodeDataPoint) {
        // Returning early keeps the base mapper from being called with null.
        if (errorCodeDataPoint == null) {
            return null;
        }

        ErrorCodeRealmObject errorCodeRealmObject = new ErrorCodeRealmObject();
        errorCodeRealmObject.setDataPointRealmObject(
                toDataPointRealmMapper.map(errorCodeDataPoint));
        errorCodeRealmObject.setErrorCode(errorCodeDataPoint.getErrorCode());
        return errorCodeRealmObject;
    }
}
