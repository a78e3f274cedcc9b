package io.ralrovo.sulley.models;

import java.util.Date;

/**
 * Acceleration of one impact on each axis in g; the magnitude is the length of that vector.
 */
public class ImpactSample extends AbstractSample {
    private Float mX;
    private Float mY;
    private Float mZ;

    public ImpactSample(Date date, Float x, Float y, Float z) {
        super(date);
        this.mX = x;
        this.mY = y;
        this.mZ = z;
    }

    public Float getX() {
        return mX;
    }

    public Float getY() {
        return mY;
    }

    public Float getZ() {
        return mZ;
    }

    /**
     * Computed on each call, not stored; e.g. x 3, y 4, z 0 gives 5.
     */
    public Float getMagnitude() {
        return (float) Math.sqrt(mX * mX + mY * mY + mZ * mZ);
    }

    @Override
    public String toString() {
        return super.toString()
                + " X: " + mX + " Y: " + mY + " Z: " + mZ;
    }
}
