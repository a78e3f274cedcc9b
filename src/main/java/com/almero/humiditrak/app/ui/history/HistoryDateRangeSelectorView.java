/*
 * Exposes the four standard View constructors, so the selector can be built in code or from XML.
 * Each constructor passes straight to the base class, which holds all the selector's behaviour.
 */
package com.almero.humiditrak.app.ui.history;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.almero.humiditrak.ui.custom.BaseHistoryDateRangeSelectorView;

/**
 * This flavor's hourly, daily and monthly range selector: the base segmented control unchanged,
 * starting on daily.
 */
public class HistoryDateRangeSelectorView extends BaseHistoryDateRangeSelectorView
{
    public HistoryDateRangeSelectorView(Context context)
    {
        super(context);
    }

    public HistoryDateRangeSelectorView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
    }

    public HistoryDateRangeSelectorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Passes the default style resource on to the base class together with the style attribute.
     */
    public HistoryDateRangeSelectorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
