/*
 * Checks a start from saved data. A session in its own process logs in and links a humidor with
 * proximity on, then this process starts the instruments list with that data, and the list must
 * post the proximity-monitoring notification. A scan result sent to the scanner's callbacks marks
 * the sensor inside. Two minutes without results mark it outside, and the cloud then holds a
 * single disconnect alert. The cloud starts before the earlier session, and runBeaconServiceOnBind
 * is called before the list is built.
 */
package com.almero.humiditrak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.SystemClock;

import com.almero.humiditrak.app.ui.my_instruments.MyInstrumentActivity;
import com.ralrovo.Device;
import com.ralrovo.SystemManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cloud.CloudServer;

@RunWith(RobolectricTestRunner.class)
public class ProximityTest {

    @Test
    public void aStartWithASavedUserMonitorsProximityAndTheSensorCarriedAwayRaisesItsAlert() throws Exception {
        CloudServer cloud = BackgroundRun.startCloud();
        BackgroundRun.runEarlierSession(ProximityEarlierSession.class);
        BackgroundRun.runBeaconServiceOnBind();
        Intent list = BackgroundRun.startWithDataOf(ProximityEarlierSession.class);
        // setup() runs the list through create, start and resume, as a launch would.
        Robolectric.buildActivity(MyInstrumentActivity.class, list).setup();
        Application app = RuntimeEnvironment.getApplication();
        List<String> titles = new ArrayList<>();
        for (Notification shown : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
            titles.add(shown.extras.getString(Notification.EXTRA_TITLE));
        }
        // The collected titles are the failure message, so a failing run shows what was posted.
        assertTrue(titles.toString(), titles.contains("Monitoring proximity of your sensors."));

        // The library's scanner hears the sensor's advertisement: serial 12345678 (little-endian),
        // 45.00 %RH, 21.00 C, status 0.
        byte[] advertisement = {12, (byte) 0xFF, 0x34, 0x12, 0x78, 0x56, 0x34, 0x12, (byte) 0x94, 0x11, 0x34, 0x08, 0, 0};
        // The result's signal strength is -60 dBm, and its timestamp is Robolectric's current
        // elapsed time, so it counts as heard now.
        ScanResult result = new ScanResult(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"),
                ScanRecord.parseFromBytes(advertisement), -60, SystemClock.elapsedRealtimeNanos());
        // The result goes to every callback registered on the scanner, so the test does not depend
        // on which one the library uses.
        for (ScanCallback scan : shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks()) {
            scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
        BackgroundRun.run(2000);
        // The first container is the humidor, the only one the earlier session added.
        Device sensor = SystemManager.shared().getContainerManager().getContainers().get(0).getDevice();
        assertEquals(Device.BeaconState.BEACON_STATE_INSIDE, sensor.getBeaconState());

        // The sensor is carried away: no advertisement for the library's exit period and the code's
        // own delay, and the humidor's proximity alert goes out to the user's phones (the brand has MTA on).
        BackgroundRun.run(120_000);
        assertEquals(Device.BeaconState.BEACON_STATE_OUTSIDE, sensor.getBeaconState());
        List<String> alerts = new ArrayList<>();
        // Each message the cloud received holds the alert text under payload.content.
        cloud.getMessages().forEach(message -> alerts.add(message.getAsJsonObject("payload").get("content").getAsString()));
        // Exactly one alert must have been sent, not one per scan or per wait step.
        assertEquals("[Humidor is disconnected.]", alerts.toString());
    }
}
