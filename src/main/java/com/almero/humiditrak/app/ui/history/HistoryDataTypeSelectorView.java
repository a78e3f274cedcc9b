/*
 * Keeps three EnumMaps keyed by button: the inflated views, the listeners and the checked flags.
 * addButton fills the view and flag maps and sets up the click handling. setChecked is the only
 * thing that changes a flag and the button's colour. Checking one button does not uncheck the
 * others, so keeping one button selected is up to the caller's listeners.
 */
package com.almero.humiditrak.app.ui.history;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.history.IHistoryDataTypeSelectorView;
import com.almero.humiditrak.ui.history.OnStateChangedListener;

import java.util.EnumMap;
import java.util.Map;

/**
 * Row of three buttons (humidity, temperature, impact), each showing a label over the current
 * value. Tapping an unchecked button checks it and tells its listener; humidity starts checked.
 */
public class HistoryDataTypeSelectorView extends LinearLayout implements IHistoryDataTypeSelectorView
{
    /**
     * These maps are filled only for the buttons added in initializeViews; setChecked and the text
     * setters look views up here.
     */
    private final Map<AvailableButtonsEnum, View> buttons = new EnumMap<>(AvailableButtonsEnum.class);
    private final Map<AvailableButtonsEnum, OnStateChangedListener> listeners = new EnumMap<>(AvailableButtonsEnum.class);
    private final Map<AvailableButtonsEnum, Boolean> checked = new EnumMap<>(AvailableButtonsEnum.class);

    public HistoryDataTypeSelectorView(Context context)
    {
        super(context);
        initializeViews(context);
    }

    public HistoryDataTypeSelectorView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        initializeViews(context);
    }

    public HistoryDataTypeSelectorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initializeViews(context);
    }

    private void initializeViews(Context context)
    {
        setOrientation(HORIZONTAL);
        LayoutInflater inflater = LayoutInflater.from(context);
        addButton(inflater, AvailableButtonsEnum.AVAILABLE_BUTTONS_HUMIDITY, R.string.history_humidity);
        addButton(inflater, AvailableButtonsEnum.AVAILABLE_BUTTONS_TEMPERATURE, R.string.history_temperature);
        addButton(inflater, AvailableButtonsEnum.AVAILABLE_BUTTONS_IMPACT, R.string.history_impact);
        // This must come after the addButton calls, because setChecked reads the view from the
        // buttons map.
        setChecked(AvailableButtonsEnum.AVAILABLE_BUTTONS_HUMIDITY, true);
    }

    private void addButton(LayoutInflater inflater, AvailableButtonsEnum button, int labelRes)
    {
        // The view is inflated against this layout without attaching it, so it can be added below
        // with weighted params.
        View view = inflater.inflate(R.layout.layout_bs_ios_style_button, this, false);
        // Only the label and value text are shown; the image slot is hidden.
        view.findViewById(R.id.image).setVisibility(GONE);
        ((TextView) view.findViewById(R.id.buttonLabel)).setText(labelRes);
        view.setOnClickListener(v -> {
            // A tap on a button that is already checked does nothing, so the listener only ever
            // hears true.
            if (!isChecked(button)) {
                setChecked(button, true);
                OnStateChangedListener listener = listeners.get(button);
                if (listener != null) {
                    listener.onStateChanged(true);
                }
            }
        });
        // Zero width with weight 1 makes the three buttons share the row width equally.
        addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        buttons.put(button, view);
        // Every button starts unchecked; initializeViews then checks humidity.
        checked.put(button, false);
    }

    private boolean isChecked(AvailableButtonsEnum button)
    {
        // Comparing against Boolean.TRUE makes a missing entry count as unchecked instead of
        // throwing when the value is unboxed.
        return Boolean.TRUE.equals(checked.get(button));
    }

    /**
     * Only the button's look changes; its listener is not called.
     */
    @Override
    public void setChecked(AvailableButtonsEnum button, boolean isChecked)
    {
        checked.put(button, isChecked);
        View view = buttons.get(button);
        view.setSelected(isChecked);
        // Temperature uses orange when checked; humidity and impact use blue.
        int selectedColor = button == AvailableButtonsEnum.AVAILABLE_BUTTONS_TEMPERATURE ?
                R.color.detail_grid_select_orange : R.color.detail_grid_select_blue;
        // A colour of 0 is fully transparent, so an unchecked button shows whatever is behind it.
        view.setBackgroundColor(isChecked ? ContextCompat.getColor(getContext(), selectedColor) : 0);
    }

    @Override
    public void setOnStateChangeListener(AvailableButtonsEnum button, final OnStateChangedListener onStateChangedListener)
    {
        // A new listener replaces the one stored for that button, and null removes it.
        listeners.put(button, onStateChangedListener);
    }

    @Override
    public void setLabelText(AvailableButtonsEnum button, String label)
    {
        ((TextView) buttons.get(button).findViewById(R.id.buttonLabel)).setText(label);
    }

    @Override
    public void setText(AvailableButtonsEnum button, String text)
    {
        ((TextView) buttons.get(button).findViewById(R.id.buttonValue)).setText(text);
    }

    @Override
    public void invalidateView()
    {
        // This only redraws; it does not relayout after a text change.
        invalidate();
    }

    /**
     * This flavor draws plain buttons without separators, so these two styles have nothing to
     * change.
     */
    @Override
    public void setSlantedButtons(boolean checked)
    {

    }

    /**
     * The dashed flag is ignored, since no separators are drawn.
     */
    @Override
    public void setSeparatorDashed(boolean b)
    {

    }
}
