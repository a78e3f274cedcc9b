/*
 * Implements the screen that edits one container's temperature alert: the minimum and maximum
 * temperature, an optional averaging window and a reminder limit. initView looks up the container
 * by its id extra, reads the LTEMP, HTEMP, TAVERAGINGWINDOW and TREMINDERTIME metadata keys
 * (falling back to defaults), then fills the labels and the wheel lists. Tapping a row sets
 * currentPopType, and min for temperatures, before opening a popup wheel, because the wheel's list
 * and start value are chosen from that state. The wheel's done callback checks the pick, updates
 * hAveragingWindow and hReminderLimit or a temperature label, and calls saveData to write the
 * container metadata. The averaging switch follows the same save path, with a window of 0 meaning
 * averaging is off.
 */
package com.almero.humiditrak.ui.instrument_settings;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrovo.Container;
import com.ralrovo.SystemManager;
import com.almero.humiditrak.R;
import com.almero.humiditrak.app.AppBrand;
import com.almero.humiditrak.app.BaseConfig;
import com.almero.humiditrak.app.utils.SpecificSettingMeta;
import com.almero.humiditrak.ui.base.BaseActivity;
import com.almero.humiditrak.ui.branding.BrandingStrings;
import com.almero.humiditrak.ui.custom.BSKerningTextView;
import com.almero.humiditrak.ui.custom.BSUnderline;
import com.almero.humiditrak.utils.Common;
import com.almero.humiditrak.utils.PopupWheelHelper;
import com.almero.humiditrak.utils.PopupWheelHelperCallback;
import com.almero.humiditrak.utils.SettingMeta;
import com.kyleduo.switchbutton.SwitchButton;
import com.mustafaferhan.debuglog.DebugLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Fields currentPopType and min are shared between the click handlers, the wheel callback and
 * saveData, so they must stay set from the moment a wheel opens until its done callback runs.
 */
public class SetTemperatureAlertActivity extends BaseActivity implements IInstrumentSettingsActivity, CompoundButton.OnCheckedChangeListener, PopupWheelHelperCallback {

    /**
     * Chooses which list getData returns, which label seeds the wheel and which branch of
     * onNextOrDoneWheelViewClick handles the pick.
     */
    enum PopType {
        POP_TYPE_TEMP,
        POP_TYPE_NOTIFICATION_INTERVAL,
        POP_TYPE_NOTIFICATION_LIMIT
    }

    /** Default 3600 (1 hour, in seconds) */
    private int hAveragingWindow;
    /** Default 3600 (1 hour, in seconds). 0 == Immediate */
    private int hReminderLimit;

    /**
     * Temperature labels such as "-40°C" up to "60°C", built in initView with the same unit suffix
     * the min and max labels use, so the wheel can find the shown value in the list.
     */
    private List<String> data;
    /**
     * Interval labels from one hour to one week, in ascending order; every entry is a key of
     * notificationSecondsValues.
     */
    private List<String> notification_interval_data;
    /**
     * Reminder limit labels, rebuilt by initNotificationLimitData whenever the interval or the
     * averaging switch changes.
     */
    private List<String> notification_limit_data;
    /**
     * Container whose metadata is read and written; it stays null when the id is not found, and
     * saveData then reports failure.
     */
    private Container selectedContainer;
    /**
     * True after the minimum row is tapped and false after the maximum row; it decides which label
     * seeds the wheel, which bound is checked and which bound saveData replaces.
     */
    private boolean min = true;

    /**
     * Supplies the Celsius fallback bounds when the metadata lacks LTEMP or HTEMP.
     */
    private SettingMeta settingMeta = new SpecificSettingMeta();
    /**
     * Key: one hour, three hours, six hours, ...
     **/
    private ArrayMap<String, String> notificationSecondsValues = new ArrayMap<> (8);

    /**
     * Null until the first row tap; the switches in getData, getInitString and the wheel callback
     * need it set, because a switch on a null enum throws NullPointerException.
     */
    private PopType currentPopType;

