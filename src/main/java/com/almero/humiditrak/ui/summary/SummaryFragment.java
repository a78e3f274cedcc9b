/*
 * Summary screen fragment; all of its behavior comes from BaseSummaryFragment.
 */
package com.almero.humiditrak.ui.summary;

public class SummaryFragment extends BaseSummaryFragment {

}
