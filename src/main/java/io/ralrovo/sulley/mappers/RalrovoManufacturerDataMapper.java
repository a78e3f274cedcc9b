/*
 * Picks the V3 or V4 format by the payload's length and hands that mapper the timestamp and bytes.
 */
package io.ralrovo.sulley.mappers;

import androidx.annotation.NonNull;

import io.ralrovo.sulley.mappers.exceptions.MapperException;
import io.ralrovo.sulley.models.RalrovoManufacturerData;

import java.util.Date;

public class RalrovoManufacturerDataMapper implements ManufacturerDataByteMapper<RalrovoManufacturerData> {
    @Override
    public Short expectedReadLength() {
        // Null, since accepted lengths are checked per call in fromBytes.
        return null;
    }

    @NonNull
    @Override
    public RalrovoManufacturerData fromBytes(Date timestamp, byte[] data) throws MapperException {
        V3ManufacturerDataMapper v3Mapper = new V3ManufacturerDataMapper();
        V4ManufacturerDataMapper v4Mapper = new V4ManufacturerDataMapper();
        if (data != null) {
            // V3 is tested first, so it wins if both formats declared the same length.
            if (data.length == v3Mapper.expectedReadLength()) {
                return v3Mapper.fromBytes(timestamp, data);

            } else if (data.length == v4Mapper.expectedReadLength()) {
                return v4Mapper.fromBytes(timestamp, data);
            }
        }

        // Reached for null data or any length matching neither format.
        throw new MapperException.InvalidLength();
    }
}
