/*
 * Shows the high, low and, for daily ranges, average readings of a history chart, each as a row of
 * label, value and date views. Each constructor inflates history_bottom_detail into this
 * GridLayout, and onFinishInflate then looks up the row views by id. The set methods depend on
 * that lookup having run, since only the visibility methods check for null. The humidity and
 * temperature setters differ only in the drawable placed left of each label, while the hourly
 * setters hide the average row and the daily ones show it. The calibration methods do nothing, and
 * getCalibrateSensorButton returns null.
 */
package com.almero.humiditrak.app.ui.history;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.branding.BrandingFont;
import com.almero.humiditrak.ui.custom.BSCalibrationButton;
import com.almero.humiditrak.ui.history.IHistoryInfoTextView;

public class HistoryInfoTextView extends GridLayout implements IHistoryInfoTextView
{
    /**
     * Container looked up by id; it stays null if the layout lacks that id or onFinishInflate has
     * not run.
     */
    protected GridLayout gl_bottom;
    /**
     * Each statistic is a trio: the label view (such as tv_low) holds the icon and enabled state,
     * the value view holds the reading and the date view holds its time.
     */
    protected TextView tv_low_date;
    protected TextView tv_low_value;
    protected TextView tv_low;
    protected TextView tv_high_date;
    protected TextView tv_high_value;
    protected TextView tv_high;
    protected TextView tv_average_date;
    protected TextView tv_average_value;
    protected TextView tv_average;

    public HistoryInfoTextView(Context context)
    {
        super(context);
        initializeViews(context);
    }

