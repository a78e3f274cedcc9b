package io.ralrovo.sulley.mappers;

import androidx.annotation.NonNull;

import io.ralrovo.sulley.mappers.exceptions.MapperException;

/**
 * Interface for mapping between a byte array and a value.
 */
public interface ByteMapper<T> {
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
     * Same rule as reads, against the write length.
     */
    default void checkWriteLength(byte[] data) throws MapperException {
        checkNotNull(data);
        Short expectedLength = expectedWriteLength();
        if (expectedLength != null && data.length != expectedLength) {
            throw new MapperException.InvalidLength();
        }
    }

    /**
     * Null means no fixed length; a record mapper used in a buffer must return a value here.
     */
    Short expectedReadLength();
    Short expectedWriteLength();

    /**
     * Convert to a sensor data from bytes. Throws a {@link MapperException} if the data is invalid.
     *
     * @throws MapperException If given invalid data
     */
    @NonNull
    T fromBytes(byte[] data) throws MapperException;

    @NonNull
    byte[] toBytes(T data) throws MapperException;
}
