package com.almero.humiditrak;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.LocationManager;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Runs the program in its host as a user starts it (README "Run"): the manifest's Application and launcher activity,
 * then each screen that one opens, until a screen opens no other. Prints the screen reached and the texts it shows,
 * and writes a picture of it to target/screen.png. Not a test: Surefire skips it by its name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    /**
     * Prints the screen the program settles on and each text it shows, then saves a picture of
     * that screen.
     */
    @Test
    public void start() throws Exception {
        Activity screen = run();
        System.out.println("Screen: " + screen.getClass().getName());
        for (String text : texts(screen.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
        File picture = new File("target/screen.png");
        draw(screen, picture);
        System.out.println("Picture: " + picture.getPath());
    }

    /** Starts the launcher and follows the screens it opens; returns the last one. */
    public static Activity run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        preparePhone(app);
        // If the package has no launcher activity this is null, the loop never runs and run
        // returns null.
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        // Stops after 10 screens, so two screens that keep opening each other cannot loop forever.
        for (int opened = 0; next != null && opened < 10; opened++) {
            Class<? extends Activity> type =
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() takes the screen through create, start, resume and visible, as a user would
            // see it.
            screen = Robolectric.buildActivity(type, next).setup().get();
            next = waitForNextScreen(app);
        }
        return screen;
    }

    /** The phone the program runs on: its id, Bluetooth LE on, location on, the permissions it asks for granted. */
    public static void preparePhone(Application app) {
        // A fixed id, so every run sees the same device.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5eed0c0ffee0d00d");
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app.getSystemService(LocationManager.class)).setLocationEnabled(true);
        shadowOf(app.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        // Granted up front, so no screen stops at a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Lets the clock and the background work run for up to 20 s of program time. */
    public static Intent waitForNextScreen(Application app) throws InterruptedException {
        // 200 steps of 100 ms give 20 s of program time. The short real sleep lets background
        // threads post their results to the main looper.
        for (int step = 0; step < 200; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(app).getNextStartedActivity();
            // Intents without a component, such as choosers, are taken from the queue and passed
            // over.
            if (next != null && next.getComponent() != null) {
                return next;
            }
            Thread.sleep(10);
        }
        return null;
    }

    /**
     * Collects visible texts depth first, in view order. A view that is not visible hides its
     * whole subtree. An empty EditText is listed by its hint in brackets.
     */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText();
            if ((text == null || text.length() == 0) && view instanceof EditText && textView.getHint() != null) {
                text = "[" + textView.getHint() + "]";
            }
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.addAll(texts(group.getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * Measures and lays out the window at 1080×1920 px whatever the emulated screen is, because
     * the bitmap needs that size. Creates the target directory if it is missing.
     */
    private static void draw(Activity screen, File file) throws Exception {
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
