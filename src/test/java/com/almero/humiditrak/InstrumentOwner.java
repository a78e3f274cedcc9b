package com.almero.humiditrak;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.almero.humiditrak.ui.my_instruments.adapter.MyInstrumentListAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralrovo.Container;
import com.ralrovo.SystemManager;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import cloud.CloudServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * A user of the cloud stand-in who owns instruments, set up through the stand-in's own endpoints as
 * the app would, then logged in through the log-in screen. One stand-in serves the whole run: the
 * sdk reads its URL once.
 */
public class InstrumentOwner {

    public static final String PASSWORD = "Secret123";
    /**
     * This server is shared by the whole run and made on first use, as the sdk reads its URL only
     * once.
     */
    private static CloudServer cloud;

    /**
     * The random part gives each owner a new account in the shared cloud.
     */
    public final String email = "owner" + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
    /** The owner's name in the cloud: the e-mail with the app's account tag. */
    public final String username = email + "+humiditrak";
    private final String token;
    private final Set<String> running = new HashSet<>();

    public InstrumentOwner() throws IOException {
        // The account is made with basic auth, and the same credentials are then traded for the
        // bearer token that later calls use.
        call("PUT", "users/" + username, basic(), "{\"emailAddress\":\"" + email + "\"}");
        token = "bearer " + call("POST", "users/oauth", basic(), "{\"grant_type\":\"password\"}").get("access_token").getAsString();
    }

    /**
     * Synchronized so that only one server is started. Port 0 lets the system pick a free port,
     * and the property has to be set before the sdk first reads it.
     */
    public static synchronized CloudServer cloud() throws IOException {
        if (cloud == null) {
            cloud = new CloudServer(0);
            System.setProperty("com.ralrovo.cloud.url", cloud.getBaseUrl());
        }
        return cloud;
    }

    /** Puts an instrument linked to a sensor (none: null), with this app's settings (JSON) in its metadata; returns its id. */
    public String addInstrument(String name, String serialNumber, String settings) throws IOException {
        String id = UUID.randomUUID().toString();
        JsonObject body = new JsonObject();
        body.addProperty("containerId", id);
        body.addProperty("name", name);
        body.addProperty("ownerUsername", username);
        // The app's settings sit under its package name inside the contents string.
        body.addProperty("contents", "{\"com.almero.humiditrak\":" + settings + "}");
        // A null serial number gives an empty list of linked devices.
        body.add("linkedDevices", JsonParser.parseString(serialNumber == null ? "[]" : "[\"" + serialNumber + "\"]"));
        call("PUT", "containers/" + id + "/", token, body.toString());
        return id;
    }

    /** Puts the record of a sensor, as the cloud keeps it once a phone has linked it, with its software version. */
    public void addSensor(String serialNumber, String softwareVersion) throws IOException {
        call("PUT", "devices/" + serialNumber + "/", token, "{\"softwareVersion\":\"" + softwareVersion + "\"}");
    }

    /**
     * Starts the program, logs in on the log-in screen and returns the screen that opens, with the
     * services that the screens started running, as the system runs them.
     */
    public Activity logIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity login = StartProgram.run();
        ((EditText) login.findViewById(R.id.et_email_address)).setText(email);
        ((EditText) login.findViewById(R.id.et_password)).setText(PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        // Robolectric does not start activities itself, so the screen the log-in asked for is
        // built here.
        Intent next = StartProgram.waitForNextScreen(app);
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(type, next).setup().get();
        // This starts each service the screens asked for, once per class per owner. The start id
        // counts the services started so far.
        for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
            if (!running.contains(service.getComponent().getClassName())) {
                running.add(service.getComponent().getClassName());
                Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(Service.class), service)
                        .create().startCommand(0, running.size());
            }
        }
        return screen;
    }

    /**
     * Lets the program run for the given time: its main thread, its timers and the cloud's answers,
     * and the phone draws the frames of the given screens (a drawer slides open only as it is drawn).
     */
    public static void idle(long millis, Activity... screens) throws InterruptedException {
        // One off-screen 1080×1920 canvas is reused for every frame.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888));
        // Steps are 100 ms, so 3000 ms gives 30 looper steps and 30 frames of each screen.
        for (long step = 0; step < millis; step += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (Activity screen : screens) {
                screen.getWindow().getDecorView().draw(canvas);
            }
            // The short real sleep lets other threads, such as the ones carrying the cloud's
            // answers, run between steps.
            Thread.sleep(5);
        }
    }

    /** The alerts that the cloud has sent to the user's phones, newest first: the text of each. */
    public List<String> alerts() throws IOException {
        List<String> alerts = new ArrayList<>();
        // Only messages marked as alerts are asked for.
        for (JsonElement message : call("GET", "messages/" + username + "?isAlert=true", token, null).getAsJsonArray("messages")) {
            alerts.add(message.getAsJsonObject().getAsJsonObject("payload").get("content").getAsString());
        }
        return alerts;
    }

    public static Container container(String id) {
        return SystemManager.shared().getContainerManager().getContainerById(id);
    }

    /** Taps the instrument's name on its card in the list screen and returns the screen that opens. */
    public static Activity openInstrument(Activity list, String id) throws Exception {
        // One drawn step lays the list out, so its cards have positions.
        idle(100, list);
        RecyclerView instruments = list.findViewById(R.id.rv_list);
        MyInstrumentListAdapter adapter = (MyInstrumentListAdapter) instruments.getAdapter();
        for (int i = 0; i < instruments.getChildCount(); i++) {
            View card = instruments.getChildAt(i);
            // Only cards that are laid out are checked, so an instrument scrolled off the list is
            // not tapped.
            Container item = adapter.getItemAtPosition(instruments.getChildAdapterPosition(card));
            if (item != null && id.equals(item.getIdentifier())) {
                tap(instruments, card.findViewById(R.id.tv_instrument_name));
            }
        }
        return nextScreen();
    }

    /** Puts a finger on the middle of the view, as seen in the given parent, and lifts it. */
    private static void tap(View parent, View view) {
        int[] at = new int[2];
        int[] origin = new int[2];
        view.getLocationInWindow(at);
        parent.getLocationInWindow(origin);
        // The position is taken relative to the parent: a view 100 wide at x 40 in a parent at x
        // 10 gives x = 30 + 50 = 80.
        float x = at[0] - origin[0] + view.getWidth() / 2f;
        float y = at[1] - origin[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time make a tap.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            parent.dispatchTouchEvent(event);
            event.recycle();
        }
        // This runs what the tap posted to the main looper, such as the click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the screen that the program starts next, as the system does. */
    public static Activity nextScreen() throws Exception {
        Intent next = StartProgram.waitForNextScreen(RuntimeEnvironment.getApplication());
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
        // One second lets the new screen load before it is returned.
        idle(1000);
        return screen;
    }

    private String basic() {
        // Basic authentication sends the base64 of "username:password".
        return "Basic " + Base64.getEncoder().encodeToString((username + ":" + PASSWORD).getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject call(String method, String path, String authorization, String body) throws IOException {
        // cloud() makes sure the server is up before the first request.
        HttpURLConnection connection = (HttpURLConnection) new URL(cloud().getBaseUrl() + path).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("Authorization", authorization);
        connection.setRequestProperty("Content-Type", "application/json");
        // Only calls with a body open the output stream, and GETs pass null.
        if (body != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // Any status other than 200 fails the call, with the method, path and status in the
        // message.
        if (connection.getResponseCode() != 200) {
            throw new IOException(method + " " + path + ": " + connection.getResponseCode());
        }
        // The whole response is read, and it must be a JSON object.
        return JsonParser.parseString(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
