/*
 * Buffer mapper for impact samples; it creates one ImpactMapper up front and returns that same
 * instance on every getSubsampleByteMapper call.
 */
package io.ralrovo.sulley.mappers;

import io.ralrovo.sulley.models.ImpactSample;

public class ImpactBufferMapper extends AbstractBufferMapper<ImpactSample> {
    private ImpactMapper mImpactMapper;

    public ImpactBufferMapper() {
        mImpactMapper = new ImpactMapper();
    }

    @Override
    public ImpactMapper getSubsampleByteMapper() {
        return mImpactMapper;
    }
}
