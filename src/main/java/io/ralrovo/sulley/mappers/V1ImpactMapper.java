/*
 * Decodes a twelve-byte impact record: a six-byte timestamp handed to V1DateMapper, then X, Y and
 * Z counts as signed little-endian 16-bit values, each scaled to a float. No value range is
 * checked, so only the length and the date can make decoding fail. Encoding always throws.
 */
package io.ralrovo.sulley.mappers;

import androidx.annotation.NonNull;

import io.ralrovo.sulley.mappers.exceptions.MapperException;
import io.ralrovo.sulley.models.ImpactSample;

import java.util.Arrays;
import java.util.Date;

public class V1ImpactMapper implements ByteMapper<ImpactSample> {
    @Override
    public Short expectedReadLength() {
        return 12;
    }

    @Override
    public Short expectedWriteLength() {
        return null;
    }

    @Override
    @NonNull
    public ImpactSample fromBytes(byte[] bytes) throws MapperException {
        this.checkReadLength(bytes);

        // high bytes are signed
        int countX = (bytes[7] << 8)
                | (bytes[6] & 0xFF);
        int countY = (bytes[9] << 8)
                | (bytes[8] & 0xFF);
        int countZ = (bytes[11] << 8)
                | (bytes[10] & 0xFF);

        // The date is decoded before scaling, so an out-of-window timestamp throws InvalidDate
        // even when the counts are usable.
        byte[] datePortion = Arrays.copyOfRange(bytes, 0, 6);
        Date date = new V1DateMapper().fromBytes(datePortion);

        // Each count is multiplied by 31.25 and divided by 1000; a count of 32 gives 1.0 and -32
        // gives -1.0.
        Float accelX = 31.25f * countX / 1000f;
        Float accelY = 31.25f * countY / 1000f;
        Float accelZ = 31.25f * countZ / 1000f;

        return new ImpactSample(date, accelX, accelY, accelZ);
    }

    @Override
    @NonNull
    public byte[] toBytes(ImpactSample object) throws MapperException {
        throw new MapperException.NotSensorValid();
    }

    @Override
    public void checkNotNull(Object object) throws MapperException.InvalidData {
        ByteMapperDefaults.checkNotNull(this, object);
    }

    @Override
    public void checkReadLength(byte[] bytes) throws MapperException {
        ByteMapperDefaults.checkReadLength(this, bytes);
    }

    @Override
    public void checkWriteLength(byte[] bytes) throws MapperException {
        ByteMapperDefaults.checkWriteLength(this, bytes);
    }
}
