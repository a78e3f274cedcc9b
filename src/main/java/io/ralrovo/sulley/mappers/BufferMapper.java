package io.ralrovo.sulley.mappers;

import androidx.annotation.NonNull;

import io.ralrovo.sulley.mappers.exceptions.MapperException;
import io.ralrovo.sulley.models.Sample;

import java.util.List;

/**
 * Interface for mapping between a byte array and a buffer of values.
 *
 * @param <T> The type of the Samples in the buffer
 */
public interface BufferMapper<T extends Sample> {
    /**
     * Convert to sensor values from bytes. Values will be dropped from the buffer if they are invalid.
     *
     * @param data from a read
     * @return The BufferedSamples read
     * @throws MapperException If there is an error when converting
     */
    @NonNull
    List<T> fromBytes(byte[] data) throws MapperException;

    /**
     * Supplies the single-record mapper whose read length sets the record size in the buffer.
     */
    @NonNull
    ByteMapper<T> getSubsampleByteMapper();
}