    /**
     * Returns the field itself rather than a copy, so a later rebuild of a list changes what the
     * next wheel shows.
     */
    private List<String> getData() {
        switch (currentPopType) {
            case POP_TYPE_TEMP:
                return data;
            case POP_TYPE_NOTIFICATION_INTERVAL:
                return notification_interval_data;
            case POP_TYPE_NOTIFICATION_LIMIT:
                return notification_limit_data;
            default:
                return Collections.emptyList();
        }
    }

    /**
     * Hands the wheel the text currently shown so it opens on that entry; for temperatures the min
     * flag picks between the two labels.
     */
    private String getInitString() {
        switch (currentPopType) {
            case POP_TYPE_TEMP:
                    return min ? tv_minimum_data.getText().toString() : tv_maximum_data.getText().toString();
            case POP_TYPE_NOTIFICATION_INTERVAL:
                return tv_average_interval_value.getText().toString();
            case POP_TYPE_NOTIFICATION_LIMIT:
                return tv_notification_limit_value.getText().toString();
            default:
                return null;
        }
    }

    /**
     * Maps each localized interval label to its length in seconds, stored as text and parsed with
     * Integer.parseInt by the callers. For example, one day maps to "86400" (24 × 3600). A lookup
     * succeeds only for the exact label text, and "immediate" has no entry, so callers handle it
     * separately as 0.
     */
    private void initNotificationArrays() {
        notificationSecondsValues.clear();
        notificationSecondsValues.put(getString(R.string.notification_one_hour), Integer.toString(    3600));
        notificationSecondsValues.put(getString(R.string.notification_three_hours), Integer.toString( 10800));
        notificationSecondsValues.put(getString(R.string.notification_six_hours), Integer.toString(   21600));
        notificationSecondsValues.put(getString(R.string.notification_twelve_hours), Integer.toString(43200));
        notificationSecondsValues.put(getString(R.string.notification_one_day), Integer.toString(    86400));
        notificationSecondsValues.put(getString(R.string.notification_two_days), Integer.toString(  172800));
        notificationSecondsValues.put(getString(R.string.notification_three_days), Integer.toString(259200));
        notificationSecondsValues.put(getString(R.string.notification_one_week), Integer.toString(  604800));
    }

    /**
     * Uses the same labels in the same ascending order as the map, so any interval picked from the
     * wheel has a seconds value.
     */
    private void initNotificationIntervalData() {
        notification_interval_data.clear();
        notification_interval_data.add(getString(R.string.notification_one_hour));
        notification_interval_data.add(getString(R.string.notification_three_hours));
        notification_interval_data.add(getString(R.string.notification_six_hours));
        notification_interval_data.add(getString(R.string.notification_twelve_hours));
        notification_interval_data.add(getString(R.string.notification_one_day));
        notification_interval_data.add(getString(R.string.notification_two_days));
        notification_interval_data.add(getString(R.string.notification_three_days));
        notification_interval_data.add(getString(R.string.notification_one_week));
    }

