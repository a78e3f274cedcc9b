/*
 * Keeps one container's summary screen in step with the container held by the system manager:
 * dials, sensor connection state, and impact, temperature and battery alerts. setContainer must
 * come before init, onStart or resume, because most paths dereference the container without a null
 * check. resume marks the presenter active, registers a local broadcast receiver and starts a
 * realtime-mode loop on a Handler; pause clears the flag, unregisters and stops BLE scanning.
 * Incoming broadcasts are filtered by container identifier or device serial number, then redraw
 * through updateDial, updateBLEState and updateIncidents. Each redraw first swaps in a fresh
 * container instance looked up by identifier.
 */
package com.almero.humiditrak.ui.summary;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.renderscript.RSIllegalArgumentException;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ralrovo.Container;
import com.ralrovo.Device;
import com.ralrovo.RealtimeMode;
import com.ralrovo.SystemManager;
import com.crashlytics.android.Crashlytics;
import com.almero.humiditrak.R;
import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.app.BaseConfig;
import com.almero.humiditrak.ui.branding.BrandingManager;
import com.almero.humiditrak.ui.branding.BrandingStrings;
import com.almero.humiditrak.utils.BSBatteryStatus;
import com.almero.humiditrak.utils.BSMeasurementCheck;
import com.almero.humiditrak.utils.CalendarUtil;
import com.almero.humiditrak.utils.DateFormat;
import com.almero.humiditrak.utils.EnvironmentalDataUtils;
import com.almero.humiditrak.utils.MetadataUtils;
import com.almero.humiditrak.utils.tag.extractor.ImpactIncidentsExtractor;
import com.almero.humiditrak.utils.tag.extractor.TemperatureIncidentsExtractor;

import io.ralrovo.logger.Log;

