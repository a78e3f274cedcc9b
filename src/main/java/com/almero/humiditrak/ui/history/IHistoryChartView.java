/*
 * Declares the operations of a scrollable history line chart. It covers listeners for grid clicks,
 * scroll borders and draw completion, the Y range and scaling, data loading, scrolling and redraw
 * requests. It also has a run of branding setters for colours, fonts and sizes.
 * HistoryChartViewMapper.applyBranding drives those branding setters and ends with invalidateView,
 * so a caller that changes styling by hand can follow the same order.
 */
package com.almero.humiditrak.ui.history;

import androidx.annotation.Nullable;

import com.almero.humiditrak.ui.branding.BrandingFont;
import com.almero.humiditrak.ui.custom.BorderScrollView;
import com.almero.humiditrak.ui.custom.linechart.LineData;
import com.almero.humiditrak.ui.custom.linechart.LineView;

public interface IHistoryChartView {
    void setOnGridClickListener(LineView.OnGridClickListener onGridClickListener);

    void setOnBorderListener(BorderScrollView.OnBorderListener onScrollBorderListener);

    void setSmoothScrollingEnabled(boolean b);

    void setMinYValue(int temperatureYMin);

    void setMaxYValue(int temperatureYMax);

    void setAutoScale(boolean b);

    void setmGridWidth(int gridWidth);

    void setTouchDownIndex(int index);

    void setLineDashed(boolean b);

    /**
     * The parameter is Nullable, so passing null is within the contract.
     */
    void setDrawFinishListener(@Nullable LineView.OnDrawFinishListener drawFinishListener);

    void setData(LineData lineDataArrary);

    void setPointMargin(float v);

    void drawLastLine(boolean b);

    void scrollToPrevious();

    void setIncludeLabel(boolean b);

    void requestLayoutChart();

    void invalidateChart();

    void fullScroll(int i);

    /**
     * The setters from here through setChartViewItemWidth are the ones HistoryChartViewMapper
     * calls. The colour setters receive the int that Color.parseColor yields for a branding colour
     * string. The indicator, position, margin and width setters receive the builder's raw int
     * unchanged.
     */
    void setChartViewItemPrimaryBackgroundColor(int tempLineColor);
    void setChartViewTemperatureLineColor(int tempLineColor);
    void setChartViewHumidityLineColor(int humidityLineColor);
    void setChartViewAverageTemperatureNormalIndicator(int chartViewAverageTemperatureNormalIndicator);
    void setChartViewAverageTemperatureAlertIndicator(int chartViewAverageTemperatureAlertIndicator);
    void setChartViewAverageHumidityNormalIndicator(int chartViewAverageHumidityNormalIndicator);
    void setChartViewAverageHumidityAlertIndicator(int chartViewAverageHumidityAlertIndicator);
    void setChartViewAverageNumberPositionTop(int pixels);
    void setChartViewAverageNumberLabelFont(BrandingFont font);
    void setChartViewAverageTemperatureLabelColor(int chartViewAverageTemperatureLabelColor);
    void setChartViewAveragehumididtyLabelColor(int chartViewAveragehumididtyLabelColor);
    void setChartViewItemSecondaryBackgroundColor(int chartViewItemSecondaryBackgroundColor);
    void setChartViewItemSelectedBackgroundColor(int chartViewItemSelectedBackgroundColor);
    void setChartViewFullDateInfoVisible(boolean visible);
    void setChartViewDateInfoLabelNormalColor(int labelNormalColor);
    void setChartViewDateInfoLabelSelectedHumidityColor(int labelSelectedHumidityColor);
    void setChartViewDateInfoLabelSelectedTemperatureColor(int labelSelectedHumidityColor);
    void setChartViewDateInfoLabelFont(BrandingFont font);
    void setChartViewSideMargin(int marginLeft);
    void setChartViewItemWidth(int itemWidth);

    /**
     * HistoryChartViewMapper calls this once, after every branding setter it applies.
     */
    void invalidateView();

    void setBorderScrollViewBackground(int bscrollBackgroundColor);

    void setVisibility(int visibility);
}
