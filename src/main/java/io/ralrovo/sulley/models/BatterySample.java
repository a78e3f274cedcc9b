package io.ralrovo.sulley.models;

import java.util.Date;

/**
 * Battery level in percent, 0 to 100, as the battery mapper reads it.
 */
public class BatterySample extends AbstractSample {
    /**
     * No check here; a level outside 0 to 100 is kept as given.
     */
    private int mLevel;

    public BatterySample(Date date, int level) {
        super(date);
        this.mLevel = level;
    }

    public int getLevel() {
        return mLevel;
    }

    @Override
    public String toString() {
        return super.toString()
                + " Level: " + mLevel;
    }
}
