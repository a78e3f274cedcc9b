package com.almero.humiditrak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralrovo.purchasing.models.StoreItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cloud.CloudServer;

/** Reordering humidity packs for an instrument from its settings: the shop's items, a quantity, the reorder profile. */
@RunWith(RobolectricTestRunner.class)
public class ReorderTest {

    @Test
    public void theQuantityChosenForAListedPackSetsUpTheInstrumentsReorderProfile() throws Exception {
        InstrumentOwner owner = new InstrumentOwner();
        String humidor = owner.addInstrument("Cigar humidor", "0012345678", "{}");
        CloudServer cloud = InstrumentOwner.cloud();
        cloud.addStoreItem("boveda", item(11, "Pack 69%", "4.50"));
        cloud.addStoreItem("boveda", item(12, "Pack 72%", "5.00"));
        Activity settings = InstrumentSettingsTest.openSettings(owner.logIn(), humidor);

        InstrumentSettingsTest.row(settings, R.string.fragment_title_setup_reorder_profile).performClick();
        Activity purchasing = InstrumentOwner.nextScreen();
        purchasing.findViewById(R.id.fb_setup_reorder_profile_button).findViewById(R.id.buttonClickArea).performClick();
        InstrumentOwner.idle(3_000, purchasing);
        assertTrue(StartProgram.texts(purchasing.getWindow().getDecorView()).contains("Pack 72%"));
        tap(purchasing, "Pack 72%");
        for (int tap = 0; tap < 2; tap++) {
            // A button takes one tap a second.
            Thread.sleep(1_100);
            InstrumentOwner.idle(1_100, purchasing);
            purchasing.findViewById(R.id.fb_btn_increase).performClick();
        }
        purchasing.findViewById(R.id.fb_quantity_button_done).performClick();
        InstrumentOwner.idle(2_000, purchasing);

        JsonObject profile = cloud.getReorderProfiles(owner.email + "+humiditrak").get(0);
        assertEquals(humidor, profile.get("containerId").getAsString());
        assertEquals(12, profile.get("itemId").getAsInt());
        assertEquals(3, profile.get("qty").getAsInt());
    }

    static JsonObject item(int id, String name, String price) {
        return JsonParser.parseString("{\"id\":" + id + ",\"name\":\"" + name + "\",\"price\":\"" + price
                + "\",\"url\":\"127.0.0.1:9/pack.png\",\"reorderable\":true,\"itemGroup\":[{\"id\":1,\"title\":\"Humidity packs\"}]}").getAsJsonObject();
    }

    /** Taps the store item with this name on the list of packs. */
    static void tap(Activity purchasing, String name) throws Exception {
        ListView items = purchasing.findViewById(R.id.lv_store_items);
        for (int i = 0; i < items.getCount(); i++) {
            Object item = items.getItemAtPosition(i);
            if (item instanceof StoreItem && name.equals(((StoreItem) item).getName())) {
                View row = items.getChildAt(i - items.getFirstVisiblePosition());
                items.performItemClick(row, i, items.getItemIdAtPosition(i));
            }
        }
        InstrumentOwner.idle(1_000, purchasing);
    }
}
