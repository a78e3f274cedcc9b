/*
 * Decodes a seven-byte motion record: a six-byte timestamp decoded by V1DateMapper followed by a
 * single flag byte. Length is checked first, so a short array fails as InvalidLength before either
 * field is read. Reading only; toBytes throws NotSensorValid.
 */
package io.ralrovo.sulley.mappers;

import androidx.annotation.NonNull;

import io.ralrovo.sulley.mappers.exceptions.MapperException;
import io.ralrovo.sulley.models.MotionSample;

import java.util.Arrays;
import java.util.Date;

public class V1MotionMapper implements ByteMapper<MotionSample> {
    @Override
    public Short expectedReadLength() {
        return 7;
    }

    @Override
    public Short expectedWriteLength() {
        return null;
    }

    @Override
    @NonNull
    public MotionSample fromBytes(byte[] bytes) throws MapperException {
        this.checkReadLength(bytes);

        // Only the exact value 1 means moving; 0, 2 or any other byte value is read as not moving.
        boolean isMoving = bytes[6] == 1;

        // Only bytes 0 to 5 are copied, because V1DateMapper demands exactly six bytes and would
        // reject the full seven-byte record.
        byte[] datePortion = Arrays.copyOfRange(bytes, 0, 6);
        Date date = new V1DateMapper().fromBytes(datePortion);

        return new MotionSample(date, isMoving);
    }

    @Override
    @NonNull
    public byte[] toBytes(MotionSample object) throws MapperException {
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