    /**
     * Builds the limit list as "immediate" followed by ascending durations, stopping after the
     * entry that equals the interval label while averaging is on. For example, with the switch on
     * and an interval of six hours, the list is immediate, one hour, three hours and six hours.
     * With the switch off, or an interval label that matches no step, all nine entries are added.
     */
    private void initNotificationLimitData() {
        notification_limit_data.clear();

        // Reads the interval from its label, so initView must set that label before calling this
        // method.
        String intervalString = tv_average_interval_value.getText().toString();

        // With no interval text the list stays empty, and a limit wheel opened then has nothing to
        // show.
        if (intervalString.isEmpty() || intervalString.equals("")) {
            return;
        }
        // immediate is always included
        notification_limit_data.add(getString(R.string.notification_immediate));
        // limit item cannot be less than interval item, unless Interval is "Off"
        if (ctm_sb_calculate_avg.isChecked() && intervalString.equals(getString(R.string.notification_immediate))) {
            // Each check compares against the entry just added, so the list ends on the interval's
            // own step.
            return;
        }
        notification_limit_data.add(getString(R.string.notification_one_hour));
        if (ctm_sb_calculate_avg.isChecked() && intervalString.equals(getString(R.string.notification_one_hour))) {
            return;
        }
        notification_limit_data.add(getString(R.string.notification_three_hours));
        if (ctm_sb_calculate_avg.isChecked() && intervalString.equals(getString(R.string.notification_three_hours))) {
            return;
        }
        notification_limit_data.add(getString(R.string.notification_six_hours));
        if (ctm_sb_calculate_avg.isChecked() && intervalString.equals(getString(R.string.notification_six_hours))) {
            return;
        }
        notification_limit_data.add(getString(R.string.notification_twelve_hours));
        if (ctm_sb_calculate_avg.isChecked() && intervalString.equals(getString(R.string.notification_twelve_hours))) {
            return;
        }
        notification_limit_data.add(getString(R.string.notification_one_day));
        if (ctm_sb_calculate_avg.isChecked() && intervalString.equals(getString(R.string.notification_one_day))) {
            return;
        }
        notification_limit_data.add(getString(R.string.notification_two_days));
        if (ctm_sb_calculate_avg.isChecked() && intervalString.equals(getString(R.string.notification_two_days))) {
            return;
        }
        notification_limit_data.add(getString(R.string.notification_three_days));
        if (ctm_sb_calculate_avg.isChecked() && intervalString.equals(getString(R.string.notification_three_days))) {
            return;
        }
        // Reached only when the switch is off, the interval is one week, or the interval label
        // matched none of the earlier steps.
        notification_limit_data.add(getString(R.string.notification_one_week));
    }

    /**
     * Builds the launch Intent; initView reads the "container_id" extra back under the same key.
     */
    public static Intent newInstance(Context context, String containerId) {
        Intent intent = new Intent(context, SetTemperatureAlertActivity.class);
        intent.putExtra("container_id", containerId);
        return intent;
    }

    /**
     * When checked, averaging is on: the interval row is enabled and hAveragingWindow holds the
     * interval's seconds; when unchecked, the window is 0.
     */
    @BindView(R.id.ctm_sb_calculate_avg)
    protected SwitchButton ctm_sb_calculate_avg;

    @BindView(R.id.tv_minimum)
    protected BSKerningTextView tv_minimum;

    @BindView(R.id.tv_minimum_data)
    protected BSKerningTextView tv_minimum_data;

    @BindView(R.id.tv_maximum)
    protected BSKerningTextView tv_maximum;

    @BindView(R.id.tv_maximum_data)
    protected BSKerningTextView tv_maximum_data;

    @BindView(R.id.tv_average_interval_label)
    protected BSKerningTextView tv_average_interval_label;

    @BindView(R.id.tv_average_interval_value)
    protected BSKerningTextView tv_average_interval_value;

    @BindView(R.id.tv_notification_limit_label)
    protected BSKerningTextView tv_notification_limit_label;

    @BindView(R.id.tv_notification_limit_value)
    protected BSKerningTextView tv_notification_limit_value;

    @BindView(R.id.tv_calculate_avg_label)
    protected BSKerningTextView tv_calculate_avg_label;

    @BindView(R.id.tv_calculate_temp_tip)
    protected BSKerningTextView tv_calculate_temp_tip;

    @BindView(R.id.tv_notification_limit_tip)
    protected BSKerningTextView tv_notificaton_limit_tip;

    @BindView(com.ralrovo.humiditrak.R.id.toolbarTitleTextView)
    protected BSKerningTextView tv_toolbar_title;

    @BindView(R.id.toolbarContainer)
    protected ViewGroup rl_toolbar;

    @BindView(com.ralrovo.humiditrak.R.id.toolbarLeftImageView)
    protected ImageView iv_toolbar_back;

    @BindView(R.id.ll_container)
    protected LinearLayout ll_container;
    /**
     * Obtained in initPresenter and forwarded the onStart lifecycle call.
     */
    private IInstrumentSettingsPresenter presenter;

