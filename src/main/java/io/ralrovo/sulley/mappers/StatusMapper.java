/*
 * Wraps a single status byte, unchanged, in a Status stamped with the time of decoding; writing
 * always fails.
 */
package io.ralrovo.sulley.mappers;

import androidx.annotation.NonNull;

import io.ralrovo.sulley.mappers.exceptions.MapperException;
import io.ralrovo.sulley.models.Status;

import java.util.Date;

public class StatusMapper implements ByteMapper<Status> {
    @Override
    public Short expectedReadLength() {
        return 1;
    }

    @Override
    public Short expectedWriteLength() {
        return null;
    }

    @NonNull
    @Override
    public Status fromBytes(byte[] data) throws MapperException {
        checkReadLength(data);

        // The signed byte is passed through without any range check, so 0xFF is passed as -1.
        return new Status(new Date(), data[0]);
    }

    @NonNull
    @Override
    public byte[] toBytes(Status data) throws MapperException {
        throw new MapperException.NotSensorValid();
    }
}
