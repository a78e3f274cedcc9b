/*
 * Decodes a seven-byte record of a six-byte timestamp and a moved flag; writing is not supported.
 */
package io.ralrovo.sulley.mappers;

import androidx.annotation.NonNull;

import io.ralrovo.sulley.mappers.exceptions.MapperException;
import io.ralrovo.sulley.models.MotionSample;

import java.util.Arrays;
import java.util.Date;

public class MotionMapper implements ByteMapper<MotionSample> {
    @Override
    public Short expectedReadLength() {
        return 7;
    }

    @Override
    public Short expectedWriteLength() {
        return null;
    }

    @NonNull
    @Override
    public MotionSample fromBytes(byte[] data) throws MapperException {
        checkReadLength(data);
        // Only a value of exactly 1 means moved; 0, 2 or any other byte reads as not moved.
        boolean moved = (data[6] == 1);
        // Throws InvalidDate when the timestamp falls outside DateMapper's window.
        Date date = new DateMapper().fromBytes(Arrays.copyOfRange(data, 0, 6));

        return new MotionSample(date, moved);
    }

    @NonNull
    @Override
    public byte[] toBytes(MotionSample data) throws MapperException {
        throw new MapperException.NotSensorValid();
    }
}
