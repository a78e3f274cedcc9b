package com.almero.humiditrak;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.widget.EditText;

import com.ralrovo.Callback;
import com.ralrovo.SystemManager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import org.altbeacon.beacon.service.BeaconService;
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
        return InstrumentOwner.cloud();
    }

    /**
     * Starts the program, signs a user up as the sign-up screen does and logs in on the log-in
     * screen; returns the screen that the log-in opens (not started: the jobs here run behind it).
     */
    public static Intent logIn() throws Exception {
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
        // Up to 100 steps of 100 ms, 10 s of program time; either answer ends the wait.
        for (int step = 0; step < 100 && !answered[0]; step++) {
            run(100);
        }
        ((EditText) login.findViewById(R.id.et_email_address)).setText(EMAIL);
        ((EditText) login.findViewById(R.id.et_password)).setText(PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        Application app = RuntimeEnvironment.getApplication();
        // Up to 20 s of program time for the log-in to answer and open a screen.
        for (int step = 0; step < 200; step++) {
            run(100);
            Intent next = shadowOf(app).getNextStartedActivity();
            // A started intent with no component is taken off the queue and skipped.
            if (next != null && next.getComponent() != null) {
                runStartedServices();
                return next;
            }
        }
        throw new AssertionError("The log-in screen opened no screen");
    }

    /**
     * Runs an earlier session of the program, a class of these tests' program runs, in a process of
     * its own (the sdk keeps process-wide state), against the cloud stand-in already started. The
     * session may leave the app's data in its folder under target (see keepData).
     */
    public static void runEarlierSession(Class<?> session) throws Exception {
        File log = new File("target", session.getSimpleName() + ".log");
        // A new JVM with this run's class path and cloud URL, so the session reaches the same
        // server.
        Process process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Drobolectric.usePreinstrumentedJars=false",
                "-Dcom.ralrovo.cloud.url=" + System.getProperty("com.ralrovo.cloud.url"),
                "-cp", System.getProperty("java.class.path"), "org.junit.runner.JUnitCore", session.getName())
                .redirectErrorStream(true).redirectOutput(log).start();
        // JUnitCore exits with 0 only when every test of the session passed.
        assertEquals("The earlier session failed, see " + log, 0, process.waitFor());
    }

    /** Copies what the app keeps on the phone to the session's folder, for a later start. */
    public static void keepData(Class<?> session) throws IOException {
        Path kept = Paths.get("target", session.getSimpleName() + "-data");
        if (Files.exists(kept)) {
            try (Stream<Path> paths = Files.walk(kept)) {
                // Reverse order puts each file before the folder holding it, so folders are empty
                // when deleted.
                paths.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
            }
        }
        copy(RuntimeEnvironment.getApplication().getDataDir().toPath(), kept);
    }

    /**
     * Starts the program on a phone that holds what an earlier session kept; returns the screen
     * that the launcher leads to (not started: the jobs here run behind it).
     */
    public static Intent startWithDataOf(Class<?> session) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Copied before the phone is prepared and the launcher runs, so the app reads the kept
        // data from its first start.
        copy(Paths.get("target", session.getSimpleName() + "-data"), app.getDataDir().toPath());
        StartProgram.preparePhone(app);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
        for (int step = 0; step < 200; step++) {
            run(100);
            runStartedServices();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return next;
            }
        }
        throw new AssertionError("The launcher opened no screen");
    }

    private static void copy(Path from, Path to) throws IOException {
        try (Stream<Path> paths = Files.walk(from)) {
            for (Path path : (Iterable<Path>) paths::iterator) {
                Path target = to.resolve(from.relativize(path).toString());
                // Files.walk lists a folder before what it holds, so each folder exists before
                // files are copied into it.
                if (Files.isDirectory(path)) {
                    Files.createDirectories(target);
                } else {
                    // Files already there are overwritten; files only in the target stay.
                    Files.copy(path, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /**
     * Binds the app to the AltBeacon library's BeaconService as Android does: the service is
     * created when the first call that the app sends it arrives.
     */
    public static void runBeaconServiceOnBind() {
        Application app = RuntimeEnvironment.getApplication();
        Messenger[] service = new Messenger[1];
        boolean[] creating = new boolean[1];
        Messenger binding = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                if (creating[0]) {
                    // Calls that arrive while the service is being created wait for it.
                    sendMessageDelayed(Message.obtain(message), 10);
                    return;
                }
                if (service[0] == null) {
                    creating[0] = true;
                    Intent intent = new Intent(app, BeaconService.class);
                    // Created once, on the first call; the Messenger wraps the binder that the
                    // service's onBind returns.
                    service[0] = new Messenger(Robolectric.buildService(BeaconService.class, intent).create().get().onBind(intent));
                    creating[0] = false;
                }
                try {
                    service[0].send(Message.obtain(message));
                } catch (RemoteException e) {
                    throw new AssertionError(e);
                }
            }
        });
        // Every bindService to BeaconService gets this Messenger's binder, so the app's calls pass
        // through the handler above.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BeaconService.class), binding.getBinder());
    }

    /** Lets the clock and the background work (the cloud's answers) run for the given program time. */
    public static void run(long millis) throws InterruptedException {
        // Time runs in whole 100 ms steps: run(150) runs 200 ms, run(0) none. The 5 ms sleep lets
        // background threads answer.
        for (long done = 0; done < millis; done += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
    }

    /** Creates and starts each service that the program asked to start, as Android would. */
    public static void runStartedServices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Drains the queue, including services that a service started here asks for.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            startService(intent);
        }
    }

    /** Runs the service of the app that an intent names or that the manifest resolves it to. */
    public static Service startService(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // An intent that no service of the manifest matches fails here.
        String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                : app.getPackageManager().resolveService(intent, 0).serviceInfo.name;
        Service service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent)
                .create().startCommand(0, 1).get();
        run(100);
        return service;
    }
}
