/*
 * Settings screen for one container, whose id arrives as the "container_id" intent extra and is
 * resolved through the container manager in initView. Each resume and start refreshes which rows
 * show, based on the container's metadata, whether a device is linked and the device's upgrade
 * state. Row taps open sub-screens, most of them only when a device is linked. Restore and delete
 * go through a shared confirmation popup: the handler stores the action in func, and the popup's
 * confirm button runs it. Delete unlinks the device, if any, before removing the container.
 * Restore writes default metadata and then chains two device syncs before the screen is refreshed.
 */
package com.almero.humiditrak.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrovo.Callback;
import com.ralrovo.Container;
import com.ralrovo.Device;
import com.ralrovo.SystemManager;
import com.almero.humiditrak.R;
import com.almero.humiditrak.app.AppManager;
import com.almero.humiditrak.app.utils.SpecificSettingMeta;
import com.almero.humiditrak.ui.base.BaseActivity;
import com.almero.humiditrak.ui.branding.BrandingFeature;
import com.almero.humiditrak.ui.branding.BrandingFeatureContainerMetadataType;
import com.almero.humiditrak.ui.branding.BrandingStrings;
import com.almero.humiditrak.ui.custom.BSUnderline;
import com.almero.humiditrak.ui.instrument_settings.IInstrumentSettingsActivity;
import com.almero.humiditrak.ui.instrument_settings.IInstrumentSettingsPresenter;
import com.almero.humiditrak.ui.instrument_settings.ImpactAlertSettingsActivity;
import com.almero.humiditrak.ui.instrument_settings.InstrumentSettingsBrandingConfiguration;
import com.almero.humiditrak.ui.instrument_settings.MTASettingsActivity;
import com.almero.humiditrak.ui.instrument_settings.SetHumidityAlertActivity;
import com.almero.humiditrak.ui.instrument_settings.SetTemperatureAlertActivity;
import com.almero.humiditrak.ui.instrument_settings_page.IInstrumentSettingsPagePresenter;
import com.almero.humiditrak.ui.instrument_settings_page.InstrumentSettingsPageActivity;
import com.almero.humiditrak.ui.link_sensor.LinkSensorActivity;
import com.almero.humiditrak.utils.Common;
import com.almero.humiditrak.utils.DatabaseUtil;
import com.almero.humiditrak.utils.DialogUtils;
import com.almero.humiditrak.utils.MetadataUtils;
import com.almero.humiditrak.utils.SettingMeta;
import com.almero.humiditrak.utils.ViewBackgroundUtils;
import com.mustafaferhan.debuglog.DebugLog;

import io.ralrovo.logger.Log;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Acts as the view side of the instrument settings presenter; the presenter is fetched in initView
 * and started in onStart.
 */
public class SettingsActivity extends BaseActivity implements IInstrumentSettingsActivity {

    /**
     * Built once by initPop on the first showPopup call and then reused for every later notice;
     * tv_notice is the message view inside it.
     */
    private PopupWindow popWindow;
    private TextView tv_notice;

    /**
     * Action codes stored in func before the popup opens; the confirm button switches on func to
     * choose restore or delete.
     */
    final int RESTORE = 0;
    final int DELETE = 1;
    final int RECONNECT = 2;
    /**
     * Holds the last action requested; it is read only when confirm is tapped, so handlers must
     * set it before calling showNotice.
     */
    int func;

    @BindView(R.id.rl_relink)
    protected ViewGroup container_relink;

    @BindView(R.id.relink_underline)
    protected ViewGroup relink_underline;


    /**
     * onStart dereferences this, so it must be assigned in initView before onStart runs.
     */
    IInstrumentSettingsPresenter presenter;

    @BindView(com.ralrovo.humiditrak.R.id.toolbarTitleTextView)
    protected TextView tv_toolbar_title;

    @BindView(R.id.tv_impact_alert_settings_tips)
    protected TextView tv_impact_alert_settings_tips;

