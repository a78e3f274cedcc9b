/*
 * Watches nearby devices through Bluetooth LE beacon regions and broadcasts when a device moves
 * inside or outside its region. initialize() sets up the AltBeacon BeaconManager with parsers, a
 * foreground scanning notification and scan timings, then binds a ProximityService. Once that
 * service connects, a region is monitored and ranged for each container device whose serial number
 * has eight characters, and startMonitoringDevice works only from then on. An entry marks the
 * device inside at once. An exit is confirmed only after a delay on a per-device main-thread
 * Handler, and is dropped if the device is BLE-connected or its connection changed meanwhile. When
 * Bluetooth turns back on, the bootstrap and binding are torn down and initialize() runs again.
 */
package com.ralrovo;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import androidx.core.app.NotificationCompat;

import com.ralrovo.utils.NotificationUtils;

import io.ralrovo.logger.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.BeaconParser;
import org.altbeacon.beacon.Identifier;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;
import org.altbeacon.beacon.startup.BootstrapNotifier;
import org.altbeacon.beacon.startup.RegionBootstrap;

/**
 * This class contains functionality related to background proximity location
 * monitoring.
 * It provides functionality to check whether a device is in location region (occupied)
 */
public class LocationManager implements BootstrapNotifier {

    /**
     * In the library's layout syntax: matching code 0215 at bytes 2-3, a 16-byte first identifier
     * at bytes 4-19, two-byte second and third identifiers, and a one-byte power value at byte 24.
     */
    private static final String BEACON_LAYOUT = "m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24";
    /**
     * Used as the first identifier of every region built here, so only beacons carrying it can
     * match a device.
     */
    private static final String BEACON_UUID = "8b719ff8-d50e-67b4-e811-0633ccaa3ae9";

    /**
     * Wait after an exit report before the exit is accepted; any entry in this window cancels the
     * check.
     */
    private static final int PROXIMITY_DELAY_MILLIS = 30000;

    /**
     * Passed to BeaconManager.setRegionExitPeriod, the time without detections before the library
     * reports an exit, so an exit is broadcast at least this delay plus PROXIMITY_DELAY_MILLIS
     * after the last detection.
     */
    private static final int REGION_EXIT_PERIOD_MILLIS = 30000;
    /**
     * With a between-scan period of 0 set in initialize(), background scanning runs back to back
     * in cycles of this length.
     */
    private static final int BACKGROUND_SCAN_PERIOD_MILLIS = 15000;

    private Context context;
    private LocationManagerConfig locationManagerConfig;
    private BeaconManager beaconManager;
    private ProximityService proximityService;
    private RegionBootstrap regionBootstrap;
    /**
     * Set only in onBeaconServiceConnect and never cleared here; start and stop monitoring do
     * nothing until it is true.
     */
    private boolean serviceConnected;
    private boolean isInitialized = false;

    // Logs every beacon found while ranging
    private RangeNotifier rangeNotifier = (beacons, region) -> {
        // Ranging results only produce log lines; region state is driven by the didEnterRegion and
        // didExitRegion callbacks.
        if (beacons.size() > 0) {
            Log.i("Found beacons in region: " + region.getUniqueId());
            for (Beacon beacon : beacons) {
                String modelHex = beacon.getId2().toHexString();
                String serialHex = beacon.getId3().toHexString();

                // Pad bytes if necessary.
                modelHex = ("0000" + modelHex).substring(modelHex.length());
                serialHex = ("0000" + serialHex).substring(serialHex.length());

                // Reverses byte order of the serial identifier, then of the model identifier:
                // model "ab12" and serial "cd34" give "34cd12ab", the form startMonitoringDevice
                // splits back apart.
                String serialNumber = serialHex.substring(2,4) + serialHex.substring(0,2) + modelHex.substring(2,4) + modelHex.substring(0,2);
                Log.i("Beacon: " + serialNumber + " - " + beacon.toString());
            }
        }
    };

