/*
 * Reads the container id and page type from the intent, looks up the container, and hands the page
 * type to the presenter before onStart. Per its interface, the presenter's onStart makes the page
 * show its fields and then style them: configureViewBasedOnViewType sets viewType, hides the rows
 * the type does not use, fills the wheel entries and shown values from the metadata, and loads the
 * averaging window and alert limit into fields, and applyBranding then relies on that viewType.
 * Each wheel pick comes back through onNextOrDoneWheelViewClick, which reads popType to know what
 * was picked, checks range picks against the shown opposite bound and saves through saveRange or
 * saveAveraging. Switch changes arrive in onCheckedChanged. The shown texts double as state:
 * saveRange and the averaging switch read values back from them, so a text must only show what is
 * saved.
 */
package com.almero.humiditrak.ui.instrument_settings_page;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrovo.Container;
import com.ralrovo.Device;
import com.ralrovo.SystemManager;
import com.almero.humiditrak.R;
import com.almero.humiditrak.app.BaseConfig;
import com.almero.humiditrak.app.utils.SpecificSettingMeta;
import com.almero.humiditrak.ui.base.BaseActivity;
import com.almero.humiditrak.ui.custom.BSKerningTextView;
import com.almero.humiditrak.ui.custom.BSUnderline;
import com.almero.humiditrak.ui.instrument_settings_page.IInstrumentSettingsPagePresenter.INSTRUMENT_SETTINGS_PAGE_TYPE;
import com.almero.humiditrak.utils.Common;
import com.almero.humiditrak.utils.MetadataUtils;
import com.almero.humiditrak.utils.PopupWheelHelper;
import com.almero.humiditrak.utils.PopupWheelHelperCallback;
import com.almero.humiditrak.utils.SettingMeta;
import com.kyleduo.switchbutton.SwitchButton;

import io.ralrovo.logger.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One settings page of an instrument: the temperature or humidity alert range with its averaging
 * window and alert limit, the low battery level, impact alerts with their minimum g-force, or
 * motion alerts with the usage tracker. Every pick is written into the container's metadata at
 * once, which syncs it to the cloud; impact settings are also synced to the sensor (its editable
 * settings hold no alert limits).
 */
