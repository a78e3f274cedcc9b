/*
 * Drives a history fragment through IHistoryFragment for the one container set by setContainer.
 * Type and filter changes either reuse the loaded periods or clear them and call refresh, which
 * computes period boundaries and asks the container's AveragingController for averages. The
 * callback stores the answer, and showChart turns it into labels, entries and a value range, then
 * reselects a column so showPeriodInfo fills the info panel. Each load carries a request number so
 * only the newest answer is used, and the loading flag blocks further pages while one is pending.
 * resume registers a local broadcast receiver for new readings and impacts, and uninit unregisters
 * it.
 */
package com.almero.humiditrak.ui.history;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ralrovo.AveragingController;
import com.ralrovo.Container;
import com.ralrovo.DataPoint;
import com.ralrovo.database.ImpactData;
import com.ralrovo.database.Tag;
import com.almero.humiditrak.R;
import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.app.BaseConfig;
import com.almero.humiditrak.app.utils.SpecificSettingMeta;
import com.almero.humiditrak.ui.branding.BrandingManager;
import com.almero.humiditrak.ui.branding.BrandingStrings;
import com.almero.humiditrak.ui.custom.linechart.Entry;
import com.almero.humiditrak.ui.custom.linechart.LineData;
import com.almero.humiditrak.ui.custom.linechart.LineDataSet;
import com.almero.humiditrak.ui.custom.linechart.LineView;
import com.almero.humiditrak.ui.custom.linechart.XLabel;
import com.almero.humiditrak.utils.CalendarUtil;
import com.almero.humiditrak.utils.Common;
import com.almero.humiditrak.utils.DateFormat;
import com.almero.humiditrak.utils.ImpactUtils;
import com.almero.humiditrak.utils.SettingMeta;
import com.almero.humiditrak.utils.ValueComparator;
import com.almero.humiditrak.utils.calibration.CalibrationUtil;

import io.ralrovo.logger.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Presenter of one container's history. Humidity and temperature are charted with one column per
 * hour, day or month, each the average the cloud computes for that period; the info panel shows
 * the selected column's average, high and low. Impacts come from the container's stored records.
 */
public class HistoryPresenter implements IHistoryPresenter {

    /**
     * Types in the order of the data type selector's buttons.
     */
    private static final int TYPE_HUMIDITY = 0;
    private static final int TYPE_TEMPERATURE = 1;
    private static final int TYPE_IMPACT = 2;

    private final IHistoryFragment mFragment;
    private final AppContext mAppContext;
    private final BrandingManager mBrandingManager;
    /**
     * Supplies the default alert bounds used when the container's metadata has none.
     */
    private final SettingMeta settingMeta = new SpecificSettingMeta();
    private final ValueComparator valueComparator = new ValueComparator();
    /**
     * Looked up once, on first use, by getBrandingConfiguration.
     */
    private HistoryBrandingConfiguration brandingConfiguration;

    private Container container;
    private int type = TYPE_HUMIDITY;
    /**
     * Period length for loads; showFilter discards the loaded periods whenever it changes this.
     */
    private AveragingController.AveragingFilter filter = AveragingController.AveragingFilter.DAILY;
    /**
     * Screens of columns loaded; each getMore adds one further back in time.
     */
    private int pageCount = 1;
    /**
     * Start date of each loaded period, aligned by index with periods and with the chart columns.
     */
    private List<Date> periodStarts = new ArrayList<>();
    private List<AveragingController.AveragingResponse> periods = new ArrayList<>();
    /**
     * Chart column shown in the info panel; -1 until a load picks the newest column.
     */
    private int selectedIndex = -1;
    /**
     * Id of the latest load; answers to older loads are dropped.
     */
    private int request = 0;
    /**
     * True from the start of a load until its answer or failure arrives; a stale answer does not
     * reset it, but the newer load that made it stale will.
     */
    private boolean loading = false;

    public HistoryPresenter(IHistoryFragment fragment, AppContext appContext, BrandingManager brandingManager) {
        mFragment = fragment;
        mAppContext = appContext;
        mBrandingManager = brandingManager;
    }

