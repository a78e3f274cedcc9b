/*
 * Decodes a ten-byte record: a six-byte timestamp passed to V1DateMapper, then humidity and
 * temperature as signed little-endian 16-bit values in hundredths. Both readings are range-checked
 * before the date is decoded, so a bad reading fails with InvalidData even when the timestamp is
 * also bad. Only reading is supported.
 */
package io.ralrovo.sulley.mappers;

import androidx.annotation.NonNull;

import io.ralrovo.sulley.mappers.exceptions.MapperException;
import io.ralrovo.sulley.models.HumidTempSample;

import java.util.Arrays;
import java.util.Date;

public class V1HumidTempMapper implements ByteMapper<HumidTempSample> {
    @Override
    public Short expectedReadLength() {
        return 10;
    }

    @Override
    public Short expectedWriteLength() {
        return null;
    }

    @Override
    @NonNull
    public HumidTempSample fromBytes(byte[] bytes) throws MapperException {
        this.checkReadLength(bytes);

        // high bytes are signed
        int humidInt = (bytes[7] << 8)
                | (bytes[6] & 0xFF);
        // The sign-extended high byte keeps negatives. Bytes 9 and 8 of 0xFF and 0x38 give -200,
        // which is -2.00. Bytes 0x13 and 0x88 give 5000, which is 50.00.
        int tempInt = (bytes[9] << 8)
                | (bytes[8] & 0xFF);

        float humid = humidInt / 100f;
        float temp = tempInt / 100f;

        // Out-of-range readings are rejected here rather than clamped as in the manufacturer-data
        // mappers; for example, 100.01 humidity or -50.01 temperature throws.
        if (humid < 0 || humid > 100) {
            throw new MapperException.InvalidData();
        }

        if (temp < -50 || temp > 150) {
            throw new MapperException.InvalidData();
        }

        byte[] datePortion = Arrays.copyOfRange(bytes, 0, 6);
        Date date = new V1DateMapper().fromBytes(datePortion);

        return new HumidTempSample(date, humid, temp);
    }

    @Override
    @NonNull
    public byte[] toBytes(HumidTempSample object) throws MapperException {
        // Encoding is not supported; every call throws NotSensorValid.
        throw new MapperException.NotSensorValid();
    }

    @Override
    public void checkNotNull(Object object) throws MapperException.InvalidData {
        ByteMapperDefaults.checkNotNull(this, object);
    }

    @Override
    public void checkReadLength(byte[] bytes) throws MapperException {
        ByteMapperDefaults.checkReadLength(this, bytes);
    }

    @Override
    public void checkWriteLength(byte[] bytes) throws MapperException {
        ByteMapperDefaults.checkWriteLength(this, bytes);
    }
}
