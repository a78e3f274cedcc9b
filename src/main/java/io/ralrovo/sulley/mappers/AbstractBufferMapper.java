package io.ralrovo.sulley.mappers;

import androidx.annotation.NonNull;

import io.ralrovo.logger.Log;
import io.ralrovo.sulley.mappers.exceptions.MapperException;
import io.ralrovo.sulley.models.Sample;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Common methods for buffer mappers.
 *
 * @param <T> The type of the Samples in the buffer
 */
abstract class AbstractBufferMapper<T extends Sample> implements BufferMapper<T> {
    /**
     * Convert a byte array into a list of dataPoints. Invalid dataPoints will be dropped.
     *
     * @param data representing dataPoints
     * @return A list of dataPoints
     * @throws MapperException thrown if the data length is invalid
     */
    @NonNull
    @Override
    public List<T> fromBytes(byte[] data) throws MapperException {
        // The subsample mapper's fixed read length sets the record size; a null length would fail
        // on unboxing here.
        short recordLength = getSubsampleByteMapper().expectedReadLength();

        // Split into dataPoints and throw away dataPoints that are invalid
        if (data.length % recordLength != 0 || data.length == 0) {
            throw new MapperException.InvalidLength();
        }

        // Records that fail to map are logged and skipped, so the list can be shorter than the
        // record count, or empty.
        List<T> payload = new ArrayList<>();
        for (int i = 0; i < data.length / recordLength; i++) {
            // Each record is copied so the subsample mapper sees exactly one record's bytes.
            byte[] dataRecord = Arrays.copyOfRange(data, i * recordLength, i * recordLength + recordLength);
            T subsample;
            try {
                subsample = getSubsampleByteMapper().fromBytes(dataRecord);
            } catch (MapperException e) {
                Log.e("Invalid dataPoint");
                continue;
            }

            payload.add(subsample);
        }

        return payload;
    }
}
