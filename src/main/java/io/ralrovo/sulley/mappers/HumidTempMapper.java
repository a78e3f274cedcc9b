/*
 * Decodes a ten-byte record of a six-byte timestamp, then humidity and temperature as 16-bit
 * little-endian values in hundredths; writing is not supported.
 */
package io.ralrovo.sulley.mappers;

import androidx.annotation.NonNull;

import io.ralrovo.sulley.mappers.exceptions.MapperException;
import io.ralrovo.sulley.models.HumidTempSample;

import java.util.Arrays;
import java.util.Date;

public class HumidTempMapper implements ByteMapper<HumidTempSample> {
    @Override
    public Short expectedReadLength() {
        return 10;
    }

    @Override
    public Short expectedWriteLength() {
        return null;
    }

    @NonNull
    @Override
    public HumidTempSample fromBytes(byte[] data) throws MapperException {
        checkReadLength(data);
        // Only the low byte is masked, so the high byte sign-extends and each value is signed;
        // bytes 0x18 0xFC give -1000, or -10.00 degrees.
        int humidUnsigned = data[7] << 8 | data[6] & 0xFF;
        int tempUnsigned = data[9] << 8 | data[8] & 0xFF;
        float humid = humidUnsigned / 100f;
        float temp = tempUnsigned / 100f;

        if (humid < 0 || humid > 100) {
            throw new MapperException.InvalidData();
        }

        if (temp < -50 || temp > 150) {
            throw new MapperException.InvalidData();
        }

        // Runs after the range checks, so a bad reading reports InvalidData even when the
        // timestamp is also out of range.
        Date date = new DateMapper().fromBytes(Arrays.copyOfRange(data, 0, 6));

        return new HumidTempSample(date, humid, temp);
    }

    @NonNull
    @Override
    public byte[] toBytes(HumidTempSample data) throws MapperException {
        throw new MapperException.NotSensorValid();
    }
}