    private ProximityServiceNotifier proximityServiceNotifier = new ProximityServiceNotifier() {
        /**
         * Restarts proximity monitoring for existing sensors
         */
        @Override
        public void onBeaconServiceConnect() {
            // Runs when the bind in initialize() completes, which is the earliest point where
            // regions can be started.
            serviceConnected = true;
            beaconManager.addRangeNotifier(rangeNotifier);

            Collection<Container> containers = SystemManager.shared().getContainerManager().getContainers();

            for (Container container: containers) {
                if (container.getDevice() == null)
                    continue;

                Device device = container.getDevice();
                // startMonitoringDevice slices characters up to index 8, so other lengths are
                // skipped here rather than throwing.
                if (device.getSerialNumber().length() != 8)
                    continue;
                startMonitoringDevice(device);
            }
        }
    };

    /**
     * One Handler per serial number, so clearing callbacks for one device never cancels another
     * device's pending exit check.
     */
    private HashMap<String, Handler> handlerMap = new HashMap<>();

    /**
     * Restarts proximity monitoring when Bluetooth is turned back on.
     */
    private BroadcastReceiver bleStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }

            // TODO -add cases for other states? or just callback to main app?
            if (!action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                return;
            }

            int stateValue = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,
                    BluetoothAdapter.ERROR);

            // Other states are ignored; on STATE_ON the old bootstrap and binding are released
            // before initialize() builds new ones, and the receiver is not registered twice
            // because isInitialized is already true.
            if (stateValue == BluetoothAdapter.STATE_ON) {
                regionBootstrap.disable();
                beaconManager.unbind(proximityService);

                initialize();
            }
        }
    };

    LocationManager(Context context, LocationManagerConfig locationManagerConfig) {
        this.context = context;
        // Copied so later changes to the caller's config object do not alter this manager.
        this.locationManagerConfig = new LocationManagerConfig(locationManagerConfig);
    }

    private boolean connectedOrDisconnectedSince(Device device, Date startDate) {
        boolean disconnected = false;
        boolean connected = false;

        // A null timestamp counts as no event; only times strictly after startDate count, so an
        // event at the same millisecond does not.
        if (device.getLastDisconnected() != null && device.getLastDisconnected().getTime() > startDate.getTime()) {
            Log.i("Disconnected after packet detection stopped");
            disconnected = true;
        }

        if (device.getLastConnected() != null && device.getLastConnected().getTime() > startDate.getTime()) {
            Log.i("Connected after packet detection stopped");
            connected = true;
        }

        return ( disconnected || connected);
    }

    private boolean currentlyConnected(Device device) {
        return device.getBLEState() == Device.BLEState.BLE_STATE_CONNECTED;
    }

    private Device getDeviceFromRegion(Region region) {
        Device returnDevice = null;
        // A region without second and third identifiers cannot map to a device, so callbacks for
        // it are ignored.
        if (region.getId2() == null || region.getId3() == null) {
            return null;
        }

        String modelHex = region.getId2().toHexString();
        String serialHex = region.getId3().toHexString();

        // Pad bytes if necessary.
        modelHex = ("0000" + modelHex).substring(modelHex.length());
        serialHex = ("0000" + serialHex).substring(serialHex.length());

        // Same byte swap as in rangeNotifier, rebuilding the eight-character serial number from
        // the region's identifiers.
        String serialNumber = serialHex.substring(2,4) + serialHex.substring(0,2) + modelHex.substring(2,4) + modelHex.substring(0,2);

        Collection<Device> devices = SystemManager.shared().getDeviceManager().getDevices();

        // Linear search; the first device with an equal serial number wins, and null is returned
        // when none matches.
        for (Device device : devices) {
            if (device.getSerialNumber().equals(serialNumber)) {
                returnDevice = device;
                break;
            }
        }

        return returnDevice;
    }

    private Handler getHandler(Device device) {
        Handler handler = handlerMap.get(device.getSerialNumber());
        if (handler == null) {
            // The checks run on the main thread: the library reports regions from its scan
            // thread, which has no Looper.
            handler = new Handler(Looper.getMainLooper());
            handlerMap.put(device.getSerialNumber(), handler);
        }
        return handler;
    }

    private void handleEventForDevice(Device device, DataPoint.ConnectionDataPoint.Reason reason) {
        // Called only after the device's beacon state has been set to its new value.
        BroadcastManager.sendBroadcast(BroadcastActions.DEVICE_REGION_STATE_DETERMINED, device, null);
    }

    private boolean isProximitySupported(Device device) {
        return (device != null && device.isProximitySupported());
    }

    private void registerBleStateReceiver() {
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        context.registerReceiver(bleStateReceiver, filter);
    }

    @Override
    public void didDetermineStateForRegion(int state, Region region) {
        Log.i("did determine state (" + state + ") for region: " + region.getUniqueId() + " " + region.toString());
    }

    @Override
    public void didEnterRegion(Region region) {
        Device device = getDeviceFromRegion(region);
        // Also covers a null device from getDeviceFromRegion.
        if (!isProximitySupported(device))
            return;

        Log.i("[" + device.getSerialNumber() + "] may have entered region - checking.");

        // Cancels any pending exit check, so an exit followed by an entry within
        // PROXIMITY_DELAY_MILLIS never reports the device outside.
        getHandler(device).removeCallbacksAndMessages(null);

        // A repeated entry while already inside only logs and sends no broadcast.
        if (device.getBeaconState() != Device.BeaconState.BEACON_STATE_INSIDE )  {
            Log.i("[" + device.getSerialNumber() + "] entered region.");
            device.setBeaconState(Device.BeaconState.BEACON_STATE_INSIDE);
            handleEventForDevice(device, DataPoint.ConnectionDataPoint.Reason.TRANSITIONING_INSIDE_REGION);
        } else {
            Log.i("[" + device.getSerialNumber() + "] had false positive entering region.");
        }

    }

    @Override
    public void didExitRegion(Region region) {
        Device device = getDeviceFromRegion(region);
        if (!isProximitySupported(device))
            return;

        Log.i("[" + device.getSerialNumber() + "] may have exited region - checking.");
        // Captured when the exit is reported; any connect or disconnect after this instant rejects
        // the exit.
        Date startDate = new Date();

        // Only the latest exit report is checked, and its delay restarts from now.
        getHandler(device).removeCallbacksAndMessages(null);
        getHandler(device).postDelayed(() -> {
            Log.i("[" + device.getSerialNumber() + "] Current state: " + device.getBeaconState());
            // The exit is accepted only when the device is not already outside, is not
            // BLE-connected now, and had no connection change since startDate.
            if (device.getBeaconState() != Device.BeaconState.BEACON_STATE_OUTSIDE
                    && !currentlyConnected(device) && !connectedOrDisconnectedSince(device, startDate)) {
                Log.i("[" + device.getSerialNumber() + "] exited region. - " + device.getBLEState());
                device.setBeaconState(Device.BeaconState.BEACON_STATE_OUTSIDE);
                handleEventForDevice(device, DataPoint.ConnectionDataPoint.Reason.TRANSITIONING_OUTSIDE_REGION);
            } else {
                Log.i("[" + device.getSerialNumber() + "] had false positive exiting region.");
            }
        }, PROXIMITY_DELAY_MILLIS);
    }

    @Override
    public Context getApplicationContext() {
        // Returns the context given to the constructor, which the library uses through
        // BootstrapNotifier.
        return this.context;
    }

    /**
     * Return current configuration of this LocationManager.
     * @return LocationManagerConfig
     */
    public LocationManagerConfig getLocationManagerConfig() {
        // Returns a copy so callers cannot change the live configuration.
        return new LocationManagerConfig(locationManagerConfig);
    }

    // not part of the interface
    public void initialize() {
        // Returns early without setting isInitialized, so a disabled or BLE-less setup reports not
        // initialized.
        if (!locationManagerConfig.isProximityServiceEnabled()) {
            return;
        }

        if (!context
                .getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {

            Log.i("Proximity features can't be enabled - BLE not available");
            return;
        }

        beaconManager = BeaconManager.getInstanceForApplication(context);
        // Clearing first leaves only these two parsers active, including after a re-initialize.
        beaconManager.getBeaconParsers().clear();
        beaconManager.getBeaconParsers().add(new BeaconParser()
                .setBeaconLayout(BEACON_LAYOUT));
        beaconManager.getBeaconParsers().add(new DeviceBeaconParser(BEACON_UUID));

        /** Setup a persistent foreground service (notification) */
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationUtils.createNotificationChannel(manager, "foreground_channel_id");
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "foreground_channel_id");
        builder.setSmallIcon(locationManagerConfig.getIconResource());

        // TODO - app developer should specify the notification content?
        builder.setContentTitle("Monitoring proximity of your sensors.");


        Intent intent = new Intent(context, locationManagerConfig.getMainActivityClass());

        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);

        // Scanning runs inside a foreground service showing this notification, with 456 as its
        // notification id.
        beaconManager.enableForegroundServiceScanning(builder.build(), 456);


        // Scheduled scan jobs are turned off so the foreground service does the scanning.
        beaconManager.setEnableScheduledScanJobs(false);
        beaconManager.setBackgroundBetweenScanPeriod(0);
        beaconManager.setBackgroundScanPeriod(BACKGROUND_SCAN_PERIOD_MILLIS);

        BeaconManager.setRegionExitPeriod(REGION_EXIT_PERIOD_MILLIS);

        Log.i("setting up background monitoring for beacons and power saving");

        Region region = new Region("genericRegion",
                Identifier.parse(BEACON_UUID), null, null);

        // Registers this object to receive region callbacks; it starts with no regions, and
        // per-device regions are added once the service connects.
        regionBootstrap = new RegionBootstrap(this, new ArrayList<Region>());

        proximityService = new ProximityService(context, proximityServiceNotifier);
        // Binding completes later, in onBeaconServiceConnect, where serviceConnected becomes true
        // and device monitoring starts.
        beaconManager.bind(proximityService);

        // The receiver is registered only on the first successful initialize(), not again on the
        // one triggered from that receiver on Bluetooth STATE_ON.
        if (!isInitialized) {
            registerBleStateReceiver();
        }

        isInitialized = true;
    }

    public boolean isInitialized() {
        return isInitialized;
    }

    /**
     * Whitelist the provided device for proximity monitoring.
     * Its DeviceState must include a valid serialNumber
     * @param device
     */
    public void startMonitoringDevice(Device device) {
        // Calls before the service connects are dropped, not queued; onBeaconServiceConnect covers
        // container devices at connect time.
        if (!serviceConnected) {
            return;
        }

        // Splits the serial back into two byte-swapped halves: "34cd12ab" gives major "ab12" and
        // minor "cd34", matching rangeNotifier's rebuild.
        String serialNumberMajor = device.getSerialNumber().substring(6,8) + device.getSerialNumber().substring(4,6);
        String serialNumberMinor = device.getSerialNumber().substring(2,4) + device.getSerialNumber().substring(0,2);

        // Non-hex characters make Integer.valueOf throw NumberFormatException, which the catch
        // below does not handle.
        int idMajor = Integer.valueOf(serialNumberMajor, 16);
        int idMinor = Integer.valueOf(serialNumberMinor, 16);

        try {
            // The serial number is the region's unique id, and the region is stored on the device
            // so stopMonitoringDevice can find it.
            Region region = new Region(device.getSerialNumber(), Identifier.parse(BEACON_UUID), Identifier.fromInt(idMajor), Identifier.fromInt(idMinor));
            device.setRegion(region);
            beaconManager.startMonitoringBeaconsInRegion(region);
            beaconManager.startRangingBeaconsInRegion(region);
        } catch (RemoteException e) {
            Log.i("[" + device.getSerialNumber() + "]" + e.getMessage());
        }
    }

    /**
     * Stop monitoring the provided device for proximity.
     * @param device
     */
    public void stopMonitoringDevice(Device device) {
        if (!serviceConnected) {
            return;
        }

        Region region = device.getRegion();

        // A device never started, or already stopped, has no region and is left as is.
        if (region != null) {
            try {
                beaconManager.stopMonitoringBeaconsInRegion(region);
                beaconManager.stopRangingBeaconsInRegion(region);
                // The region is cleared only when both stop calls succeed, so a failed stop can be
                // retried.
                device.setRegion(null);
            } catch (RemoteException e) {
                Log.i("[" + device.getSerialNumber() + "]" + e.getMessage());
            }
        }
    }
}
