/*
 * Encodes a positive count as a single byte to write; reading always fails with NotSensorValid.
 */
package io.ralrovo.sulley.mappers;

import androidx.annotation.NonNull;

import io.ralrovo.sulley.mappers.exceptions.MapperException;

public class BlinkMapper implements ByteMapper<Integer> {
    @Override
    public Short expectedReadLength() {
        return null;
    }

    @Override
    public Short expectedWriteLength() {
        return 1;
    }

    @NonNull
    @Override
    public Integer fromBytes(byte[] data) throws MapperException {
        throw new MapperException.NotSensorValid();
    }

    @NonNull
    @Override
    public byte[] toBytes(Integer data) throws MapperException {
        if (data == null || data <= 0) {
            throw new MapperException.InvalidData();
        }

        // byteValue keeps only the low eight bits, so 300 is sent as 44 and 256 as 0.
        return new byte[] { data.byteValue() };
    }
}
