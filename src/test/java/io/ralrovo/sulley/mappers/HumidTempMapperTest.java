/*
 * Builds sensor byte records by hand and checks the sdk mappers that read them. HumidTempMapper
 * reads a buffered humidity and temperature record and refuses one out of range.
 * V4ManufacturerDataMapper reads a version 4 advertisement's serial, readings and status byte.
 */
package io.ralrovo.sulley.mappers;

import static org.junit.Assert.assertEquals;

import io.ralrovo.sulley.mappers.exceptions.MapperException;
import io.ralrovo.sulley.models.HumidTempSample;
import io.ralrovo.sulley.models.V4ManufacturerData;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Date;

import org.junit.Test;

public class HumidTempMapperTest {

    /** A buffer record: 1/1024 s ticks in six bytes, then humidity and temperature in hundredths, little-endian. */
    private static byte[] record(long millis, int humidity, int temperature) {
        // 1000 ms is 1024 ticks. The integer division can drop less than a tick, which is why the
        // date is checked with a 1 ms tolerance.
        long ticks = millis * 1024 / 1000;
        // The low 32 bits of the tick count, then the next 16, give six little-endian bytes.
        return ByteBuffer.allocate(10).order(ByteOrder.LITTLE_ENDIAN).putInt((int) ticks).putShort((short) (ticks >> 32))
                .putShort((short) humidity).putShort((short) temperature).array();
    }

    @Test
    public void readsARecordAndRefusesAHumidityOutOfRange() throws Exception {
        long now = System.currentTimeMillis();
        HumidTempSample sample = new HumidTempMapper().fromBytes(record(now, 4523, -525));
        assertEquals(45.23f, sample.getHumidity(), 1e-4);
        // Hundredths are signed, so -525 reads as -5.25 °C.
        assertEquals(-5.25f, sample.getTemperature(), 1e-4);
        assertEquals((double) now, sample.getDate().getTime(), 1);
        try {
            // 10001 hundredths is 100.01 %, just above 100, and has to throw InvalidData.
            new HumidTempMapper().fromBytes(record(now, 10001, 2000));
            throw new AssertionError("101 % accepted");
        } catch (MapperException.InvalidData expected) {
            // a record the sensor could not have measured
        }
    }

    @Test
    public void theV4AdvertisementGivesTheSerialAndClampsTheHumidity() throws Exception {
        // Nine bytes: the serial as a little-endian int, humidity and temperature in hundredths,
        // then one status byte.
        byte[] advertisement = ByteBuffer.allocate(9).order(ByteOrder.LITTLE_ENDIAN).putInt(0xa1b2c301)
                .putShort((short) 10250).putShort((short) 1925).put((byte) 0x88).array();
        V4ManufacturerData data = new V4ManufacturerDataMapper().fromBytes(new Date(), advertisement);
        // The serial is the int's hex digits, not its byte order: bytes 01 c3 b2 a1 read as
        // a1b2c301.
        assertEquals("a1b2c301", data.getSerialNumber());
        // 10250 hundredths (102.5 %) comes back as 100, because this mapper clamps the value where
        // the buffer record throws.
        assertEquals(100f, data.getHumidTempSample().getHumidity(), 0);
        assertEquals(19.25f, data.getHumidTempSample().getTemperature(), 1e-4);
        assertEquals((byte) 0x88, data.getStatus().getStatus());
    }
}
