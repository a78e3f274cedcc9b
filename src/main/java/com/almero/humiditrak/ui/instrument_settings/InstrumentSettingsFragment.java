/*
 * Shows the settings menu for one sensor container, chosen by the "container_id" argument in
 * onCreate, and sends each menu tap to a settings page, a dialog or a device action.
 * updateSettingsMenu rebuilds the scrolling list on each resume from the branding configuration
 * that initView takes from the presenter. It hides or adds rows depending on whether a device is
 * linked or an upgrade is available. One confirmation popup serves both restore-defaults and
 * delete, and the func field records which action its confirm button runs. Blink requests go
 * through the device's write controller and retry through a Handler; restore writes default alert
 * metadata and then syncs the device, while delete unlinks the device before removing the
 * container and its local data.
 */
package com.almero.humiditrak.ui.instrument_settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrovo.Callback;
import com.ralrovo.Container;
import com.ralrovo.Device;
import com.ralrovo.SystemManager;
import com.ralrovo.WritePendingCallback;
import com.almero.humiditrak.R;
import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.app.AppManager;
import com.almero.humiditrak.app.utils.SpecificSettingMeta;
import com.almero.humiditrak.ui.activity.SensorUpdateActivity;
import com.almero.humiditrak.ui.base.BaseFragment;
import com.almero.humiditrak.ui.branding.BrandingCell;
import com.almero.humiditrak.ui.branding.BrandingFeature;
import com.almero.humiditrak.ui.branding.BrandingFeatureContainerMetadataType;
import com.almero.humiditrak.ui.branding.BrandingFeatureContainerMetadataTypeField;
import com.almero.humiditrak.ui.branding.BrandingMenuSection;
import com.almero.humiditrak.ui.branding.BrandingSettingsItem;
import com.almero.humiditrak.ui.branding.BrandingStrings;
import com.almero.humiditrak.ui.calibration.CalibrationActivity;
import com.almero.humiditrak.ui.custom.BSKerningTextView;
import com.almero.humiditrak.ui.custom.BSUnderline;
import com.almero.humiditrak.ui.instrument_settings_page.IInstrumentSettingsPagePresenter;
import com.almero.humiditrak.ui.instrument_settings_page.InstrumentSettingsPageActivity;
import com.almero.humiditrak.ui.link_sensor.LinkSensorActivity;
import com.almero.humiditrak.ui.purchasing.PurchasingActivity;
import com.almero.humiditrak.utils.Common;
import com.almero.humiditrak.utils.DatabaseUtil;
import com.almero.humiditrak.utils.DialogUtils;
import com.almero.humiditrak.utils.ImageTools;
import com.almero.humiditrak.utils.KeyBoardUtil;
import com.almero.humiditrak.utils.MetadataUtils;
import com.almero.humiditrak.utils.SettingMeta;
import com.almero.humiditrak.utils.SpCache;
import com.almero.humiditrak.utils.ViewBackgroundUtils;
import com.almero.humiditrak.utils.calibration.CalibrationUtil;
import com.almero.humiditrak.utils.Constant;
import com.mustafaferhan.debuglog.DebugLog;

import io.ralrovo.logger.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kankan.wheel.widget.WheelView;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONObject;

/**
 * Fragment behind the view contract. selectedContainer is resolved once in onCreate and read by
 * most handlers, so those handlers either return early or show a toast when it is null.
 */
public class InstrumentSettingsFragment extends BaseFragment implements IInstrumentSettingsFragment {
    public static String VIEW_TYPE_INTENT_TOKEN = "VIEW_TYPE_INTENT_TOKEN";
    /**
     * Cell types that updateSettingsMenu matches so it can hide relink when a device is linked and
     * hide calibrate when none is.
     */
    private static final String RELINK_SENSOR = "relinkSensor";
    private static final String CALIBRATE_SENSOR = "calibrateSensor";
    /**
     * Static, so every instance shares one count and it outlives fragment recreation. Each failed
     * blink adds one until the limit is reached.
     */
    private static int blinkSensorRetryCount = 0;
    /**
     * With a limit of 5 and a delay of 1000 ms, a blink that keeps failing is tried once, then
     * retried five times about a second apart, and then reported as failed.
     */
    private static final int BLINK_SENSOR_RETRY_LIMIT = 5;
    private static final int BLINK_SENSOR_RETRY_DELAY = 1000;
    /**
     * Created on the first failed blink and reused for every later retry.
     */
    private Handler blinkHandler;

    protected TextView tv_cancel;
    protected TextView tv_done;
    /**
     * getSelectedType uses this wheel's current index to read from data, so the index must fall
     * inside that list.
     */
    protected WheelView ctm_wv_data;
    /**
     * Bound by ButterKnife. It takes focus in onScroll and is the anchor for the first-run mask
     * popup.
     */
    @BindView(R.id.rl_container)
    protected RelativeLayout rl_container;
    /**
     * Stored in onAttach; getContext returns it in preference to the activity.
     */
    private Context mContext;

