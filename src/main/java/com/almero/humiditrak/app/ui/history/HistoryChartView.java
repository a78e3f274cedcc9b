/*
 * Adapts IHistoryChartView onto two child views. Every constructor builds the children through
 * initializeViews before any setter can run. Each call is then forwarded to the LineView (data,
 * scale, grid, fonts) or to the BorderScrollView (scrolling, padding, border listener).
 * setmGridWidth and setChartViewItemWidth both set the same grid width on the LineView. Style
 * members this flavor does not use are left empty.
 */
package com.almero.humiditrak.app.ui.history;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.almero.humiditrak.ui.branding.BrandingFont;
import com.almero.humiditrak.ui.custom.BorderScrollView;
import com.almero.humiditrak.ui.custom.linechart.LineData;
import com.almero.humiditrak.ui.custom.linechart.LineView;
import com.almero.humiditrak.ui.history.IHistoryChartView;

/**
 * The history chart: a LineView, one column per period, inside a BorderScrollView that scrolls it
 * sideways and reports reaching its start edge.
 */
public class HistoryChartView extends FrameLayout implements IHistoryChartView
{
    /**
     * Created in initializeViews and never replaced, so it is non-null once any constructor has
     * returned.
     */
    protected BorderScrollView scrollView;
    protected LineView lineView;

    /**
     * Every constructor calls initializeViews after super, so both children exist before a caller
     * can reach a setter.
     */
    public HistoryChartView(Context context)
    {
        super(context);
        initializeViews(context);
    }