    /**
     * Dismisses any open wheel first so only one is shown at a time, then builds a new helper from
     * the list and start text chosen by currentPopType, with this activity as its callback.
     */
    private void showPopupWheel(View view) {
        dismissPopup();
        popupWheelHelper = new PopupWheelHelper(view, getInitString(), this, getData(), false);
        popupWheelHelper.showPopupWheel();
    }

    @OnClick(R.id.tv_minimum)
    protected void onMinimum(View view) {
        // Set before opening the wheel so the done callback knows which bound the pick replaces.
        min = true;
        currentPopType = PopType.POP_TYPE_TEMP;
        showPopupWheel(view);
    }

    @OnClick(R.id.tv_maximum)
    protected void onMaximum(View view) {
        min = false;
        currentPopType = PopType.POP_TYPE_TEMP;
        showPopupWheel(view);
    }

    @OnClick(R.id.tv_average_interval_label)
    protected void onAverageOverLastClicked(View view) {
        // The click is bound to the label but gated on the value view; both are enabled and
        // disabled together, following the averaging switch.
        if (!tv_average_interval_value.isEnabled()) return;
        currentPopType = PopType.POP_TYPE_NOTIFICATION_INTERVAL;
        showPopupWheel(view);
    }

    @OnClick(R.id.tv_notification_limit_label)
    protected void onNotificationLimitClicked(View view) {
        if (!tv_notification_limit_value.isEnabled()) return;
        currentPopType = PopType.POP_TYPE_NOTIFICATION_LIMIT;
        showPopupWheel(view);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The base lifecycle runs first, then the presenter is notified.
        presenter.onStart();
    }