    private Container selectedContainer;
    private IInstrumentSettingsPresenter presenter;

    /**
     * Notice text view inside the popup. showPopup sets its text each time before showing.
     */
    private BSKerningTextView tv_notice;
    /**
     * Not null only between initPop and a dismiss. Every dismiss path sets it back to null, so the
     * next showPopup builds a new popup.
     */
    private PopupWindow popWindow;
    /**
     * Decor root view captured in initContentView. It is dimmed while the notice popup is open.
     */
    private ViewGroup root;

    /**
     * Chooses what the popup's confirm button does: RESTORE (0) runs restoreDefaultAlerts and
     * DELETE (1) removes the sensor. It is set just before showNotice.
     */
    int func = 0;
    final int RESTORE = 0;
    final int DELETE = 1;
    /**
     * Supplies the default low battery value, g-force threshold, accelerometer mode, and reminder
     * and averaging times used by restore and by createField.
     */
    private SettingMeta settingMeta = new SpecificSettingMeta();
    private List<String> data;
    /**
     * Replaced with an empty map on every menu rebuild.
     */
    private HashMap<BrandingFeatureContainerMetadataTypeField, TextView> metadataTypeFieldStringMap;
    /**
     * Makes applyBranding act only on its first call with a non-null configuration.
     */
    private boolean appliedBranding = false;
    private InstrumentSettingsBrandingConfiguration instrumentSettingsBrandingConfiguration;

    /**
     * Each retry calls blinkSensor again with the current view, so linkage and connection state
     * are checked again on every attempt.
     */
    private Runnable blinkRunnable = () -> blinkSensor(getView());

    /**
     * Result handler for every blink attempt. Failures schedule retries until the shared counter
     * reaches the limit; success posts a local notification.
     */
    private Callback blinkSensorCallback = new Callback() {
        @Override
        public void onFailure(Throwable error) {
            // Example: after failures with the count at 0 to 4, the count rises and another
            // attempt is scheduled 1000 ms later. A failure with the count at 5 logs the error and
            // posts the failure notification.
            if (blinkSensorRetryCount < BLINK_SENSOR_RETRY_LIMIT) {
                blinkSensorRetryCount++;
                if (blinkHandler == null) {
                    blinkHandler = new Handler();
                }
                Log.d("Retrying blinking. Previous attempt failed.");
                blinkHandler.postDelayed(blinkRunnable, BLINK_SENSOR_RETRY_DELAY);
            } else {
                Log.e("Failed to blink sensor!", error);
                // If the container is gone, the notification title is an empty string.
                AppContext.showLocalNotification(selectedContainer == null ? "" : selectedContainer.getName(), "Failed to blink sensor!");
            }
        }

        @Override
        public void onSuccess() {
            DebugLog.v("Blink Sensor success...");
            AppContext.showLocalNotification(selectedContainer == null ? "" : selectedContainer.getName(), "Your sensor is blinking.");
        }
    };

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Empty public constructor needed for recreating the fragment. Create it through newInstance
     * so that the "container_id" argument read in onCreate is set.
     */
    public InstrumentSettingsFragment() {
    }

    /**
     * Only opens the confirmation. The restore itself runs from the popup's confirm button through
     * restoreDefaultAlerts. A container without a device gets a toast instead, and a null
     * container does nothing.
     */
    private void RestoreRecommendedDefaults(View view) {
        if (!safeCheck()) return;

        if (selectedContainer != null) {
            if (selectedContainer.getDevice() != null) {
                func = RESTORE;
                showNotice(view, getString(R.string.restore_notice));
            } else {
                showToast(R.string.device_not_link);
            }
        }
    }

    /**
     * Blinks the linked device. Version 4 devices skip the connection check; other devices must be
     * in the BLE connected state, or an alert is shown. Write-pending notice and final result
     * arrive through separate callbacks, and the final result goes to blinkSensorCallback.
     */
    private void blinkSensor(View view) {
        Device device = null;
        String containerName = "";
        if (selectedContainer != null && selectedContainer.getDevice() != null) {
            device = selectedContainer.getDevice();
            containerName = selectedContainer.getName();
        }

        if (device != null) {
            if (!device.isVersion4() && device.getBLEState() != Device.BLEState.BLE_STATE_CONNECTED) {
                Common.showAlertMessage(getActivity(), "", "Sensor is disconnected. Can't blink sensor...");
                return;
            }
        } else {
            DebugLog.v("Couldn't blink NULL sensor!");
            return;
        }

        // Copied into an effectively final local so the anonymous write-pending callback can
        // capture it.
        String finalContainerName = containerName;
        device.getWriteController().blink(5, new WritePendingCallback() {
            @Override
            public void onWritePending() {
                Common.showAlertMessage(
                        getActivity(),
                        finalContainerName,
                        getString(R.string.settings_device_write_pending_notice));
            }
        }, blinkSensorCallback);
    }


