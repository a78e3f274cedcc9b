/*
 * Holds a timestamped moving flag. Equality and hash depend only on the flag, so two samples with
 * different dates but the same flag compare equal. Comparing with null or a different type returns
 * false.
 */
package io.ralrovo.sulley.models;

import java.util.Date;
import java.util.Objects;

public class MotionSample extends AbstractSample {
    /**
     * Boxed, so a null flag can be stored; equals and hashCode both go through Objects and handle
     * null consistently.
     */
    private Boolean mMoving;

    public MotionSample(Date date, Boolean isMoving) {
        super(date);
        this.mMoving = isMoving;
    }

    public Boolean isMoving() {
        return mMoving;
    }

    @Override
    public String toString() {
        return super.toString()
                + " Moving: " + mMoving;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof MotionSample)) return false;

        MotionSample otherMotion = (MotionSample) other;

        return Objects.equals(mMoving, otherMotion.mMoving);
    }

    @Override
    public int hashCode() {
        int result = 0;

        result = 31 * result + Objects.hash(mMoving);

        return result;
    }
}
