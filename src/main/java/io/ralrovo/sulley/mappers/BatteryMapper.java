/*
 * Decodes a one-byte battery percentage into a sample stamped with the time of decoding; writing
 * is not supported.
 */
package io.ralrovo.sulley.mappers;

import androidx.annotation.NonNull;

import io.ralrovo.sulley.mappers.exceptions.MapperException;
import io.ralrovo.sulley.models.BatterySample;

import java.util.Date;

public class BatteryMapper implements ByteMapper<BatterySample> {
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
    public BatterySample fromBytes(byte[] data) throws MapperException {
        checkReadLength(data);
        byte batteryLevel = data[0];
        // The byte is signed, so raw values 128 to 255 arrive as negatives and fail here along
        // with anything above 100; only 0 to 100 pass.
        if (batteryLevel > 100 || batteryLevel < 0) {
            throw new MapperException.InvalidData();
        }

        BatterySample s = new BatterySample(new Date(), (int) batteryLevel);
        return s;
    }

    @NonNull
    @Override
    public byte[] toBytes(BatterySample s) throws MapperException {
        throw new MapperException.NotSensorValid();
    }
}
