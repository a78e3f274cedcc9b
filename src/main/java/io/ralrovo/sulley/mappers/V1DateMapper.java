/*
 * Decodes a six-byte little-endian counter into a Date by dividing it by 1000 and subtracting the
 * result, as milliseconds, from the current clock time. Results outside a window running from one
 * year ago to one day ahead are rejected. The other V1 mappers call this on the first six bytes of
 * their records.
 */
package io.ralrovo.sulley.mappers;

import androidx.annotation.NonNull;

import io.ralrovo.sulley.mappers.exceptions.MapperException;

import java.util.Calendar;
import java.util.Date;

public class V1DateMapper implements ByteMapper<Date> {
    @Override
    public Short expectedReadLength() {
        return 6;
    }

    @Override
    public Short expectedWriteLength() {
        return null;
    }

    @Override
    @NonNull
    public Date fromBytes(byte[] bytes) throws MapperException {
        this.checkReadLength(bytes);

        Date date = new Date();
        long offset = 0;
        // Walks from the last byte to the first so bytes[5] ends up most significant; for example
        // {0xE8, 0x03, 0, 0, 0, 0} gives an offset of 1000.
        for (int i = 5; i >= 0; i--) {
            offset <<= 8;
            offset |= (bytes[i] & 0xFF);
        }
        // Integer division drops the remainder, so an offset of 1999 removes 1 millisecond and any
        // offset under 1000 removes none.
        date.setTime(date.getTime() - (offset / 1000));

        // Both window bounds are read from the clock after the date was built, relative to the
        // moment of decoding.
        Calendar earliestOK = Calendar.getInstance();
        earliestOK.add(Calendar.YEAR, -1);
        Calendar latestOK = Calendar.getInstance();
        latestOK.add(Calendar.DAY_OF_YEAR, 1);

        if (date.before(earliestOK.getTime()) || date.after(latestOK.getTime())) {
            throw new MapperException.InvalidDate();
        }

        return date;
    }

    @Override
    @NonNull
    public byte[] toBytes(Date date) throws MapperException {
        return new byte[0];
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
