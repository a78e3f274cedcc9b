package com.almero.humiditrak;

import com.ralrovo.Container;
import com.ralrovo.LocalReadings;
import com.ralrovo.SystemManager;

import io.ralrovo.sulley.models.HumidTempSample;

import java.util.Arrays;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The first session of CloudSyncTest, run in a process of its own: the user logs in, has a
 * humidor, and its sensor's readings are kept locally. Not a test: Surefire skips it by its name.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncEarlierSession {

    /**
     * Times and values are package-private so the later session can check it got exactly these
     * readings.
     */
    static final long FIRST_READING = 1_700_000_000_000L;
    static final float[] HUMIDITIES = {68.5f, 69.0f};
    static final float[] TEMPERATURES = {19.5f, 20.25f};

    @Test
    public void readingsAreKeptLocallyAndUploaded() throws Exception {
        BackgroundRun.logIn();
        Container humidor = new Container();
        humidor.setName("Humidor");
        SystemManager.shared().getContainerManager().addContainer(humidor, null);
        // A second of background work for the new humidor before readings are kept for it.
        BackgroundRun.run(1000);
        // The second reading is one minute (60 000 ms) after the first.
        LocalReadings.keep(humidor, Arrays.asList(
                new HumidTempSample(new Date(FIRST_READING), HUMIDITIES[0], TEMPERATURES[0]),
                new HumidTempSample(new Date(FIRST_READING + 60_000), HUMIDITIES[1], TEMPERATURES[1])));
        // The sdk uploads what is kept every 30 s.
        BackgroundRun.run(31_000);
    }
}
