package com.almero.humiditrak.ui.custom.linechart;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * Holds the x-labels of a chart together with all of its LineDataSet objects
 * and the values combined across them.
 */
public class LineData {

    /**
     * array that holds the X-Labels
     */
    protected List<XLabel> mXLabels;
    //---- all labels
    protected List<String> mXVals;
    /**
     * array that contains and hold all DataSets the DataProvider needs.
     */
    protected List<LineDataSet> mDataSets;
    /**
     * maximum y-value in the value array across all axes
     */
    protected float mYMax = 0f;
    /**
     * the minimum y-value in the value array
     */
    protected float mYMin = 0f;
    /**
     * the sum of all values across all datasets
     */
    private float mYValueSum = 0f;
    /**
     * total value count across all DataSet objects
     */
    private int mYValCount = 0;
    /**
     * the average length of the x-value strings
     */
    private float mXValAverageLength = 0f;

    public LineData() {
        mXLabels = new ArrayList<>();
        mXVals = new ArrayList<>();
        mDataSets = new ArrayList<>();
    }

    /**
     * Constructor. This will assign the given label array to the x-values
     * array.
     *
     * @param xLabels
     */
    public LineData(XLabel[] xLabels) {
        // Arrays.asList returns a fixed-size list backed by the array, so adding or removing
        // labels later throws.
        this.mXLabels = arrayToList(xLabels);
        mDataSets = new ArrayList<>();
        // mXVals is rebuilt by init from the labels, so each label constructor leaves it matching
        // mXLabels.
        init(mDataSets);
    }

    /**
     * Constructor. This will assign the given label array to the x-values
     * array.
     *
     * @param xLabels
     * @param dataSet one LineDataSet object holding the dataset to plot.
     */
    public LineData(XLabel[] xLabels, LineDataSet dataSet) {
        this.mXLabels = arrayToList(xLabels);
        this.mDataSets = toList(dataSet);
        init(this.mDataSets);
    }

    /**
     * Constructor. This will assign the given label array to the x-values
     * array.
     *
     * @param xLabels
     * @param dataSets a list of LineDataSet objects representing the
     *                 different groups of y-entries.
     */
    public LineData(XLabel[] xLabels, List<LineDataSet> dataSets) {
        this.mXLabels = arrayToList(xLabels);
        // The given list is stored, not copied; changes to it later are not reflected in min, max
        // or sums until init runs again.
        this.mDataSets = dataSets;
        init(this.mDataSets);
    }

    /**
     * Constructor. This will assign the given label list to the x-values
     * list.
     *
     * @param xLabels
     * @param dataSets a list of LineDataSet objects representing the
     *                 different groups of y-entries.
     */
    public LineData(List<XLabel> xLabels, List<LineDataSet> dataSets) {
        this.mXLabels = xLabels;
        this.mDataSets = dataSets;
        init(this.mDataSets);
    }

    /**
     * Constructor. This will assign the given label list to the x-values
     * list.
     *
     * @param xLabels
     */
    public LineData(List<XLabel> xLabels) {
        this.mXLabels = xLabels;
        mDataSets = new ArrayList<>();
        init(mDataSets);
    }

    /**
     * Constructor. This will assign the given label list to the x-values
     * list.
     *
     * @param xLabels
     * @param dataSet one LineDataSet object holding the dataset to plot.
     */
    public LineData(List<XLabel> xLabels, LineDataSet dataSet) {
        this.mXLabels = xLabels;
        this.mDataSets = toList(dataSet);
        init(mDataSets);
    }

    /**
     * wraps the label array in a fixed-size list.
     *
     * @param array
     * @return
     */
    private List<XLabel> arrayToList(XLabel[] array) {
        return Arrays.asList(array);
    }

    /**
     * wraps a single LineDataSet object into a List<LineDataSet>
     *
     * @param dataSet
     * @return
     */
    private static List<LineDataSet> toList(LineDataSet dataSet) {

        List<LineDataSet> sets = new ArrayList<>();
        sets.add(dataSet);
        return sets;

    }

    private void calcXValAverageLength() {
        if (mXLabels.size() <= 0) {
            // An empty label list yields 1, keeping callers that divide by this value away from
            // zero.
            mXValAverageLength = 1;
            return;
        }
        // The sum starts at 1, not 0, so the result is one character per label count too high:
        // labels "ab" and "cde" give (1 + 2 + 3) / 2 = 3.
        float sum = 1;
        for (int i = 0; i < mXLabels.size(); i++) {
            sum += mXLabels.get(i).getmXVal().length();
        }
        mXValAverageLength = sum / mXLabels.size();
    }

    /**
     * Makes sure that the x-values array is big enough to represent all Entries
     * of ALL DataSets, throws an IllegalArgumentException if not.
     */
    private void isLegal(List<LineDataSet> dataSets) {

        if (dataSets == null)
            return;

        for (int i = 0; i < dataSets.size(); i++) {
            // Every DataSet must fit within the x-labels; a set with 5 entries against 4 labels
            // makes the constructor throw.
            if (dataSets.get(i).getYVals().size() > mXLabels.size()) {
                throw new IllegalArgumentException(
                        "One or more of the DataSet Entry arrays are longer than the x-values array of this ChartData object.");
            }
        }
    }

