/*
 * Wraps a segmented radio group of hourly, daily and monthly buttons as a date range selector.
 * Each constructor inflates the shared layout into this view, and onFinishInflate then looks up
 * the group and buttons; until then the group-dependent setters only store their values. Tint
 * setters keep their colors and forward them to the group, while text colors are only stored and
 * get applied by updateControlVisual when a selection is reported. Registering a listener maps
 * checked ids to SelectorOptionsEnum values and at once paints and reports getInitialOption, so
 * text colors should be set before the listener is registered.
 */
package com.almero.humiditrak.ui.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.history.IHistoryDateRangeSelectorView;
import com.dalvovex.ylsegmentedcontrol.YLSegmentedRadioButton;
import com.dalvovex.ylsegmentedcontrol.YLSegmentedRadioGroup;

public abstract class BaseHistoryDateRangeSelectorView extends LinearLayout implements IHistoryDateRangeSelectorView {

    /**
     * Filled in onFinishInflate and null before it; the font, caps and visibility methods use
     * these fields directly, so they require inflation to have finished.
     */
    protected YLSegmentedRadioButton rd_hourly;
    protected YLSegmentedRadioButton rd_daily;
    protected YLSegmentedRadioButton rd_monthly;
    protected YLSegmentedRadioGroup segmentedRadioGroup;

    /* Colors */
    protected int normalColor;
    /**
     * Active tint from setActiveColor or setSelectedTintColor, kept here and pushed to the group
     * when the group exists.
     */
    protected int activeColor;
    /**
     * Written by both the temperature and the humidity title setters, so whichever of the two runs
     * last decides the unselected text color.
     */
    protected int normalTextColor; //text colors for normal and active states
    protected int activeTextColor;

    /**
     * Stored only when setOnCheckedChangeListener accepts a non-null listener while the group is
     * present; the callback itself uses the captured parameter.
     */
    protected IHistoryDateRangeSelectorView.OnCheckedChangeListener checkedChangeListener;

    public BaseHistoryDateRangeSelectorView(Context context) {
        super(context);
        initializeViews(context);
    }

    public BaseHistoryDateRangeSelectorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initializeViews(context);
    }

    public BaseHistoryDateRangeSelectorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initializeViews(context);
    }

    public BaseHistoryDateRangeSelectorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initializeViews(context);
    }

    private void initializeViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the layout's views as children of this LinearLayout.
        inflater.inflate(R.layout.history_date_range_selector, this);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Child lookups run here, after inflation, and fill the fields that the setters below test
        // for null.
        segmentedRadioGroup = findViewById(R.id.rg_segment);

        rd_hourly = findViewById(R.id.rd_hourly);
        rd_daily = findViewById(R.id.rd_daily);
        rd_monthly = findViewById(R.id.rd_monthly);

    }

    @Override
    public void invalidateView() {

    }

    @Override
    public void setActiveColor(int selectedTintColor) {
        activeColor = selectedTintColor;
        if (segmentedRadioGroup != null) {
            segmentedRadioGroup.setActiveColor(selectedTintColor);
        }
    }

    @Override
    public void setBackgroundColor(@ColorInt int backgroundColor) {
        // Routes the platform background color to the group's inactive tint instead of setting
        // this layout's own background through the superclass.
        setInactiveColor(backgroundColor);
    }

    @Override
    public void setInactiveColor(int tintColor) {
        normalColor = tintColor;
        if (segmentedRadioGroup != null) {
            segmentedRadioGroup.setInactiveColor(tintColor);
        }
    }

    @Override
    public void setNormalTintColor(int normalTintColor) {
        // Same effect as setInactiveColor: updates normalColor and the group's inactive tint.
        setInactiveColor(normalTintColor);
    }

    @Override
    public void setOnCheckedChangeListener(final IHistoryDateRangeSelectorView.OnCheckedChangeListener listener) {
        // With no group yet or a null listener, nothing is registered and no initial callback
        // fires.
        if (segmentedRadioGroup != null && listener != null) {
            checkedChangeListener = listener;
            segmentedRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Default kept when checkedId matches none of the three buttons, for example
                    // -1 when the group's check is cleared.
                    IHistoryDateRangeSelectorView.SelectorOptionsEnum newSelection = IHistoryDateRangeSelectorView.SelectorOptionsEnum.SELECTOR_OPTIONS_DAILY;
                    switch (checkedId) {
                        case R.id.rd_hourly:
                            newSelection = IHistoryDateRangeSelectorView.SelectorOptionsEnum.SELECTOR_OPTIONS_HOURLY;
                            break;
                        case R.id.rd_daily:
                            newSelection = IHistoryDateRangeSelectorView.SelectorOptionsEnum.SELECTOR_OPTIONS_DAILY;
                            break;
                        case R.id.rd_monthly:
                            newSelection = IHistoryDateRangeSelectorView.SelectorOptionsEnum.SELECTOR_OPTIONS_MONTHLY;
                            break;
                    }
                    // Text colors change before the listener runs, so the listener already sees
                    // the new visual state.
                    updateControlVisual(newSelection);
                    if (listener != null) {
                        listener.onCheckedChanged(newSelection);
                    }
                }
            });

            // Paints and reports the initial option at registration without changing which radio
            // button is checked; subclasses pick a different start by overriding getInitialOption.
            updateControlVisual(getInitialOption());

            if (listener != null) {
                listener.onCheckedChanged(getInitialOption());
            }
        }
    }

    @Override
    public void setSegmentedControlSideMargin(int margin) {

        // Converts a fixed 1 dp to pixels for the gaps between buttons, e.g. 3 px at a density of
        // 3.0.
        final int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                getResources().getDisplayMetrics());

        if (rd_hourly != null) {
            LayoutParams param = (LayoutParams) rd_hourly.getLayoutParams();
            if (param != null) {
                // Only inner edges get a gap: the end of the first button, both sides of the
                // middle one, and the start of the last.
                param.setMarginEnd(px);
            }
        }

        if (rd_daily != null) {
            LayoutParams param = (LayoutParams) rd_daily.getLayoutParams();
            if (param != null) {
                param.setMarginStart(px);
                param.setMarginEnd(px);
            }
        }

        if (rd_monthly != null) {
            LayoutParams param = (LayoutParams) rd_monthly.getLayoutParams();
            if (param != null) {
                param.setMarginStart(px);
            }
        }
    }

    @Override
    public void setSelectedTintColor(int selectedTintColor) {
        setActiveColor(selectedTintColor);
    }

    @Override
    public void setTitleFont(Typeface customFont) {
        if (customFont != null) {
            rd_hourly.setTypeface(customFont);
            rd_daily.setTypeface(customFont);
            rd_monthly.setTypeface(customFont);
        }
    }

    @Override
    public void setTitleFontAllCaps(Boolean b) {
        // Upper-cases the current labels in place, whatever value is passed; applying it a second
        // time changes nothing more.
        rd_hourly.setText(rd_hourly.getText().toString().toUpperCase());
        rd_daily.setText(rd_daily.getText().toString().toUpperCase());
        rd_monthly.setText(rd_monthly.getText().toString().toUpperCase());
    }

    @Override
    public void setTitleNormalTemperatureColor(int normalTemperatureTitleColor) {
        normalTextColor = normalTemperatureTitleColor;
    }

    @Override
    public void setTitleNormalHumidityColor(int normalHumidityTitleColor) {
        normalTextColor = normalHumidityTitleColor;
    }

    @Override
    public void setTitleSelectedColor(int activeTextColor) {
        this.activeTextColor = activeTextColor;
    }

    @Override
    public void setVisibility(int visibility) {
        // Only the inner group is hidden or shown; this layout's own visibility stays as it is.
        segmentedRadioGroup.setVisibility(visibility);
    }

    /**
     * Hook for subclasses; the base class starts on the daily option.
     */
    protected IHistoryDateRangeSelectorView.SelectorOptionsEnum getInitialOption() {
        return IHistoryDateRangeSelectorView.SelectorOptionsEnum.SELECTOR_OPTIONS_DAILY;
    }

    private void updateControlVisual(IHistoryDateRangeSelectorView.SelectorOptionsEnum newValue) {

        // For any enum value exactly one button gets the active text color and the other two get
        // the normal one.
        updateRadioButtonVisual(rd_hourly, newValue == IHistoryDateRangeSelectorView.SelectorOptionsEnum.SELECTOR_OPTIONS_HOURLY);
        updateRadioButtonVisual(rd_daily, newValue == IHistoryDateRangeSelectorView.SelectorOptionsEnum.SELECTOR_OPTIONS_DAILY);
        updateRadioButtonVisual(rd_monthly, newValue == IHistoryDateRangeSelectorView.SelectorOptionsEnum.SELECTOR_OPTIONS_MONTHLY);
    }

    /**
     * Null buttons are skipped, so calls made before onFinishInflate change nothing.
     */
    protected void updateRadioButtonVisual(YLSegmentedRadioButton button, boolean isSelected) {
        if (button != null) {
            if (isSelected) {
                button.setTextColor(activeTextColor);
            }
            else {
                button.setTextColor(normalTextColor);
            }
        }
    }
}