    /**
     * Start dates of the last count periods of the filter, oldest first, up to the current one
     * (the one holding now), followed by the end of the current period: count + 1 dates.
     */
    static List<Date> getPeriodBoundaries(AveragingController.AveragingFilter filter, int count, Date now) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(now);
        // Truncating to the hour, and for longer filters also to midnight and to the first of the
        // month, makes every boundary a period start.
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        int field = Calendar.HOUR_OF_DAY;
        if (filter != AveragingController.AveragingFilter.HOURLY) {
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            field = Calendar.DATE;
        }
        if (filter == AveragingController.AveragingFilter.MONTHLY) {
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            field = Calendar.MONTH;
        }
        // Steps back count - 1 periods from the current one; count must be at least 1 for the
        // current period to be included. Hourly with count 2 at 14:37 truncates to 14:00, moves
        // back to 13:00 and yields 13:00, 14:00 and 15:00. Daily with count 3 on the 15th yields
        // midnight on the 13th, 14th, 15th and 16th.
        calendar.add(field, 1 - count);
        List<Date> boundaries = new ArrayList<>();
        for (int i = 0; i <= count; i++) {
            boundaries.add(calendar.getTime());
            calendar.add(field, 1);
        }
        return boundaries;
    }

    private HistoryBrandingConfiguration getBrandingConfiguration() {
        // Falls back to the fragment-level nested configuration when there is no view-level one;
        // if both are missing the field stays null and the lookup runs again on the next call.
        if (brandingConfiguration == null) {
            brandingConfiguration = (HistoryBrandingConfiguration) mBrandingManager.getBrandingConfiguration()
                    .getNestedBrandingConfiguration(BrandingStrings.USER_INTERFACE_HISTORY_VIEW);
            if (brandingConfiguration == null)
                brandingConfiguration = (HistoryBrandingConfiguration) mBrandingManager.getBrandingConfiguration()
                        .getNestedBrandingFragmentConfiguration(BrandingStrings.USER_INTERFACE_HISTORY_VIEW);
        }
        return brandingConfiguration;
    }

    @Override
    public void onStart() {
        mFragment.applyBranding(getBrandingConfiguration());
        showCurrentValues();
    }

    /**
     * The latest reading goes on the data type buttons; the fragment then asks for a refresh. With
     * no reading the screen shows its empty state and loads no chart.
     */
    private void showCurrentValues() {
        DataPoint.EnvironmentalDataPoint last = getLastReading();
        if (last == null) {
            mFragment.setNone();
            return;
        }
        // Humidity is shown calibrated for this container's device and rounded; temperature is
        // rounded in the user's unit.
        mFragment.setBottomHumidityTemperature(formatHumidity(last.getRawHumidity()), formatTemperature(last.getTemperature()));
    }

    private DataPoint.EnvironmentalDataPoint getLastReading() {
        // Null when there is no container, no tag or no reading; refresh and getMore use that null
        // to skip loading.
        Tag tag = container == null ? null : container.getTag();
        return tag == null ? null : tag.getLastEnvironmentalDataPoint();
    }

    /**
     * A container without readings keeps the empty chart state that setNone shows.
     */
    @Override
    public void refresh() {
        if (type == TYPE_IMPACT) {
            mFragment.refreshImpactData();
        } else if (getLastReading() != null) {
            loadPeriods();
        }
    }

    private void loadPeriods() {
        // Each load takes a new number; its callbacks compare it with request and ignore
        // themselves once a newer load has started.
        final int thisRequest = ++request;
        // Captured now because pageCount may change before the answer arrives.
        final boolean firstPage = pageCount == 1;
        // Covers pageCount screens: with n visible columns and 2 pages that is 2n periods plus the
        // closing boundary.
        final List<Date> boundaries = getPeriodBoundaries(filter, LineView.getDefaultVisibleGridCount() * pageCount, new Date());
        loading = true;
        mFragment.showProgress();
        // The request runs from the oldest period start to the end of the current period, so the
        // current, unfinished period is included.
        container.getAveragingController().getAverageDataByFilter(boundaries.get(0), boundaries.get(boundaries.size() - 1), filter,
                new AveragingController.AveragingCallbackList() {
                    @Override
                    public void onSuccess(List<AveragingController.AveragingResponse> response) {
                        if (thisRequest != request) return;
                        loading = false;
                        mFragment.hideProgress();
                        // Older periods are added on the left, so the selected one moves right;
                        // a first page selects the current period.
                        selectedIndex = firstPage ? -1 : selectedIndex + response.size() - periods.size();
                        // Worked through: 7 periods with the newest (index 6) selected, then a
                        // second page answers with 14 periods, giving 6 + 14 - 7 = 13, still the
                        // newest. An index outside the answer falls back to the newest column; an
                        // empty answer leaves -1.
                        if (selectedIndex < 0 || selectedIndex >= response.size()) {
                            selectedIndex = response.size() - 1;
                        }
                        periods = response;
                        // Entries are matched to boundaries from the oldest on; subList keeps as
                        // many starts as there are entries.
                        periodStarts = boundaries.subList(0, response.size());
                        showChart();
                        if (firstPage) {
                            // A first page jumps to the newest end; a further page calls
                            // scrollToPrevious instead.
                            mFragment.scrollToRight();
                        } else {
                            mFragment.scrollToPrevious();
                        }
                    }

                    @Override
                    public void onFailure(Throwable cause) {
                        if (thisRequest != request) return;
                        loading = false;
                        mFragment.hideProgress();
                        Log.e("Failed to load history averages", cause);
                        // The periods shown before the failure stay on the chart.
                        mFragment.showToast(R.string.something_wrong);
                    }
                });
    }

    /**
     * Draws the loaded periods for the current type: a gap for a period without readings, and a
     * red point and line for an average outside the container's alert range.
     */
    private void showChart() {
        HistoryBrandingConfiguration configuration = getBrandingConfiguration();
        boolean isHumidity = type == TYPE_HUMIDITY;
        SimpleDateFormat labelFormat = new SimpleDateFormat(getLabelFormat(), Locale.getDefault());
        List<XLabel> labels = new ArrayList<>();
        List<Entry> entries = new ArrayList<>();
        // min and max only follow periods that have an average, so gaps at DEFAULT_VALUE do not
        // stretch the range.
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (int i = 0; i < periods.size(); i++) {
            XLabel label = new XLabel();
            label.setmXIndex(i);
            label.setmXVal(labelFormat.format(periodStarts.get(i)));
            Double average = getAverage(periods.get(i));
            // A gap counts as in range, so it is not drawn in the warning colour.
            boolean inRange = average == null || isAverageInRange(periods.get(i).getEnvironmentalAverageResponse());
            float value = average == null ? Entry.DEFAULT_VALUE : average.floatValue();
            // The branding configuration builds the entry and fills in the label for column i; the
            // unit is % for humidity and ° otherwise.
            Entry entry = configuration.formatChartDataLabel(mAppContext, label, isHumidity, value, inRange, isHumidity ? "%" : "°", i);
            entry.setValueInNormalRange(inRange);
            labels.add(label);
            entries.add(entry);
            if (average != null) {
                min = Math.min(min, value);
                max = Math.max(max, value);
            }
        }
        // With no averages at all, min is still above max, and the chart falls back to 0 to 100.
        if (min > max) {
            min = 0;
            max = 100;
        }
        LineDataSet dataSet = new LineDataSet(entries);
        configuration.formatChartDataSet(mAppContext, isHumidity, dataSet);
        dataSet.setFillWarningColor(ContextCompat.getColor(mAppContext, R.color.alert_red));
        // Room above and below for the value labels drawn next to each point.
        int padding = Math.max(5, (int) Math.ceil((max - min) / 10));
        // Averages from 40 to 70 give (70 - 40) / 10 = 3, raised to the minimum of 5, so the range
        // is 35 to 75; the 0 to 100 fallback gives padding 10 and a range of -10 to 110.
        mFragment.setChartRange((int) Math.floor(min) - padding, (int) Math.ceil(max) + padding);
        mFragment.invalidateChart(new LineData(labels, dataSet));
        // The selection is cleared and then set again to selectedIndex, which also refreshes the
        // info panel for the new type or data.
        mFragment.resetChartItemSelect();
        onChartItemClick(selectedIndex);
    }

    private String getLabelFormat() {
        // The same format serves the chart labels and, with its commas replaced, the period text
        // in the info panel.
        switch (filter) {
            case HOURLY:
                return getBrandingConfiguration().getHourlyLabelFormat();
            case MONTHLY:
                return getBrandingConfiguration().getMonthlyLabelFormat();
            default:
                return getBrandingConfiguration().getDailyLabelFormat();
        }
    }

    /**
     * The period's average as charted (calibrated humidity, or temperature in the chosen unit), or
     * null when the period has no readings.
     */
    private Double getAverage(AveragingController.AveragingResponse period) {
        AveragingController.EnvironmentalAverageResponse averages = period == null ? null : period.getEnvironmentalAverageResponse();
        // A period counts as having readings only when the high for the current type is present;
        // the average itself is not checked.
        if (averages == null || getHigh(averages) == null) {
            return null;
        }
        // Humidity is calibrated as a float and widened to Double; temperature is converted from
        // Celsius.
        return type == TYPE_HUMIDITY ? (double) getCalibratedHumidity(averages.getAverageHumidity())
                : Common.getCelsiusInCurrentUnits(averages.getAverageTemperature());
    }

    private boolean isAverageInRange(AveragingController.EnvironmentalAverageResponse averages) {
        if (type == TYPE_HUMIDITY) {
            // Humidity is compared after calibration, against the LHMD and HHMD bounds passed
            // through Common.getPercent. Temperature stays in Celsius on both sides, so the user's
            // unit does not affect the check.
            return valueComparator.isHumidityInRange(getCalibratedHumidity(averages.getAverageHumidity()),
                    Common.getPercent((float) container.getMetadataDouble("LHMD", settingMeta.getDefaultMinimumHumidity())),
                    Common.getPercent((float) container.getMetadataDouble("HHMD", settingMeta.getDefaultMaximumHumidity())));
        }
        return valueComparator.isTemperatureInRange(averages.getAverageTemperature(),
                container.getMetadataDouble("LTEMP", settingMeta.getMinTemperatureCelsius()),
                container.getMetadataDouble("HTEMP", settingMeta.getMaxTemperatureCelsius()));
    }

    private DataPoint.GenericDataPoint getHigh(AveragingController.EnvironmentalAverageResponse averages) {
        return type == TYPE_HUMIDITY ? averages.getMaxHumidity() : averages.getMaxTemperature();
    }

    private DataPoint.GenericDataPoint getLow(AveragingController.EnvironmentalAverageResponse averages) {
        return type == TYPE_HUMIDITY ? averages.getMinHumidity() : averages.getMinTemperature();
    }

    private float getCalibratedHumidity(double rawHumidity) {
        // Calibration depends on the container's device, so container must be set before any
        // humidity is formatted.
        return CalibrationUtil.getCalibratedHumidity(container.getDevice(), (float) rawHumidity);
    }

    private String formatHumidity(double rawHumidity) {
        return Math.round(getCalibratedHumidity(rawHumidity)) + "%";
    }

    private String formatTemperature(double celsius) {
        // Math.round rounds to the nearest whole degree with halves going up, so 22.5 shows as 23.
        return Math.round(Common.getCelsiusInCurrentUnits(celsius)) + "°" + (BaseConfig.in_celsius ? "C" : "F");
    }

    private String formatSample(DataPoint.GenericDataPoint sample) {
        if (sample == null) {
            // A missing sample shows the not-available text, and formatSampleTime gives an empty
            // string for the same case.
            return mAppContext.getString(R.string.na);
        }
        return type == TYPE_HUMIDITY ? formatHumidity(sample.getSample()) : formatTemperature(sample.getSample());
    }

    private String formatSampleTime(DataPoint.GenericDataPoint sample) {
        return sample == null ? "" : CalendarUtil.getUIStringByFormat(mAppContext, sample.getDate(), DateFormat.DATE_LAST_UPDATED_FORMAT);
    }

    /**
     * Hourly columns show the period's high and low; daily and monthly ones also its average,
     * dated with the period.
     */
    private void showPeriodInfo(int index) {
        // averages is null for a period without data; high and low then stay null and the panel
        // shows not-available. The index is checked by onChartItemClick before this call.
        AveragingController.EnvironmentalAverageResponse averages = periods.get(index).getEnvironmentalAverageResponse();
        DataPoint.GenericDataPoint high = averages == null ? null : getHigh(averages);
        DataPoint.GenericDataPoint low = averages == null ? null : getLow(averages);
        boolean isHumidity = type == TYPE_HUMIDITY;
        if (filter == AveragingController.AveragingFilter.HOURLY) {
            if (isHumidity) {
                mFragment.setHourlyHumidityBottom(high != null, formatSample(high), formatSampleTime(high), low != null, formatSample(low), formatSampleTime(low));
            } else {
                mFragment.setHourlyTemperatureBottom(high != null, formatSample(high), formatSampleTime(high), low != null, formatSample(low), formatSampleTime(low));
            }
            return;
        }
        // As in getAverage, a present high stands for the period having readings.
        boolean hasAverage = high != null;
        String average = !hasAverage ? mAppContext.getString(R.string.na)
                : isHumidity ? formatHumidity(averages.getAverageHumidity()) : formatTemperature(averages.getAverageTemperature());
        // The period text applies the chart label format, with commas turned into spaces, to the
        // period's start.
        String period = new SimpleDateFormat(getLabelFormat().replace(',', ' '), Locale.getDefault()).format(periodStarts.get(index));
        // The info panel takes the average first, then the high, then the low.
        if (isHumidity) {
            mFragment.setDailyHumidityBottom(hasAverage, average, period, high != null, formatSample(high), formatSampleTime(high), low != null, formatSample(low), formatSampleTime(low));
        } else {
            mFragment.setDailyTemperatureBottom(hasAverage, average, period, high != null, formatSample(high), formatSampleTime(high), low != null, formatSample(low), formatSampleTime(low));
        }
    }

    @Override
    public void onChartItemClick(int seletedItem) {
        // Out-of-range indexes, including -1 after an empty load, are ignored, which keeps
        // showPeriodInfo inside the periods list.
        if (seletedItem < 0 || seletedItem >= periods.size()) {
            return;
        }
        selectedIndex = seletedItem;
        mFragment.onChartItemSelect(seletedItem);
        showPeriodInfo(seletedItem);
    }

    /**
     * The periods loaded hold both humidity and temperature, so switching between them redraws
     * without loading again.
     */
    private void showType(int newType) {
        type = newType;
        if (type == TYPE_IMPACT) {
            mFragment.refreshImpactData();
        } else if (!periods.isEmpty() && !loading) {
            showChart();
        } else {
            refresh();
        }
    }

    private void showFilter(AveragingController.AveragingFilter newFilter) {
        // Picking the current filter again does nothing while its periods are loaded or loading;
        // otherwise the pages and periods are reset and loaded anew.
        if (newFilter == filter && (loading || !periods.isEmpty())) {
            return;
        }
        filter = newFilter;
        pageCount = 1;
        periods = new ArrayList<>();
        refresh();
    }

    /**
     * Types are numbered like the selector's buttons: 0 humidity, 1 temperature, 2 impact. The
     * chart then reaches at least leftScrollDays periods back.
     */
    @Override
    public void setType(int selectType, int leftScrollDays) {
        // One page per full screen of leftScrollDays plus the current one: with 7 visible columns,
        // 10 gives 10 / 7 + 1 = 2 pages. Pages only grow here, and clearing periods makes showType
        // load instead of redrawing.
        int pages = leftScrollDays / LineView.getDefaultVisibleGridCount() + 1;
        if (pages > pageCount) {
            pageCount = pages;
            periods = new ArrayList<>();
        }
        showType(selectType);
    }

    @Override
    public void setHumidity() {
        showType(TYPE_HUMIDITY);
    }

    @Override
    public void setTemperature() {
        showType(TYPE_TEMPERATURE);
    }

    @Override
    public void setImpact() {
        showType(TYPE_IMPACT);
    }

    @Override
    public void setHourly() {
        showFilter(AveragingController.AveragingFilter.HOURLY);
    }

    @Override
    public void setDaily() {
        showFilter(AveragingController.AveragingFilter.DAILY);
    }

    @Override
    public void setMonthly() {
        showFilter(AveragingController.AveragingFilter.MONTHLY);
    }

    /**
     * The chart was scrolled to its left edge: one more screen of older periods is loaded.
     */
    @Override
    public void getMore() {
        // The loading check stops a scroll during a pending load from adding a second page before
        // the first arrives.
        if (getLastReading() == null || type == TYPE_IMPACT || loading) {
            return;
        }
        pageCount++;
        loadPeriods();
    }

    /**
     * Nothing waits for the chart's drawing: the progress ends when the periods arrive.
     */
    @Override
    public void drawChartFinish() {
    }

    /**
     * Newest first, as the fragment shows the first one as the latest impact.
     */
    @Override
    public List<ImpactData> getImpactData() {
        if (container == null || container.getTag() == null) {
            return new ArrayList<>();
        }
        // Sorting a copy leaves the order of the tag's own list unchanged.
        List<ImpactData> impacts = new ArrayList<>(container.getTag().getImpactData());
        Collections.sort(impacts, Collections.reverseOrder());
        return impacts;
    }

    private boolean isImpactDetectionEnabled() {
        // Without a container, detection counts as disabled and the placeholders use the disabled
        // texts.
        return container != null && ImpactUtils.isImpactAccelerometerEnabled(container);
    }

    @Override
    public String getImpactPlaceholderId() {
        return isImpactDetectionEnabled() ? BrandingStrings.USER_INTERFACE_HISTORY_IMPACT_NOT_DETECTED_IMAGE
                : BrandingStrings.USER_INTERFACE_HISTORY_IMPACT_DISABLED_IMAGE;
    }

    @Override
    public String getImpactPlaceholderTitleId() {
        return isImpactDetectionEnabled() ? BrandingStrings.USER_INTERFACE_HISTORY_NO_IMPACT_PLACEHOLDER_TITLE_TEXT
                : BrandingStrings.USER_INTERFACE_HISTORY_IMPACT_DISABLED_PLACEHOLDER_TITLE_TEXT;
    }

    @Override
    public String getImpactPlaceholderDescriptionId() {
        return isImpactDetectionEnabled() ? BrandingStrings.USER_INTERFACE_HISTORY_NO_IMPACT_PLACEHOLDER_DESCRIPTION_TEXT
                : BrandingStrings.USER_INTERFACE_HISTORY_IMPACT_DISABLED_PLACEHOLDER_DESCRIPTION_TEXT;
    }

    @Override
    public void setContainer(Container container) {
        this.container = container;
    }

    /**
     * New readings of this container update the current values, which reloads the chart; new
     * impacts refresh the impact list.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts for other containers, or any that arrive before setContainer, are
            // ignored; the container id comes in the com.ralrovo.container extra.
            if (container == null || !container.getIdentifier().equals(intent.getStringExtra("com.ralrovo.container"))) {
                return;
            }
            if ("CONTAINER_ENV_DATA_SYNCED_ACTION".equals(intent.getAction())) {
                showCurrentValues();
            } else {
                // Any other action here is the impact action, the only other one registered in
                // resume.
                mFragment.refreshImpactData();
            }
        }
    };

    @Override
    public void resume() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("CONTAINER_ENV_DATA_SYNCED_ACTION");
        intentFilter.addAction("CONTAINER_IMPACT_READ_ACTION");
        // The receiver stays registered until uninit, so each resume needs a matching uninit.
        LocalBroadcastManager.getInstance(mAppContext).registerReceiver(mMessageReceiver, intentFilter);
    }

    @Override
    public void uninit() {
        LocalBroadcastManager.getInstance(mAppContext).unregisterReceiver(mMessageReceiver);
    }
}
