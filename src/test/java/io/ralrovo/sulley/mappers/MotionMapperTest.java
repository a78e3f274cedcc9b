/*
 * Checks MotionMapper on hand-built seven-byte motion records. The tests cover a tick count dated
 * now with its moving flag, a record two years old that is refused for its date, and a six-byte
 * record refused for its length.
 */
package io.ralrovo.sulley.mappers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import io.ralrovo.sulley.mappers.exceptions.MapperException;
import io.ralrovo.sulley.models.MotionSample;

import java.util.Arrays;

import org.junit.Test;

public class MotionMapperTest {

    private static byte[] record(long ticks, int moved) {
        byte[] data = new byte[7];
        for (int i = 0; i < 6; i++) {
            // Byte i holds bits 8i to 8i+7, so the tick count is written little-endian in six
            // bytes, and any higher bits are dropped.
            data[i] = (byte) (ticks >> (8 * i));
        }
        data[6] = (byte) moved;
        return data;
    }

    @Test
    public void readsTheSensorsMotionRecord() throws Exception {
        long now = System.currentTimeMillis();
        // the sensor counts 1/1024 s ticks, little-endian
        MotionSample sample = new MotionMapper().fromBytes(record(now * 1024 / 1000, 1));
        assertTrue(sample.isMoving());
        assertEquals(now, sample.getDate().getTime(), 1);
        // The flag 1 reads as moving, and 2 reads as not moving.
        assertFalse(new MotionMapper().fromBytes(record(now * 1024 / 1000, 2)).isMoving());
    }

    @Test(expected = MapperException.InvalidDate.class)
    public void rejectsADateOlderThanAYear() throws Exception {
        // Two 365-day years back, well beyond a year.
        long twoYearsAgo = System.currentTimeMillis() - 2L * 365 * 24 * 3600 * 1000;
        new MotionMapper().fromBytes(record(twoYearsAgo * 1024 / 1000, 0));
    }

    @Test(expected = MapperException.InvalidLength.class)
    public void rejectsARecordOfTheWrongLength() throws Exception {
        // Keeps only the first six bytes, which cuts off the flag byte.
        new MotionMapper().fromBytes(Arrays.copyOf(record(0, 0), 6));
    }
}