    /**
     * Inflates one menu row, applies branding to its parts, fills its value text according to
     * cellType, and appends it to ll_scroll. Any exception inside the try block is logged and the
     * row is still appended, possibly half filled. A null container shows a toast and returns
     * before the row is added.
     */
    private void createField(BrandingSettingsItem settingsItem, BrandingCell cell) {
        LinearLayout ll_field = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.instrument_settings_menu_field, null, false);
        LinearLayout ll_field_text = (LinearLayout) ll_field.findViewById(R.id.ll_field_text);
        BSKerningTextView tv_field_text_label = (BSKerningTextView) ll_field.findViewById(R.id.tv_field_text_label);
        BSUnderline bs_underline = (BSUnderline) ll_field.findViewById(R.id.bs_underline);
        LinearLayout ll_menu_item = (LinearLayout) ll_field.findViewById(R.id.ll_menu_item);
        // The row's click passes its cellType to onSettingsItemClick, which picks the action.
        ll_menu_item.setOnClickListener(v -> onSettingsItemClick(v, settingsItem.cellType));
        try {
            TextView tv_field_text_value;
            // Right-aligned subtitles hide the normal value view and show the right-aligned one,
            // so the value is written into whichever view is selected here.
            if (settingsItem.subtitleRightAligned) {
                TextView tv_field_text_value_hide =ll_field.findViewById(R.id.tv_field_text_value);
                tv_field_text_value_hide.setVisibility(View.GONE);
                tv_field_text_value =(BSKerningTextView) ll_field.findViewById(R.id.tv_field_right_aligned_text_value);
                tv_field_text_value.setVisibility(View.VISIBLE);
                instrumentSettingsBrandingConfiguration.getCellValueRightAlignedTextViewMapper(cell).applyBranding(tv_field_text_value);
            } else {
                tv_field_text_value = (BSKerningTextView) ll_field.findViewById(R.id.tv_field_text_value);
                instrumentSettingsBrandingConfiguration.getCellValueTextViewMapper(cell).applyBranding(tv_field_text_value);
            }
            instrumentSettingsBrandingConfiguration.getSeparatorMapper().applyBranding(bs_underline);
            instrumentSettingsBrandingConfiguration.getCellMapper().applyBranding(ll_field_text);
            instrumentSettingsBrandingConfiguration.getCellLabelMapper(cell).applyBranding(tv_field_text_label);
            tv_field_text_label.setTypeface(settingsItem.titleFont.getFontTypeface(getContext()));
            tv_field_text_label.setAllCaps(settingsItem.titleFont.capitalizeText);
            tv_field_text_label.setKerning(settingsItem.titleFont.kerning);
            tv_field_text_label.setText(instrumentSettingsBrandingConfiguration.getStringByName(settingsItem.title));

            if (selectedContainer == null) {
                showToast(R.string.something_wrong);
                return;
            }
            JSONObject metadata = new JSONObject();
            if (selectedContainer != null) {
                metadata = selectedContainer.getMetadata();
            }
            // Low battery row: shows BTV from the metadata. It falls back to the default when the
            // key is missing or not an int, so the row always has a number.
            if (settingsItem.cellType.equals("setLowBatteryLimit")) {
                int btv = 0;
                try {
                    btv = metadata.getInt("BTV");
                } catch (Exception e) {
                    e.printStackTrace();
                    btv = settingMeta.getDefaultLowBattery();
                }
                tv_field_text_value.setText(getString(R.string.set_low_battery_tips, btv));
            } else if (settingsItem.cellType.equals("impactAlerts")) {
                TextView tv_field_right_aligned_text_value = (TextView) ll_field.findViewById(R.id.tv_field_right_aligned_text_value);
                tv_field_right_aligned_text_value.setVisibility(View.VISIBLE);
                instrumentSettingsBrandingConfiguration.getCellValueRightAlignedTextViewMapper(cell).applyBranding(tv_field_right_aligned_text_value);

                setValueText(tv_field_text_value, settingsItem, ll_menu_item);
                int GFM = 0;
                try {
                    GFM = metadata.getInt("GFM");
                } catch (Exception e) {
                    Log.e("GFM not available in metadata....", e);
                }
                if (GFM != 0) {
                    if (GFM == 1) {
                        tv_field_right_aligned_text_value.setText(getString(R.string.enabled));
                    } else if (GFM == 2) {
                        tv_field_right_aligned_text_value.setText(getString(R.string.disabled));
                    }
                } else {
                    tv_field_right_aligned_text_value.setText(getString(R.string.disabled));
                }
            } else if (!settingsItem.subtitle.isEmpty()) {
                setValueText(tv_field_text_value, settingsItem, ll_menu_item);
            } else {
                tv_field_text_value.setVisibility(View.GONE);
                ll_menu_item.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.d96));
            }
        } catch (Exception e) {
            Log.e(e.getMessage());
        }

        // Needs the fragment view to exist, which holds when the method is called from
        // updateSettingsMenu during onResume.
        LinearLayout ll_scroll = (LinearLayout) getView().findViewById(R.id.ll_scroll);
        ll_scroll.addView(ll_field);
    }

    /**
     * Returns the first container metadata type whose typeName matches containerType, ignoring
     * case. Returns null when the feature list is missing or nothing matches. The double cast
     * assumes every entry in that list is a BrandingFeatureContainerMetadataType.
     */
    private BrandingFeatureContainerMetadataType getFeature(String containerType) {
        List<BrandingFeature> typeItems = (ArrayList) instrumentSettingsBrandingConfiguration.getBrandingFeatures().get(BrandingStrings.FEATURES_CONTAINER_METADATA_TYPES);
        if (typeItems != null) {
            for (BrandingFeatureContainerMetadataType item : (List<BrandingFeatureContainerMetadataType>) (List) typeItems) {
                if (item.typeName.equalsIgnoreCase(containerType)) {
                    return item;
                }
            }
        }
        return null;
    }

    private String getSelectedType() {
        // Reads the wheel's current index and returns the entry at that index in data.
        int index = ctm_wv_data.getCurrentItem();
        String itemText = data.get(index);
        return itemText;
    }

    /**
     * Builds the notice popup but does not show it; showPopup does that. The title is applied only
     * here, so a popup that is reused keeps the title it was built with. The root view is dimmed
     * to 0.5 at build time and the dim is cleared over 300 on dismiss.
     */
    private void initPop(View view, String title) {
        LayoutInflater inflater = (LayoutInflater) view.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popWindowView = inflater.inflate(R.layout.layout_notice_branded, null);
        popWindow = new PopupWindow(popWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        if (popWindow != null) {
            if (root != null) {
                ImageTools.applyDim(root, 0.5f);
                popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        ImageTools.clearDim(root, 300);
                    }
                });
            }
        }
        popWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        // A non-null background drawable is what lets outside touches dismiss a PopupWindow on
        // older platform versions.
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        LinearLayout ll_container = (LinearLayout) popWindowView.findViewById(R.id.ll_container);
        ImageView iv_close = (ImageView) popWindowView.findViewById(R.id.iv_close);
        BSKerningTextView tv_title = (BSKerningTextView) popWindowView.findViewById(R.id.tv_title);
        FancyButton btn_cancel = (FancyButton) popWindowView.findViewById(R.id.btn_cancel);
        FancyButton btn_confirm = (FancyButton) popWindowView.findViewById(R.id.btn_confirm);
        tv_notice = (BSKerningTextView) popWindowView.findViewById(R.id.tv_notice);

        if (title != null) {
            tv_title.setText(title);
        }

        presenter.getInstrumentSettingsBrandingConfiguration().getTitleDialogMapper().applyBranding(tv_notice);
        presenter.getInstrumentSettingsBrandingConfiguration().getTitleDialogMapper().applyBranding(tv_title);
        presenter.getInstrumentSettingsBrandingConfiguration().getDialogButtonCancelMapper().applyBranding(btn_cancel);
        presenter.getInstrumentSettingsBrandingConfiguration().getDialogButtonMapper().applyBranding(btn_confirm);

        // The backdrop, close icon and cancel button all dismiss the popup and null it without
        // running any action.
        ll_container.setOnClickListener(v -> {
            popWindow.dismiss();
            popWindow = null;
        });
        iv_close.setOnClickListener(v -> {
            popWindow.dismiss();
            popWindow = null;
        });

        btn_cancel.setOnClickListener(v -> {
            popWindow.dismiss();
            popWindow = null;
        });

        // Runs the action chosen by func and then dismisses. For delete with a device, a
        // calibration in progress (any non-zero isCalibrating result) is cancelled first, together
        // with its completion alarm. Progress stays visible until the removeContainer callbacks
        // hide it.
        btn_confirm.setOnClickListener(v -> {
            switch (func) {
                case RESTORE:
                    restoreDefaultAlerts();
                    break;
                case DELETE:
                    showProgress();
                    boolean valid = false;
                    if (selectedContainer != null) {
                        valid = true;
                        if (selectedContainer.getDevice() == null) {
                            removeContainer(selectedContainer);
                        } else {
                            if (CalibrationUtil.isCalibrating(selectedContainer.getDevice()) != 0) {
                                CalibrationUtil.cancelCalibrationCompleteAlarm(mContext, selectedContainer.getDevice());
                                CalibrationUtil.cancelCalibration(selectedContainer.getDevice());
                            }
                            unLinkDevice(selectedContainer);
                        }
                    }

                    // Reached only when no container is selected. In that case progress is hidden
                    // at once and a failure toast is shown.
                    if (!valid) {
                        DebugLog.d("delete failed");
                        hideProgress();
                        showToast(R.string.delete_failed);
                    }
                    break;
            }

            popWindow.dismiss();
            popWindow = null;
        });
    }

    /**
     * Puts the container id under "container_id", the key onCreate reads.
     */
    public static InstrumentSettingsFragment newInstance(String id) {
        InstrumentSettingsFragment fragment = new InstrumentSettingsFragment();
        Bundle args = new Bundle();
        args.putString("container_id", id);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * pageId is an enum ordinal turned back into its constant, so IMPACT_VIEW.ordinal() opens
     * IMPACT_VIEW again. Containers without a device get a toast.
     */
    private void openSettingActivity(int pageId) {
        if (selectedContainer != null) {
            if (selectedContainer.getDevice() != null) {
                OpenSettingPageActivity(IInstrumentSettingsPagePresenter.INSTRUMENT_SETTINGS_PAGE_TYPE.values()[pageId]);
            } else {
                showToast(R.string.device_not_link);
            }
        }
    }

    /**
     * Requires Bluetooth to be enabled; otherwise it shows the enable-Bluetooth dialog. The
     * onboarding flag is true only when the branding constant equals the literal brand string.
     */
    private void relinkSensor() {
        Context context = getContext();
        if (context != null) {
            if (Common.ensureBLEEnabled(context)) {
                boolean isCreatedFromOnboarding = "Humiditrak".equals(BrandingStrings.SAFEANDSOUND);
                Intent i = LinkSensorActivity.createIntent(getContext(), selectedContainer.getIdentifier(), true, isCreatedFromOnboarding);
                startActivity(i);
            } else {
                DialogUtils.showEnableBluetoothDialog(getContext());
            }
        }
    }

    /**
     * Last step of restore. It writes the minimum g-force threshold, hides the progress that
     * restore showed, and rebuilds the menu on the UI thread so the rows show the new values.
     */
    private void setAccelerometerThresholdMetadata(Container container) {
        MetadataUtils.setAccelerometerThreshold(container, settingMeta.getMinimumGForce());

        hideProgress();
        getActivity().runOnUiThread(() -> updateSettingsMenu());
    }

    /**
     * On success, clears local data stored under the container id, sets RESULT_OK on the host, and
     * finishes all activities after 100 ms. On failure, hides progress and shows a toast, leaving
     * the screen open.
     */
    private void removeContainer(final Container container) {
        SystemManager.shared().getContainerManager()
                .removeContainer(container, new Callback() {
                    @Override
                    public void onSuccess() {
                        DebugLog.d("delete success");

                        boolean isSucc = DatabaseUtil.getInstance(getContext()).clearData(container.getIdentifier());


                        hideProgress();

                        if (getActivity() != null) {
                            getActivity().setResult(Activity.RESULT_OK);
                        }

                        // The finish is posted on a delay, and the database clear and result code
                        // run before it.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AppManager.getAppManager().finishAllActivities();
                            }
                        }, 100);

                        if (isSucc) {
                            DebugLog.d("clear success");
                        } else {
                            DebugLog.d("clear failed");
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        hideProgress();
                        showToast(R.string.delete_failed);
                        DebugLog.t(error);
                    }
                });
    }

    /**
     * Rewrites the alert metadata with the defaults of the matching container type, then pushes
     * them to the device with syncSettings. With no matching type it only rebuilds the menu. This
     * path is reached from the RESTORE confirm, which earlier required a linked device.
     */
    private void restoreDefaultAlerts() {
        if (selectedContainer == null) return;

        BrandingFeatureContainerMetadataType item = getFeature(selectedContainer.getContainerType());
        if (item != null) {
            showProgress();
            JSONObject metadata = selectedContainer.getMetadata();
            if (metadata == null) {
                metadata = new JSONObject();
            }
            // If a humidity string fails to parse, the keys already put stay and the later ones
            // are skipped. The partial metadata is still saved below.
            try {
                metadata.put("BTV", settingMeta.getDefaultLowBattery());
                metadata.put("HHMD", Common.percentToFloat(Float.parseFloat(item.humidityHigh)));
                metadata.put("LHMD", Common.percentToFloat(Float.parseFloat(item.humidityLow)));
                metadata.put("HTEMP", item.tempHigh);
                metadata.put("LTEMP", item.tempLow);

                // A type value of -1 means use the settingMeta default. Example:
                // humiReminderTimeDefault -1 stores the default, while 30 stores 30.
                metadata.put("HREMINDERTIME", item.humiReminderTimeDefault == -1 ? settingMeta.getHumidityReminderTimeDefault() : item.humiReminderTimeDefault);
                metadata.put("HAVERAGINGWINDOW", item.humiAveragingWindowDefault == -1 ? settingMeta.getHumidityAveragingWindowDefault() : item.humiAveragingWindowDefault);
                metadata.put("TREMINDERTIME", item.tempReminderTimeDefault == -1 ? settingMeta.getTemperatureReminderTimeDefault() : item.tempReminderTimeDefault);
                metadata.put("TAVERAGINGWINDOW", item.tempAveragingWindowDefault == -1 ? settingMeta.getTemperatureAveragingWindowDefault() : item.tempAveragingWindowDefault);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The metadata is stored on the container before the motion, proximity and
            // accelerometer helpers run and before syncSettings sends everything to the device.
            selectedContainer.setMetadata(metadata);

            MetadataUtils.setMotionEnabled(mContext, selectedContainer, item.motionEnabled);
            MetadataUtils.setProximityEnabled(mContext, selectedContainer, item.proximityEnabled);
            MetadataUtils.setAccelerometerMode(selectedContainer, settingMeta.getDefaultGMode());
            setAccelerometerThresholdMetadata(selectedContainer);

            selectedContainer.getDevice().getWriteController().syncSettings();
        } else {
            updateSettingsMenu();
        }
    }

    /**
     * Shows the subtitle, resolved by name through the branding strings, and gives the row the
     * taller d160 minimum height.
     */
    private void setValueText(TextView tv_field_text_value, BrandingSettingsItem settingsItem, LinearLayout ll_menu_item) {
        tv_field_text_value.setVisibility(View.VISIBLE);
        tv_field_text_value.setText(instrumentSettingsBrandingConfiguration.getStringByName(settingsItem.subtitle));
        ll_menu_item.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.d160));
    }

    /**
     * First-run overlay. Dismissing it stores false under ADD_INSTRUMENT_MASK, so initView does
     * not show it again.
     */
    private void showMask(View atView) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popWindowView = inflater.inflate(R.layout.layout_mask, null);
        PopupWindow popupWindow = new PopupWindow(popWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        RelativeLayout rl_container = (RelativeLayout) popWindowView.findViewById(R.id.rl_container);
        rl_container.setBackgroundResource(R.mipmap.add_instrument_mask);
        rl_container.setOnClickListener(v -> {
            popupWindow.dismiss();
        });
        popupWindow.setOnDismissListener(() -> {
            SpCache.putBoolean("ADD_INSTRUMENT_MASK", false);
        });
        popupWindow.showAtLocation(atView, Gravity.CENTER, 0, 0);
    }

    /**
     * Overloads without a title pass null, so initPop leaves the layout's own title text in place.
     */
    private void showNotice(View view, String notice) {
        showPopup(view, notice);
    }

    private void showPopup(View view, String notice) {
        showPopup(view, notice, null);
    }

    /**
     * Turns auto-connect off, then unlinks. The container is removed whether unlinking succeeds or
     * fails, so delete goes ahead even without a device response.
     */
    private void unLinkDevice(final Container container) {
        Device device = container.getDevice();
        if (device != null) {
            device.setAutoConnect(false);
        }

        container.getLinkingController().unlinkDevice(new Callback() {
            @Override
            public void onSuccess() {
                DebugLog.d("Unlinking Success");
                removeContainer(container);
            }

            @Override
            public void onFailure(Throwable error) {
                removeContainer(container);
                DebugLog.t(error);
            }
        });
    }

    /**
     * Clears and rebuilds every row from the branding menu sections. Does nothing until the
     * branding configuration is loaded. Non-OTAU items read selectedContainer.getDevice(), so a
     * container must be selected.
     */
    private void updateSettingsMenu() {
        if (instrumentSettingsBrandingConfiguration == null) {
            return;
        }

        LinearLayout ll_scroll = (LinearLayout) getView().findViewById(R.id.ll_scroll);
        ll_scroll.removeAllViews();

        metadataTypeFieldStringMap = new HashMap<>();

        for (BrandingMenuSection section : instrumentSettingsBrandingConfiguration.getMenuSections()) {
            for (BrandingSettingsItem settingsItem : section.getMenuItems()) {
                // One OTAU row is added for each container whose device reports an available
                // upgrade. With two such devices the row appears twice, and with none it is left
                // out.
                if (settingsItem.cellType.equals("OTAU")) {
                    if (instrumentSettingsBrandingConfiguration.isOTAUEnabled()) {
                        for (Container container : SystemManager.shared().getContainerManager().getContainers()) {
                            Device device = container.getDevice();
                            if (device != null) {
                                if (device.isUpgradeAvailable() != Device.DeviceUpgradeStateEnum.DEVICE_UPGRADE_STATE_NONE) {
                                    createField(settingsItem, section.getBrandingCellConfiguration());
                                }
                            }
                        }
                    }
                } else if ((settingsItem.cellType.equals(RELINK_SENSOR) && selectedContainer.getDevice() != null)
                    || (settingsItem.cellType.equals(CALIBRATE_SENSOR) && selectedContainer.getDevice() == null)) {
                    // Don't show relink sensor button if a device is linked
                    // Don't show calibrate sensor button if no device is linked
                } else {
                    createField(settingsItem, section.getBrandingCellConfiguration());
                }
            }
        }
    }

    /**
     * Only opens the confirmation; deletion runs from the popup's confirm button with func set to
     * DELETE.
     */
    protected void DeleteSensor(View view) {
        if (!safeCheck()) return;

        func = DELETE;
        showNotice(view, getString(R.string.delete_notice));
    }

    /**
     * Sends the page type as its enum name, together with the container id, to the settings page
     * activity.
     */
    protected void OpenSettingPageActivity(IInstrumentSettingsPagePresenter.INSTRUMENT_SETTINGS_PAGE_TYPE pageId) {
        Intent intent = InstrumentSettingsPageActivity.newInstance(getActivity(), selectedContainer.getIdentifier(), pageId.name());
        startActivity(intent);
    }

    /**
     * Only marks that branding was applied once. The configuration passed in is not kept, and the
     * menu uses the one initView reads from the presenter.
     */
    @Override
    public void applyBranding(InstrumentSettingsBrandingConfiguration instrumentSettingsBrandingConfiguration) {
        if (instrumentSettingsBrandingConfiguration == null) {
            return;
        }

        if (appliedBranding) {
            return;
        }

        appliedBranding = true;
    }

    /**
     * Before onAttach, or if the stored context is null, this falls back to the host activity.
     */
    @Override
    public Context getContext() {
        return mContext != null ? mContext : getActivity();
    }

    /**
     * Captures the window's decor root for dimming before inflating the layout.
     */
    @Override
    public View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = (ViewGroup) getActivity().getWindow().getDecorView().getRootView();
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        return view;
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Gets the presenter and its branding configuration, then checks the selected container. The
     * mask is posted so that it is anchored only after rl_container is attached. It is shown only
     * while the stored flag is true and the branding constant does not match the literal.
     */
    @Override
    public void initView() {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        try {
            presenter = fragmentComponent().provideInstrumentSettingsPresenter();

        } catch (Exception e) {

        }
        instrumentSettingsBrandingConfiguration = presenter.getInstrumentSettingsBrandingConfiguration();

        if (!safeCheck()) return;

        if (selectedContainer == null) {
            showToast(R.string.something_wrong);
            return;
        }

        if (SpCache.getBoolean("ADD_INSTRUMENT_MASK", true) && !"Humiditrak".equalsIgnoreCase(BrandingStrings.BOVEDA)) {
            rl_container.post(() -> showMask(rl_container));
        }
    }

    /**
     * Results other than OK are dropped. An OK result for the purchase profile request is handled
     * here with no action, and every other request goes to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode != Constant.ADD_NEW_SENSOR_PURCHASE_PROFILE_SETUP) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * Requires the arguments set by newInstance. The container is looked up once here and kept for
     * the fragment's lifetime.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String selectedContainerId = getArguments().getString("container_id");
        selectedContainer = SystemManager.shared().getContainerManager().getContainerById(selectedContainerId);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDialogCancel() {
    }

    /**
     * Only focus changes on EditText views reach the base class handler.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        boolean isEditText = v instanceof EditText;
        if (!isEditText) {
            return;
        }

        super.onFocusChange(v, hasFocus);
    }

    /**
     * Opens the impact page through openSettingActivity, which checks that a device is linked
     * first.
     */
    @OnClick(R.id.btn_alert_impact)
    protected void onImpactAlertSettings(View view) {
        if (!safeCheck()) return;

        openSettingActivity(IInstrumentSettingsPagePresenter.INSTRUMENT_SETTINGS_PAGE_TYPE.INSTRUMENT_SETTINGS_PAGE_TYPE_IMPACT_VIEW.ordinal());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Rebuilds the menu on every resume, so values changed on a settings page appear when the user
     * returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!safeCheck()) {
            return;
        }
        if (selectedContainer != null) {
            updateSettingsMenu();
        }
    }

    /**
     * Hides the keyboard and moves focus onto the container, so any focused field loses focus.
     */
    @OnClick(R.id.ll_scroll)
    protected void onScroll(View view) {
        KeyBoardUtil.hideSoftInput(getContext(), view.getWindowToken());
        rl_container.requestFocus();
        rl_container.requestFocusFromTouch();
    }

    @OnClick(R.id.btn_alert_humidity)
    protected void onSetHumidity(View view) {
        if (!safeCheck()) return;

        openSettingActivity(IInstrumentSettingsPagePresenter.INSTRUMENT_SETTINGS_PAGE_TYPE.INSTRUMENT_SETTINGS_PAGE_TYPE_HUMIDITY_ALERT_VIEW.ordinal());
    }

    @OnClick(R.id.btn_alert_temperature)
    protected void onSetTemperature(View view) {
        if (!safeCheck()) return;

        openSettingActivity(IInstrumentSettingsPagePresenter.INSTRUMENT_SETTINGS_PAGE_TYPE.INSTRUMENT_SETTINGS_PAGE_TYPE_TEMPERATURE_ALERT_VIEW.ordinal());
    }

    /**
     * Maps a row's cellType to its action. Cell types not listed here do nothing.
     */
    protected void onSettingsItemClick(View v, String cellType) {
        switch (cellType) {
            case "reorderProfile":
                Log.i("reorderProfile clicked!");
                Intent intent = PurchasingActivity.newInstance(getActivity(), selectedContainer.getIdentifier(), true);
                openActivityForResult(intent, Constant.ADD_NEW_SENSOR_PURCHASE_PROFILE_SETUP);
                break;
            case "setTemperatureRange":
                Log.i("setTemperatureRange clicked!");
                OpenSettingPageActivity(IInstrumentSettingsPagePresenter.INSTRUMENT_SETTINGS_PAGE_TYPE.INSTRUMENT_SETTINGS_PAGE_TYPE_TEMPERATURE_ALERT_VIEW);
                break;
            case "setHumidityRange":
                Log.i("setHumidityRange clicked!");
                OpenSettingPageActivity(IInstrumentSettingsPagePresenter.INSTRUMENT_SETTINGS_PAGE_TYPE.INSTRUMENT_SETTINGS_PAGE_TYPE_HUMIDITY_ALERT_VIEW);
                break;
            case "setLowBatteryLimit":
                Log.i("setLowBatteryLimit clicked!");
                OpenSettingPageActivity(IInstrumentSettingsPagePresenter.INSTRUMENT_SETTINGS_PAGE_TYPE.INSTRUMENT_SETTINGS_PAGE_TYPE_LOW_BATTERY_LIMIT_VIEW);
                break;
            case "motion":
                OpenSettingPageActivity(IInstrumentSettingsPagePresenter.INSTRUMENT_SETTINGS_PAGE_TYPE.INSTRUMENT_SETTINGS_PAGE_TYPE_MOTION_VIEW);
                break;
            case "impactAlerts":
                Log.i("setImpactThreshold clicked!");
                OpenSettingPageActivity(IInstrumentSettingsPagePresenter.INSTRUMENT_SETTINGS_PAGE_TYPE.INSTRUMENT_SETTINGS_PAGE_TYPE_IMPACT_VIEW);
                break;
            case "setAccelerometerMode":
                Log.i("setAccelerometerMode clicked!");
                openActivity(ImpactAlertSettingsActivity.class);
                break;
            case "blinkSensor":
                Log.i("blinkSensor clicked!");
                blinkSensor(getView());
                break;
            case "OTAU":
                Log.i("OTAU clicked!");
                openActivity(SensorUpdateActivity.class);
                break;
            case "restoreDefaults":
                Log.i("restoreDefaults clicked!");
                RestoreRecommendedDefaults(v);
                break;
            case "deleteSensor":
                Log.i("deleteSensor clicked!");
                DeleteSensor(v);
                break;
            case "relinkSensor":
                Log.i("relinkSensor clicked!");
                relinkSensor();
                break;
            case "calibrateSensor":
                Log.i("calibrateSensor clicked!");

                // Looks the container up again by id, shadowing the field, so calibration starts
                // only if the manager still has the container and it currently has a device.
                Container selectedContainer = SystemManager.shared().getContainerManager().getContainerById(this.selectedContainer.getIdentifier());
                if (selectedContainer == null) {
                    Log.e("Tried to calibrate on a null container");
                    return;
                }
                Device device = selectedContainer.getDevice();
                if (device == null) {
                    Log.e("Tried to calibrate on a null device!");
                    return;
                }
                startActivity(CalibrationActivity.newInstance(getContext(), this.selectedContainer.getIdentifier()));
                break;
        }
    }

    @Override
    public void onStart() {
        // The presenter is started each time the fragment starts.
        super.onStart();
        presenter.onStart();
    }

    private void showNotice(View view, String notice, String title) {
        showPopup(view, notice, title);
    }

    /**
     * Builds the popup only when none is open, sets the notice, shows it centred on the view, and
     * then applies the dim behind the window.
     */
    private void showPopup(View view, String notice, String title) {
        if (popWindow == null) {
            initPop(view, title);
        }
        tv_notice.setText(notice);

        popWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

        ViewBackgroundUtils.dimBehind(popWindow);
    }
}
