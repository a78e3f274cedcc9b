/*
 * Splits a buffer into 7-byte motion records through the inherited fromBytes, reusing one
 * MotionMapper for every record.
 */
package io.ralrovo.sulley.mappers;

import io.ralrovo.sulley.models.MotionSample;

public class MotionBufferMapper extends AbstractBufferMapper<MotionSample> {
    private MotionMapper mMotionMapper;

    public MotionBufferMapper() {
        mMotionMapper = new MotionMapper();
    }

    @Override
    public MotionMapper getSubsampleByteMapper() {
        return mMotionMapper;
    }
}
