package com.almero.humiditrak;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrovo.Callback;
import com.ralrovo.SystemManager;

import java.io.IOException;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cloud.CloudServer;

/**
 * The cloud stand-in that the account tests run against, and the waits between a user's taps and the screens they
 * open.
 */
public final class Accounts {

    private Accounts() {
    }

    /** Starts the stand-in once a run: the sdk's ServiceGenerator reads its URL when it is first loaded. */
    public static CloudServer cloud() throws IOException {
        return InstrumentOwner.cloud();
    }

    /** An account made in the cloud through the sdk, as the sign-up screen makes one. */
    public static void register(String email, String password) {
        Map<String, String> user = new HashMap<>();
        user.put("firstname", "Ada");
        user.put("lastname", "Lovelace");
        user.put("email", email);
        user.put("password", password);
        user.put("opt_in", "0");
        AtomicBoolean done = new AtomicBoolean();
        // Only success is answered: a refused registration leaves done false until waitFor's 20 s
        // run out, and register returns without an error.
        SystemManager.shared().getCloud().registerNewUser(user, new Callback() {
            @Override
            public void onSuccess() {
                done.set(true);
            }
        });
        waitFor(done::get);
    }

    /** The program's process outlives a test: the next one starts with no user logged in. */
    public static void logOut() {
        // shared() is null until the program has started; then there is nobody to log out.
        if (SystemManager.shared() != null) {
            SystemManager.shared().getCloud().logout();
        }
    }

    /** Lets the program's clock, background work and network run, up to 20 s, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        // 200 steps of 100 ms give up to 20 s of program time; the 10 ms sleep gives the network
        // threads real time to answer.
        for (int step = 0; step < 200 && !condition.getAsBoolean(); step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The start of the screen the program opens next, or null when it opens none. */
    public static Intent nextIntent() {
        Intent[] next = new Intent[1];
        // Each call takes the intent off the queue, so a second call looks for the screen after
        // it.
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The screen of the intent, created, started and resumed. */
    public static Activity open(Intent intent) throws ClassNotFoundException {
        // The intent must name its component; one without it fails here.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static Activity nextScreen() throws ClassNotFoundException {
        return open(nextIntent());
    }

    /** The text of the last toast shown, in the platform's view or the app's own. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        // The app's toast layout holds R.id.tv_toast; the platform's holds android.R.id.message.
        TextView text = toast.getView().findViewById(R.id.tv_toast);
        return (text != null ? text : (TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }
}
