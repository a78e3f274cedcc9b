package com.almero.humiditrak;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;

import com.ralrovo.Callback;
import com.ralrovo.SystemManager;

import java.io.File;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cloud.CloudServer;

/**
 * Runs the program for the tests of its background jobs: the cloud stand-in, a user who signed up
 * and logs in on the log-in screen, and the services that the program starts.
 */
public class BackgroundRun {

    public static final String EMAIL = "ann@example.com";
    public static final String USERNAME = EMAIL + "+humiditrak";
    private static final String PASSWORD = "Humid1ty";

    /** Starts the cloud stand-in and points the sdk at it; call it before the program starts. */
    public static CloudServer startCloud() throws Exception {
        CloudServer cloud = new CloudServer(0);
        System.setProperty("com.ralrovo.cloud.url", cloud.getBaseUrl());
        return cloud;
    }

    /**
     * Starts the program, signs a user up as the sign-up screen does and logs in on the log-in
     * screen; returns the screen that the log-in opens (not started: the jobs here run behind it).
     */
    public static Intent logIn() throws Exception {
        // Every phone has an id; the remote logger that a log-in sets up reads it.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5eed0c0ffee0d00d");
        Activity login = StartProgram.run();
        Map<String, String> user = new HashMap<>();
        user.put("email", EMAIL);
        user.put("password", PASSWORD);
        user.put("firstname", "Ann");
        user.put("lastname", "Lee");
        user.put("opt_in", "1");
        // An account made in an earlier session is refused as existing, and stays as it is.
        boolean[] answered = new boolean[1];
        SystemManager.shared().getCloud().registerNewUser(user, new Callback() {
            @Override
            public void onSuccess() {
                answered[0] = true;
            }

            @Override
            public void onFailure(Throwable t) {
                answered[0] = true;
            }
        });
        for (int step = 0; step < 100 && !answered[0]; step++) {
            run(100);
        }
        ((EditText) login.findViewById(R.id.et_email_address)).setText(EMAIL);
        ((EditText) login.findViewById(R.id.et_password)).setText(PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        Application app = RuntimeEnvironment.getApplication();
        for (int step = 0; step < 200; step++) {
            run(100);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                runStartedServices();
                return next;
            }
        }
        throw new AssertionError("The log-in screen opened no screen");
    }

    /**
     * Runs an earlier session of the program, a class of these tests' program runs, in a process of
     * its own (the sdk keeps process-wide state), against the cloud stand-in already started.
     */
    public static void runEarlierSession(Class<?> session) throws Exception {
        File log = new File("target", session.getSimpleName() + ".log");
        Process process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Drobolectric.usePreinstrumentedJars=false",
                "-Dcom.ralrovo.cloud.url=" + System.getProperty("com.ralrovo.cloud.url"),
                "-cp", System.getProperty("java.class.path"), "org.junit.runner.JUnitCore", session.getName())
                .redirectErrorStream(true).redirectOutput(log).start();
        assertEquals("The earlier session failed, see " + log, 0, process.waitFor());
    }

    /** Lets the clock and the background work (the cloud's answers) run for the given program time. */
    public static void run(long millis) throws InterruptedException {
        for (long done = 0; done < millis; done += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
    }

    /** Creates and starts each service that the program asked to start, as Android would. */
    public static void runStartedServices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            startService(intent);
        }
    }

    /** Runs the service of the app that an intent names or that the manifest resolves it to. */
    public static Service startService(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                : app.getPackageManager().resolveService(intent, 0).serviceInfo.name;
        Service service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent)
                .create().startCommand(0, 1).get();
        run(100);
        return service;
    }
}
