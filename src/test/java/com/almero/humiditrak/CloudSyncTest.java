/*
 * Checks sync across two sessions: an earlier session keeps readings, and after a new log-in the
 * test server must hold them as uploaded ambient samples. The instrument must also have downloaded
 * them back with the same times, humidities and temperatures, compared index by index.
 */
package com.almero.humiditrak;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.ralrovo.Container;
import com.ralrovo.DataPoint;
import com.ralrovo.SystemManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cloud.CloudServer;

@RunWith(RobolectricTestRunner.class)
public class CloudSyncTest {

    @Test
    public void readingsKeptLocallyAreUploadedAndASecondStartDownloadsThem() throws Exception {
        // The server is started before the earlier session runs, so that session's uploads reach
        // this server.
        CloudServer cloud = BackgroundRun.startCloud();
        BackgroundRun.runEarlierSession(SyncEarlierSession.class);

        BackgroundRun.logIn();
        Container humidor = SystemManager.shared().getContainerManager().getContainers().get(0);
        List<JsonObject> uploaded = cloud.getSamples(humidor.getIdentifier(), "ambientSamples");
        List<DataPoint.EnvironmentalDataPoint> downloaded = humidor.getTag().getRawEnvironmentalData();
        assertEquals(2, uploaded.size());
        assertEquals(2, downloaded.size());
        // Reading i is expected at FIRST_READING + i × 60 000 ms, so the second reading is one
        // minute after the first. Values are compared within 0.001 because they pass through float
        // and double.
        for (int i = 0; i < 2; i++) {
            assertEquals(SyncEarlierSession.HUMIDITIES[i], uploaded.get(i).get("humidityRH").getAsDouble(), 0.001);
            assertEquals(SyncEarlierSession.FIRST_READING + i * 60_000, downloaded.get(i).getDate().getTime());
            assertEquals(SyncEarlierSession.HUMIDITIES[i], downloaded.get(i).getRawHumidity(), 0.001);
            assertEquals(SyncEarlierSession.TEMPERATURES[i], downloaded.get(i).getTemperature(), 0.001);
        }
    }
}
