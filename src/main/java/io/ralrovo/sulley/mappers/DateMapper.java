/*
 * Converts between a Date and six little-endian bytes counting 1/1024-second ticks, and on read
 * checks that the result lies between one year ago and one day ahead of now.
 */
package io.ralrovo.sulley.mappers;

import androidx.annotation.NonNull;

import io.ralrovo.sulley.mappers.exceptions.MapperException;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

public class DateMapper implements ByteMapper<Date> {
    @Override
    public Short expectedReadLength() {
        return 6;
    }

    @Override
    public Short expectedWriteLength() {
        return null;
    }

    @Override
    public Date fromBytes(byte[] data) throws MapperException {
        checkReadLength(data);
        Date d = new Date();
        long l = 0;

        // Little Endian
        for (int i = 5; i >= 0; i--) {
            // Walking from byte 5 down shifts the most significant byte in first; the mask stops
            // negative bytes from sign-extending into the long.
            l = (l << 8) | (data[i] & 0xFF);
        }
        // Ticks become milliseconds, so a raw count of 1024 becomes 1000 ms.
        l = (l * 1000) / 1024;
        d.setTime(l);

        Calendar minimumCalendar = Calendar.getInstance();
        minimumCalendar.add(Calendar.YEAR, -1);
        Calendar maximumCalendar = Calendar.getInstance();
        maximumCalendar.add(Calendar.DAY_OF_YEAR, 1);
        if (d.before(minimumCalendar.getTime()) || d.after(maximumCalendar.getTime())) {
            throw new MapperException.InvalidDate();
        }

        return d;
    }

    @NonNull
    @Override
    public byte[] toBytes(Date data) throws MapperException {
        checkNotNull(data);
        long l = (data.getTime() * 1024) / 1000;
        ByteBuffer byteBuffer = ByteBuffer.allocate(Long.BYTES);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        byteBuffer.putLong(l);

        // Only the low six bytes are kept to match the read format; any higher bits are dropped.
        return Arrays.copyOfRange(byteBuffer.array(), 0, 6);
    }
}
