/*
 * Buffer mapper for humidity and temperature samples; it creates one HumidTempMapper up front and
 * returns that same instance on every getSubsampleByteMapper call.
 */
package io.ralrovo.sulley.mappers;

import io.ralrovo.sulley.models.HumidTempSample;

public class HumidTempBufferMapper extends AbstractBufferMapper<HumidTempSample> {
    private HumidTempMapper mHumidTempMapper;

    public HumidTempBufferMapper() {
        mHumidTempMapper = new HumidTempMapper();
    }

    @Override
    public HumidTempMapper getSubsampleByteMapper() {
        return mHumidTempMapper;
    }
}