    public HistoryChartView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        initializeViews(context);
    }

    public HistoryChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initializeViews(context);
    }

    /**
     * The LineView is the scroll view's only child, as BorderScrollView expects; it is as wide as
     * its columns and as high as this view.
     */
    private void initializeViews(Context context)
    {
        scrollView = new BorderScrollView(context);
        // Only the scroll bar is hidden; horizontal scrolling itself still works.
        scrollView.setHorizontalScrollBarEnabled(false);
        lineView = new LineView(context);
        // With WRAP_CONTENT width, the LineView's measured width decides how far the scroll view
        // can scroll.
        scrollView.addView(lineView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setOnGridClickListener(LineView.OnGridClickListener onGridClickListener)
    {
        lineView.setOnGridClickListener(onGridClickListener);
    }

    @Override
    public void setOnBorderListener(BorderScrollView.OnBorderListener onScrollBorderListener)
    {
        scrollView.setOnBorderListener(onScrollBorderListener);
    }

    @Override
    public void setSmoothScrollingEnabled(boolean b)
    {
        scrollView.setSmoothScrollingEnabled(b);
    }

    @Override
    public void setMinYValue(int temperatureYMin)
    {
        // Only the lower bound is set here; setMaxYValue sets the upper one on the same LineView.
        lineView.setmMinYValue(temperatureYMin);
    }

    @Override
    public void setMaxYValue(int temperatureYMax)
    {
        lineView.setmMaxYValue(temperatureYMax);
    }

    @Override
    public void setAutoScale(boolean b)
    {
        lineView.setAutoScale(b);
    }

    @Override
    public void setmGridWidth(int gridWidth)
    {
        // This is the same LineView setter that setChartViewItemWidth uses, so whichever of the
        // two runs last sets the width.
        lineView.setmGridWidth(gridWidth);
    }

    @Override
    public void setTouchDownIndex(int index)
    {
        lineView.setTouchDownIndex(index);
    }

    @Override
    public void setLineDashed(boolean b)
    {
        lineView.setLineDashed(b);
    }

    @Override
    public void setDrawFinishListener(@Nullable LineView.OnDrawFinishListener drawFinishListener)
    {
        lineView.setDrawFinishListener(drawFinishListener);
    }

    @Override
    public void setData(LineData lineDataArrary)
    {
        lineView.setData(lineDataArrary);
    }

    @Override
    public void setPointMargin(float v)
    {
        lineView.setPointMargin(v);
    }

    @Override
    public void drawLastLine(boolean b)
    {
        // Only the method name differs from the LineView setter it forwards the flag to.
        lineView.setDrawLastLine(b);
    }

    @Override
    public void scrollToPrevious()
    {
        scrollView.scrollToPrevious();
    }

    @Override
    public void setIncludeLabel(boolean b)
    {
        lineView.setIncludeLabel(b);
    }

    @Override
    public void requestLayoutChart()
    {
        // Only the LineView is remeasured, which is enough after a change that alters its width,
        // such as new data or a new grid width.
        lineView.requestLayout();
    }

    @Override
    public void invalidateChart()
    {
        lineView.invalidate();
    }

    /**
     * Posted, so the scroll runs after the chart has been laid out at its new width.
     */
    @Override
    public void fullScroll(int i)
    {
        // The direction i is captured by the lambda and used unchanged once the posted scroll
        // runs.
        scrollView.post(() -> scrollView.fullScroll(i));
    }

    @Override
    public void setChartViewItemPrimaryBackgroundColor(int tempLineColor)
    {
        // This colours the whole LineView background, not a single column.
        lineView.setBackgroundColor(tempLineColor);
    }

    @Override
    public void setBorderScrollViewBackground(int bscrollBackgroundColor)
    {
        scrollView.setBackgroundColor(bscrollBackgroundColor);
    }

    @Override
    public void setChartViewAverageNumberLabelFont(BrandingFont font)
    {
        // The font is resolved to a Typeface with this view's context each time the method is
        // called.
        lineView.setValueLabelFont(font.getFontTypeface(getContext()));
    }

    @Override
    public void setChartViewDateInfoLabelFont(BrandingFont font)
    {
        lineView.setDateLabelFont(font.getFontTypeface(getContext()));
    }

    @Override
    public void setChartViewSideMargin(int marginLeft)
    {
        // The same inset is applied to both ends and none vertically: 16 pads the chart content 16
        // px from the left and right edges of the scroll area.
        scrollView.setPadding(marginLeft, 0, marginLeft, 0);
    }

    @Override
    public void setChartViewItemWidth(int itemWidth)
    {
        lineView.setmGridWidth(itemWidth);
    }

    @Override
    public void invalidateView()
    {
        // Relayout comes first so the chart is measured again, and the invalidate then redraws it
        // even if its size did not change.
        lineView.requestLayout();
        lineView.invalidate();
    }

    /**
     * In this flavor the line, point and label colours of each column come from HistoryDefaults
     * when the presenter builds the chart data, and no average indicators or date info labels are
     * drawn, so these members have nothing to change.
     */
    @Override
    public void setChartViewTemperatureLineColor(int tempLineColor)
    {

    }

    @Override
    public void setChartViewHumidityLineColor(int humidityLineColor)
    {

    }

    @Override
    public void setChartViewAverageTemperatureNormalIndicator(int chartViewAverageTemperatureNormalIndicator)
    {

    }

    @Override
    public void setChartViewAverageTemperatureAlertIndicator(int chartViewAverageTemperatureAlertIndicator)
    {

    }

    @Override
    public void setChartViewAverageHumidityNormalIndicator(int chartViewAverageHumidityNormalIndicator)
    {

    }

    @Override
    public void setChartViewAverageHumidityAlertIndicator(int chartViewAverageHumidityAlertIndicator)
    {

    }

    /**
     * The pixel offset is dropped, so where labels are placed is left entirely to the LineView.
     */
    @Override
    public void setChartViewAverageNumberPositionTop(int pixels)
    {

    }

    @Override
    public void setChartViewAverageTemperatureLabelColor(int chartViewAverageTemperatureLabelColor)
    {

    }

    @Override
    public void setChartViewAveragehumididtyLabelColor(int chartViewAveragehumididtyLabelColor)
    {

    }

    @Override
    public void setChartViewItemSecondaryBackgroundColor(int chartViewItemSecondaryBackgroundColor)
    {

    }

    @Override
    public void setChartViewItemSelectedBackgroundColor(int chartViewItemSelectedBackgroundColor)
    {

    }

    /**
     * Both true and false are ignored; nothing is shown or hidden.
     */
    @Override
    public void setChartViewFullDateInfoVisible(boolean visible)
    {

    }

    @Override
    public void setChartViewDateInfoLabelNormalColor(int labelNormalColor)
    {

    }

    @Override
    public void setChartViewDateInfoLabelSelectedHumidityColor(int labelSelectedHumidityColor)
    {

    }

    /**
     * The colour argument is ignored like the other date-label colours.
     */
    @Override
    public void setChartViewDateInfoLabelSelectedTemperatureColor(int labelSelectedHumidityColor)
    {

    }
}
