/*
 * Drives the purchasing flow from an instrument's settings screen against a cloud seeded with two
 * store items, three addresses, a stored card and a tax rate for CA, then reads back what the app
 * wrote there. The test walks the flow in a fixed order: item and quantity, shipping address,
 * billing address, card, shipping option, summary, edit, then buy. Each helper clicks and then
 * idles the activity, so the app's posted work and cloud replies have landed before the next view
 * lookup or assertion.
 */
package com.almero.humiditrak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.almero.humiditrak.ui.purchasing.BillingAddressFragment;
import com.almero.humiditrak.ui.purchasing.ShippingAddressFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kankan.wheel.widget.WheelView;

import cloud.CloudServer;

/**
 * Reordering humidity packs for an instrument from its settings: the shop's items, a quantity and
 * the reorder profile, the user's stored addresses and card, the shipping options and taxes the
 * shop computes for the order, its summary, a change to it, and the order placed.
 */
@RunWith(RobolectricTestRunner.class)
public class ReorderTest {

    @Test
    public void anOrderBuiltFromTheShopsItemsAndTheUsersStoredDetailsIsPlacedUnpaid() throws Exception {
        InstrumentOwner owner = new InstrumentOwner();
        String user = owner.username;
        String humidor = owner.addInstrument("Cigar humidor", "0012345678", "{}");
        CloudServer cloud = InstrumentOwner.cloud();
        cloud.addStoreItem("boveda", json("{'id':11,'name':'Pack 69%','price':'4.50'," + ITEM + "}"));
        cloud.addStoreItem("boveda", json("{'id':12,'name':'Pack 72%','price':'5.00'," + ITEM + "}"));
        cloud.addAddress(user, json("{'type':'shipping','primary':true,'address1':'1 Main St'," + ADDRESS + "}"));
        cloud.addAddress(user, json("{'type':'shipping','address1':'2 Dock Rd'," + ADDRESS + "}"));
        cloud.addAddress(user, json("{'type':'billing','primary':true,'address1':'3 Bank Sq'," + ADDRESS + "}"));
        cloud.addPaymentProfile(user, json("{'ppid':'pp-1','asPaymentType':'ASPaymentTypeVisa','maskedNbr':'************1111',"
                + "'expirationMonth':12,'expirationYear':2031,'vendorId':'boveda'}"));
        cloud.setTaxRate("CA", 0.08);
        Activity settings = InstrumentSettingsTest.openSettings(owner.logIn(), humidor);

        InstrumentSettingsTest.row(settings, R.string.fragment_title_setup_reorder_profile).performClick();
        Activity purchasing = InstrumentOwner.nextScreen();
        purchasing.findViewById(R.id.fb_setup_reorder_profile_button).findViewById(R.id.buttonClickArea).performClick();
        // The 3 s idle lets the store items load from the cloud before the screen's texts are
        // searched.
        InstrumentOwner.idle(3_000, purchasing);
        assertTrue(StartProgram.texts(purchasing.getWindow().getDecorView()).contains("Pack 69%"));
        choosePack(purchasing, "Pack 72%", 2);
        // The profile is already in the cloud once Done is pressed, before any address is entered:
        // item 12 is Pack 72%, and qty 3 is the tap on its row plus the two "+" taps.
        JsonObject profile = cloud.getReorderProfiles(user).get(0);
        assertEquals(humidor, profile.get("containerId").getAsString());
        assertEquals(12, profile.get("itemId").getAsInt());
        assertEquals(3, profile.get("qty").getAsInt());

        // The primary shipping address is offered; the other stored one is picked instead.
        assertEquals("1 Main St", text(purchasing, R.id.et_address_one));
        // Opens the list of stored addresses; tapping an entry then replaces the form's fields
        // with that address.
        purchasing.findViewById(R.id.rl_saved_addresses).performClick();
        InstrumentOwner.idle(1_000, purchasing);
        tap(purchasing, R.id.lv_addresses, "2 Dock Rd");
        assertEquals("2 Dock Rd", text(purchasing, R.id.et_address_one));
        // Without its city the address is refused.
        ((EditText) purchasing.findViewById(R.id.et_city)).setText("");
        next(purchasing);
        // Pressing Next with an empty city leaves the shipping fragment in place instead of moving
        // on.
        assertTrue(shown(purchasing) instanceof ShippingAddressFragment);
        ((EditText) purchasing.findViewById(R.id.et_city)).setText("Fresno");
        next(purchasing);
        // The billing step opens already filled with the primary billing address.
        assertTrue(shown(purchasing) instanceof BillingAddressFragment);
        assertEquals("3 Bank Sq", text(purchasing, R.id.et_address_one));
        next(purchasing);
        // The stored card's expiry is offered; its type is picked and its number and code are typed again.
        purchasing.findViewById(R.id.tv_card_type).performClick();
        View wheel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((WheelView) wheel.findViewById(R.id.ctm_wv_data)).setCurrentItem(3);
        assertTrue(StartProgram.texts(wheel).contains("Visa"));
        wheel.findViewById(R.id.tv_next).performClick();
        ((EditText) purchasing.findViewById(R.id.et_card_number)).setText("4111111111111111");
        ((EditText) purchasing.findViewById(R.id.et_cvv)).setText("123");
        next(purchasing);
        // Express for 3 packs: 14.95 + 3 x 1.10.
        assertTrue(StartProgram.texts(purchasing.getWindow().getDecorView()).toString().contains("18.25"));
        tap(purchasing, R.id.lv_shipping_options, "Express");
        InstrumentOwner.idle(2_000, purchasing);
        // 3 x 5.00 + 18.25 shipping + 8 % tax on the packs.
        assertTrue(text(purchasing, R.id.tv_item_description), text(purchasing, R.id.tv_item_description).endsWith("TOTAL: 34.45"));

        // The edit screen shows the order as it was priced; the picker starts from its quantity: one more pack,
        // 20.00 + 14.95 + 4 x 1.10 + 1.60.
        purchasing.findViewById(R.id.rl_modify_order).performClick();
        InstrumentOwner.idle(1_000, purchasing);
        // The edit screen shows the same total, written with a dollar sign, which the summary's
        // description lacks.
        assertTrue(text(purchasing, R.id.tv_total_and_tax), text(purchasing, R.id.tv_total_and_tax).endsWith("TOTAL: $34.45"));
        // Tapping the item description reopens the store list so that the quantity can be changed.
        purchasing.findViewById(R.id.tv_item_description).performClick();
        InstrumentOwner.idle(1_000, purchasing);
        choosePack(purchasing, "Pack 72%", 1);
        // The back arrow returns to the summary, which reprices the order: 20.00 for four packs,
        // 19.35 shipping (14.95 + 4.40), 1.60 tax, 40.95 in all.
        purchasing.findViewById(R.id.toolbarLeftImageView).performClick();
        InstrumentOwner.idle(2_000, purchasing);
        assertTrue(text(purchasing, R.id.tv_item_description), text(purchasing, R.id.tv_item_description).endsWith("TOTAL: 40.95"));
        purchasing.findViewById(R.id.fb_btn_buy).performClick();
        InstrumentOwner.idle(2_000, purchasing);

        // The order's total, quantity and shipping address come from the repriced order and the
        // address picked earlier, and the reorder profile now holds the new quantity.
        JsonObject order = cloud.getOrders(user).get(0);
        assertEquals("unpaid", order.get("orderStatus").getAsString());
        assertEquals("40.95", order.get("total").getAsString());
        assertEquals(4, order.getAsJsonArray("items").get(0).getAsJsonObject().get("qty").getAsInt());
        assertEquals("2 Dock Rd", order.getAsJsonObject("shipping").get("address1").getAsString());
        assertEquals(4, cloud.getReorderProfiles(user).get(0).get("qty").getAsInt());
    }

