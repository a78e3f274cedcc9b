/*
 * Runs the sdk's upload queue against the local CloudServer under Robolectric. A reading for a
 * container the cloud has deleted stays UNSENT, and it goes out once the container is put back. A
 * later cycle then uploads only the new reading, and the first one keeps its ingestion time.
 */
package com.ralrovo;

import static org.junit.Assert.assertEquals;

import com.almero.humiditrak.BackgroundRun;
import com.google.gson.JsonObject;

import io.ralrovo.sulley.models.HumidTempSample;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cloud.CloudServer;

@RunWith(RobolectricTestRunner.class)
public class PUTQueueTest {

    @Test
    public void aRefusedUploadIsSentAgainOnALaterCycleAndASentReadingNeverAgain() throws Exception {
        CloudServer cloud = BackgroundRun.startCloud();
        BackgroundRun.logIn();
        // Only the upload queue runs here: the sync agent would drop a container that the cloud lacks.
        SystemManager.shared().getCloud().getSyncManager().stop();
        Container humidor = new Container();
        SystemManager.shared().getContainerManager().addContainer(humidor, null);
        // Lets the new container reach the cloud first, so that the delete below removes a
        // container the cloud really had.
        BackgroundRun.run(1000);
        ContainerService containers = ServiceGenerator.createService(ContainerService.class);
        // Deleted directly at the cloud, so the server answers the next data upload for this
        // container with 404.
        containers.delete(humidor.getIdentifier()).execute();

        LocalReadings.keep(humidor, Collections.singletonList(new HumidTempSample(new Date(1_700_000_000_000L), 70f, 20f)));
        runUntilAnswered(humidor);
        // The refused upload leaves the reading UNSENT, ready for a later cycle.
        assertEquals(DataPoint.SyncStatus.UNSENT, humidor.getEnvironmentalData().get(0).getSyncStatus());
        assertEquals(0, cloud.getSamples(humidor.getIdentifier(), "ambientSamples").size());

        // Putting the container back at the cloud lets the next upload be accepted.
        containers.put(humidor.getIdentifier(), new ContainerBody(humidor)).execute();
        runUntilAnswered(humidor);
        assertEquals(DataPoint.SyncStatus.SENT, humidor.getEnvironmentalData().get(0).getSyncStatus());
        // The server stamps each stored sample with its ingestion time. Keeping that stamp lets
        // the test show later that the sample was not sent again.
        String firstIngested = cloud.getSamples(humidor.getIdentifier(), "ambientSamples").get(0).get("ingestionTimestamp").getAsString();

        // The 5 ms wait means a re-upload would get a later millisecond stamp, so an unchanged
        // stamp proves the first reading was not re-sent.
        Thread.sleep(5);
        LocalReadings.keep(humidor, Collections.singletonList(new HumidTempSample(new Date(1_700_000_060_000L), 71f, 20f)));
        BackgroundRun.run(31_000);
        List<JsonObject> uploaded = cloud.getSamples(humidor.getIdentifier(), "ambientSamples");
        // The server replaces a sample that has the same timestamp, so two entries means the new
        // reading was added alongside the first.
        assertEquals(2, uploaded.size());
        assertEquals(firstIngested, uploaded.get(0).get("ingestionTimestamp").getAsString());
    }

    /** Runs an upload cycle and waits for the cloud's answer, however long a loaded machine takes. */
    private static void runUntilAnswered(Container humidor) throws InterruptedException {
        // After one cycle, the loop waits in 0.1 s steps, at most 100, while the first reading is
        // still SENDING.
        BackgroundRun.run(31_000);
        for (int step = 0; step < 100 && humidor.getEnvironmentalData().get(0).getSyncStatus() == DataPoint.SyncStatus.SENDING; step++) {
            BackgroundRun.run(100);
        }
    }
}
