/*
 * Drives the add-sensor flow against simulated sensors and the test cloud server. The search links
 * a sensor to a new instrument. The details screen then names the instrument, picks its type from
 * a wheel, sets a brand and attaches a cropped photo. Results are checked in the container JSON
 * the cloud stores, in its avatar, and in the list screen's texts. Two more tests cover how the
 * search ranks sensors by signal over time, and the failure page when no sensor is in range.
 */
package com.almero.humiditrak.ui.link_sensor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cloud.CloudServer;

import com.almero.humiditrak.Phone;
import com.almero.humiditrak.R;
import com.almero.humiditrak.SimulatedSensor;
import com.almero.humiditrak.StartProgram;
import com.almero.humiditrak.ui.activity.CropImageActivity;
import com.google.gson.JsonObject;

import io.ralrovo.sulley.utilities.Uuids;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import kankan.wheel.widget.WheelView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LinkSensorTest {

    /** Taps the list's add-sensor entry and the first page's button: the search runs until it succeeds or fails. */
    private static Activity search(Activity list) {
        // The toolbar's right image opens the link screen.
        Activity link = Phone.tap(list, R.id.toolbarRightImageView);
        Phone.press(link.findViewById(R.id.btn_start).findViewById(R.id.buttonClickArea));
        // Waits for either result page, so a failed search returns too and the caller checks which
        // page shows.
        Phone.waitFor(() -> Phone.shows(link, R.id.rl_connect_succeeded) || Phone.shows(link, R.id.rl_connect_failed));
        return link;
    }

    /** The picture the cloud keeps for the owner's instrument, or null. */
    private static Bitmap avatar(CloudServer cloud) {
        // Takes the user's first container; each test here leaves at most one.
        byte[] png = cloud.getAvatar(cloud.getContainers(Phone.username()).get(0).get("containerId").getAsString());
        // Null when the cloud holds no picture; otherwise the stored PNG bytes are decoded for
        // size and pixel checks.
        return png == null ? null : BitmapFactory.decodeByteArray(png, 0, png.length);
    }

    @Test
    public void addSensorLinksTheNearestSensorAndTheNewInstrumentIsNamedTypedAndPhotographed() throws Exception {
        // A second sensor with a much weaker signal (−82 against −48), which the search must pass
        // over.
        new SimulatedSensor("c0ffee01", "0C:1A:10:00:00:02", -82, 55, 21);
        SimulatedSensor near = new SimulatedSensor("a1b2c301", "0C:1A:10:00:00:01", -48, 47, 21);
        // Queues a reading, which the check below expects the app to have read during linking.
        near.measure(47, 21);
        Activity list = Phone.logIn();
        Activity link = search(list);

        assertTrue(Phone.shows(link, R.id.tv_customize_sensor));
        CloudServer cloud = Phone.cloud();
        // The new instrument's linkedDevices must hold only the nearer sensor's id.
        assertEquals("[\"a1b2c301\"]", cloud.getContainers(Phone.username()).get(0).get("linkedDevices").toString());
        assertNotNull(cloud.getDevice("a1b2c301"));
        // The registration characteristic must have been written with a 4-byte key.
        assertEquals("the registration key", 4, near.written.get(Uuids.v4.REGISTRATION_CHARACTERISTIC).length);
        assertEquals("the first reading was read", 0, near.waitingReadings());

        Phone.press(link.findViewById(R.id.tv_customize_sensor).findViewById(R.id.buttonClickArea));
        Activity details = Phone.tap(link, 0);
        Phone.press(details.findViewById(R.id.tv_instrument_name));
        ((EditText) details.findViewById(R.id.et_instrument_name)).setText("Workshop violin");
        Phone.press(details.findViewById(R.id.tv_field_type_value));
        View wheel = shadowOf(details.getApplication()).getLatestPopupWindow().getContentView();
        ((WheelView) wheel.findViewById(R.id.ctm_wv_data)).setCurrentItem(1); // the branding's types: Guitar, Violin
        Phone.press(wheel.findViewById(R.id.tv_done));
        ((EditText) details.findViewById(R.id.tv_field_autocomplete_value)).setText("Stentor");

        Phone.press(details.findViewById(R.id.ctm_cirle_image_view_avatar));
        View avatarPicker = shadowOf(details.getApplication()).getLatestPopupWindow().getContentView();
        Phone.press(avatarPicker.findViewById(R.id.btn_choose_photo));
        File photo = new File(details.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 300 × 200 picture in one colour; cropping must make it square, 200 on each side.
            Bitmap picture = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
            picture.eraseColor(Color.rgb(160, 82, 45));
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Choosing a photo starts a gallery request, answered here with the file's URI.
        ShadowActivity.IntentForResult gallery = shadowOf(details).getNextStartedActivityForResult();
        shadowOf(details).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The gallery result makes the details screen start the crop screen for a result.
        ShadowActivity.IntentForResult crop = shadowOf(details).getNextStartedActivityForResult();
        Activity cropScreen = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        Phone.press(cropScreen.findViewById(R.id.btn_done));
        // The crop screen's own result code and intent are handed back, as the system would on its
        // return.
        shadowOf(details).receiveResult(crop.intent, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());
        Phone.press(details.findViewById(R.id.btn_done));

        assertTrue(details.isFinishing());
        // The upload and the list refresh happen after the screen closes, so the test waits for a
        // 200-wide avatar and the new name.
        Phone.waitFor(() -> avatar(cloud) != null && avatar(cloud).getWidth() == 200
                && StartProgram.texts(list.getWindow().getDecorView()).contains("Workshop violin"));
        JsonObject instrument = cloud.getContainers(Phone.username()).get(0);
        assertEquals("Workshop violin", instrument.get("name").getAsString());
        assertEquals("Violin", instrument.get("containerType").getAsString());
        // contents is a JSON string whose settings sit under the app's package name.
        JSONObject settings = new JSONObject(instrument.get("contents").getAsString()).getJSONObject(details.getPackageName());
        assertEquals("Stentor", settings.getString("BRAND"));
        // The Violin type brings its humidity range, so LHMD is 0.45 without being typed in.
        assertEquals("the violin's humidity range", 0.45, settings.getDouble("LHMD"), 1e-6);
        assertEquals("the photo, cropped square", 200, avatar(cloud).getHeight());
        // The centre pixel (100, 100) must keep the original colour after cropping and
        // compression.
        assertEquals(Color.rgb(160, 82, 45), avatar(cloud).getPixel(100, 100));
        assertTrue(StartProgram.texts(list.getWindow().getDecorView()).contains("Workshop violin"));
    }

    @Test
    public void aSensorPutAwayEarlyInTheSearchYieldsToTheOneThatStaysNear() throws Exception {
        // Starts as the strongest sensor (−20) but is moved off to −64, just weaker than the
        // other's −62.
        SimulatedSensor putAway = new SimulatedSensor("c0ffe201", "0C:1A:10:00:00:03", -20, 55, 21);
        new SimulatedSensor("a1b2c401", "0C:1A:10:00:00:04", -62, 47, 21);
        Activity list = Phone.logIn();
        Activity link = Phone.tap(list, R.id.toolbarRightImageView);
        Phone.press(link.findViewById(R.id.btn_start).findViewById(R.id.buttonClickArea));
        // Held at the phone for its first advertisements, then put down a little farther than the new sensor.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        putAway.rssi = -64;
        // The search then runs on until it succeeds or fails.
        Phone.waitFor(() -> Phone.shows(link, R.id.rl_connect_succeeded) || Phone.shows(link, R.id.rl_connect_failed));

        // The search ranks the sensors by their last ten seconds.
        assertEquals("[\"a1b2c401\"]", Phone.cloud().getContainers(Phone.username()).get(0).get("linkedDevices").toString());
    }

    @Test
    public void withNoSensorInRangeTheSearchFailsAndNoInstrumentIsAdded() throws Exception {
        Activity list = Phone.logIn();
        // A user with no instrument sees the list's empty state.
        assertTrue(Phone.waitFor(() -> Phone.shows(list, R.id.valuables_list_empty)));
        Activity link = search(list);

        assertTrue(Phone.shows(link, R.id.rl_connect_failed));
        assertEquals(link.getString(R.string.unable_to_connect), ((TextView) link.findViewById(R.id.tv_fail)).getText().toString());
        // A failed search must leave the user with no container.
        assertEquals(0, Phone.cloud().getContainers(Phone.username()).size());
    }
}
