package io.ralrovo.sulley.models;

import java.util.Date;

/**
 * The sensor's raw status byte; its bits are read by the callers (bit 3 unlinkable, bit 7 new
 * data).
 */
public class Status extends AbstractSample {
    private byte mStatus;

    public Status(Date date, byte status) {
        super(date);
        this.mStatus = status;
    }

    /**
     * Signed: with bit 7 set, e.g. 0x80, it reads -128, so test bits with a mask.
     */
    public byte getStatus() {
        return mStatus;
    }

    @Override
    public String toString() {
        return super.toString()
                + " Status: " + mStatus;
    }
}
