package com.almero.humiditrak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.SystemClock;

import com.ralrovo.Device;
import com.ralrovo.SystemManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cloud.CloudServer;

@RunWith(RobolectricTestRunner.class)
public class ProximityTest {

    @Test
    public void aStartWithASavedUserMonitorsProximityAndTheSensorsAdvertisementEntersItsRegion() throws Exception {
        CloudServer cloud = BackgroundRun.startCloud();
        BackgroundRun.runEarlierSession(ProximityEarlierSession.class);
        // Offline from here on: a sensor's advertisements need no cloud.
        cloud.stop();
        BackgroundRun.runBeaconServiceOnBind();
        BackgroundRun.startWithDataOf(ProximityEarlierSession.class);
        Application app = RuntimeEnvironment.getApplication();
        List<String> titles = new ArrayList<>();
        for (Notification shown : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
            titles.add(shown.extras.getString(Notification.EXTRA_TITLE));
        }
        assertTrue(titles.toString(), titles.contains("Monitoring proximity of your sensors."));

        // The library's scanner hears the sensor's advertisement: serial 12345678 (little-endian),
        // 45.00 %RH, 21.00 C, status 0.
        byte[] advertisement = {12, (byte) 0xFF, 0x34, 0x12, 0x78, 0x56, 0x34, 0x12, (byte) 0x94, 0x11, 0x34, 0x08, 0, 0};
        ScanResult result = new ScanResult(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"),
                ScanRecord.parseFromBytes(advertisement), -60, SystemClock.elapsedRealtimeNanos());
        for (ScanCallback scan : shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks()) {
            scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
        BackgroundRun.run(2000);
        Device sensor = SystemManager.shared().getContainerManager().getContainers().get(0).getDevice();
        assertEquals(Device.BeaconState.BEACON_STATE_INSIDE, sensor.getBeaconState());
    }
}
