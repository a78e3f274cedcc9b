/*
 * Decodes a twelve-byte record of a six-byte timestamp followed by x, y and z as signed 16-bit
 * little-endian values, with no range check on the axes.
 */
package io.ralrovo.sulley.mappers;

import androidx.annotation.NonNull;

import io.ralrovo.sulley.mappers.exceptions.MapperException;
import io.ralrovo.sulley.models.ImpactSample;

import java.util.Arrays;
import java.util.Date;

public class ImpactMapper implements ByteMapper<ImpactSample> {
    @Override
    public Short expectedReadLength() {
        return 12;
    }

    @Override
    public Short expectedWriteLength() {
        return null;
    }

    @NonNull
    @Override
    public ImpactSample fromBytes(byte[] data) throws MapperException {
        checkReadLength(data);
        int xUnsigned = data[7] << 8 | data[6] & 0xFF;
        int yUnsigned = data[9] << 8 | data[8] & 0xFF;
        int zUnsigned = data[11] << 8 | data[10] & 0xFF;

        // Decoded before scaling, and throws InvalidDate if outside the window DateMapper accepts.
        Date date = new DateMapper().fromBytes(Arrays.copyOfRange(data, 0, 6));
        // Each raw unit is 0.03125, so a raw 32 gives 1.0 and -64 gives -2.0.
        float x = xUnsigned * 31.25f / 1000;
        float y = yUnsigned * 31.25f / 1000;
        float z = zUnsigned * 31.25f / 1000;

        return new ImpactSample(date, x, y, z);
    }

    @NonNull
    @Override
    public byte[] toBytes(ImpactSample data) throws MapperException {
        throw new MapperException.NotSensorValid();
    }
}
