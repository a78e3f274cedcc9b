/*
 * Converts an integer to and from four big-endian bytes, ByteBuffer's default order.
 */
package io.ralrovo.sulley.mappers;

import androidx.annotation.NonNull;

import io.ralrovo.sulley.mappers.exceptions.MapperException;

import java.nio.ByteBuffer;

public class RegistrationMapper implements ByteMapper<Integer> {
    @Override
    public Short expectedReadLength() {
        return null;
    }

    @Override
    public Short expectedWriteLength() {
        return Integer.BYTES;
    }

    @NonNull
    @Override
    public Integer fromBytes(byte[] data) throws MapperException {
        checkNotNull(data);
        ByteBuffer byteBuffer = ByteBuffer.wrap(data);

        // There is no length check: only the first four bytes are read, and fewer than four throws
        // BufferUnderflowException.
        return byteBuffer.getInt();
    }

    @NonNull
    @Override
    public byte[] toBytes(Integer data) throws MapperException {
        checkNotNull(data);
        ByteBuffer byteBuffer = ByteBuffer.allocate(expectedWriteLength());
        // For example 258 becomes 00 00 01 02.
        byteBuffer.putInt(data);

        return byteBuffer.array();
    }
}
