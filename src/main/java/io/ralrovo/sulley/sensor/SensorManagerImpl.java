package io.ralrovo.sulley.sensor;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.util.SparseArray;

import androidx.annotation.Nullable;

import com.idevicesinc.sweetblue.BleManager;

import io.ralrovo.logger.Log;
import io.ralrovo.sulley.mappers.RalrovoManufacturerDataMapper;
import io.ralrovo.sulley.mappers.exceptions.MapperException;
import io.ralrovo.sulley.models.RalrovoManufacturerData;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Scans with Android's BluetoothLeScanner and keeps one Sensor per serial number. A sensor is
 * recognised by Ralrovo manufacturer data in its advertisement (the V3 or V4 format); the serial
 * number it carries must be one the configuration supports.
 */
public class SensorManagerImpl implements SensorManager {

    /**
     * The manager Bluetooth trouble reports are handed to.
     */
    private static SensorManagerImpl sInstance;

    private final Context mContext;
    private final SensorManagerConfig mConfig;
    /**
     * Read and written only inside the synchronized getSensorFromSerialNumber, which scan
     * callbacks also reach.
     */
    private final Map<String, Sensor> mSensors = new HashMap<>();
    private final RalrovoManufacturerDataMapper mManufacturerDataMapper = new RalrovoManufacturerDataMapper();
    private SensorLifecycleListener mListener;
    private UhOhRemedyListener mRemedyListener;
    private boolean mScanning;

    /**
     * The license key unlocks SweetBlue, which this manager does not drive: it talks to Android's
     * Bluetooth API itself. The state provider is kept by the app's configuration only.
     */
    public SensorManagerImpl(Context context, SensorManagerConfig config, String licenseKey, StateProvider stateProvider) {
        // Keeps the application context rather than an activity; the given context is used when
        // that is null.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mConfig = config;
        // Logging already configured, by the app or an earlier manager, is left alone.
        if (Log.config == null && config.getLoggerConfig() != null) {
            Log.configure(config.getLoggerConfig());
        }
        // The latest manager built receives the static trouble reports; an earlier one stops
        // receiving them.
        sInstance = this;
    }

    /**
     * SweetBlue's reports carry no remedy of their own, so the least disruptive one is suggested.
     */
    public static void handleBleUhOh(BleManager.UhOhListener.UhOhEvent event) {
        Log.w("Bluetooth trouble reported: " + event);
        SensorManagerImpl manager = sInstance;
        if (manager != null && manager.mRemedyListener != null) {
            manager.mRemedyListener.onWaitAndSee();
        }
    }

    @Override
    public synchronized Sensor getSensorFromSerialNumber(String serialNumber) {
        Sensor sensor = mSensors.get(serialNumber);
        if (sensor == null) {
            sensor = new Sensor(mContext, this, serialNumber);
            mSensors.put(serialNumber, sensor);
        }
        return sensor;
    }

    @Override
    public boolean isScanning() {
        return mScanning;
    }

    @Override
    public void setListener(SensorLifecycleListener listener) {
        mListener = listener;
    }

    SensorLifecycleListener getListener() {
        return mListener;
    }

    @Override
    public void setUhOhRemedyListener(@Nullable UhOhRemedyListener listener) {
        mRemedyListener = listener;
    }

    /**
     * Does nothing while Bluetooth is off; the caller starts again later.
     */
    @Override
    public void startScanning() {
        // A second start would register the same callback again, which Android answers with
        // SCAN_FAILED_ALREADY_STARTED.
        if (mScanning) {
            return;
        }
        BluetoothLeScanner scanner = getScanner();
        if (scanner == null) {
            Log.w("Cannot scan: Bluetooth is off");
            return;
        }
        try {
            // Highest duty cycle: advertisements arrive soonest, at the most battery cost.
            ScanSettings settings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
            // No filters: every nearby advertisement arrives and onScanResult picks out the
            // Ralrovo ones.
            scanner.startScan(null, settings, mScanCallback);
            // Set only once startScan returned; a SecurityException leaves it false so a later
            // call tries again.
            mScanning = true;
        } catch (SecurityException e) {
            Log.e("Cannot scan: " + e.getMessage());
        }
    }

    @Override
    public void stopScanning() {
        if (!mScanning) {
            return;
        }
        // Cleared first, so even when Bluetooth is off or stopping fails, the next start begins a
        // new scan.
        mScanning = false;
        BluetoothLeScanner scanner = getScanner();
        if (scanner != null) {
            try {
                scanner.stopScan(mScanCallback);
            } catch (SecurityException | IllegalStateException e) {
                Log.e("Cannot stop scanning: " + e.getMessage());
            }
        }
    }

    @Nullable
    private BluetoothLeScanner getScanner() {
        BluetoothManager bluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = bluetoothManager == null ? null : bluetoothManager.getAdapter();
        return adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
    }

    /**
     * Each manufacturer data entry is tried; entries in neither Ralrovo format are someone else's.
     */
    private void onScanResult(ScanResult result) {
        ScanRecord record = result.getScanRecord();
        SparseArray<byte[]> manufacturerData = record == null ? null : record.getManufacturerSpecificData();
        if (manufacturerData == null) {
            return;
        }
        for (int i = 0; i < manufacturerData.size(); i++) {
            RalrovoManufacturerData data;
            try {
                // Each entry is stamped with the time it was received; bytes in neither format
                // throw MapperException.
                data = mManufacturerDataMapper.fromBytes(new Date(), manufacturerData.valueAt(i));
            } catch (MapperException e) {
                continue;
            }
            if (mConfig.isSupported(data.getSerialNumber())) {
                getSensorFromSerialNumber(data.getSerialNumber()).onAdvertisement(result.getDevice(), data, result.getRssi());
            }
            // Only the first Ralrovo entry counts; an unsupported serial number creates no Sensor
            // and still ends the search.
            return;
        }
    }

    private final ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            SensorManagerImpl.this.onScanResult(result);
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            for (ScanResult result : results) {
                SensorManagerImpl.this.onScanResult(result);
            }
        }

        /**
         * A scan that Android could not start asks for a Bluetooth reset.
         */
        @Override
        public void onScanFailed(int errorCode) {
            Log.e("Scan failed with error " + errorCode);
            // ALREADY_STARTED means this callback's scan still runs: the flag stays set and no
            // reset is asked for. Any other code leaves no scan.
            mScanning = errorCode == SCAN_FAILED_ALREADY_STARTED;
            if (!mScanning && mRemedyListener != null) {
                mRemedyListener.onResetBle();
            }
        }
    };
}