    @BindView(R.id.ll_container)
    protected LinearLayout ll_container;

    @BindView(R.id.rl_motion_settings)
    protected RelativeLayout motion;

    /**
     * Marked nullable because the layout may not contain it; initView null-checks it before use.
     */
    @BindView(R.id.ul_motion_underline)
    @Nullable
    protected LinearLayout ul_motion_underline;

    @BindView(R.id.rl_update_sensor)
    protected RelativeLayout rl_update_sensor;

    @BindView(R.id.update_sensor_seperator_line)
    protected View update_sensor_seperator_line;

    @BindView(R.id.rl_delete)
    protected RelativeLayout rl_delete;

    @BindView(R.id.tv_update_sensor)
    protected TextView tv_update_sensor;

    /**
     * Resolved from the intent extra in initView and may be null when no container has that id;
     * onResume, adjustRelinkVisibility, delete, restore and the blink methods check for null.
     */
    private Container selectedContainer;

    /**
     * Source of the fallback and default values used by onResume, restore, setEnvMetadata,
     * setGVMetadata, writeGThresh and writeGMode.
     */
    private SettingMeta settingMeta = new SpecificSettingMeta();

    /**
     * The extra key written here must match the one initView reads back.
     */
    public static Intent newInstance(Context context, String containerId) {
        Intent intent = new Intent(context, SettingsActivity.class);
        intent.putExtra("container_id", containerId);
        return intent;
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_settings);
    }

    @Override
    public void initView() {

        String containerId = getIntent().getStringExtra("container_id");
        // The lookup result may be null; later code checks for null before relying on it.
        selectedContainer = SystemManager.shared().getContainerManager().getContainerById(containerId);

        // Registering here lets finishAllActivities, called after a successful delete, close this
        // screen as well; onDestroy removes the registration.
        AppManager.getAppManager().addActivity(this);
        setStatusBar();

        setTitle(tv_toolbar_title);

        presenter = activityComponent().provideInstrumentSettingsPresenter();

        // The motion row and its underline are only ever made visible here; when MTA is disabled
        // they keep whatever visibility the layout gives them.
        if (presenter.isMtaEnabled()) {
            motion.setVisibility(View.VISIBLE);
            if(ul_motion_underline != null){
                ul_motion_underline.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Collects views under ll_container whose content description contains "extras_line" and
     * restyles only those that are BSUnderline. A null configuration gives a solid light-gray line
     * at height percentage 0.0026 with no offset; otherwise the configuration's separator mapper
     * styles each one.
     */
    @Override
    public void applyBranding(@Nullable InstrumentSettingsBrandingConfiguration instrumentSettingsBrandingConfiguration) {

        ArrayList<View> brandedSeparators = new ArrayList<View>();
        ll_container.findViewsWithText(brandedSeparators, "extras_line", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        for (View separator: brandedSeparators) {
            if (separator instanceof BSUnderline) {
                BSUnderline brandedSeparator = (BSUnderline) separator;

                // No branding configured: default separator style.
                if (instrumentSettingsBrandingConfiguration == null) {
                    brandedSeparator.setHeightPercentage(0.0026f);
                    brandedSeparator.setColor(Color.LTGRAY);
                    brandedSeparator.setDashed(false);
                    brandedSeparator.setOffsetWidth(0);
                }
                // Branded separator style.
                else {
                    instrumentSettingsBrandingConfiguration.getSeparatorMapper().applyBranding(brandedSeparator);
                }

            }
        }


    }

    /**
     * Left empty; nothing on this screen reacts to a dialog being cancelled.
     */
    @Override
    public void onDialogCancel() {
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initListener() {

    }

    /**
     * Blinking is stopped before finishing so that no blink or timeout runnable stays queued on
     * blinkingHandler after the screen closes.
     */
    @OnClick(R.id.iv_back)
    protected void onBack(View view) {
        stopBlinkingSensor();
        finishActivity();
    }

    /**
     * Same cleanup as onBack, for the system back button.
     */
    @Override
    public void onBackPressed() {
        stopBlinkingSensor();
        super.onBackPressed();
    }

    /**
     * Only opens the confirmation popup; the delete itself runs from the popup's confirm button
     * because func is set to DELETE here.
     */
    @OnClick(R.id.btn_delete)
    protected void onDelete(View view) {
        if (!safeCheck())
            return;
        func = DELETE;
        showNotice(view, getString(R.string.delete_notice));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().removeActivity(this);
    }

    @OnClick(R.id.rl_impact_alert_settings)
    protected void onImpactAlertSettings(View view) {
        if (!safeCheck())
            return;
        // Goes through openSettingActivity, so a container with no linked device gets a toast
        // instead of the screen.
        openSettingActivity(ImpactAlertSettingsActivity.newInstance(this, selectedContainer.getIdentifier()));
    }

    /**
     * Skips the safeCheck used by the other handlers, but still requires a linked device through
     * openSettingActivity.
     */
    @OnClick(R.id.rl_motion_settings)
    protected void onMTASettings() {
        openSettingActivity(MTASettingsActivity.newInstance(this, selectedContainer.getIdentifier()));
    }

    @OnClick(R.id.rl_relink)
    protected void onRelinkClicked(View view) {
        if (!safeCheck())
            return;
        // LinkSensorActivity opens only when Common.ensureBLEEnabled returns true; otherwise the
        // enable-Bluetooth dialog is shown and nothing else happens.
        if (Common.ensureBLEEnabled(this)) {
            startActivity(LinkSensorActivity.createIntent(this, selectedContainer.getIdentifier(), true, false));
        } else {
            DialogUtils.showEnableBluetoothDialog(this);
        }
    }

    @OnClick(R.id.rl_restore_recommend)
    protected void onRestoreRecommendedDefaults(View view) {
        if (!safeCheck())
            return;
        // Requires a linked device because the restore chain ends in device writes through
        // writeGThresh and writeGMode.
        if (selectedContainer.getDevice() != null) {
            func = RESTORE;
            showNotice(view, getString(R.string.restore_notice));
        } else {
            showToast(R.string.device_not_link);
        }

    }

    /**
     * Runs on every return to the screen, so changes made in sub-screens, such as the impact alert
     * mode or a finished sensor update, show up here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!safeCheck())
            return;
        if (selectedContainer == null) {
            showToast(R.string.something_wrong);
            return;
        }

        int HCI_BTV = -1;
        int GFM = -1;

        // If getMetadata returns null, the getInt calls below throw a NullPointerException, which
        // the generic catches turn into the fallback values.
        JSONObject metadata = new JSONObject();
        if (selectedContainer != null) {
            metadata = selectedContainer.getMetadata();
        }

        // A missing or non-integer "BTV" falls back to the low-battery default from settingMeta.
        try {
            HCI_BTV = metadata.getInt("BTV");
        } catch (Exception e) {
            e.printStackTrace();
            HCI_BTV = settingMeta.getDefaultLowBattery();
        }

        // A missing "GFM" becomes 0, so the tip reads disabled; only the value 1 reads enabled,
        // and any other number, such as 2 or 3, reads disabled.
        try {
            GFM = metadata.getInt("GFM");
        } catch (Exception e) {
            e.printStackTrace();
            GFM = 0;
        }

        if (GFM == 1) {
            tv_impact_alert_settings_tips.setText(getString(R.string.enabled));
        } else {
            tv_impact_alert_settings_tips.setText(getString(R.string.disabled));
        }

        if (selectedContainer != null) {
            Device device = selectedContainer.getDevice();

            // With no linked device there is nothing to update, so the update row and its
            // separator are hidden.
            if (device == null) {
                this.rl_update_sensor.setVisibility(View.GONE);
                this.update_sensor_seperator_line.setVisibility(View.GONE);
            } else {
                // The update row shows for every upgrade state except NONE; the delete row is
                // hidden only when the upgrade is REQUIRED.
                if (device.isUpgradeAvailable() != Device.DeviceUpgradeStateEnum.DEVICE_UPGRADE_STATE_NONE) {
                    this.rl_update_sensor.setVisibility(View.VISIBLE);
                    this.update_sensor_seperator_line.setVisibility(View.VISIBLE);
                } else {
                    this.rl_update_sensor.setVisibility(View.GONE);
                    this.update_sensor_seperator_line.setVisibility(View.GONE);
                }

                if (device.isUpgradeAvailable() == Device.DeviceUpgradeStateEnum.DEVICE_UPGRADE_STATE_REQUIRED) {
                    this.rl_delete.setVisibility(View.GONE);
                } else {
                    this.rl_delete.setVisibility(View.VISIBLE);
                }
            }
        }


    }

    @OnClick(R.id.rl_humidity_alert_settings)
    protected void onSetHumidity(View view) {
        if (!safeCheck())
            return;
        openActivity(SetHumidityAlertActivity.newInstance(this, selectedContainer.getIdentifier()));
    }

    @OnClick(R.id.rl_impact_alert_level)
    protected void onSetImpactAlertLevel(View view) {
        if (!safeCheck())
            return;
        openSettingPageActivity(IInstrumentSettingsPagePresenter.INSTRUMENT_SETTINGS_PAGE_TYPE.INSTRUMENT_SETTINGS_PAGE_TYPE_IMPACT_VIEW);
    }

    @OnClick(R.id.rl_temperature_alert_settings)
    protected void onSetTemperature(View view) {
        if (!safeCheck())
            return;
        openActivity(SetTemperatureAlertActivity.newInstance(this, selectedContainer.getIdentifier()));
    }

    /**
     * Relink visibility is recomputed on each start, so returning from LinkSensorActivity after
     * linking hides the relink row.
     */
    @Override
    protected void onStart() {
        super.onStart();
        presenter.onStart();
        adjustRelinkVisibility();
    }

    /**
     * Shows the relink button and its underline only when the container has no linked device;
     * hides both when a device is attached.
     */
    private void adjustRelinkVisibility() {
        // Returns without touching either view when no container was found, leaving the layout
        // defaults in place.
        if (selectedContainer == null)
            return;
        Device device = selectedContainer.getDevice();
        boolean isConnected = device != null;

        container_relink.setVisibility(isConnected ? View.GONE : View.VISIBLE);
        relink_underline.setVisibility(isConnected ? View.GONE: View.VISIBLE);
    }

    @OnClick(R.id.rl_update_sensor)
    protected void onUpdateSensor(View view) {
        if (!safeCheck())
            return;
        // SensorUpdateActivity opens only with a linked device; otherwise openSettingActivity
        // shows the not-linked toast.
        openSettingActivity(SensorUpdateActivity.newInstance(this, selectedContainer.getIdentifier()));
    }

    /**
     * Passes the enum constant's name() string as the page type, so InstrumentSettingsPageActivity
     * receives text such as "INSTRUMENT_SETTINGS_PAGE_TYPE_IMPACT_VIEW".
     */
    protected void openSettingPageActivity(
            IInstrumentSettingsPagePresenter.INSTRUMENT_SETTINGS_PAGE_TYPE type) {
        startActivity(InstrumentSettingsPageActivity.newInstance(this, selectedContainer.getIdentifier(), type.name()));
    }

    private void failedRestore() {
        hideProgress();
        showToast(R.string.device_write_was_unsuccessful);
    }

    /**
     * Opens the given activity if the selected container has a linked device,
     * otherwise tells the user to link a device.
     *
     * @param intent intent of the activity to start
     */
    private void openSettingActivity(Intent intent) {

        if (selectedContainer.getDevice() != null) {
            openActivity(intent);
        } else {
            showToast(R.string.device_not_link);
        }
    }

    /**
     * Opens up the setting page for the selected container if a device is connected,
     * otherwise tells the user to connect the container to Ralrovo hardware.
     *
     * @param type the type of setting page to be opened
     */
    private void openSettingActivity(IInstrumentSettingsPagePresenter.INSTRUMENT_SETTINGS_PAGE_TYPE type) {

        if (selectedContainer.getDevice() != null) {
            openSettingPageActivity(type);
        } else {
            showToast(R.string.device_not_link);
        }
    }

    /**
     * Called at the end of the restore chain from a syncSettings callback. runOnUiThread runs the
     * block at once when already on the UI thread and posts it otherwise, so the TextView is
     * always touched on the UI thread.
     */
    private void refreshSettingsLayout() {
        if (selectedContainer != null) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    int GFM = -1;

                    try {
                        GFM = selectedContainer.getMetadata().getInt("GFM");
                    } catch (Exception e) {
                        e.printStackTrace();
                        GFM = 0;
                    }

                    // Values 0 and 2 show disabled and 1 shows enabled; any other value leaves the
                    // text unchanged. onResume instead shows disabled for every value except 1, so
                    // GFM = 3 reads disabled there but keeps the previous text here.
                    switch (GFM) {
                        case 1:
                            tv_impact_alert_settings_tips.setText(getString(R.string.enabled));
                            break;
                        case 0:
                        case 2:
                            tv_impact_alert_settings_tips.setText(getString(R.string.disabled));
                            break;
                    }
                }
            });
        }
    }

    /**
     * Method removes Container model
     *
     * @param container Container which should be deleted
     */
    private void removeContainer(final Container container) {
        // On success, deletes the container's local database data, hides progress and finishes
        // every registered activity; the clearData result is only logged. On failure, the screen
        // stays open with a toast.
        SystemManager.shared()
                .getContainerManager()
                .removeContainer(container, new Callback() {

                    @Override
                    public void onSuccess() {
                        DebugLog.d("delete success");

                        // The identifier comes from the container captured by the callback, so it
                        // is still readable after the manager has removed the container.
                        boolean clearData = DatabaseUtil.getInstance(SettingsActivity.this.getApplicationContext()).clearData(container.getIdentifier());

                        hideProgress();
                        AppManager.getAppManager().finishAllActivities();

                        if (clearData) {
                            DebugLog.d("clear success");
                        } else {
                            DebugLog.d("clear failed");
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        hideProgress();
                        showToast(R.string.delete_failed);
                        DebugLog.t(e);
                    }
                });
    }

    /**
     * Unlink Container with Device when connected device exists
     *
     * @param container Container would unlink
     */
    private void unLinkDevice(final Container container) {
        // The device is captured before unlinking, so the success callback can still turn off
        // auto-connect on it once it is no longer linked to the container.
        final Device device = container.getDevice();
        // removeContainer runs only after the unlink callback fires, whichever way it ends, so the
        // removal never overlaps the unlink.
        container.getLinkingController().unlinkDevice(new Callback() {
            @Override
            public void onSuccess() {
                device.setAutoConnect(false);
                DebugLog.d("Unlinking Success");
                removeContainer(container);
            }

            @Override
            public void onFailure(Throwable e) {
                // The container is removed even when unlinking fails.
                removeContainer(container);
                DebugLog.t(e);
            }
        });
    }

    /**
     * The popup is built lazily on the first call; every call, the first included, sets the
     * message text here before showing, so one window serves both restore and delete notices.
     */
    private void showPopup(View view, String notice) {
        if (popWindow == null) {
            initPop(notice);
        }
        tv_notice.setText(notice);
        popWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        ViewBackgroundUtils.dimBehind(popWindow);
    }

    /**
     * Inflates layout_notice into a full-screen, focusable popup and wires its close, cancel and
     * confirm buttons; the notice argument is not read here because showPopup sets the text.
     */
    private void initPop(String notice) {

        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_notice, null);

        // Getting width and height of the Window
        final int width = LinearLayout.LayoutParams.MATCH_PARENT;
        final int height = LinearLayout.LayoutParams.MATCH_PARENT;

        // Creating the PopupWindow
        popWindow = new PopupWindow(
                view,
                width,
                height,
                true);
        popWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // This local view is the popup's own container and hides the activity field of the same
        // name; tapping it dismisses the popup.
        LinearLayout ll_container = (LinearLayout) view.findViewById(R.id.ll_container);
        // Close the PopupWindow on touch outside.
        ll_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popWindow.dismiss();
            }
        });

        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        tv_notice = (TextView) view.findViewById(R.id.tv_notice);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        Button btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
        // onClick of close cancel button the PopupWindow dismiss
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });

        // Runs the action selected by func and then dismisses the popup; a func value other than
        // RESTORE or DELETE only dismisses it.
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (func) {
                    case RESTORE:
                        restore();
                        break;
                    case DELETE:
                        delete();
                        break;
                }
                popWindow.dismiss();
            }
        });
    }

    /**
     * Progress is shown first and is later hidden by the removeContainer callbacks. With a linked
     * device the path is unLinkDevice and then removeContainer; without one, removeContainer runs
     * directly. A null container fails at once with a toast.
     */
    private void delete() {
        showProgress();
        boolean shouldFinish = false;
        if (selectedContainer != null) {
            shouldFinish = true;
            if (selectedContainer.getDevice() == null) {
                removeContainer(selectedContainer);
            } else {
                unLinkDevice(selectedContainer);
            }
        }
        if (!shouldFinish) {
            DebugLog.d("delete failed");
            hideProgress();
            showToast(R.string.delete_failed);
        }
    }

    /**
     * Writes the defaults from the branding entry for the container's type into its metadata and
     * then starts the device write chain with writeGThresh; that chain hides progress when it ends
     * in writeGMode. Nothing is written when the container is null or getFeature finds no entry
     * for its type.
     */
    private void restore() {
        if (selectedContainer != null) {
            showProgress();
            JSONObject metadata = selectedContainer.getMetadata();
            BrandingFeatureContainerMetadataType metaType = getFeature(selectedContainer.getContainerType());

            if (metaType != null) {
                if (metadata == null) {
                    metadata = new JSONObject();
                }

                try {
                    metadata.put("BTV", settingMeta.getDefaultLowBattery());
                    // Branding stores the humidity limits as strings; they are parsed to float and
                    // converted by Common.percentToFloat. A parse failure jumps to the outer
                    // catch, which skips the rest of the puts and the device writes.
                    metadata.put("HHMD", Common.percentToFloat(Float.parseFloat(metaType.humidityHigh)));
                    metadata.put("LHMD", Common.percentToFloat(Float.parseFloat(metaType.humidityLow)));

                    metadata.put("HTEMP", metaType.tempHigh);
                    metadata.put("LTEMP", metaType.tempLow);

                    // A branding value of -1 means "use the settingMeta default": a
                    // humiReminderTimeDefault of -1 stores getHumidityReminderTimeDefault(), while
                    // a value such as 30 is stored as 30. The same rule applies to the three lines
                    // that follow.
                    metadata.put("HREMINDERTIME", metaType.humiReminderTimeDefault == -1 ? settingMeta.getHumidityReminderTimeDefault() : metaType.humiReminderTimeDefault);
                    metadata.put("HAVERAGINGWINDOW", metaType.humiAveragingWindowDefault == -1 ? settingMeta.getHumidityAveragingWindowDefault() : metaType.humiAveragingWindowDefault);

                    metadata.put("TREMINDERTIME", metaType.tempReminderTimeDefault == -1 ? settingMeta.getTemperatureReminderTimeDefault() : metaType.tempReminderTimeDefault);
                    metadata.put("TAVERAGINGWINDOW", metaType.tempAveragingWindowDefault == -1 ? settingMeta.getTemperatureAveragingWindowDefault() : metaType.tempAveragingWindowDefault);

                    // The metadata is stored on the container first because the MetadataUtils
                    // calls below and writeGThresh work on the container.
                    selectedContainer.setMetadata(metadata);
                    MetadataUtils.setMotionEnabled(this, selectedContainer, metaType.motionEnabled);
                    MetadataUtils.setProximityEnabled(this, selectedContainer, metaType.proximityEnabled);

                    int HCI_BTV = -1;
                    try{
                        HCI_BTV = metadata.getInt("BTV");
                    } catch (Exception e){
                        e.printStackTrace();
                        HCI_BTV = settingMeta.getDefaultLowBattery();
                    }

                    writeGThresh(selectedContainer);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Takes the branding feature list stored under FEATURES_CONTAINER_METADATA_TYPES, casts it
     * through raw types and returns the first entry whose typeName equals containerType ignoring
     * case, so "Humidor" matches "humidor". It returns null when the list is absent or nothing
     * matches.
     */
    @SuppressWarnings("unchecked")
    private BrandingFeatureContainerMetadataType getFeature(String containerType) {
        ArrayList<BrandingFeature> features =
                (ArrayList) applicationComponent()
                        .provideBrandingManager()
                        .getBrandingConfiguration()
                        .getBrandingFeatures().get(BrandingStrings.FEATURES_CONTAINER_METADATA_TYPES);
        if (features != null) {
            for (BrandingFeatureContainerMetadataType container : (ArrayList<BrandingFeatureContainerMetadataType>) (ArrayList) features) {
                if (container.typeName.equalsIgnoreCase(containerType)) {
                    return container;
                }
            }
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Overwrites HTEMP, LTEMP, HHMD and LHMD with the settingMeta values rounded to two decimals
     * with HALF_UP, so 0.125 becomes 0.13. Because writeGMode calls this after restore has written
     * the branding values, these four keys end the restore chain holding the settingMeta values.
     */
    private void setEnvMetadata(Container container) {
        JSONObject metadata = container.getMetadata();
        if (metadata == null) {
            metadata = new JSONObject();
        }
        try {
            metadata.put("HTEMP", new BigDecimal( settingMeta.getMaxTemperatureCelsius() ).setScale(2, RoundingMode.HALF_UP));
            metadata.put("LTEMP", new BigDecimal( settingMeta.getMinTemperatureCelsius() ).setScale(2, RoundingMode.HALF_UP));
            metadata.put("HHMD", new BigDecimal( settingMeta.getDefaultMaximumHumidity() ).setScale(2, RoundingMode.HALF_UP));
            metadata.put("LHMD", new BigDecimal( settingMeta.getDefaultMinimumHumidity() ).setScale(2, RoundingMode.HALF_UP));
            container.setMetadata(metadata);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores settingMeta's minimum G force under "GFV", the same value writeGThresh sends to the
     * device.
     */
    private void setGVMetadata(Container container) {
        JSONObject metadata = container.getMetadata();
        if (metadata == null) {
            metadata = new JSONObject();
        }
        try {
            metadata.put("GFV", settingMeta.getMinimumGForce());
            container.setMetadata(metadata);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * First device write of the restore chain. It sets the accelerometer threshold on the
     * container and syncs it to the device. onFailure simply calls onSuccess, so the chain goes on
     * to writeGMode whether or not the sync succeeded.
     */
    private void writeGThresh(Container container) {
        if (container.getDevice() == null) {
            Log.i("Cannot writeGThresh. Device is null");
            return;
        }
        MetadataUtils.setAccelerometerThreshold(container, settingMeta.getMinimumGForce());
        container.getDevice().getWriteController().syncSettings(new Callback() {
            @Override
            public void onSuccess() {
                setGVMetadata(container);
                writeGMode(container);
            }

            @Override
            public void onFailure(Throwable e) {
                onSuccess();
            }
        });
    }

    /**
     * Second and last device write of the restore chain. Whichever way the sync ends, it resets
     * the environment metadata, deletes the container's stored alerts (passing -1 as given),
     * refreshes the impact tip and hides progress.
     */
    private void writeGMode(Container container) {
        if (container.getDevice() == null) {
            Log.i("Cannot writeGMode. Device is null...");
            return;
        }
        MetadataUtils.setAccelerometerMode(container, settingMeta.getDefaultGMode());
        container.getDevice().getWriteController().syncSettings(new Callback() {
            @Override
            public void onSuccess() {
                setEnvMetadata(container);
                DatabaseUtil.getInstance(getApplicationContext()).deleteAlert(container.getIdentifier(), -1);
                refreshSettingsLayout();
                hideProgress();
            }

            @Override
            public void onFailure(Throwable e) {
                onSuccess();
            }
        });
    }


    /**
     * Prefers the container's current device and otherwise keeps any blinkDevice set earlier. It
     * posts one blink right away and schedules stopBlinkingSensor after 30 * 1000 = 30000 ms.
     */
    public void startBlinkingSensor() {
        if (selectedContainer != null && selectedContainer.getDevice() != null)
            blinkDevice = selectedContainer.getDevice();

        if (blinkDevice == null) {
            DebugLog.v("Couldn't blink NULL sensor!");
            return;
        }

        keepBlinking = true;
        blinkingHandler.post(blinkingRunnable);
        blinkingHandler.postDelayed(blinkingTimeout, 30 * 1000);
    }

    /**
     * removeCallbacks does nothing when nothing is pending, so the back handlers can call this
     * even when blinking never started.
     */
    public void stopBlinkingSensor() {
        keepBlinking = false;
        blinkingHandler.removeCallbacks(blinkingRunnable);
        blinkingHandler.removeCallbacks(blinkingTimeout);
    }

    /**
     * Shared by both blink entry points and blinkingRunnable; it keeps the last device found even
     * if the container later has none.
     */
    Device blinkDevice = null;
    /**
     * Shared by every blink request; it only logs the outcome and changes no state.
     */
    private Callback sensorBlinkCallback = new Callback() {
        @Override
        public void onSuccess() {
            DebugLog.v("Blink Sensor success...");
        }

        @Override
        public void onFailure(Throwable error) {
            DebugLog.v("Failed to blink sensor!");
            error.printStackTrace();
        }
    };

    boolean keepBlinking = false;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity, so
     * the runnables run on that thread.
     */
    Handler blinkingHandler = new Handler();
    /**
     * Sends a single blink with count 1 and does not repost itself, so each start call results in
     * one blink request.
     */
    Runnable blinkingRunnable = () -> {
        DebugLog.v(String.format(Locale.getDefault(), "Attempting to blink sensor: %s", blinkDevice.getSerialNumber().toString()));
        blinkDevice.getWriteController().blink(1, sensorBlinkCallback);
    };
    /**
     * Posted 30 seconds after startBlinkingSensor to clear any pending blink work through
     * stopBlinkingSensor.
     */
    Runnable blinkingTimeout = () -> stopBlinkingSensor();

    /**
     * Sends a single blink request with count 5 directly, without the handler or the timeout, and
     * shows a toast whether or not the write succeeds.
     */
    @OnClick(R.id.ll_blink_sensor)
    public void OnBlinkSensorClick(View view) {

        if (selectedContainer != null && selectedContainer.getDevice() != null)
            blinkDevice = selectedContainer.getDevice();

        if (blinkDevice == null) {
            DebugLog.v("Couldn't blink NULL sensor!");
            return;
        }

        blinkDevice.getWriteController().blink(5, sensorBlinkCallback);
        showToast("Your sensor is blinking.");
    }

    /**
     * Kept as a single entry point for confirmation notices; it delegates to showPopup with the
     * same arguments.
     */
    private void showNotice(View view, String notice) {
        showPopup(view, notice);
    }
}