public class InstrumentSettingsPageActivity extends BaseActivity implements IInstrumentSettingsPageActivity,
        PopupWheelHelperCallback, CompoundButton.OnCheckedChangeListener {

    /**
     * Intent extra key for the page type; protected so the fixed-type subclasses can put it in
     * their own intents.
     */
    protected static final String PAGE_TYPE = "page_type";

    /**
     * Averaging windows and alert limits offered, in seconds, shortest first: one hour to one week.
     */
    private static final int[] INTERVALS = {3600, 10800, 21600, 43200, 86400, 172800, 259200, 604800};

    /**
     * Which wheel is open; the wheel callback gets only the picked string, so this tells
     * onNextOrDoneWheelViewClick what it means.
     */
    private enum PopType {MINIMUM, MAXIMUM, INTERVAL, LIMIT}

    @BindView(R.id.ll_container)
    protected LinearLayout ll_container;
    @BindView(R.id.toolbarContainer)
    protected ViewGroup rl_toolbar;
    @BindView(com.ralrovo.humiditrak.R.id.toolbarLeftImageView)
    protected ImageView iv_toolbar_back;
    @BindView(com.ralrovo.humiditrak.R.id.toolbarTitleTextView)
    protected BSKerningTextView tv_toolbar_title;
    @BindView(R.id.rl_switch)
    protected ViewGroup rl_switch;
    @BindView(R.id.tv_switch_label)
    protected BSKerningTextView tv_switch_label;
    @BindView(R.id.ctm_sb_switch)
    protected SwitchButton ctm_sb_switch;
    @BindView(R.id.rl_minimum)
    protected ViewGroup rl_minimum;
    @BindView(R.id.tv_minimum)
    protected BSKerningTextView tv_minimum;
    @BindView(R.id.tv_minimum_data)
    protected BSKerningTextView tv_minimum_data;
    @BindView(R.id.rl_maximum)
    protected ViewGroup rl_maximum;
    @BindView(R.id.tv_maximum)
    protected BSKerningTextView tv_maximum;
    @BindView(R.id.tv_maximum_data)
    protected BSKerningTextView tv_maximum_data;
    @BindView(R.id.ll_averaging)
    protected LinearLayout ll_averaging;
    @BindView(R.id.tv_calculate_avg_label)
    protected BSKerningTextView tv_calculate_avg_label;
    @BindView(R.id.ctm_sb_calculate_avg)
    protected SwitchButton ctm_sb_calculate_avg;
    @BindView(R.id.tv_average_interval_label)
    protected BSKerningTextView tv_average_interval_label;
    @BindView(R.id.tv_average_interval_value)
    protected BSKerningTextView tv_average_interval_value;
    @BindView(R.id.tv_calculate_tip)
    protected BSKerningTextView tv_calculate_tip;
    @BindView(R.id.tv_notification_limit_label)
    protected BSKerningTextView tv_notification_limit_label;
    @BindView(R.id.tv_notification_limit_value)
    protected BSKerningTextView tv_notification_limit_value;
    @BindView(R.id.tv_notification_limit_tip)
    protected BSKerningTextView tv_notification_limit_tip;
    @BindView(R.id.btn_tracker_reset)
    protected Button btn_tracker_reset;

    /**
     * Obtained in initPresenter; it holds the page type and drives onStart.
     */
    private IInstrumentSettingsPagePresenter presenter;
    /**
     * Null when the intent's id matches no container; onStart then never starts the presenter.
     */
    private Container selectedContainer;
    /**
     * Supplies defaults for any key missing from the container's metadata, and the impact
     * threshold.
     */
    private SettingMeta settingMeta = new SpecificSettingMeta();
    /**
     * Set from the presenter in configureViewBasedOnViewType and read by applyBranding,
     * updateAveragingViews, saveRange and onCheckedChanged.
     */
    private INSTRUMENT_SETTINGS_PAGE_TYPE viewType;
    private PopType popType;
    /**
     * Entries of the minimum and maximum wheel, in the shown unit, such as "62%" or "-40°C".
     */
    private List<String> rangeData = new ArrayList<>();
    /**
     * Metadata keys that saveAveraging writes; set by initAveraging, so they stay null on pages
     * without averaging.
     */
    private String averagingKey;
    private String limitKey;
    /** Seconds; 0 means averaging is off. */
    private int averagingWindow;
    /** Seconds; 0 means an alert on every reading out of range. */
    private int reminderLimit;

    /**
     * The page type travels by name and is handed to the presenter in initPresenter.
     */
    public static Intent newInstance(Context context, String containerId, String pageType) {
        // The page type is passed as a string, the enum's name(), so presenter.setViewType must
        // accept the same text.
        Intent intent = new Intent(context, InstrumentSettingsPageActivity.class);
        intent.putExtra("container_id", containerId);
        intent.putExtra(PAGE_TYPE, pageType);
        return intent;
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_instrument_settings_page);
    }

    @Override
    public void initView() {
        setStatusBar();
        // On this early return selectedContainer stays null, so onStart skips the presenter and no
        // rows are filled.
        if (!safeCheck()) {
            return;
        }
        // The id comes from the "container_id" extra that newInstance and the fixed-type
        // subclasses put in.
        selectedContainer = SystemManager.shared().getContainerManager().getContainerById(getIntent().getStringExtra("container_id"));
        if (selectedContainer == null) {
            showToast(R.string.something_wrong);
            return;
        }
        tv_toolbar_title.setText(selectedContainer.getName());
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initPresenter() {
        presenter = activityComponent().provideInstrumentSettingsPagePresenter();
        // The presenter gets the page type here, before onStart; configureViewBasedOnViewType
        // reads it back with getViewType.
        presenter.setViewType(getIntent().getStringExtra(PAGE_TYPE));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // configureViewBasedOnViewType reads the container's metadata, so the presenter is started
        // only when the container was found.
        if (selectedContainer != null) {
            presenter.onStart();
        }
    }

    @Override
    public void onDialogCancel() {
    }

    /**
     * Shows only the rows of the page type and fills them from the container's metadata.
     */
    @Override
    public void configureViewBasedOnViewType(InstrumentSettingsPageBrandingConfiguration brandingConfiguration) {
        // Must run before applyBranding, updateAveragingViews and saveRange, which all read
        // viewType.
        viewType = presenter.getViewType();
        // Rows per type: temperature and humidity show minimum, maximum and averaging; low battery
        // shows only minimum; impact shows the switch and minimum; motion shows the switch and the
        // tracker reset.
        boolean range = viewType == INSTRUMENT_SETTINGS_PAGE_TYPE.INSTRUMENT_SETTINGS_PAGE_TYPE_TEMPERATURE_ALERT_VIEW
                || viewType == INSTRUMENT_SETTINGS_PAGE_TYPE.INSTRUMENT_SETTINGS_PAGE_TYPE_HUMIDITY_ALERT_VIEW;
        boolean withSwitch = viewType == INSTRUMENT_SETTINGS_PAGE_TYPE.INSTRUMENT_SETTINGS_PAGE_TYPE_IMPACT_VIEW
                || viewType == INSTRUMENT_SETTINGS_PAGE_TYPE.INSTRUMENT_SETTINGS_PAGE_TYPE_MOTION_VIEW;
        rl_switch.setVisibility(withSwitch ? View.VISIBLE : View.GONE);
        rl_minimum.setVisibility(viewType == INSTRUMENT_SETTINGS_PAGE_TYPE.INSTRUMENT_SETTINGS_PAGE_TYPE_MOTION_VIEW ? View.GONE : View.VISIBLE);
        rl_maximum.setVisibility(range ? View.VISIBLE : View.GONE);
        ll_averaging.setVisibility(range ? View.VISIBLE : View.GONE);
        btn_tracker_reset.setVisibility(viewType == INSTRUMENT_SETTINGS_PAGE_TYPE.INSTRUMENT_SETTINGS_PAGE_TYPE_MOTION_VIEW ? View.VISIBLE : View.GONE);

        // Listeners are removed while the switches are set from stored values, so restoring a
        // state does not save it again or sync the sensor; they are attached again at the end.
        ctm_sb_switch.setOnCheckedChangeListener(null);
        ctm_sb_calculate_avg.setOnCheckedChangeListener(null);
        // Cleared so a repeated call, such as on each onStart, does not append the wheel entries
        // twice.
        rangeData.clear();
        JSONObject metadata = selectedContainer.getMetadata();
        // Missing metadata reads as an empty object, so every opt call below falls back to its
        // default.
        if (metadata == null) {
            metadata = new JSONObject();
        }
        switch (viewType) {
            case INSTRUMENT_SETTINGS_PAGE_TYPE_TEMPERATURE_ALERT_VIEW: {
                tv_minimum.setText(R.string.minimum_temperature);
                tv_maximum.setText(R.string.maximum_temperature);
                String unit = BaseConfig.in_celsius ? SettingMeta.CELSIUS : SettingMeta.FAHRENHEIT;
                int maxLimit = BaseConfig.in_celsius ? SettingMeta.MAXIMUM_CELSIUS : SettingMeta.MAXIMUM_FAHRENHEIT;
                // Whole degrees from SettingMeta.MINIMUM_CELSIUS up to the maximum for the shown
                // unit, each with the unit suffix.
                for (int i = SettingMeta.MINIMUM_CELSIUS; i <= maxLimit; i++) {
                    rangeData.add(i + unit);
                }
                // Stored temperatures are Celsius; each is converted to the shown unit, then
                // rounded, so a stored 21.6 shows as 22 in Celsius.
                tv_minimum_data.setText(Math.round(toShownUnit((float) metadata.optDouble(SettingMeta.LTEMP, settingMeta.getMinTemperatureCelsius()))) + unit);
                tv_maximum_data.setText(Math.round(toShownUnit((float) metadata.optDouble(SettingMeta.HTEMP, settingMeta.getMaxTemperatureCelsius()))) + unit);
                initAveraging(metadata, SettingMeta.TAVERAGINGWINDOW, settingMeta.getTemperatureAveragingWindowDefault(),
                        SettingMeta.TREMINDERTIME, settingMeta.getTemperatureReminderTimeDefault());
                break;
            }
            case INSTRUMENT_SETTINGS_PAGE_TYPE_HUMIDITY_ALERT_VIEW:
                tv_minimum.setText(R.string.minimum_humidity);
                tv_maximum.setText(R.string.maximum_humidity);
                // The humidity wheel runs from 0 to 100 percent in steps of one.
                for (int i = 0; i <= 100; i++) {
                    rangeData.add(getString(R.string.percent, i));
                }
                // Humidity is stored as a fraction and passed through Common.getPercent before the
                // percent format.
                tv_minimum_data.setText(getString(R.string.percent, Common.getPercent((float) metadata.optDouble(SettingMeta.LHMD, settingMeta.getDefaultMinimumHumidity()))));
                tv_maximum_data.setText(getString(R.string.percent, Common.getPercent((float) metadata.optDouble(SettingMeta.HHMD, settingMeta.getDefaultMaximumHumidity()))));
                initAveraging(metadata, SettingMeta.HAVERAGINGWINDOW, settingMeta.getHumidityAveragingWindowDefault(),
                        SettingMeta.HREMINDERTIME, settingMeta.getHumidityReminderTimeDefault());
                break;
            case INSTRUMENT_SETTINGS_PAGE_TYPE_LOW_BATTERY_LIMIT_VIEW:
                tv_minimum.setText(R.string.low_battery);
                for (int i = SettingMeta.MINIMUM_BATTERY; i <= SettingMeta.MAXIMUM_BATTERY; i++) {
                    rangeData.add(getString(R.string.percent, i));
                }
                // The battery level is stored as a whole percent under BTV, not as a fraction like
                // humidity.
                tv_minimum_data.setText(getString(R.string.percent, metadata.optInt(SettingMeta.BTV, settingMeta.getDefaultLowBattery())));
                break;
            case INSTRUMENT_SETTINGS_PAGE_TYPE_IMPACT_VIEW:
                tv_switch_label.setText(R.string.accelerometer);
                // The switch is on only for the mode that adds g-force to activity; any other mode
                // shows it off.
                ctm_sb_switch.setCheckedImmediately(MetadataUtils.getAccelerometerMode(selectedContainer) == Device.AccelerometerMode.ACCELEROMETER_MODE_ACTIVITY_AND_GFORCE);
                tv_minimum.setText(R.string.minimum_g_force);
                for (int i = SettingMeta.MINIMUM_G_FORCE; i <= SettingMeta.MAXIMUM_G_FORCE; i++) {
                    rangeData.add(i + " " + SettingMeta.G_FORCE);
                }
                // The shown threshold comes from settingMeta rather than a raw metadata key and is
                // rounded to a whole g.
                tv_minimum_data.setText(Math.round(settingMeta.getImpactThreshold(selectedContainer)) + " " + SettingMeta.G_FORCE);
                break;
            case INSTRUMENT_SETTINGS_PAGE_TYPE_MOTION_VIEW:
                tv_switch_label.setText(R.string.settings_motion_alerts);
                ctm_sb_switch.setCheckedImmediately(MetadataUtils.isMotionEnabled(selectedContainer));
                break;
        }
        // Motion and impact alerts are settings of the linked sensor.
        ctm_sb_switch.setEnabled(selectedContainer.getDevice() != null);
        // Attached only after every value above is set, so none of the setup fires them.
        ctm_sb_switch.setOnCheckedChangeListener(this);
        ctm_sb_calculate_avg.setOnCheckedChangeListener(this);
    }

    /**
     * Records which keys saveAveraging will write, so the same averaging rows serve both
     * temperature and humidity.
     */
    private void initAveraging(JSONObject metadata, String averagingKey, int averagingDefault, String limitKey, int limitDefault) {
        this.averagingKey = averagingKey;
        this.limitKey = limitKey;
        averagingWindow = metadata.optInt(averagingKey, averagingDefault);
        reminderLimit = metadata.optInt(limitKey, limitDefault);
        // A stored window of 0 means averaging is off, so the switch shows off.
        ctm_sb_calculate_avg.setCheckedImmediately(averagingWindow != 0);
        updateAveragingViews();
    }

    /**
     * While averaging is off the interval row is disabled and still shows one hour, the window
     * offered when it is switched on again.
     */
    private void updateAveragingViews() {
        boolean averaging = averagingWindow != 0;
        tv_average_interval_label.setEnabled(averaging);
        tv_average_interval_value.setEnabled(averaging);
        // With averaging off, the value text shows INTERVALS[0], 3600 seconds; onCheckedChanged
        // reads this text back to choose the window when the switch is turned on.
        tv_average_interval_value.setText(intervalText(averaging ? averagingWindow : INTERVALS[0]));
        tv_notification_limit_value.setText(intervalText(reminderLimit));
        boolean humidity = viewType == INSTRUMENT_SETTINGS_PAGE_TYPE.INSTRUMENT_SETTINGS_PAGE_TYPE_HUMIDITY_ALERT_VIEW;
        // The on-tip names the window and differs between humidity and temperature; the off-tip is
        // shared by both pages.
        tv_calculate_tip.setText(averaging
                ? getString(humidity ? R.string.calculate_humi_on_tip : R.string.calculate_temp_on_tip, intervalText(averagingWindow))
                : getString(R.string.calculate_temp_off_tip));
        // A limit of 0 gets the immediate tip; any other limit names its interval.
        tv_notification_limit_tip.setText(reminderLimit == 0 ? getString(R.string.temp_notification_limit_immediate_tip)
                : getString(R.string.notification_limit_set_tip, intervalText(reminderLimit)));
    }

    private String intervalText(int seconds) {
        // limitIndex compares against texts made here, so the wheel texts and the matching must
        // both go through this method.
        return seconds == 0 ? getString(R.string.notification_immediate) : Common.dateStringWithTimeInterval(seconds);
    }

    /**
     * Alert limits run from an alert on every reading up to the averaging window; with averaging
     * off every limit is offered.
     */
    private List<String> limitData() {
        // With averagingWindow 21600 the list is the immediate text, then 3600, 10800 and 21600,
        // stopping at the first longer interval. Positions line up with limitIndex: 0 for
        // immediate and i + 1 for INTERVALS[i].
        List<String> data = new ArrayList<>();
        data.add(intervalText(0));
        for (int seconds : INTERVALS) {
            if (averagingWindow != 0 && seconds > averagingWindow) {
                break;
            }
            data.add(intervalText(seconds));
        }
        return data;
    }

    private float toShownUnit(float celsius) {
        return BaseConfig.in_celsius ? celsius : Common.celToFah(celsius);
    }

    @Override
    public void applyBranding(InstrumentSettingsPageBrandingConfiguration configuration) {
        ArrayList<View> separators = new ArrayList<>();
        // Separators are the views under ll_container whose content description contains
        // extras_line; matches that are not BSUnderline are skipped below.
        ll_container.findViewsWithText(separators, "extras_line", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // With no configuration nothing is styled, not even the toolbar.
        if (configuration == null) {
            return;
        }
        for (View separator : separators) {
            if (separator instanceof BSUnderline) {
                configuration.getSeparatorMapper().applyBranding((BSUnderline) separator);
            }
        }
        configuration.getTitleMapper().applyBranding(rl_toolbar);
        configuration.getLeftToolbarImageMapper().applyBranding(iv_toolbar_back);
        configuration.getTitleLabelMapper().applyBranding(tv_toolbar_title);
        configuration.getSwitchButtonMapper().applyBranding(ctm_sb_switch);
        configuration.getSwitchButtonMapper().applyBranding(ctm_sb_calculate_avg);
        // Only the rows shown for the page type are styled; the labels and value texts are shared,
        // so each type gets its own mappers.
        switch (viewType) {
            case INSTRUMENT_SETTINGS_PAGE_TYPE_TEMPERATURE_ALERT_VIEW:
                configuration.getMinTemperatureLabelMapper().applyBranding(tv_minimum);
                configuration.getMinTemperatureValueMapper().applyBranding(tv_minimum_data);
                configuration.getMaxTemperatureLabelMapper().applyBranding(tv_maximum);
                configuration.getMaxTemperatureValueMapper().applyBranding(tv_maximum_data);
                configuration.getCalculateTemperatureTipMapper().applyBranding(tv_calculate_tip);
                break;
            case INSTRUMENT_SETTINGS_PAGE_TYPE_HUMIDITY_ALERT_VIEW:
                configuration.getMinHumidityLabelMapper().applyBranding(tv_minimum);
                configuration.getMinHumidityValueMapper().applyBranding(tv_minimum_data);
                configuration.getMaxHumidityLabelMapper().applyBranding(tv_maximum);
                configuration.getMaxHumidityValueMapper().applyBranding(tv_maximum_data);
                configuration.getCalculateHumidityTipMapper().applyBranding(tv_calculate_tip);
                break;
            case INSTRUMENT_SETTINGS_PAGE_TYPE_LOW_BATTERY_LIMIT_VIEW:
                configuration.getLowBatteryLabelMapper().applyBranding(tv_minimum);
                configuration.getLowBatteryValueMapper().applyBranding(tv_minimum_data);
                break;
            case INSTRUMENT_SETTINGS_PAGE_TYPE_IMPACT_VIEW:
                configuration.getMinGLabelMapper().applyBranding(tv_minimum);
                configuration.getMinGValueMapper().applyBranding(tv_minimum_data);
                break;
            case INSTRUMENT_SETTINGS_PAGE_TYPE_MOTION_VIEW:
                configuration.getTrackerResetButtonMapper().applyBranding(btn_tracker_reset);
                break;
        }
        // The averaging rows are styled only on pages where configureViewBasedOnViewType made them
        // visible.
        if (ll_averaging.getVisibility() == View.VISIBLE) {
            configuration.getCalculateAverageLabelMapper().applyBranding(tv_calculate_avg_label);
            configuration.getAverageIntervalLabelMapper().applyBranding(tv_average_interval_label);
            configuration.getAverageIntervalValueMapper().applyBranding(tv_average_interval_value);
            configuration.getNotificationLimitLabelMapper().applyBranding(tv_notification_limit_label);
            configuration.getNotificationLimitValueMapper().applyBranding(tv_notification_limit_value);
            configuration.getNotificationLimitTipMapper().applyBranding(tv_notification_limit_tip);
            // The tip mapper sets its format string as text, so the tips are written again.
            updateAveragingViews();
        }
    }

    @OnClick(com.ralrovo.humiditrak.R.id.toolbarLeftImageView)
    protected void onBack(View view) {
        // finishActivity comes from BaseActivity; any pick was already saved when it was made, so
        // leaving needs no save.
        finishActivity();
    }

    @OnClick(R.id.tv_minimum)
    protected void onMinimum(View view) {
        // The shown value is passed as the wheel's starting entry, so its text must match a
        // rangeData entry to preselect it.
        showPopupWheel(view, PopType.MINIMUM, rangeData, tv_minimum_data.getText().toString());
    }

    @OnClick(R.id.tv_maximum)
    protected void onMaximum(View view) {
        showPopupWheel(view, PopType.MAXIMUM, rangeData, tv_maximum_data.getText().toString());
    }

    @OnClick(R.id.tv_average_interval_label)
    protected void onAverageIntervalClicked(View view) {
        // Does nothing while averaging is off, when updateAveragingViews has disabled the value.
        if (!tv_average_interval_value.isEnabled()) return;
        List<String> data = new ArrayList<>();
        // The window wheel offers every interval from one hour to one week, with no immediate
        // entry.
        for (int seconds : INTERVALS) {
            data.add(intervalText(seconds));
        }
        showPopupWheel(view, PopType.INTERVAL, data, tv_average_interval_value.getText().toString());
    }

    @OnClick(R.id.tv_notification_limit_label)
    protected void onNotificationLimitClicked(View view) {
        // The limit wheel is capped at the current averaging window by limitData.
        showPopupWheel(view, PopType.LIMIT, limitData(), tv_notification_limit_value.getText().toString());
    }

    @OnClick(R.id.btn_tracker_reset)
    protected void onTrackerReset(View view) {
        // Records the current time as the last usage reset in the container's metadata.
        MetadataUtils.setLastUsageReset(selectedContainer, new Date());
        showToast(R.string.settings_reset_usage_tracker);
    }

    private void showPopupWheel(View view, PopType type, List<String> data, String current) {
        // Minimum and maximum need wheel entries; on pages where rangeData was not filled those
        // clicks do nothing, while the interval and limit wheels bring their own data.
        if (selectedContainer == null || rangeData.isEmpty() && (type == PopType.MINIMUM || type == PopType.MAXIMUM)) {
            return;
        }
        // Set before the wheel opens, since the callback receives only the picked string.
        popType = type;
        // dismissPopup runs before a new helper replaces popupWheelHelper.
        dismissPopup();
        popupWheelHelper = new PopupWheelHelper(view, current, this, data, false);
        popupWheelHelper.showPopupWheel();
    }

    /**
     * A minimum must stay strictly below the maximum, and the maximum strictly above the minimum;
     * a refused pick is neither saved nor shown.
     */
    @Override
    public void onNextOrDoneWheelViewClick(String value) {
        switch (popType) {
            case MINIMUM:
            case MAXIMUM: {
                // Only pages with a visible maximum row have a range to check; low battery and
                // impact save any pick.
                boolean range = rl_maximum.getVisibility() == View.VISIBLE;
                // Both bounds are compared as ints read from the texts with
                // Common.getIntFromString; the checks are strict, so a minimum equal to the shown
                // maximum, such as 30 against 30, is refused.
                int picked = Common.getIntFromString(value);
                if (range && popType == PopType.MINIMUM && picked >= Common.getIntFromString(tv_maximum_data.getText().toString())) {
                    showToast(R.string.the_minimum_cannot_be_greater);
                    return;
                }
                if (range && popType == PopType.MAXIMUM && picked <= Common.getIntFromString(tv_minimum_data.getText().toString())) {
                    showToast(R.string.maximum_value_cannot_be_less);
                    return;
                }
                (popType == PopType.MINIMUM ? tv_minimum_data : tv_maximum_data).setText(value);
                // The picked text is shown first, since saveRange reads both bounds back from the
                // texts.
                saveRange();
                break;
            }
            case INTERVAL:
                // limitIndex returns i + 1 for INTERVALS[i], hence the - 1: the text for 21600
                // gives 3 and the window INTERVALS[2].
                averagingWindow = INTERVALS[limitIndex(value) - 1];
                // A limit longer than the new window is cut to it: limit 86400 with a new window
                // of 21600 becomes 21600.
                if (reminderLimit > averagingWindow) {
                    reminderLimit = averagingWindow;
                }
                saveAveraging();
                break;
            case LIMIT:
                // Index 0 is the immediate entry, stored as 0 seconds; any other index maps back
                // into INTERVALS.
                reminderLimit = limitIndex(value) == 0 ? 0 : INTERVALS[limitIndex(value) - 1];
                saveAveraging();
                break;
        }
    }

    /**
     * Position of a shown interval in the limit list: 0 for an alert on every reading, then one
     * past its index in INTERVALS.
     */
    private int limitIndex(String text) {
        // Matching is by shown text, so this depends on intervalText producing the same text for
        // the same seconds.
        for (int i = 0; i < INTERVALS.length; i++) {
            if (intervalText(INTERVALS[i]).equals(text)) {
                return i + 1;
            }
        }
        return 0;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (button.getId() == R.id.ctm_sb_calculate_avg) {
            // Turning averaging on takes the window from the shown interval text, which reads one
            // hour while averaging is off, so it starts at 3600 seconds; turning it off stores 0.
            averagingWindow = isChecked ? INTERVALS[limitIndex(tv_average_interval_value.getText().toString()) - 1] : 0;
            // The limit is capped only when averaging is on; turning averaging off keeps the limit
            // as it was.
            if (averagingWindow != 0 && reminderLimit > averagingWindow) {
                reminderLimit = averagingWindow;
            }
            saveAveraging();
        } else if (viewType == INSTRUMENT_SETTINGS_PAGE_TYPE.INSTRUMENT_SETTINGS_PAGE_TYPE_IMPACT_VIEW) {
            // Any change other than the averaging switch comes from ctm_sb_switch; on the impact
            // page it sets the accelerometer mode in the metadata and pushes it to the sensor.
            MetadataUtils.setAccelerometerMode(selectedContainer, isChecked
                    ? Device.AccelerometerMode.ACCELEROMETER_MODE_ACTIVITY_AND_GFORCE
                    : Device.AccelerometerMode.ACCELEROMETER_MODE_ACTIVITY_ONLY);
            syncSettingsToSensor();
        } else if (!MetadataUtils.setMotionEnabled(this, selectedContainer, isChecked)) {
            // On the motion page, when setMotionEnabled returns false the switch is set back off.
            ctm_sb_switch.setCheckedImmediately(false);
        }
    }

    /**
     * Temperatures are stored in Celsius and humidity as a fraction, so 62% is stored as 0.62.
     */
    private void saveRange() {
        // Low battery and impact use only the minimum text; humidity and temperature also read the
        // maximum.
        int low = Common.getIntFromString(tv_minimum_data.getText().toString());
        switch (viewType) {
            case INSTRUMENT_SETTINGS_PAGE_TYPE_LOW_BATTERY_LIMIT_VIEW:
                saveMetadata(SettingMeta.BTV, low, null, null);
                break;
            case INSTRUMENT_SETTINGS_PAGE_TYPE_IMPACT_VIEW:
                MetadataUtils.setAccelerometerThreshold(selectedContainer, low);
                syncSettingsToSensor();
                break;
            case INSTRUMENT_SETTINGS_PAGE_TYPE_HUMIDITY_ALERT_VIEW:
                // The shown percent is divided by 100, so 62 is stored as 0.62 and 75 as 0.75.
                saveMetadata(SettingMeta.LHMD, low / 100.0,
                        SettingMeta.HHMD, Common.getIntFromString(tv_maximum_data.getText().toString()) / 100.0);
                break;
            case INSTRUMENT_SETTINGS_PAGE_TYPE_TEMPERATURE_ALERT_VIEW: {
                float high = Common.getIntFromString(tv_maximum_data.getText().toString());
                // In Fahrenheit both bounds are converted to Celsius before saving; in Celsius the
                // whole numbers are saved as they are.
                saveMetadata(SettingMeta.LTEMP, (double) (BaseConfig.in_celsius ? low : Common.fahToCel(low)),
                        SettingMeta.HTEMP, (double) (BaseConfig.in_celsius ? high : Common.fahToCel(high)));
                break;
            }
        }
    }

    private void saveAveraging() {
        // Both keys are written even when only one changed, then the texts and tips are refreshed
        // from the fields.
        saveMetadata(averagingKey, averagingWindow, limitKey, reminderLimit);
        updateAveragingViews();
    }

    /**
     * Writes one or two keys into the container's metadata; the rest of the metadata is kept.
     */
    private void saveMetadata(String key, Object value, String otherKey, Object otherValue) {
        // The metadata object is changed and passed back through setMetadata, which is what saves
        // it.
        JSONObject metadata = selectedContainer.getMetadata();
        if (metadata == null) {
            metadata = new JSONObject();
        }
        try {
            // JSONObject.put throws JSONException for a NaN or infinite double; a failed put skips
            // setMetadata and shows a toast.
            metadata.put(key, value);
            if (otherKey != null) {
                metadata.put(otherKey, otherValue);
            }
            selectedContainer.setMetadata(metadata);
        } catch (JSONException e) {
            Log.e("Could not save settings", e);
            showToast(R.string.save_settings_unsuccessful);
        }
    }

    /**
     * The sensor takes the accelerometer mode and impact threshold through its editable settings;
     * without a connected sensor they reach it at the next connection.
     */
    private void syncSettingsToSensor() {
        Device device = selectedContainer.getDevice();
        // Settings are synced only when the device has a sensor object; the write controller then
        // sends the accelerometer mode and threshold from the metadata.
        if (device != null && device.getSensor() != null) {
            device.getWriteController().syncSettings();
        }
    }
}
