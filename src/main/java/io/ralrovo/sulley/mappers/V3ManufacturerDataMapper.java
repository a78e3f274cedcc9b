/*
 * Parses a ten-byte manufacturer-data payload into a serial number, humidity and temperature,
 * battery level and status. Every sample is stamped with the date passed in by the caller, since
 * no timestamp is decoded from the bytes. Humidity is clamped to the range 0 to 100, while
 * temperature passes through unchecked.
 */
package io.ralrovo.sulley.mappers;

import androidx.annotation.NonNull;

import io.ralrovo.sulley.mappers.exceptions.MapperException;
import io.ralrovo.sulley.models.BatterySample;
import io.ralrovo.sulley.models.HumidTempSample;
import io.ralrovo.sulley.models.Status;
import io.ralrovo.sulley.models.V3ManufacturerData;
import io.ralrovo.sulley.models.V3ManufacturerDataImpl;
import io.ralrovo.sulley.utilities.HexBytesHelper;

import java.util.Date;

public class V3ManufacturerDataMapper implements ManufacturerDataByteMapper<V3ManufacturerData> {
    @Override
    public Short expectedReadLength() {
        return 10;
    }

    @NonNull
    @Override
    public V3ManufacturerData fromBytes(Date date, byte[] bytes) throws MapperException {
        this.checkReadLength(bytes);

        // reverse the serial number bytes to convert from little-endian to big-endian
        byte[] serialNumberBytes = new byte[]{
                bytes[3],
                bytes[2],
                bytes[1],
                bytes[0]
        };
        // The reversed bytes 0 to 3 form the serial number in hex, with the byte from index 3
        // written first.
        String serialNumber = (new HexBytesHelper()).bytesToHex(serialNumberBytes);

        // Signed little-endian hundredths: bytes 5 and 4 of 0x27 and 0x10 give 10000, which is
        // 100.0. Bytes 0xFF and 0x9C give -100, which is -1.0, and the clamp below turns that into
        // 0.
        Float humidity = (long) (((bytes[5] << 8) + (bytes[4] & 0xFF))) / 100f;
        if (humidity < 0) {
            humidity = 0f;
        } else if (humidity > 100) {
            humidity = 100f;
        }

        Float temperature = (long) ((bytes[7] << 8) + (bytes[6] & 0xFF)) / 100f;

        // Kept as a signed byte, so a raw 0xC8 reaches BatterySample as -56 after the int cast.
        byte batteryLevel = bytes[8];
        byte status = bytes[9];

        return new V3ManufacturerDataImpl(
                date,
                serialNumber,
                new HumidTempSample(date, humidity, temperature),
                new BatterySample(date, (int) batteryLevel),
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