    /**
     * Shared tail of each store item's JSON; the two items differ only in id, name and price.
     */
    static final String ITEM = "'url':'127.0.0.1:9/pack.png','reorderable':true,'itemGroup':[{'id':1,'title':'Humidity packs'}]";
    /**
     * Shared tail of each address; its state CA is the one given a tax rate, which is why the
     * totals carry 8 % tax.
     */
    private static final String ADDRESS = "'address2':'','company':'','givenName':'Ann','surname':'Lee','city':'Fresno','state':'CA','zipCode':'93650',"
            + "'countrycode':'US','vendorId':'boveda'";

    /**
     * Lets JSON be written with single quotes inside Java strings: every ' becomes ", so a value
     * cannot hold a literal apostrophe.
     */
    static JsonObject json(String text) {
        return JsonParser.parseString(text.replace('\'', '"')).getAsJsonObject();
    }

    /** Taps the pack on the list, then "+" the given times, then Done. */
    private static void choosePack(Activity purchasing, String name, int more) throws Exception {
        tap(purchasing, R.id.lv_store_items, name);
        // The wait comes before every "+", including the first, so even the first increase follows
        // the row tap by a second.
        for (int tap = 0; tap < more; tap++) {
            // A button takes one tap a second.
            Thread.sleep(1_100);
            InstrumentOwner.idle(1_100, purchasing);
            purchasing.findViewById(R.id.fb_btn_increase).performClick();
        }
        // Done closes the quantity picker; the 2 s idle lets the profile reach the cloud before
        // the caller reads it.
        purchasing.findViewById(R.id.fb_quantity_button_done).performClick();
        InstrumentOwner.idle(2_000, purchasing);
    }

    /** Taps the row of the list that shows this text. */
    private static void tap(Activity purchasing, int list, String text) throws Exception {
        ListView rows = purchasing.findViewById(list);
        // Only the rows currently laid out are searched; a row scrolled out of view is never
        // found.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (StartProgram.texts(rows.getChildAt(i)).stream().anyMatch(shown -> shown.contains(text))) {
                // A child index becomes an adapter position by adding the first visible position;
                // for example, child 1 with 4 rows scrolled past is position 5.
                int position = rows.getFirstVisiblePosition() + i;
                rows.performItemClick(rows.getChildAt(i), position, rows.getItemIdAtPosition(position));
                // The first matching row is the one clicked; if no row matches, nothing is clicked
                // and the helper only idles.
                break;
            }
        }
        InstrumentOwner.idle(1_000, purchasing);
    }

    private static void next(Activity purchasing) throws Exception {
        // The toolbar's right-hand text serves as each step's forward button.
        purchasing.findViewById(R.id.toolbarRightTextView).performClick();
        InstrumentOwner.idle(2_000, purchasing);
    }

    private static String text(Activity purchasing, int id) {
        return ((TextView) purchasing.findViewById(id)).getText().toString();
    }

    private static Fragment shown(Activity purchasing) {
        // The fragment now in rl_content tells which step of the flow is on screen.
        return ((FragmentActivity) purchasing).getSupportFragmentManager().findFragmentById(R.id.rl_content);
    }
}
