package com.almero.humiditrak;

import com.ralrovo.Container;
import com.ralrovo.LinkedSensor;
import com.ralrovo.SystemManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The session before ProximityTest's start, run in a process of its own: the user logs in and
 * links a humidor, its proximity alert on, to a sensor that advertises its proximity (software 4). Not a test: Surefire
 * skips it by its name.
 */
@RunWith(RobolectricTestRunner.class)
public class ProximityEarlierSession {

    /**
     * The serial in ProximityTest's advertisement, by which the heard sensor is matched to this
     * humidor.
     */
    static final String SERIAL_NUMBER = "12345678";

    @Test
    public void aHumidorIsLinkedToASensor() throws Exception {
        BackgroundRun.logIn();
        Container humidor = new Container();
        humidor.setName("Humidor");
        // The humidor's proximity alert is on in its metadata.
        humidor.setMetadata(new JSONObject("{\"isProximityEnabled\":true}"));
        SystemManager.shared().getContainerManager().addContainer(humidor, null);
        // Lets 1 s run so the new container reaches the cloud before the sensor is linked to it.
        BackgroundRun.run(1000);
        // Software 4.1.0, a version that advertises proximity.
        LinkedSensor.link(humidor, SERIAL_NUMBER, "4.1.0");
        BackgroundRun.run(1000);
        // Keeps this session's data for ProximityTest's start.
        BackgroundRun.keepData(ProximityEarlierSession.class);
    }
}
