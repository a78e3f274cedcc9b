/*
 * Null and read-length checks for manufacturer-data mappers, which have no write side and so need
 * no write-length check.
 */
package io.ralrovo.sulley.mappers;

import io.ralrovo.sulley.mappers.exceptions.MapperException;

public final class ManufacturerDataByteMapperDefaults {
    public static void checkNotNull(ManufacturerDataByteMapper byteMapper, Object object) throws MapperException.InvalidData {
        if (object == null) {
            throw new MapperException.InvalidData();
        }
    }

    public static void checkReadLength(ManufacturerDataByteMapper byteMapper, byte[] bytes) throws MapperException {
        // Null is rejected as InvalidData first, so the length comparison below never touches a
        // null array.
        byteMapper.checkNotNull(bytes);

        if (bytes.length != byteMapper.expectedReadLength()) {
            throw new MapperException.InvalidLength();
        }
    }
}
