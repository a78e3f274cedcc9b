/*
 * Subclasses BaseSummaryValueCalculator without adding or overriding any behaviour.
 */
package com.almero.humiditrak.app.ui.history.valuecalculator;

import com.almero.humiditrak.utils.BaseSummaryValueCalculator;

public class SummaryValueCalculator extends BaseSummaryValueCalculator {}
