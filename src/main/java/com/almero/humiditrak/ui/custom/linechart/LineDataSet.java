package com.almero.humiditrak.ui.custom.linechart;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Class that holds all relevant data that represents one line/curve in the
 * whole chart
 */
public class LineDataSet {

    /**
     * the entries that this DataSet represents / holds together
     */
    protected List<Entry> mYVals;
    /**
     * maximum y-value in the value array
     */
    protected float mYMax = 0f;
    /**
     * the minimum y-value in the value array
     */
    protected float mYMin = 0f;
    /**
     * the sum of all y-values this DataSet represents
     */
    private float mYValueSum = 0f;

    public LineDataSet(List<Entry> yVals) {

        // The list is kept by reference; after changing it, call notifyDataSetChanged to refresh
        // min, max and sum.
        this.mYVals = yVals;

        // entries must not be null
        if (this.mYVals == null) {
            this.mYVals = new ArrayList<>();
        }

        notifyDataSetChanged();
    }

    /**
     * calculates the sum of the absolute values in this DataSet.
     */
    private void calcYValueSum() {

        mYValueSum = 0;

        for (int i = 0; i < mYVals.size(); i++) {
            Entry val = mYVals.get(i);
            if (val != null) {
                // Null entries are skipped and signs dropped: values -2 and 3 sum to 5.
                mYValueSum += Math.abs(val.getVal());
            }
        }
    }

    /**
     * Calculates the minimum and maximum y-value, skipping null entries and
     * entries with the value -9999.
     */
    protected void calcMinMax() {

        // An empty list leaves min and max at their previous values, 0 on a new set.
        if (mYVals.size() == 0) {
            return;
        }

        // Seeds min and max from the first usable entry; if every entry is null or -9999, both
        // keep their previous values.
        for (int i = 0; i < mYVals.size(); i++) {
            Entry val = mYVals.get(i);
            if (val != null && -9999 != val.getVal()) {
                mYMin = mYVals.get(i).getVal();
                mYMax = mYVals.get(i).getVal();
                break;
            }
        }
        for (int i = 0; i < mYVals.size(); i++) {
            Entry val = mYVals.get(i);
            if (val != null && -9999 != val.getVal()) {
                if (val.getVal() < mYMin) {
                    mYMin = val.getVal();
                }
                if (val.getVal() > mYMax) {
                    mYMax = val.getVal();
                }
            }
        }
    }

