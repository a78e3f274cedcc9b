/*
 * Parses a nine-byte manufacturer-data payload into a serial number, humidity and temperature, and
 * status, all dated with the caller's date. The layout matches the V3 mapper up to byte 7, but it
 * has no battery byte. Humidity is clamped to the range 0 to 100; temperature is not checked.
 */
package io.ralrovo.sulley.mappers;

import androidx.annotation.NonNull;

import io.ralrovo.sulley.mappers.exceptions.MapperException;
import io.ralrovo.sulley.models.HumidTempSample;
import io.ralrovo.sulley.models.Status;
import io.ralrovo.sulley.models.V4ManufacturerData;
import io.ralrovo.sulley.models.V4ManufacturerDataImpl;
import io.ralrovo.sulley.utilities.HexBytesHelper;

import java.util.Date;

public class V4ManufacturerDataMapper implements ManufacturerDataByteMapper<V4ManufacturerData> {
    @Override
    public Short expectedReadLength() {
        return 9;
    }

    @NonNull
    @Override
    public V4ManufacturerData fromBytes(Date date, byte[] bytes) throws MapperException {
        this.checkReadLength(bytes);

        // reverse the serial number bytes to convert from little-endian to big-endian
        byte[] serialNumberBytes = new byte[]{
                bytes[3],
                bytes[2],
                bytes[1],
                bytes[0]
        };
        // After reversal, the byte from index 3 leads the hex serial string.
        String serialNumber = (new HexBytesHelper()).bytesToHex(serialNumberBytes);

        // Bytes 5 and 4 of 0x28 and 0x00 give 10240, which is 102.4, and the clamp lowers that to
        // 100. A negative raw value such as -1 becomes 0.
        Float humidity = (long) (((bytes[5] << 8) + (bytes[4] & 0xFF))) / 100f;
        if (humidity < 0) {
            humidity = 0f;
        } else if (humidity > 100) {
            humidity = 100f;
        }

        // Same signed little-endian hundredths, with no clamp; bytes 7 and 6 of 0xFF and 0x38 give
        // -2.00.
        Float temperature = (long) ((bytes[7] << 8) + (bytes[6] & 0xFF)) / 100f;

        // Status sits at index 8, one byte earlier than in the V3 layout, because there is no
        // battery byte before it.
        byte status = bytes[8];

        return new V4ManufacturerDataImpl(
                date,
                serialNumber,
                new HumidTempSample(date, humidity, temperature),
                new Status(date, status));
    }

    @Override
    public void checkNotNull(Object object) throws MapperException.InvalidData {
        ManufacturerDataByteMapperDefaults.checkNotNull(this, object);
    }

    @Override
    public void checkReadLength(byte[] bytes) throws MapperException {
        ManufacturerDataByteMapperDefaults.checkReadLength(this, bytes);
    }
}
