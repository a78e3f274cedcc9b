package com.almero.humiditrak.ui.custom.linechart;

import android.graphics.Color;

import java.util.Objects;

/**
 * One chart point: its value and column index, plus how LineView draws it (point bitmap, value
 * text and unit). An entry holding DEFAULT_VALUE is a gap with nothing to draw.
 */
public class Entry {
    /**
     * Gap marker, compared by value. HistoryPresenter stores it for periods without readings.
     */
    public static final float DEFAULT_VALUE = -9999;

    private float mVal;
    private int mXIndex;
    private String mUnit = "";
    private int mBitmapRes;
    private int mTextColor = Color.BLACK;
    private int mTextSize = 25;
    private boolean valueInNormalRange = true;

    public Entry(float val, int xIndex) {
        mVal = val;
        mXIndex = xIndex;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || Entry.class != obj.getClass()) {
            return false;
        }
        Entry entry = (Entry) obj;
        // Float.compare makes NaN equal to NaN and keeps 0.0 and -0.0 apart, matching the hash of
        // the boxed float.
        return Float.compare(entry.mVal, mVal) == 0 &&
                mXIndex == entry.mXIndex &&
                mBitmapRes == entry.mBitmapRes &&
                mTextColor == entry.mTextColor &&
                mTextSize == entry.mTextSize &&
                valueInNormalRange == entry.valueInNormalRange &&
                Objects.equals(mUnit, entry.mUnit);
    }

    @Override
    public int hashCode() {
        // Must hash exactly the fields that equals compares.
        return Objects.hash(mVal, mXIndex, mUnit, mBitmapRes, mTextColor, mTextSize, valueInNormalRange);
    }

    public float getVal() {
        return mVal;
    }

    public int getXIndex() {
        return mXIndex;
    }

    public String getmUnit() {
        return mUnit;
    }

    public int getmBitmapRes() {
        return mBitmapRes;
    }

    public int getmTextColor() {
        return mTextColor;
    }

    public int getmTextSize() {
        return mTextSize;
    }

    /**
     * False makes LineView draw the segment leading to this point in the data set's warning
     * colour.
     */
    public boolean isValueInNormalRange() {
        return valueInNormalRange;
    }

    public void setmUnit(String mUnit) {
        this.mUnit = mUnit;
    }

    public void setmBitmapRes(int mBitmapRes) {
        this.mBitmapRes = mBitmapRes;
    }

    public void setmTextColor(int mTextColor) {
        this.mTextColor = mTextColor;
    }

    public void setmTextSize(int mTextSize) {
        this.mTextSize = mTextSize;
    }

    public void setValueInNormalRange(boolean valueInNormalRange) {
        this.valueInNormalRange = valueInNormalRange;
    }
}
