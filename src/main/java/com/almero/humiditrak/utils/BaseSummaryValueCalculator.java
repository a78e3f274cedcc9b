/*
 * Gives out one shared SummaryValueCalculator, created on the first newInstance call and reused
 * afterwards. It also fetches a container's latest environmental data through
 * EnvironmentalDataUtils.
 */
package com.almero.humiditrak.utils;

import com.ralrovo.Container;
import com.almero.humiditrak.app.ui.history.valuecalculator.SummaryValueCalculator;
import com.almero.humiditrak.ui.summary.EnvironmentalData;

public class BaseSummaryValueCalculator {

    private static SummaryValueCalculator instance;

    public static SummaryValueCalculator newInstance() {
        if (instance == null) {
            instance = new SummaryValueCalculator();
        }
        return instance;
    }

    public EnvironmentalData getEnvironmentalData(Container container) {
        return EnvironmentalDataUtils.getLastDataPoint(container);
    }

}
