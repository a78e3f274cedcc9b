/*
 * Shared validation helpers that ByteMapper implementations delegate to from their own check
 * methods. The read and write length checks first pass the array back through the mapper's
 * checkNotNull. A null array therefore fails as InvalidData before any length comparison, and a
 * wrong length fails as InvalidLength.
 */
package io.ralrovo.sulley.mappers;

import io.ralrovo.sulley.mappers.exceptions.MapperException;

public final class ByteMapperDefaults {
    /**
     * The mapper argument is not consulted here; any null object throws InvalidData.
     */
    public static void checkNotNull(ByteMapper byteMapper, Object object) throws MapperException.InvalidData {
        if (object == null) {
            throw new MapperException.InvalidData();
        }
    }

    public static void checkReadLength(ByteMapper byteMapper, byte[] bytes) throws MapperException {
        byteMapper.checkNotNull(bytes);

        // The expected length comes from the mapper, so a mapper reporting 6 rejects arrays of 5
        // or 7 bytes.
        if (bytes.length != byteMapper.expectedReadLength()) {
            throw new MapperException.InvalidLength();
        }
    }

    public static void checkWriteLength(ByteMapper byteMapper, byte[] bytes) throws MapperException {
        byteMapper.checkNotNull(bytes);

        if (bytes.length != byteMapper.expectedWriteLength()) {
            throw new MapperException.InvalidLength();
        }
    }
}