    /**
     * Takes either a new temperature in the display unit or Integer.MAX_VALUE, which saves the
     * notification fields instead. For a temperature, the other bound is read back from its label,
     * both bounds are converted to Celsius when Fahrenheit is shown, and both are written. For
     * example, with min set, a value of 5 and a maximum label of "30°C", LTEMP is 5.0, HTEMP is
     * 30.0 and the minimum label becomes "5°C".
     */
    public void saveData(int value) {
        // Every return path below pairs this call with hideProgress.
        showProgress();
        if (selectedContainer == null) {
            DebugLog.d("save failed");
            hideProgress();
            showToast(R.string.save_settings_unsuccessful);
            return;
        }
        // A missing metadata object is replaced with a new one, so the keys written below are kept
        // even for a container without metadata.
        JSONObject obj = selectedContainer.getMetadata();
        if (obj == null) {
            obj = new JSONObject();
        }
        // Integer.MAX_VALUE saves the averaging window and reminder limit instead of a temperature
        if (value != Integer.MAX_VALUE) {
            float maxValue;
            float minValue;
            if (min) {
                maxValue = Common.getFloatFromString(tv_maximum_data.getText().toString());
                minValue = value;
            } else {
                maxValue = value;
                minValue = Common.getFloatFromString(tv_minimum_data.getText().toString());
            }

            // Metadata is kept in Celsius; initView converts it back with celToFah when Fahrenheit
            // is shown.
            if (!BaseConfig.in_celsius) {
                maxValue = (Common.fahToCel(maxValue));
                minValue = (Common.fahToCel(minValue));
            }

            // A failing put is only printed; the object is still passed to setMetadata below.
            try {
                obj.put("HTEMP", maxValue);
                obj.put("LTEMP", minValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String measuringUnit;
            if (!BaseConfig.in_celsius) {
                measuringUnit = "°F";
            } else {
                measuringUnit = "°C";
            }
            // The label shows the picked value in the display unit, not the converted Celsius
            // value.
            if (min) {
                tv_minimum_data.setText(value + measuringUnit);
            } else {
                tv_maximum_data.setText(value + measuringUnit);
            }

        } else {
            // Writes both notification fields from the current state, whichever of the two
            // changed.
            try {
                obj.put("TAVERAGINGWINDOW", this.hAveragingWindow);
                obj.put("TREMINDERTIME", this.hReminderLimit);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The object is written back whether or not it is the same instance getMetadata returned.
        selectedContainer.setMetadata(obj);
        hideProgress();
    }

    @Override
    public void onDialogCancel() {}

    /**
     * Handles the confirmed wheel pick according to currentPopType. The temperature branch can
     * return early on a failed check, which also skips the tip refresh at the end.
     */
    @Override
    public void onNextOrDoneWheelViewClick(String selectedText) {
        switch (currentPopType) {
            case POP_TYPE_NOTIFICATION_INTERVAL:
                tv_average_interval_value.setText(selectedText);
                // The selected text always comes from notification_interval_data, whose entries
                // are all map keys, so this lookup finds a value.
                hAveragingWindow = Integer.parseInt(notificationSecondsValues.get(selectedText));
                // The limit is re-read from its own label; for example, "three hours" becomes
                // 10800 and "immediate" becomes 0.
                hReminderLimit = tv_notification_limit_value.getText().toString().equals(getString(R.string.notification_immediate))
                        ? 0 // Immediate is stored as 0
                        : Integer.parseInt(notificationSecondsValues.get(tv_notification_limit_value.getText().toString()));
                // 'one week' is shown as 'week' in the tip
                String intervalString = selectedText.equals(getString(R.string.notification_one_week)) ? "week" : selectedText;
                tv_calculate_temp_tip.setText(String.format(Locale.getDefault(), getString(R.string.calculate_humi_on_tip), intervalString));

                // The limit list is rebuilt because it depends on the interval. The limit label
                // keeps its text even if that entry is no longer in the new list.
                this.initNotificationLimitData();
                saveData(Integer.MAX_VALUE);
                break;
            case POP_TYPE_NOTIFICATION_LIMIT:
                tv_notification_limit_value.setText(selectedText);
                // Converts the picked limit to seconds, with "immediate" stored as 0.
                hReminderLimit = selectedText.equals(getString(R.string.notification_immediate)) ? 0 :
                        Integer.parseInt(notificationSecondsValues.get(selectedText));
                // Averaging window is 0 while averaging is switched off
                hAveragingWindow = ctm_sb_calculate_avg.isChecked() ? Integer.parseInt(notificationSecondsValues.get(tv_average_interval_value.getText().toString())) : 0;
                // 'one week' is shown as 'week' in the tip
                String limitString = selectedText.equals(getString(R.string.notification_one_week)) ? "week" : selectedText;
                // Chooses the fixed text for "immediate" and the formatted text with the duration
                // for every other limit.
                String aString = limitString.equals(getString(R.string.notification_immediate))
                        ? getString(R.string.temp_notification_limit_immediate_tip)
                        : String.format(Locale.getDefault(), getString(R.string.notification_limit_set_tip), limitString);
                tv_notificaton_limit_tip.setText(aString);

                saveData(Integer.MAX_VALUE);
                break;
            case POP_TYPE_TEMP:
                // Parses the picked label such as "25°C" to an int and requires min to be strictly
                // below max. For example, with a maximum label of "30°C", picking 30 as the
                // minimum shows a toast and nothing is saved.
                int number = Common.getIntFromString(selectedText);
                if (min) {
                    int maxNumber = Common.getIntFromString(tv_maximum_data.getText().toString());
                    if (number >= maxNumber) {
                        showToast(R.string.the_minimum_cannot_be_greater);
                        return;
                    }
                } else {
                    int minNumber = Common.getIntFromString(tv_minimum_data.getText().toString());
                    if (number <= minNumber) {
                        showToast(R.string.maximum_value_cannot_be_less);
                        return;
                    }
                }
                // The picked number is at most 140, so it can never equal the Integer.MAX_VALUE
                // sentinel in saveData.
                saveData(number);
        }

        // Refreshes the tips from the fields, replacing the tip text set in the branches above.
        updateNotificationTips();
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_set_temperature_alert);
    }

    @Override
    public void initListener() {
        // Sends toggles of the averaging switch to onCheckedChanged below.
        ctm_sb_calculate_avg.setOnCheckedChangeListener(this);
    }

    @Override
    public void initPresenter() {
        presenter = activityComponent().provideInstrumentSettingsPresenter();
    }

    @Override
    public void initView() {
        // When the base check fails, the screen is left without a container or data.
        if (!safeCheck()) {
            return;
        }
        final Intent intent = getIntent();
        String containerId = intent.getStringExtra("container_id");

        // Resolves the id from the launch Intent through the shared container manager.
        this.selectedContainer = SystemManager.shared().getContainerManager()
                .getContainerById(containerId);

        // Returns early, so no lists are built and no labels are filled for an unknown id.
        if (selectedContainer == null) {
            showToast(R.string.something_wrong);
            return;
        }
        setStatusBar();
        setTitle(tv_toolbar_title);
        data = new ArrayList<>();
        notification_limit_data = new ArrayList<>();
        notification_interval_data = new ArrayList<>();

        // Notification interval names and their values in seconds
        initNotificationArrays();
        initNotificationIntervalData();

        JSONObject metadata = new JSONObject();
        if (selectedContainer != null)
            metadata = selectedContainer.getMetadata();

        float lTemp, hTemp;
        // getDouble throws when a key is missing or not numeric; then both bounds fall back to the
        // Celsius defaults, even if only one key was missing.
        try {
            lTemp = (float) metadata.getDouble("LTEMP");
            hTemp = (float) metadata.getDouble("HTEMP");
        } catch (Exception e) {
            e.printStackTrace();
            lTemp = settingMeta.getMinTemperatureCelsius();
            hTemp = settingMeta.getMaxTemperatureCelsius();
        }

        long minLimit;
        long maxLimit;
        long lTempRounded;
        long hTempRounded;
        String measuringUnit;
        // The wheel range is -40 to 60 in Celsius (101 entries) or -40 to 140 in Fahrenheit (181
        // entries). The stored Celsius values are rounded after any conversion; for example, 21.6
        // °C is shown as "22°C".
        if (BaseConfig.in_celsius) {
            minLimit = -40;
            maxLimit = 60;
            lTempRounded = Math.round(lTemp);
            hTempRounded = Math.round(hTemp);
            measuringUnit = "°C";
        } else {
            minLimit = -40;
            maxLimit = 140;
            lTempRounded = Math.round((Common.celToFah(lTemp)));
            hTempRounded = Math.round((Common.celToFah(hTemp)));
            measuringUnit = "°F";
        }

        tv_minimum_data.setText(lTempRounded + measuringUnit);
        tv_maximum_data.setText(hTempRounded + measuringUnit);
        // Uses the same unit suffix as the labels above, so getInitString's text matches a list
        // entry.
        for (long i = minLimit; i <= maxLimit; i++) {
            data.add(i + measuringUnit);
        }

        int defaultNotificationSetting;
        int defaultLimitSetting;

        // If either key is missing, both settings fall back to one hour (3600 seconds).
        try {
            defaultNotificationSetting = metadata.getInt("TAVERAGINGWINDOW");
            defaultLimitSetting = metadata.getInt("TREMINDERTIME");
        } catch (Exception e) {
            e.printStackTrace();
            defaultNotificationSetting = (1 * 60 * 60);
            defaultLimitSetting = (1 * 60 * 60);
        }

        this.hAveragingWindow = defaultNotificationSetting;
        this.hReminderLimit = defaultLimitSetting;

        ctm_sb_calculate_avg.setThumbColor(ContextCompat.getColorStateList(this, R.color.switch_button_thumb));
        ctm_sb_calculate_avg.setBackColor(ContextCompat.getColorStateList(this, R.color.switch_button_back));
        tv_average_interval_value.setTextColor(ContextCompat.getColorStateList(this, R.color.text_colors_selector));
        tv_average_interval_label.setTextColor(ContextCompat.getColorStateList(this, R.color.text_colors_selector));

        // The switch is on exactly when the stored window is nonzero, because 0 is how "off" is
        // saved.
        ctm_sb_calculate_avg.setCheckedImmediately(defaultNotificationSetting != 0);

        tv_average_interval_label.setEnabled(ctm_sb_calculate_avg.isChecked());
        tv_average_interval_value.setEnabled(ctm_sb_calculate_avg.isChecked());

        // When averaging is off, the interval still shows one hour
        tv_average_interval_value.setText(Common.dateStringWithTimeInterval(hAveragingWindow != 0 ? hAveragingWindow : (1 * 60 * 60)));
        // Runs after the interval label is set, because the limit list is derived from that
        // label's text.
        this.initNotificationLimitData();
        tv_notification_limit_value.setText(Common.dateStringWithTimeInterval(hReminderLimit));
        updateNotificationTips();
    }

    /**
     * Updates the instruction text (Humiditrak branding only) and the averaging and limit tips.
     */
    private void updateNotificationTips() {
        // The three-part instruction text is only set for the Humiditrak branding, and only when
        // the layout has that view.
        if ("Humiditrak".equalsIgnoreCase(BrandingStrings.HUMIDITRAK)) {
            TextView tipTextView = findViewById(R.id.tv_temperature_instruction);
            Container container = selectedContainer;
            if (tipTextView != null) {
                // A null container is passed on as a null device.
                String brand = AppBrand.getSensorBrandName(container == null ? null : container.getDevice());
                tipTextView.setText(getString(R.string.temperature_setting_part_one) + "\n\n" + getString(R.string.temperature_setting_part_two, brand) + "\n\n" + getString(R.string.temperature_setting_part_three));
            }
        }

        // Both tips are built from the fields, not from the labels, so they show the saved values.
        tv_calculate_temp_tip.setText(ctm_sb_calculate_avg.isChecked()
                ? String.format(Locale.getDefault(), getString(R.string.calculate_temp_on_tip), Common.dateStringWithTimeInterval(hAveragingWindow))
                : getString(R.string.calculate_temp_off_tip));

        tv_notificaton_limit_tip.setText(hReminderLimit == 0 ? getString(R.string.temp_notification_limit_immediate_tip)
                : String.format(Locale.getDefault(), getString(R.string.notification_limit_set_tip), Common.dateStringWithTimeInterval(hReminderLimit)));
    }

    @OnClick(R.id.toolbarLeftImageView)
    protected void onBack(View view) {
        // Leaves the screen without a save step here; each change was already written by saveData.
        finishActivity();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        try {
            initNotificationLimitData();
            if (isChecked) {
                tv_average_interval_label.setEnabled(true);
                tv_average_interval_value.setEnabled(true);
                // This plain tip text is replaced by the formatted text when
                // updateNotificationTips runs below.
                tv_calculate_temp_tip.setText(getString(R.string.calculate_temp_on_tip));
                hAveragingWindow = Integer.parseInt(notificationSecondsValues.get(tv_average_interval_value.getText().toString()));
            } else {
                tv_average_interval_label.setEnabled(false);
                tv_average_interval_value.setEnabled(false);
                tv_calculate_temp_tip.setText(getString(R.string.calculate_temp_off_tip));
                hAveragingWindow = 0; // 0 to mark "Off"
            }
            // Saves the new window together with the unchanged reminder limit.
            saveData(Integer.MAX_VALUE);
            updateNotificationTips();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void applyBranding(InstrumentSettingsBrandingConfiguration brandingConfiguration) {
        if (brandingConfiguration != null) {
            // The toolbar back icon is only restyled when a configuration is given.
            brandingConfiguration.getLeftToolbarImageMapper().applyBranding(iv_toolbar_back);
        }
        ArrayList<View> separatorViews = new ArrayList<>();
        ll_container.findViewsWithText(separatorViews, "extras_line", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        for (View separatorView : separatorViews) {
            if (separatorView instanceof BSUnderline) {
                BSUnderline underline = (BSUnderline)separatorView;
                if (brandingConfiguration == null) {
                    underline.setHeightPercentage(1);
                    underline.setColor(Color.LTGRAY);
                    underline.setDashed(false);
                    underline.setOffsetWidth(0);
                } else {
                    brandingConfiguration.getSeparatorMapper().applyBranding(underline);
                }
            }
        }
    }
}
