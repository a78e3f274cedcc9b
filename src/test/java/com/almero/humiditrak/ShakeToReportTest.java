/*
 * Registers a shadow accelerometer, starts the app, feeds it a burst of strong readings followed
 * by a resting one, and checks what the app then offers. That is a chooser for an email with two
 * attachments shared through the app's FileProvider: a screenshot that decodes as a bitmap and a
 * text describing the phone.
 */
package com.almero.humiditrak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class ShakeToReportTest {

    @Test
    public void aShakeOpensAnEmailWithAScreenshotAndADescriptionOfThePhone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SensorManager sensors = app.getSystemService(SensorManager.class);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // The sensor is added before StartProgram.run, so it already exists when the app's screens
        // are created.
        shadowOf(sensors).addSensor(accelerometer);
        Activity screen = StartProgram.run();

        // A second of strong shaking, then the phone at rest.
        for (int step = 0; step <= 10; step++) {
            accelerate(sensors, accelerometer, 3 * SensorManager.GRAVITY_EARTH);
            BackgroundRun.run(100);
        }
        BackgroundRun.run(400);
        accelerate(sensors, accelerometer, SensorManager.GRAVITY_EARTH);

        // The app starts a chooser, and the email it offers travels inside it as EXTRA_INTENT.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, email.getAction());
        ArrayList<Uri> attachments = email.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, attachments.size());
        // Attachment order matters here: the first is read as a bitmap and the second as UTF-8
        // text.
        assertNotNull(BitmapFactory.decodeFile(shared(app, attachments.get(0)).getPath()));
        String description = new String(Files.readAllBytes(shared(app, attachments.get(1)).toPath()), StandardCharsets.UTF_8);
        assertTrue(description, description.contains("Platform: Android\n") && description.contains("Bluetooth enabled: Yes\n"));
    }

    /** The file that the app's FileProvider shares under a content URI (res/xml/file_paths). */
    private static File shared(Application app, Uri uri) {
        assertEquals(app.getString(R.string.camera_file_provider), uri.getAuthority());
        // Strips the external_files path prefix and resolves the rest under the app's external
        // files directory, so /external_files/a.png becomes a.png in that directory.
        return new File(app.getExternalFilesDir(null), uri.getPath().replaceFirst("^/external_files/", ""));
    }

    private static void accelerate(SensorManager sensors, Sensor accelerometer, float along) {
        // Only the z axis moves while x and y stay 0, so the reading's magnitude equals along.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{0, 0, along}).build());
    }
}
