/*
 * Seeds the cloud with two reorder profiles for one instrument, logs the owner in and lets the app
 * sync. It then checks that the cloud keeps one profile, the first one added (item 11), and that
 * the instrument's tag holds that same profile.
 */
package com.almero.humiditrak;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cloud.CloudServer;

/** The reorder profiles the app syncs: an instrument has one. */
@RunWith(RobolectricTestRunner.class)
public class ReorderProfileRulesTest {

    @Test
    public void anInstrumentKeepsItsFirstReorderProfileAndTheOthersAreDeletedAtTheCloud() throws Exception {
        InstrumentOwner owner = new InstrumentOwner();
        String user = owner.username;
        String humidor = owner.addInstrument("Cigar humidor", "0012345678", "{}");
        CloudServer cloud = InstrumentOwner.cloud();
        cloud.addReorderProfile(user, ReorderTest.json("{'containerId':'" + humidor + "','vendorId':'boveda','itemId':11,'qty':2}"));
        cloud.addReorderProfile(user, ReorderTest.json("{'containerId':'" + humidor + "','vendorId':'boveda','itemId':12,'qty':1}"));
        // Logging in starts the sync, and idling 5 s of program time lets it finish before the
        // cloud and the tag are read.
        InstrumentOwner.idle(5_000, owner.logIn());

        List<JsonObject> kept = cloud.getReorderProfiles(user);
        assertEquals(1, kept.size());
        assertEquals(11, kept.get(0).get("itemId").getAsInt());
        assertEquals(11, InstrumentOwner.container(humidor).getTag().getReorderProfile().getItemId());
    }
}
