/*
 * Maps a threshold in sixteenths, as one unsigned byte on read and two little-endian bytes on
 * write.
 */
package io.ralrovo.sulley.mappers;

import androidx.annotation.NonNull;

import io.ralrovo.sulley.mappers.exceptions.MapperException;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ImpactThresholdMapper implements ByteMapper<Float> {
    @Override
    public Short expectedReadLength() {
        return 1;
    }

    @Override
    public Short expectedWriteLength() {
        return 2;
    }

    @NonNull
    @Override
    public Float fromBytes(byte[] data) throws MapperException {
        checkReadLength(data);
        // Masked as unsigned, so 0xFF reads as 15.9375.
        return (data[0] & 0xFF) * 0.0625f;
    }

    @NonNull
    @Override
    public byte[] toBytes(Float data) throws MapperException {
        checkNotNull(data);

        ByteBuffer byteBuffer = ByteBuffer.allocate(Short.BYTES);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        // The cast truncates, so 1.5 becomes 24 and is written as 0x18 0x00.
        byteBuffer.putChar((char)(data / 0.0625));

        // Values must be above 0 and below 16, and the encoded count below 255.
        if (data >= 16 || data <= 0 || byteBuffer.getChar(0) >= 255) {
            throw new MapperException.InvalidData();
        }

        return byteBuffer.array();
    }
}