    /**
     * Combines the y min and max values of all DataSet objects. A -9999 min or
     * max in the first DataSet is treated as 0.
     */
    protected void calcMinMax(List<LineDataSet> dataSets) {

        if (dataSets == null || dataSets.size() < 1) {
            mYMax = 0f;
            mYMin = 0f;
        } else {
            // -9999 marks an empty or missing value; treating it as 0 keeps the seed from dragging
            // the min down or the max.
            if (-9999 == dataSets.get(0).getYMin()) {
                mYMin = 0f;
            } else {
                mYMin = dataSets.get(0).getYMin();
            }
            if (-9999 == dataSets.get(0).getYMax()) {
                mYMax = 0f;
            } else {
                mYMax = dataSets.get(0).getYMax();
            }

            // Starts at index 1, since the first set already seeded the min and max above.
            for (int i = 1; i < dataSets.size(); i++) {
                if (dataSets.get(i).getYMin() < mYMin) {
                    mYMin = dataSets.get(i).getYMin();
                }
                if (dataSets.get(i).getYMax() > mYMax) {
                    mYMax = dataSets.get(i).getYMax();
                }
            }
        }
    }

    /**
     * Calculates the total number of y-values across all DataSets.
     */
    protected void calcYValueCount(List<LineDataSet> dataSets) {

        mYValCount = 0;

        if (dataSets == null)
            return;

        int count = 0;

        for (int i = 0; i < dataSets.size(); i++) {
            count += dataSets.get(i).getEntryCount();
        }

        mYValCount = count;
    }

    /**
     * Calculates the sum of the absolute y-value sums of all DataSets.
     */
    protected void calcYValueSum(List<LineDataSet> dataSets) {

        mYValueSum = 0;

        if (dataSets == null)
            return;

        for (int i = 0; i < dataSets.size(); i++) {
            // Each set's sum is already of absolute values; abs again keeps the total
            // non-negative.
            mYValueSum += Math.abs(dataSets.get(i).getYValueSum());
        }
    }

    /**
     * Returns the string values of the x-labels.
     */
    public List<String> getXVals() {
        return mXVals;
    }

    /**
     * Returns the average length (in characters) across all x-value strings.
     *
     * @return
     */
    public float getXValAverageLength() {
        return mXValAverageLength;
    }

    /**
     * Returns the total y-value sum across all DataSet objects the this object
     * represents.
     */
    public float getYValueSum() {
        return mYValueSum;
    }

    /**
     * Returns the total y-value count across all DataSet objects the this
     * object represents.
     */
    public int getYValCount() {
        return mYValCount;
    }

    /**
     * Returns the minimum y-value from all y-values across all DataSet objects
     * the this object represents.
     *
     * @return
     */
    public float getYMin() {
        return mYMin;
    }

    /**
     * Returns the maximum y-value from all y-values across all DataSet objects
     * the this object represents.
     *
     * @return
     */
    public float getYMax() {
        return mYMax;
    }

    /**
     * returns the number of LineDataSets this object contains
     *
     * @return
     */
    public int getDataSetCount() {
        if (mDataSets == null)
            return 0;
        return mDataSets.size();
    }

    /**
     * Returns the array of XLabels that was assigned to the chart.
     *
     * @return
     */
    public List<XLabel> getXLabels() {
        return mXLabels;
    }

    public int getXValCount() {
        return mXLabels.size();
    }

    public List<LineDataSet> getDataSets() {
        return mDataSets;
    }

    public LineDataSet getDataSetByIndex(int index) {

        // Out-of-range or negative indexes return null instead of throwing.
        if (mDataSets == null || index < 0 || index >= mDataSets.size())
            return null;

        return mDataSets.get(index);
    }

    /**
     * initializes all the variables needed for calculations from the given
     * data sets
     *
     * @param sets
     */
    protected void init(List<LineDataSet> sets) {

        // throws if a DataSet has more entries than there are x-labels
        isLegal(sets);

        // calculate the minimum and maximum values
        calcMinMax(sets);

        calcYValueSum(sets);

        calcYValueCount(sets);

        // Built before calcXValAverageLength, which reads the labels, and replaces any list a
        // caller held from getXVals.
        mXVals = new ArrayList<>();
        for (XLabel x : mXLabels) {
            mXVals.add(x.getmXVal());
        }

        // Calculate the average width of the strings on the x-axis.
        calcXValAverageLength();

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || LineData.class != o.getClass()) return false;
        LineData lineData = (LineData) o;
        // Compares derived totals as well as the lists, so two objects with the same inputs are
        // equal only after both ran init.
        return Float.compare(lineData.mYMax, mYMax) == 0 &&
                Float.compare(lineData.mYMin, mYMin) == 0 &&
                Float.compare(lineData.mYValueSum, mYValueSum) == 0 &&
                mYValCount == lineData.mYValCount &&
                Float.compare(lineData.mXValAverageLength, mXValAverageLength) == 0 &&
                Objects.equals(mXLabels, lineData.mXLabels) &&
                Objects.equals(mXVals, lineData.mXVals) &&
                Objects.equals(mDataSets, lineData.mDataSets);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mXLabels, mXVals, mDataSets, mYMax, mYMin, mYValueSum, mYValCount, mXValAverageLength);
    }
}
