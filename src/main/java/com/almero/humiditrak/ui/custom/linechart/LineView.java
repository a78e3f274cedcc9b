/*
 * Draws a line chart as a row of fixed-width columns, one per x value. setData supplies the
 * LineData, its x values and one XLabel style per column, and onMeasure sizes the view to the
 * column count times mGridWidth. onDraw first fills the column backgrounds and then draws each
 * data set's point icons, value labels, connecting segments and comma-split x labels. Y values map
 * to pixels through mMaxYValue, mMinYValue and the view height, and autoScale recomputes these
 * from the data on each draw. When a tap is released, the column under it is selected, redrawn in
 * its label's select colors and reported to the grid click listener.
 */
package com.almero.humiditrak.ui.custom.linechart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class LineView extends View {
    Paint linePaint = new Paint();
    Paint dotPaint = new Paint();
    Paint gridPaint = new Paint();
    Paint xLabelPaint = new Paint();
    Paint rectPaint = new Paint();
    /**
     * Index of the selected column, or -1 for none. drawBackgroundGrid and drawLine paint that
     * column in the select colors, and onTouchEvent or setTouchDownIndex change it.
     */
    int touchDownIndex = -1;
    /**
     * Column that was selected before the latest ACTION_UP, kept so its area can be invalidated
     * and repainted in its normal colors.
     */
    int lastTouchDownIndex = -1;
    private static final int DEFAULT_GRID_WIDTH = 80;
    private static final int DEFAULT_YVALUE_OFFSET = 10;
    private static final int DEFAULT_MAX_YVALUE = 100;
    private static final int DEFAULT_MIN_YVALUE = 0;
    /**
     * Exposed only through getDefaultVisibleGridCount; nothing in this class uses it for layout.
     */
    private static final int DEFAULT_VISIBLE_GRID_COUNT = 7;
    private static final int DEGREE_90 = 90;
    private static final int DEFAULT_XVALUE_OFFSET = 5;

    /**
     * Width in pixels of each column. It sets the default measured width, the point x positions
     * and the touch hit areas.
     */
    private int mGridWidth = DEFAULT_GRID_WIDTH;
    /**
     * Y range and padding used to map values to pixels. With autoScale on, drawLine overwrites all
     * three from the data on every draw, so their setters only matter with autoScale off.
     */
    private int mMaxYValue = DEFAULT_MAX_YVALUE;
    private int mMinYValue = DEFAULT_MIN_YVALUE;
    private int mYValueOffset = DEFAULT_YVALUE_OFFSET;

    private boolean autoScale = true;
    /**
     * When false, drawLine reserves three x-label text heights at the bottom before spreading the
     * y range over the view height.
     */
    private boolean includeLabel = true;

    private OnGridClickListener onGridClickListener;
    private OnDrawFinishListener onDrawFinishListener;
    private List<String> mXVals = new ArrayList<>();
    private List<XLabel> mXLabels = new ArrayList<>();
    private LineData mData;
    private int dottedLineColor = Color.BLACK;
    private boolean isLineDashed = true;
    /**
     * Pixels trimmed from both ends of each connecting segment, so lines stop short of the point
     * icons.
     */
    private float pointMargin;
    private boolean drawLastLine = false;
    /**
     * Sizes of the x value list before and after the latest setData, used by getNewFrameCount.
     */
    private int previousSize = 0;
    private int currentSize = 0;

    /**
     * Also switches on the dashed column separators and widens the gap between segment ends and
     * icons by 10 px when false.
     */
    private boolean drawValueLabelAboveImage = true; // by default set as true.
    private Context context;
    private Typeface valueLabelFont;
    private Typeface dateLabelFont;

    public LineView(Context context) {
        this(context, null);
    }

    public LineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.linePaint.setStyle(Paint.Style.FILL);
        this.linePaint.setAntiAlias(true);
        this.linePaint.setColor(Color.BLUE);

        this.rectPaint.setStyle(Paint.Style.FILL);
        this.rectPaint.setAntiAlias(true);
        this.rectPaint.setColor(Color.WHITE);

        this.dotPaint.setStyle(Paint.Style.FILL);
        this.dotPaint.setAntiAlias(true);
        this.dotPaint.setTextAlign(Paint.Align.CENTER);

        this.gridPaint.setStyle(Paint.Style.FILL);
        this.gridPaint.setAntiAlias(true);

        this.xLabelPaint.setStyle(Paint.Style.FILL);
        this.xLabelPaint.setAntiAlias(true);
        this.xLabelPaint.setTextAlign(Paint.Align.CENTER);

    }

    /**
     * Fills one rectangle per x value, inset 1 px on each side, which leaves a gap at each column
     * boundary where the separator drawn there is not covered. It reads mXLabels.get(i) for every
     * x value, so the label list must be at least as long as mXVals.
     */
    private void drawBackgroundGrid(Canvas canvas) {
        Paint linePaint = getLinePaint();
        for (int i = 0; i < mXVals.size(); i++) {
            gridPaint.setColor(mXLabels.get(i).getmGridColor());
            if (touchDownIndex != -1 && (touchDownIndex == i)) {
                gridPaint.setColor(mXLabels.get(i).getmGridSelectColor());
            }
            Rect rect = new Rect();
            rect.set(mGridWidth * i + 1, 0, mGridWidth * (i + 1) - 1, mViewHeight);
            if (!drawValueLabelAboveImage)
                drawChartLine(canvas, linePaint, i);

            canvas.drawRect(rect, gridPaint);
        }

        // The loop only draws each column's left separator, so the right edge of the last column
        // needs this extra line.
        if (drawLastLine && !drawValueLabelAboveImage) {
            drawChartLine(canvas, linePaint, mXVals.size());
        }
    }

    /**
     * Draws a vertical line over the full view height at the left edge of column i.
     */
    private void drawChartLine(Canvas canvas, Paint linePaint, int i) {
        Path mPath = new Path();
        mPath.moveTo(mGridWidth * i, 0);
        mPath.lineTo(mGridWidth * i, mViewHeight);
        canvas.drawPath(mPath, linePaint);
    }

    private int mViewHeight;
    private int mViewWidth;

    /**
     * For each data set, draws every non-default point as a bitmap with its rounded value and
     * unit, a segment to the next point, and the column's x label. Screen y grows downward, so a
     * value v sits (mMaxYValue - v) * pixelPerGridHeight pixels from the top.
     */
    private void drawLine(Canvas canvas) {
        if (mXLabels.size() == 0) {
            //this means the list is empty - not to apply the following code
            return;
        }

        // Pads the data range by a tenth on each side. Example: yMin 32.4 and yMax 71.8 give
        // offset ceil(3.94) = 4, max 72 + 4 = 76 and min 32 - 4 = 28.
        if (autoScale) {
            mYValueOffset = (int) Math.ceil((mData.getYMax() - mData.getYMin()) / 10.0F);
            mMaxYValue = (int) (Math.ceil(mData.getYMax()) + mYValueOffset);
            mMinYValue = (int) (Math.floor(mData.getYMin()) - mYValueOffset);

        }
        // When the range is empty this stays at 1 px per unit and xHeight stays 0, which avoids a
        // division by zero.
        float pixelPerGridHeight = 1;
        int xHeight = 0;
        if (mMaxYValue != mMinYValue) {
            xLabelPaint.setTextSize(mXLabels.get(0).getmTextSize());
            Rect rect = new Rect();
            xLabelPaint.getTextBounds(mXLabels.get(0).getmXVal(), 0, mXLabels.get(0).getmXVal().length(), rect);
            // The first label's text height serves as the line height for every column's x labels.
            xHeight = rect.height(); //x value text height
            if (includeLabel) {
                // Example: a 480 px tall view over the range 28..76 gives 10 px per unit, so a
                // value of 50 is drawn 260 px from the top.
                pixelPerGridHeight = mViewHeight / (float) (mMaxYValue - mMinYValue);
            } else {//excluding label of 2 lines
                pixelPerGridHeight = (mViewHeight - xHeight * 3) / (float) (mMaxYValue - mMinYValue);
            }
        }

        //draw line for each line
        for (LineDataSet dataSet : mData.getDataSets()) {
            linePaint.setStrokeWidth(dataSet.getLineWidth());
            //draw icon
            for (int dataIndex = 0; dataIndex < dataSet.getYVals().size(); dataIndex++) {
                // Horizontal center of the column; with a grid width of 80, index 2 is at 40 + 160
                // = 200 px.
                int index = mGridWidth / 2 + mGridWidth * dataIndex;
                Entry entry = dataSet.getEntryForXIndex(dataIndex);
                Rect rectText = new Rect();
                Entry nextEntry = null;

                // Points holding Entry.DEFAULT_VALUE get no icon or value label, and no segment is
                // drawn to or from them.
                if (Entry.DEFAULT_VALUE != entry.getVal()) {
                    dotPaint.setColor(entry.getmTextColor());
                    dotPaint.setTextSize(entry.getmTextSize());

                    // The bitmap is decoded from resources on every draw and centered on the
                    // point.
                    Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), entry.getmBitmapRes());
                    canvas.drawBitmap(bmp, index - bmp.getWidth() / 2, ((mMaxYValue - entry.getVal()) * pixelPerGridHeight) - bmp.getHeight() / 2, dotPaint);

                    // Bounds are measured for the rounded value without its unit; they size the
                    // background box and offset the label.
                    dotPaint.getTextBounds(Math.round(entry.getVal()) + "",
                            0, (Math.round(entry.getVal()) + "").length(), rectText);

                    if (touchDownIndex != -1 && (touchDownIndex == dataIndex)) {
                        rectPaint.setColor(mXLabels.get(dataIndex).getmGridSelectColor());
                    } else {
                        rectPaint.setColor(mXLabels.get(dataIndex).getmGridColor());
                    }

                    // The box extends the text width plus 3 px to each side of the center, and the
                    // baseline sits one text height above the point.
                    if (drawValueLabelAboveImage) {
                        // draw a rectangle behind data value in above bitmap position.
                        canvas.drawRect(index - rectText.width() - 3,
                                ((mMaxYValue - entry.getVal()) * pixelPerGridHeight) - 2 * rectText.height() - 3,
                                index + rectText.width() + 3,
                                ((mMaxYValue - entry.getVal()) * pixelPerGridHeight) - rectText.height() + 3,
                                rectPaint);
                        // draw text
                        canvas.drawText(Math.round(entry.getVal()) + entry.getmUnit(), index,
                                (mMaxYValue - entry.getVal()) * pixelPerGridHeight - rectText.height(), dotPaint); //data text line 1
                    } else {
                        // Below-image mode puts the value baseline one text height plus one bitmap
                        // height below the point.
                        canvas.drawRect(index - rectText.width() - 3,
                                ((mMaxYValue - entry.getVal()) * pixelPerGridHeight) + rectText.height() + 2 * bmp.getHeight() - 3,
                                index + rectText.width() + 3,
                                ((mMaxYValue - entry.getVal()) * pixelPerGridHeight) + rectText.height() + bmp.getHeight() + 3,
                                rectPaint);
                        //draw text below the image
                        canvas.drawText(Math.round(entry.getVal()) + entry.getmUnit(), index,
                                (mMaxYValue - entry.getVal()) * pixelPerGridHeight + rectText.height() + bmp.getHeight(), dotPaint); //data text line 1
                    }
                }

                //on get only 1 points - not to draw line
                if (1 != dataSet.getYVals().size()) {
                    // Leaves only this loop, so drawing moves on to the next data set. The last
                    // column's label is drawn by the size-2 branch below instead.
                    if (dataIndex == dataSet.getYVals().size() - 1) {
                        //already last Y point - not to draw line any more
                        break;
                    }

                    //draw line to next point
                    nextEntry = dataSet.getEntryForXIndex(dataIndex + 1);
                    // The segment color depends on whether the point it leads to is in its normal
                    // range.
                    linePaint.setColor(nextEntry.isValueInNormalRange() ? dataSet.getFillColor() : dataSet.getFillWarningColor());
                    if (Entry.DEFAULT_VALUE != entry.getVal() && Entry.DEFAULT_VALUE != nextEntry.getVal()) {

                        // Calculate text height and width in px.
                        float text_height = rectText.height() - dotPaint.ascent() + dotPaint.descent();
                        // ascent() is negative, so subtracting it and adding descent() enlarges
                        // both measures by the font's full line height.
                        float text_width = rectText.width() - dotPaint.ascent() + dotPaint.descent();

                        // Check if the line goes above the label
                        float startOffset = getStartPointVerticalOffset(entry, nextEntry, pixelPerGridHeight, text_height, text_width);
                        // These offsets move an end of the segment vertically by one text height
                        // when the segment is steep enough to run through a value label.
                        float endOffset = getEndPointVerticalOffset(entry, nextEntry, pixelPerGridHeight, text_height, text_width);

                        // Each end is pulled in from its column center by pointMargin, plus 10 px
                        // in below mode, and the start is also shifted right by
                        // DEFAULT_XVALUE_OFFSET.
                        canvas.drawLine(index + (drawValueLabelAboveImage ? 0 : 10) + pointMargin + DEFAULT_XVALUE_OFFSET,
                                (mMaxYValue - entry.getVal()) * pixelPerGridHeight + startOffset,
                                (dataIndex + 1) * mGridWidth + mGridWidth / 2 - (drawValueLabelAboveImage ? 0 : 10) - pointMargin,
                                (mMaxYValue - nextEntry.getVal()) * pixelPerGridHeight + endOffset,
                                linePaint);
                    }
                }

                String showText = mXVals.get(dataIndex);
                // Comma-separated parts of an x value are drawn as stacked lines in the column.
                String[] texts = showText.split(",");
                // X and Y labels font size and color
                xLabelPaint.setTextSize(mXLabels.get(dataIndex).getmTextSize());
                xLabelPaint.setColor(mXLabels.get(dataIndex).getmTextColor());
                //draw x label
                for (int i = 0; i < texts.length; i++) {
                    Rect rect = new Rect();
                    xLabelPaint.getTextBounds(texts[i], 0, texts[i].length(), rect);
                    // Baselines are 1.5 xHeight apart, and the last one sits half an xHeight above
                    // the bottom: two parts with xHeight 20 in a 480 px view land at 440 and 470.
                    canvas.drawText(texts[i], (dataIndex) * mGridWidth + mGridWidth / 2,
                            mViewHeight - xHeight * (texts.length - i * 3f / 2), xLabelPaint);
                }


                // Because the loop breaks at the last index, the final column's icon, value and x
                // label are drawn here, one step early, with nextEntry already holding the last
                // entry. No background box is drawn behind this last value.
                if (dataIndex == dataSet.getYVals().size() - 2) {

                    int indexText = mGridWidth / 2 + mGridWidth * (dataIndex + 1);
                    //draw last point text
                    if (Entry.DEFAULT_VALUE != nextEntry.getVal()) {
                        dotPaint.setColor(nextEntry.getmTextColor());
                        dotPaint.setTextSize(nextEntry.getmTextSize());

                        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), nextEntry.getmBitmapRes());
                        canvas.drawBitmap(bmp, indexText - bmp.getWidth() / 2, ((mMaxYValue - nextEntry.getVal()) * pixelPerGridHeight) - bmp.getHeight() / 2, dotPaint);

                        Rect rectTextE = new Rect();
                        dotPaint.getTextBounds(Math.round(nextEntry.getVal()) + "",
                                0, (Math.round(nextEntry.getVal()) + "").length(), rectTextE);
                        if (drawValueLabelAboveImage)
                            canvas.drawText(Math.round(nextEntry.getVal()) + nextEntry.getmUnit(), indexText,
                                    (mMaxYValue - nextEntry.getVal()) * pixelPerGridHeight - rectTextE.height(), dotPaint); //data text line 1
                        else
                            canvas.drawText(Math.round(nextEntry.getVal()) + nextEntry.getmUnit(), indexText,
                                    (mMaxYValue - nextEntry.getVal()) * pixelPerGridHeight + rectTextE.height() + bmp.getHeight(), dotPaint);

                    }

                    String showText1 = mXVals.get(dataIndex + 1);
                    String[] texts1 = showText1.split(",");
                    xLabelPaint.setTextSize(mXLabels.get(dataIndex + 1).getmTextSize());
                    // The last column's x label always uses the select text color, whether or not
                    // that column is selected.
                    xLabelPaint.setColor(mXLabels.get(dataIndex + 1).getmTextSelectColor());
                    for (int i = 0; i < texts1.length; i++) {
                        Rect rect = new Rect();
                        xLabelPaint.getTextBounds(texts1[i], 0, texts1[i].length(), rect);
                        canvas.drawText(texts1[i], indexText,
                                mViewHeight - xHeight * (texts.length - i * 3f / 2), xLabelPaint);
                    }
                }
            }
        }
    }

    /**
     * Get vertical offset for line end point
     *
     * @param entry current entry
     * @param nextEntry next entry
     * @param pixelPerGridHeight pixel per y value
     * @param text_height text height
     * @param text_width text width
     * @return a offset value
     */
    private float getEndPointVerticalOffset(Entry entry, Entry nextEntry, float pixelPerGridHeight, float text_height, float text_width) {
        // In above mode the end is moved up by text_height when the segment falls steeply from
        // entry to nextEntry. In below mode it is moved down when the segment rises steeply.
        float endOffset;
        boolean endPointOverlap;
        if (drawValueLabelAboveImage) {
            endPointOverlap = isHigherEnough(entry, nextEntry, pixelPerGridHeight, text_height, text_width);
            endOffset = endPointOverlap ? -text_height : 0;
        } else {
            endPointOverlap = isLowerEnough(entry, nextEntry, pixelPerGridHeight, text_height, text_width);
            endOffset = endPointOverlap ? text_height : 0;
        }
        return endOffset;
    }

    /**
     * Builds a new 1 px stroke paint on each call for the column separators, dashed 10 px on and
     * 10 px off when isLineDashed is set.
     */
    private Paint getLinePaint() {
        Paint mPaint = new Paint();
        mPaint.setStrokeWidth(1);
        mPaint.setColor(dottedLineColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        if (isLineDashed) {
            PathEffect effects = new DashPathEffect(new float[]{10, 10}, 0);
            mPaint.setPathEffect(effects);
        }

        return mPaint;
    }

    /**
     * Get vertical offset for line start point
     *
     * @param entry currentEntry
     * @param nextEntry nextEntry
     * @param pixelPerGridHeight pixel per y value
     * @param text_height text height in a particular window
     * @param text_width text width in a particular window
     * @return a offset value. The line start point shall be moved vertically by this amount
     */
    private float getStartPointVerticalOffset(Entry entry, Entry nextEntry, float pixelPerGridHeight, float text_height, float text_width) {
        float startOffset;
        boolean startPointOverlap;
        // In above mode the start is moved up by text_height when the segment rises steeply. In
        // below mode it is moved down when the segment falls steeply.
        if (drawValueLabelAboveImage) {
            startPointOverlap = isLowerEnough(entry, nextEntry, pixelPerGridHeight, text_height, text_width);
            startOffset = startPointOverlap ? -text_height : 0;
        } else {
            startPointOverlap = isHigherEnough(entry, nextEntry, pixelPerGridHeight, text_height, text_width);
            startOffset = startPointOverlap ? text_height : 0;
        }
        return startOffset;
    }

    /**
     * Check if the start point is high enough above the end point for the line to overlap the label.
     *
     * @param start start point
     * @param end end point
     * @param pixelPerGridHeight pixel per y value
     * @param text_height text height in a particular grid
     * @param text_width text width in a particular grid
     * @return boolean flag
     */
    private boolean isHigherEnough(Entry start, Entry end, float pixelPerGridHeight, float text_height, float text_width) {

        // Only a segment that falls from start to end counts; equal values never do.
        if (start.getVal() <= end.getVal()) {
            return false;
        }

        // Vertical pixel drop between the two points.
        double lineY = (start.getVal() - end.getVal()) * pixelPerGridHeight;

        return isLineOverlapLabel(lineY, text_height, text_width);
    }

    /**
     * Check if the line overlap with the label.
     *
     * @param lineY delta y offset as vertical line height
     * @param text_height text height in a particular window
     * @param text_width text width in a particular window
     * @return boolean flag
     */
    private boolean isLineOverlapLabel(double lineY, float text_height, float text_width) {
        // Subtracting both angles from 90 keeps the order of the slopes, so this holds when lineY
        // / mGridWidth is at least text_height / (text_width / 2). Example: with grid width 80,
        // text_height 30 and text_width 40 the threshold slope is 1.5, so the segment must change
        // by at least 120 px.
        return (DEGREE_90 - Math.toDegrees(Math.atan(lineY / mGridWidth))) <=
                DEGREE_90 - Math.toDegrees(Math.atan(text_height / (text_width / 2)));
    }

    /**
     * Check if the start point is low enough below the end point for the line to overlap the label.
     *
     * @param start start point
     * @param end end point
     * @param pixelPerGridHeight pixel per y value
     * @param text_height height
     * @param text_width width
     * @return boolean flag
     */
    private boolean isLowerEnough(Entry start, Entry end, float pixelPerGridHeight, float text_height, float text_width) {
        // Mirror of isHigherEnough: only a rising segment, whose start value is smaller, is
        // checked.
        if (start.getVal() >= end.getVal()) {
            return false;
        }

        float lineY = (end.getVal() - start.getVal()) * pixelPerGridHeight;
        return isLineOverlapLabel(lineY, text_height, text_width);
    }

    /**
     * Get measured size.
     *
     * @param measureSpec default measure spec
     * @param defaultSize default view size
     * @return measured size
     */
    private int getMeasurement(int measureSpec, int defaultSize) {
        int specSize = MeasureSpec.getSize(measureSpec);
        int measureResult = defaultSize;
        int specMode = MeasureSpec.getMode(measureSpec);
        // UNSPECIFIED uses the default size, AT_MOST caps the default at the spec size, and
        // EXACTLY takes the spec size.
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                measureResult = defaultSize;
                break;
            case MeasureSpec.AT_MOST:
                measureResult = Math.min(defaultSize, specSize);
                break;
            case MeasureSpec.EXACTLY:
                measureResult = specSize;
                break;
        }
        return measureResult;
    }

    public OnDrawFinishListener getDrawFinishListener() {
        return onDrawFinishListener;
    }


    public int getFrameCount() {
        return currentSize;
    }

    public int getNewFrameCount() {
        // Number of x values added by the latest setData: going from 7 to 10 gives 3, and a shrink
        // to 8 gives 0 rather than -2.
        return Math.max(currentSize - previousSize, 0);
    }

    public OnGridClickListener getOnGridClickListener() {
        return onGridClickListener;
    }

    public int getTouchDownIndex() {
        return touchDownIndex;
    }

    public int getmGridWidth() {
        return mGridWidth;
    }

    public int getmMaxYValue() {
        return mMaxYValue;
    }

    public int getmMinYValue() {
        return mMinYValue;
    }

    public int getmYValueOffset() {
        return mYValueOffset;
    }

    public static int getDefaultVisibleGridCount() {
        return DEFAULT_VISIBLE_GRID_COUNT;
    }

    public boolean isAutoScale() {
        return autoScale;
    }

    public boolean isIncludeLabel() {
        return includeLabel;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The listener is called on every draw, before anything is painted.
        if (onDrawFinishListener != null) {
            onDrawFinishListener.onFinish();
        }
        // Backgrounds are painted first so the points, labels and lines from drawLine stay on top.
        drawBackgroundGrid(canvas);
        drawLine(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mViewWidth = measureWidth(widthMeasureSpec);
        mViewHeight = measureHeight(heightMeasureSpec);
        setMeasuredDimension(mViewWidth, mViewHeight);
    }

    /**
     * Determine the width of this view
     *
     * @param measureSpec A measureSpec packed into an int
     * @return The width of the view, honoring constraints from measureSpec
     */
    private int measureWidth(int measureSpec) {
        // The default width covers every column: 10 x values at 80 px need 800 px.
        return getMeasurement(measureSpec, mXVals.size() * mGridWidth);
    }

    /**
     * Determine the height of this view
     *
     * @param measureSpec A measureSpec packed into an int
     * @return The height of the view, honoring constraints from measureSpec
     */

    private int measureHeight(int measureSpec) {
        // With a default of 0, the view only gets a height from an EXACTLY spec; under AT_MOST or
        // UNSPECIFIED it measures 0 px tall.
        return getMeasurement(measureSpec, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //nothing need to do
                break;

            // Selection changes only on release. The previously selected column is repainted
            // first; when that index is -1, the repainted area lies left of the view.
            case MotionEvent.ACTION_UP:
                lastTouchDownIndex = touchDownIndex;
                Rect rect1 = new Rect();
                rect1.set(lastTouchDownIndex * mGridWidth, 0, (lastTouchDownIndex + 1) * mGridWidth, mViewHeight);
                invalidate(rect1);
                for (int i = 0; i < mXVals.size(); i++) {
                    Rect rect = new Rect();
                    rect.set(i * mGridWidth, 0, mGridWidth * (i + 1), mViewHeight);
                    // Without a listener no column is selected by touch. The listener runs before
                    // touchDownIndex is updated, so getTouchDownIndex still returns the old column
                    // inside onClick.
                    if (onGridClickListener != null && rect.contains((int) x, (int) y)) {
                        onGridClickListener.onClick(i);
                        touchDownIndex = i;
                        invalidate(rect);
                        break;
                    }
                }
                break;
        }
        // Returning true for every action, including ACTION_DOWN, makes sure the gesture's later
        // ACTION_UP is delivered to this view.
        return true;
    }

    public void setAutoScale(boolean autoScale) {
        this.autoScale = autoScale;
    }

    /**
     * Keeps the lists returned by getXVals and getXLabels and shifts currentSize into
     * previousSize. No new measure or redraw is requested here.
     */
    public void setData(LineData data) {
        this.mData = data;
        this.mXVals = mData.getXVals();
        this.mXLabels = mData.getXLabels();
        previousSize = currentSize;
        currentSize = this.mXVals.size();
    }

    public void setDateLabelFont(Typeface dateLabelFont) {
        this.dateLabelFont = dateLabelFont;
        // A null typeface leaves the paint's current typeface in place.
        if (this.dateLabelFont != null && xLabelPaint != null) {
            xLabelPaint.setTypeface(this.dateLabelFont);
        }
    }

    public void setDottedLineColor(int color) {
        this.dottedLineColor = color;
    }

    public void setDrawFinishListener(OnDrawFinishListener onDrawFinishListener) {
        this.onDrawFinishListener = onDrawFinishListener;
    }

    public void setDrawLastLine(boolean drawLastLine) {
        this.drawLastLine = drawLastLine;
    }

    public void setDrawValueLabelAboveImage(boolean drawValueLabelAboveImage) {
        this.drawValueLabelAboveImage = drawValueLabelAboveImage;
    }

    public void setIncludeLabel(boolean includeLabel) {
        this.includeLabel = includeLabel;
    }

    public void setLineDashed(boolean lineDashed) {
        this.isLineDashed = lineDashed;
    }

    public void setOnGridClickListener(OnGridClickListener onGridClickListener) {
        this.onGridClickListener = onGridClickListener;
    }

    public void setPointMargin(float pointMargin) {
        this.pointMargin = pointMargin;
    }

    /**
     * Does not repaint; the new selection shows on the next draw.
     */
    public void setTouchDownIndex(int touchDownIndex) {
        this.touchDownIndex = touchDownIndex;
    }

    public void setValueLabelFont(Typeface valueLabelFont) {
        this.valueLabelFont = valueLabelFont;
        // A null typeface leaves the value label paint's current typeface in place.
        if (this.valueLabelFont != null && dotPaint != null) {
            dotPaint.setTypeface(this.valueLabelFont);
        }
    }

    public void setmBottomTextList(List<String> mBottomTextList) {
        // Replaces only the x values. Labels, data and the size counters stay as they were, and
        // drawing still reads one label per x value.
        this.mXVals = mBottomTextList;
    }

    public void setmGridWidth(int mGridWidth) {
        this.mGridWidth = mGridWidth;
    }

    public void setmMaxYValue(int mMaxYValue) {
        this.mMaxYValue = mMaxYValue;
    }

    public void setmMinYValue(int mMinYValue) {
        this.mMinYValue = mMinYValue;
    }

    public void setmYValueOffset(int mYValueOffset) {
        this.mYValueOffset = mYValueOffset;
    }

    public interface OnDrawFinishListener {
        public void onFinish();
    }

    public interface OnGridClickListener {
        void onClick(int position);
    }
}