    /**
     * Update the relevant y-data for this DataSet. Use this method
     * whenever elements in the ArrayList of entries have changed. This
     * recalculates all minimum and maximum values.
     */
    public void notifyDataSetChanged() {
        calcMinMax();
        calcYValueSum();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || LineDataSet.class != o.getClass()) return false;
        LineDataSet entries = (LineDataSet) o;
        return Float.compare(entries.mYMax, mYMax) == 0 &&
                Float.compare(entries.mYMin, mYMin) == 0 &&
                Float.compare(entries.mYValueSum, mYValueSum) == 0 &&
                mFillColor == entries.mFillColor &&
                mFillWarningColor == entries.mFillWarningColor &&
                mFillAlpha == entries.mFillAlpha &&
                Float.compare(entries.mLineWidth, mLineWidth) == 0 &&
                Objects.equals(mYVals, entries.mYVals);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mYVals, mYMax, mYMin, mYValueSum, mFillColor, mFillWarningColor, mFillAlpha, mLineWidth);
    }

    /**
     * Returns the number of entries this DataSet holds.
     */
    public int getEntryCount() {
        return mYVals.size();
    }

    /**
     * Returns the value of the entry found for the given x-index, or NaN if
     * this DataSet has no entries.
     *
     * @param xIndex
     * @return
     */
    public float getYValForXIndex(int xIndex) {
        Entry e = getEntryForXIndex(xIndex);
        if (e != null) {
            return e.getVal();
        } else {
            // NaN only when no entry was visited at all, i.e. the list is empty; otherwise the
            // nearest entry's value is returned.
            return Float.NaN;
        }
    }

    /**
     * Binary search for the first Entry with the given x-index. If there is
     * no exact match, the last entry looked at is returned (null if there are
     * no entries).
     *
     * @param xIndex
     * @return
     */
    public Entry getEntryForXIndex(int xIndex) {

        int low = 0;
        int high = mYVals.size() - 1;
        Entry closest = null;

        // Assumes entries are sorted by x-index ascending; unsorted data gives wrong matches. Null
        // entries here throw.
        while (low <= high) {
            int m = (high + low) / 2;
            if (xIndex == mYVals.get(m).getXIndex()) {
                // Walks left so that, among entries sharing an x-index, the first one is returned.
                while (m > 0 && mYVals.get(m - 1).getXIndex() == xIndex)
                    m--;

                return mYVals.get(m);
            }

            if (xIndex > mYVals.get(m).getXIndex())
                low = m + 1;
            else
                high = m - 1;

            // Tracks the last entry probed, so a miss returns a neighbour of the gap, e.g. xIndex
            // 4 among 2, 6 returns the entry at 2 or 6.
            closest = mYVals.get(m);
        }

        return closest;
    }


    /**
     * color used for filling the line surface
     */
    private int mFillColor = Color.rgb(140, 234, 255);

    /**
     * color used for filling the line surface in the warning state
     */
    private int mFillWarningColor = mFillColor;
    /**
     * the alpha value used to draw the fill
     */
    private int mFillAlpha = 85;
    /**
     * 线宽
     */
    private float mLineWidth = 2.5f;

    /**
     * sets the alpha value (transparency) that is used for filling the line
     * surface
     *
     * @param alpha
     */
    public void setFillAlpha(int alpha) {
        this.mFillAlpha = alpha;
    }

    /**
     * returns the alpha value that is used for filling the line surface
     *
     * @return
     */
    public int getFillAlpha() {
        return mFillAlpha;
    }

    /**
     * sets the COLOR that is used for filling the Area line surface
     *
     * @param color
     */
    public void setFillColor(int color) {
        this.mFillColor = color;
    }

    /**
     * sets the COLOR that is used for filling the Area line surface in the
     * warning state
     *
     * @param color
     */
    public void setFillWarningColor(int color) {
        this.mFillWarningColor = color;
    }

    /**
     * returns the color that is used for filling the line surface
     *
     * @return
     */
    public int getFillColor() {
        return mFillColor;
    }

    /**
     * 返回警告填充颜色
     *
     * @return
     */
    public int getFillWarningColor() {
        return mFillWarningColor;
    }

    /**
     * sets the line width of the chart; widths below 0.2f become 0.5f,
     * widths above 10f become 10f
     *
     * @param width
     */
    public void setLineWidth(float width) {
        // Values under 0.2 jump to 0.5, not to 0.2; so 0.1 gives 0.5 while 0.3 stays 0.3.
        if (width < 0.2f)
            width = 0.5f;
        if (width > 10f)
            width = 10.0f;
        this.mLineWidth = width;
    }

    /**
     * returns the line width of the chart
     *
     * @return
     */
    public float getLineWidth() {
        return mLineWidth;
    }

    /**
     * returns the number of values in this DataSet
     *
     * @return
     */
    public int getValueCount() {
        return mYVals.size();
    }

    /**
     * Returns the complete array of y-values this DataSet represents.
     */
    public List<Entry> getYVals() {
        return mYVals;
    }

    /**
     * the minimum y-value in the value array
     *
     * @return
     */
    public float getYMin() {
        return mYMin;
    }

    /**
     * the maximum y-value in the value array
     */
    public float getYMax() {
        return mYMax;
    }

    /**
     * the sum of all y-values this DataSet represents
     */
    public float getYValueSum() {
        return mYValueSum;
    }
}