    public HistoryInfoTextView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        initializeViews(context);
    }

    public HistoryInfoTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initializeViews(context);
    }

    public HistoryInfoTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        initializeViews(context);
    }

    /**
     * Because the root is this, the inflated children are attached to this view; the fields are
     * filled only later in onFinishInflate.
     */
    private void initializeViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.history_bottom_detail, this);
    }

    @Override
    public void setViewVisibility(int visibility)
    {
        if(gl_bottom != null)
        {
            gl_bottom.setVisibility(visibility);
        }
    }

    @Override
    public int getViewVisibility()
    {
        if(gl_bottom != null)
        {
            return gl_bottom.getVisibility();
        }
        // Without the container, reports VISIBLE, which is also a new view's default visibility.
        return VISIBLE;
    }

    /**
     * The inflater calls this after the view and its XML children are built. A view created only
     * in code gets no such call, so every field stays null and the set...Bottom methods would
     * dereference null.
     */
    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        gl_bottom = (GridLayout) findViewById(R.id.historyInfoTextView);
        tv_low_date = (TextView) findViewById(R.id.tv_low_date);
        tv_low_value = (TextView) findViewById(R.id.tv_low_value);
        tv_low = (TextView) findViewById(R.id.tv_low);
        tv_high_date = (TextView) findViewById(R.id.tv_high_date);
        tv_high_value = (TextView) findViewById(R.id.tv_high_value);
        tv_high = (TextView) findViewById(R.id.tv_high);
        tv_average_date = (TextView) findViewById(R.id.tv_average_date);
        tv_average_value = (TextView) findViewById(R.id.tv_average_value);
        tv_average = (TextView) findViewById(R.id.tv_average);
    }

    /**
     * Sets the left drawable of each label and passes 0 for top, right and bottom, so none is
     * drawn there. Each call replaces the previous drawables, which lets the same view switch
     * between humidity and temperature.
     */
    private void setBottomHumiditySelector() {
        tv_average.setCompoundDrawablesWithIntrinsicBounds(R.drawable.detail_bottom_humidity_selector,0,0,0);
        tv_high.setCompoundDrawablesWithIntrinsicBounds(R.drawable.detail_bottom_humidity_selector,0,0,0);
        tv_low.setCompoundDrawablesWithIntrinsicBounds(R.drawable.detail_bottom_humidity_selector,0,0,0);
    }

    private void setBottomTemperatureSelector() {
        tv_average.setCompoundDrawablesWithIntrinsicBounds(R.drawable.detail_bottom_temperature_selector,0,0,0);
        tv_high.setCompoundDrawablesWithIntrinsicBounds(R.drawable.detail_bottom_temperature_selector,0,0,0);
        tv_low.setCompoundDrawablesWithIntrinsicBounds(R.drawable.detail_bottom_temperature_selector,0,0,0);
    }

    /**
     * GONE hides the average row and removes its space from the grid. The average views keep their
     * old text and enabled state. Enabled flags go only to the labels; values and dates only get
     * text.
     */
    @Override
    public void setHourlyHumidityBottom(boolean highEnabled, String high, String highDate, boolean lowEnabled, String low, String lowDate)
    {
        setBottomHumiditySelector();
        tv_average.setVisibility(GONE);
        tv_average_value.setVisibility(GONE);
        tv_average_date.setVisibility(GONE);
        tv_high.setEnabled(highEnabled);
        tv_high_value.setText(high);
        tv_high_date.setText(highDate);
        tv_low.setEnabled(lowEnabled);
        tv_low_value.setText(low);
        tv_low_date.setText(lowDate);
    }

    @Override
    public void setHourlyTemperatureBottom(boolean highEnabled, String high, String highDate, boolean lowEnabled, String low, String lowDate)
    {
        setBottomTemperatureSelector();
        tv_average.setVisibility(GONE);
        tv_average_value.setVisibility(GONE);
        tv_average_date.setVisibility(GONE);
        tv_high.setEnabled(highEnabled);
        tv_high_value.setText(high);
        tv_high_date.setText(highDate);
        tv_low.setEnabled(lowEnabled);
        tv_low_value.setText(low);
        tv_low_date.setText(lowDate);
    }

    /**
     * All three average views must be set to VISIBLE, because an earlier hourly call may have
     * hidden them.
     */
    @Override
    public void setDailyHumidityBottom(boolean averageEnabled, String average, String averageDate, boolean highEnabled, String high, String highDate, boolean lowEnabled, String low, String lowDate)
    {
        setBottomHumiditySelector();
        tv_average.setVisibility(VISIBLE);
        tv_average_value.setVisibility(VISIBLE);
        tv_average_date.setVisibility(VISIBLE);
        tv_average.setEnabled(averageEnabled);
        tv_average_value.setText(average);
        tv_average_date.setText(averageDate);
        tv_high.setEnabled(highEnabled);
        tv_high_value.setText(high);
        tv_high_date.setText(highDate);
        tv_low.setEnabled(lowEnabled);
        tv_low_value.setText(low);
        tv_low_date.setText(lowDate);
    }

    @Override
    public void setDailyTemperatureBottom(boolean averageEnabled, String average, String averageDate, boolean highEnabled, String high, String highDate, boolean lowEnabled, String low, String lowDate)
    {
        setBottomTemperatureSelector();
        tv_average.setVisibility(VISIBLE);
        tv_average_value.setVisibility(VISIBLE);
        tv_average_date.setVisibility(VISIBLE);
        tv_average.setEnabled(averageEnabled);
        tv_average_value.setText(average);
        tv_average_date.setText(averageDate);
        tv_high.setEnabled(highEnabled);
        tv_high_value.setText(high);
        tv_high_date.setText(highDate);
        tv_low.setEnabled(lowEnabled);
        tv_low_value.setText(low);
        tv_low_date.setText(lowDate);
    }

    /**
     * No-op, as are the calibration setters below; the setters above already change the views
     * directly.
     */
    @Override
    public void invalidateView()
    {

    }

    @Override
    public void setLastCalibratedDateLabelFont(BrandingFont font)
    {

    }

    @Override
    public void setLastCalibratedDateVisible(boolean visible)
    {

    }

    @Override
    public void setLastCalibratedText(String text)
    {

    }

    @Override
    public void setLastCalibrationColor(int color)
    {

    }

    /**
     * Always null, so a caller must check before using the button.
     */
    @Override
    public BSCalibrationButton getCalibrateSensorButton()
    {
        return null;
    }

}