import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SummaryPresenter implements ISummaryPresenter {

    /**
     * Delay between realtime-mode writes in the loop started by initRealTimeMode, so the device is
     * written to about every ten seconds while the screen is active.
     */
    private static final int REFRESH_FREQUENCY_MILLIS = 10000;

    private ISummaryFragment mSummaryFragment;
    private AppContext mAppContext;
    private BrandingManager mBrandingManager;
    /**
     * Replaced by updateContainerInstance with the manager's current instance, so any instance
     * captured earlier may be stale.
     */
    private Container container;
    /**
     * True between resume and pause; the realtime loop checks it on every tick and stops once it
     * is false.
     */
    private boolean isActive = false;
    /**
     * Raised each time a realtime loop starts; a loop whose captured value no longer matches stops
     * itself. Example: resume twice gives generations 1 and 2, and the runnable holding 1 sees 1
     * != 2 and removes itself, leaving one loop.
     */
    private int realtimeGeneration = 0;
    /**
     * Optional host; when it is a SummaryActivity, the title and branding also go to it.
     */
    private FragmentActivity mSummaryActivity = null;

    /**
     * Filled lazily by getSummaryBrandingConfiguration and reused afterwards.
     */
    private SummaryBrandingConfiguration summaryBrandingConfiguration;

    /**
     * Stores collaborators only; no container is set here, so setContainer must follow before
     * lifecycle calls.
     */
    public SummaryPresenter(ISummaryFragment summaryFragment, AppContext appContext, BrandingManager brandingManager) {
        mSummaryFragment = summaryFragment;
        mAppContext = appContext;
        mBrandingManager = brandingManager;
    }

    /**
     * Looks up the summary view key as a nested configuration first, then as a nested fragment
     * configuration. If both return null the field stays null and the lookup repeats on the next
     * call.
     */
    private SummaryBrandingConfiguration getSummaryBrandingConfiguration() {
        if (summaryBrandingConfiguration == null) {
            // A configuration of another type under this key would throw ClassCastException on the
            // cast.
            summaryBrandingConfiguration =
                    (SummaryBrandingConfiguration) mBrandingManager.getBrandingConfiguration()
                            .getNestedBrandingConfiguration(BrandingStrings.USER_INTERFACE_SUMMARY_VIEW);
            if (summaryBrandingConfiguration == null)
                summaryBrandingConfiguration =
                        (SummaryBrandingConfiguration) mBrandingManager.getBrandingConfiguration()
                                .getNestedBrandingFragmentConfiguration(BrandingStrings.USER_INTERFACE_SUMMARY_VIEW);
        }
        return summaryBrandingConfiguration;
    }

    /**
     * Starts the loop only when a device is linked. The no-argument Handler binds to the calling
     * thread's looper, so this must run on a looper thread such as the main thread. The first tick
     * is posted, not run inline.
     */
    private void initRealTimeMode() {
        if (container.getDevice() != null) {
            final Handler handler = new Handler();
            // The loop keeps the container instance from its start and calls getDevice on it each
            // tick, even after the field is replaced.
            final Container finalContainer = container;
            final int generation = ++realtimeGeneration;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (isActive && generation == realtimeGeneration) {
                        RealtimeMode realtimeMode = SystemManager.shared().getRealtimeMode();
                        // When no realtime mode is available the runnable does not reschedule, so
                        // the loop ends until the next resume starts a new one.
                        if (realtimeMode != null) {
                            realtimeMode.writeRealtimeMode(finalContainer.getDevice());
                            handler.postDelayed(this, REFRESH_FREQUENCY_MILLIS);
                        }
                    } else {
                        // Drops any pending post of this runnable, so a stale or inactive loop
                        // ends here.
                        handler.removeCallbacks(this);
                    }
                }
            });
        }
    }

    /**
     * An intent without a container extra counts as a bulk sync: update when the current
     * identifier appears among the managed containers. With an extra, update only on an exact
     * identifier match.
     */
    private void onContainerSynced(Intent intent) {
        String containerId = intent.getStringExtra("com.ralrovo.container");
        if (containerId == null) {
            for (Container synced : SystemManager.shared().getContainerManager().getContainers()) {
                if (container.getIdentifier().equals(synced.getIdentifier())) {
                    update();
                    break;
                }
            }
        } else {
            if (containerId.equals(container.getIdentifier())) {
                update();
            }
        }
    }

    /**
     * The title extra is added only when non-empty; LocalBroadcastManager delivers only to
     * receivers registered in this process.
     */
    private void sendBroadcast(String action, String title) {
        Intent i = new Intent(action);
        if (!TextUtils.isEmpty(title)) {
            i.putExtra("title", title);
        }
        LocalBroadcastManager.getInstance(mAppContext).sendBroadcast(i);
    }

    private void showDefaultDialData(boolean animate) {
        DialData dialData = new DialData(true);
        // animate chooses setDials over setDialsImmediate; this path is used when the container
        // has no device.
        if (animate) {
            mSummaryFragment.setDials(dialData, BaseConfig.in_celsius);
        } else {
            mSummaryFragment.setDialsImmediate(dialData, BaseConfig.in_celsius);
        }
    }

    private void showDialData(DialData dialData, boolean animate) {
        Log.i("Show dial data");
        // The second operand compares two constants; when BrandingStrings.TAYLOR equals
        // "Humiditrak" ignoring case, dials animate whatever animate says.
        if (animate || "Humiditrak".equalsIgnoreCase(BrandingStrings.TAYLOR)) {
            mSummaryFragment.setDials(dialData, BaseConfig.in_celsius);
        } else {
            mSummaryFragment.setDialsImmediate(dialData, BaseConfig.in_celsius);
        }
    }

    /**
     * Re-fetches the container, sets the title (default string when the name is empty), then
     * refreshes when a device is linked or shows the empty state otherwise.
     */
    private void update() {
        updateContainerInstance();
        String title = TextUtils.isEmpty(container.getName()) ? mAppContext.getString(R.string.default_container_name) : container.getName();

        if (mSummaryActivity instanceof SummaryActivity) {
            ((SummaryActivity) mSummaryActivity).initUI(title);
        } else {
            mSummaryFragment.initUI(title);
        }

        if (container.getDevice() != null) {
            refresh();
        } else {
            mSummaryFragment.setNone();
        }
    }

    /**
     * A null container shows not connected; a container without a device, or any state other than
     * the three listed, leaves the indicator unchanged.
     */
    private void updateBLEState() {
        if (this.container == null) {
            mSummaryFragment.setSensorNotConnected();
            return;
        }
        Device currentDevice = this.container.getDevice();
        if (currentDevice != null) {
            switch (currentDevice.getBLEState()) {

                case BLE_STATE_CONNECTED:
                    mSummaryFragment.setSensorConnected();
                    break;
                case BLE_STATE_CONNECTING:
                case BLE_STATE_DISCONNECTED:
                    mSummaryFragment.setSensorNotConnected();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Requires a non-null container. If the manager no longer knows the identifier, the old
     * instance is kept rather than set to null.
     */
    private void updateContainerInstance() {
        //get new instance of container
        Container updated = SystemManager.shared().getContainerManager().getContainerById(container.getIdentifier());
        if (updated != null) container = updated;
    }

    private void updateDial() {
        updateDial(true);
    }

    /**
     * Redraws only when the intent names this container and its computed dial data is not N/A; the
     * container is refreshed first, so the identifier check uses the newest instance.
     */
    private void updateDialIfIdentifierMatches(Intent intent) {
        updateContainerInstance();
        String targetContainerId = intent.getStringExtra("com.ralrovo.container");
        if ((targetContainerId != null) && ((targetContainerId.equals(container.getIdentifier()))) && !EnvironmentalDataUtils.calculateDialData(container).getEnvironmentalData().isNa()) {
            updateDial();
            updateBLEState();
            updateIncidents();
        }
    }

    /**
     * Matches on the serial number linked to the held container instance, without refreshing it
     * first; updateDial refreshes it afterwards.
     */
    private void updateDialIfSerialNumberMatches(Intent intent) {
        String targetDeviceSerialNumber = intent.getStringExtra("com.ralrovo.device");
        if ((targetDeviceSerialNumber != null) && (targetDeviceSerialNumber.equals(container.getLinkedDeviceSerialNumber()))) {
            if (!EnvironmentalDataUtils.calculateDialData(container).getEnvironmentalData().isNa()) {
                updateDial();
                updateBLEState();
                updateIncidents();
            }
        }
    }

    /**
     * Alerts are set only when dial data is not N/A. Temperature and battery alerts are on for any
     * state other than OK; the impact alert is on when unread filtered incidents since the last
     * viewed time exceed zero.
     */
    private void updateIncidents() {

        if (container == null) {
            return;
        }

        if (!EnvironmentalDataUtils.calculateDialData(container).getEnvironmentalData().isNa()) {
            BSMeasurementCheck check = new BSMeasurementCheck(container);
            BSBatteryStatus bat = new BSBatteryStatus(container);

            mSummaryFragment.setTemperatureAlertActive(check.temperatureState() != BSMeasurementCheck.BSMeasurementState.BSMeasurementStateOK);
            // ImpactIncidents
            int unseenImpactIncidents = new ImpactIncidentsExtractor(container).getUnreadFilteredIncidents(MetadataUtils.getImpactLastViewed(container)).size();
            mSummaryFragment.setImpactAlertActive(unseenImpactIncidents > 0);
            mSummaryFragment.updateImpactIncidentCountValue(unseenImpactIncidents);

            // Battery
            mSummaryFragment.setBatteryAlertActive(bat.getBatteryState() != BSBatteryStatus.BSBatteryState.BSBatteryStateOK);
            mSummaryFragment.updateBatteryIncidentValue(bat.getBatteryValue());

            mSummaryFragment.updateButtons();

            // TemperatureIncidents
            List<?> unseenTemperatureIncidents = new TemperatureIncidentsExtractor(container).getUnreadIncidents(MetadataUtils.getTemperatureLastViewed(container));
            // A zero count leaves the shown temperature count as it was; updateDial shows the
            // temperature value instead in that case.
            if (unseenTemperatureIncidents.size() > 0) {
                mSummaryFragment.updateTemperatureIncidentCount(unseenTemperatureIncidents.size());
            }
        }
    }

    /**
     * updateDial runs first and refreshes the container, so the BLE and incident steps read the
     * same fresh instance.
     */
    private void updateInfo(boolean animate) {
        updateDial(animate);
        updateBLEState();
        updateIncidents();
    }

    @Override
    public void init() {
        // When the fragment's safeCheck fails nothing is drawn and the container is not refreshed.
        if (!mSummaryFragment.safeCheck()) {
            return;
        }
        updateContainerInstance();

        // If building the title throws, a placeholder title is shown, diagnostics are recorded and
        // the fragment is asked to show an alert and finish.
        try {
            String title = TextUtils.isEmpty(container.getName()) ? mAppContext.getString(R.string.default_container_name) : container.getName();
            mSummaryFragment.initUI(title);
        } catch (Exception e) {
            mSummaryFragment.initUI("Error loading summary");
            Crashlytics.setString("AppConfig.selectedIdentifier", container.getIdentifier());
            for (int i = 0; i < SystemManager.shared().getContainerManager().getContainers().size(); i++) {
                // One key per index, for example "Container[0].Identifier" for the first managed
                // container.
                Crashlytics.setString(String.format(Locale.getDefault(), "Container[%1$d].Identifier", i), ((Container) SystemManager.shared().getContainerManager().getContainers().get(i)).getIdentifier());
            }
            Crashlytics.log(String.format(Locale.getDefault(), "Container Identifier not valid, or doesn't match one of %1$s containers", SystemManager.shared().getContainerManager().getContainers().size()));
            Crashlytics.logException(e);
            mSummaryFragment.showAlertMessageAndFinish("Error Loading Data", "There was an error loading data for this valuable.\n\nPlease try again.");
        }
    }

    /**
     * Applies branding to a SummaryActivity host first, then to the fragment, then redraws without
     * animation.
     */
    @Override
    public void onStart() {
        SummaryBrandingConfiguration summaryBrandingConfiguration = getSummaryBrandingConfiguration();
        if (mSummaryActivity instanceof SummaryActivity) {
            ((ISummaryActivity) mSummaryActivity).applyBranding(summaryBrandingConfiguration);
        }
        mSummaryFragment.applyBranding(summaryBrandingConfiguration);
        updateInfo(false);
    }

    @Override
    public void onStop() {
    }

    @Override
    public void pause() {
        isActive = false;
        unRegisterReceiver();
        // Scanning is stopped only when the configuration reports BLE support.
        if (SystemManager.shared().getConfig().getBLESupported()) {
            SystemManager.shared().getDeviceManager().stopScanning();
        }
    }

    /**
     * Unlike onStart, this redraw animates the dials.
     */
    @Override
    public void refresh() {
        mSummaryFragment.refresh();
        mSummaryFragment.updateButtons();
        updateInfo(true);
    }

    @Override
    public void registerReceiver() {
        // Seven actions are handled; the receiver's switch routes each to a matching update path.
        IntentFilter iff = new IntentFilter();

        iff.addAction("CONTAINER_IMPACT_READ_ACTION");
        iff.addAction("CONTAINER_SYNCED_ACTION");
        iff.addAction("CONTAINER_ENV_DATA_SYNCED_ACTION");
        iff.addAction("CONTAINER_ERROR_CODE_SYNCED_ACTION");
        iff.addAction("DEVICE_CONNECTED_ACTION");
        iff.addAction("DEVICE_DISCONNECTED_ACTION");
        iff.addAction("com.ralrovo.device.advertising");

        LocalBroadcastManager.getInstance(mAppContext).registerReceiver(
                mMessageReceiver, iff);
    }

    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null) {
                switch (action) {
                    // Container-level events are filtered by container identifier.
                    case "CONTAINER_ENV_DATA_SYNCED_ACTION":
                    case "CONTAINER_ERROR_CODE_SYNCED_ACTION":
                        updateDialIfIdentifierMatches(intent);
                        break;
                    // Device-level events are filtered by the linked device serial number.
                    case "com.ralrovo.device.advertising":
                    case "DEVICE_CONNECTED_ACTION":
                    case "DEVICE_DISCONNECTED_ACTION":
                        updateDialIfSerialNumberMatches(intent);
                        break;
                    // Impact reads change only the unread counts, so only incidents are redrawn,
                    // with no container match check.
                    case "CONTAINER_IMPACT_READ_ACTION":
                        updateIncidents();
                        break;
                    case "CONTAINER_SYNCED_ACTION":
                        onContainerSynced(intent);
                        break;
                }
            }
        }
    };

    /**
     * Requires a non-null container; the progress indicator appears only when a device is linked.
     */
    @Override
    public void resetData() {
        if (container.getDevice() == null)
            return;

        mSummaryFragment.showProgress();
    }

    @Override
    public void resume() {
        // The flag is set before initRealTimeMode so the loop's first tick sees it active.
        // initRealTimeMode dereferences the container before the null check below.
        isActive = true;
        registerReceiver();
        initRealTimeMode();
        if (container != null) {
            String title = TextUtils.isEmpty(container.getName()) ? mAppContext.getString(R.string.default_container_name) : container.getName();
            mSummaryFragment.initUI(title);
        }
    }

    @Override
    public void setContainer(Container targetContainer) {
        // Stores the container without redrawing; the next init, onStart or resume draws it.
        container = targetContainer;
    }

    @Override
    public void setSummaryActivity(FragmentActivity summaryActivity) {
        mSummaryActivity = summaryActivity;
    }

    @Override
    public void setToolbarTitle(String title) {
        // Null or empty titles send nothing.
        if (title != null && !title.isEmpty()) {
            sendBroadcast("com.ralrovo.title.changed", title);
        }
    }

    @Override
    public void unRegisterReceiver() {
        LocalBroadcastManager.getInstance(mAppContext).unregisterReceiver(
                mMessageReceiver);
    }

    @Override
    public void uninit() {
        // Only unregisters; LocalBroadcastManager ignores unregistering a receiver that is not
        // registered, so calling this after pause does no harm.
        unRegisterReceiver();
    }

    /**
     * Refreshes the container, shows default dials when no device is linked, otherwise shows
     * computed dials, the last-updated text and either the unread temperature count or the current
     * temperature.
     */
    private void updateDial(boolean animate) {
        updateContainerInstance();

        if (container == null) {
            return;
        }

        Device device = container.getDevice();

        if (device == null) {
            showDefaultDialData(animate);
            Log.i("Device is null, show default dial data");
            return;
        }
        DialData dialData = EnvironmentalDataUtils.calculateDialData(container);

        showDialData(dialData, animate);

        String format = DateFormat.getSummaryLastUpdatedDateFormat();
        // Parses the data's update date string with the summary format; a null result means
        // parsing failed.
        Date lastUpdatedDate = CalendarUtil.getDateByFormat(dialData.getEnvironmentalData().getUpdateDate(), format);
        if (lastUpdatedDate != null) {
            mSummaryFragment.setLastUpdated(CalendarUtil.getUIStringByFormat(mAppContext, lastUpdatedDate, format).toLowerCase());
        } else {
            // A failed parse is logged and reported, and drawing continues without touching the
            // last-updated text.
            String message = "lastUpdatedDate is null. Date: " + dialData.getEnvironmentalData().getUpdateDate() + ", Date Format: " + format;
            Crashlytics.logException(new RSIllegalArgumentException(message));
            Log.e(message);
        }

        List<?> unseenTemperatureIncidents = new TemperatureIncidentsExtractor(container).getUnreadIncidents(MetadataUtils.getTemperatureLastViewed(container));
        // Unread temperature incidents take the slot; with none, the current temperature is shown
        // there when the data is not N/A.
        if (unseenTemperatureIncidents.size() > 0) {
            mSummaryFragment.updateTemperatureIncidentCount(unseenTemperatureIncidents.size());
        } else {
            if (!EnvironmentalDataUtils.calculateDialData(container).getEnvironmentalData().isNa()) {
                mSummaryFragment.updateTemperatureIncidentValue(dialData.getEnvironmentalData().getTemperature());
            }
        }
    }
}
