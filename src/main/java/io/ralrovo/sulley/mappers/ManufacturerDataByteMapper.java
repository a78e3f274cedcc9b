package io.ralrovo.sulley.mappers;

import androidx.annotation.NonNull;

import io.ralrovo.sulley.mappers.exceptions.MapperException;

import java.util.Date;

/**
 * Interface for mapping between a byte array and an object with manufacturer information.
 *
 * @param <T> The type of the manufacturer data
 */
public interface ManufacturerDataByteMapper<T> {
    /**
     * Null is reported as invalid data rather than as a NullPointerException.
     */
    default void checkNotNull(Object object) throws MapperException.InvalidData {
        if (object == null) {
            throw new MapperException.InvalidData();
        }
    }

    // A null expected length means any length is accepted
    default void checkReadLength(byte[] data) throws MapperException {
        checkNotNull(data);
        Short expectedLength = expectedReadLength();
        if (expectedLength != null && data.length != expectedLength) {
            throw new MapperException.InvalidLength();
        }
    }

    /**
     * Null means no fixed length; the Ralrovo mapper uses these lengths to choose a format.
     */
    Short expectedReadLength();

    /**
     * Convert to a sensor data from bytes. Throws a {@link MapperException} if the data is invalid.
     *
     * @throws MapperException If given invalid data
     */
    @NonNull
    T fromBytes(Date timestamp, byte[] data) throws MapperException;
}
