package com.almero.humiditrak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import cloud.CloudServer;

import com.almero.humiditrak.app.ui.my_instruments.MyInstrumentActivity;
import com.ralrovo.SystemManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * A user's phone for the tests: a new owner's account at the cloud stand-in, logging in through the
 * log-in screen, tapping and letting the program run until what the user waits for shows.
 */
public final class Phone {

    /**
     * The owner of the latest logIn. It is null until the first one, so username() would throw
     * before it.
     */
    private static InstrumentOwner owner;
    /** The screens opened by taps, closed when the next owner logs in (the program's process outlives a test). */
    private static final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    private Phone() {
    }

    public static CloudServer cloud() throws Exception {
        return InstrumentOwner.cloud();
    }

    /** The owner's name in the cloud: the e-mail with the app's account tag. */
    public static String username() {
        return owner.username;
    }

    /**
     * Makes a new owner's account in the cloud, starts the program, logs the owner in on the log-in screen and returns
     * the instruments list it opens.
     */
    public static Activity logIn() throws Exception {
        for (ActivityController<? extends Activity> screen : screens) {
            // Closed in the order of the activity lifecycle.
            screen.pause().stop().destroy();
        }
        screens.clear();
        // shared() is null before the program's first start in the process. Otherwise the earlier
        // owner's session is logged out, so the program does not skip the log-in screen.
        if (SystemManager.shared() != null) {
            SystemManager.shared().getCloud().logout();
        }
        owner = new InstrumentOwner();
        Activity login = StartProgram.run();
        ((EditText) login.findViewById(R.id.et_email_address)).setText(owner.email);
        ((EditText) login.findViewById(R.id.et_password)).setText(InstrumentOwner.PASSWORD);
        Activity list = tap(login, R.id.btn_login);
        assertEquals(MyInstrumentActivity.class, list.getClass());
        return list;
    }

    /** Taps a view (none: 0) and returns the screen the program opens. */
    public static Activity tap(Activity screen, int view) {
        // With 0 there is no tap, and the method only waits for a screen already being opened.
        if (view != 0) {
            screen.findViewById(view).performClick();
        }
        // A one-element array lets the lambda keep the intent. Once it is found, the check stops
        // there, so getNextStartedActivity, which takes the intent off the queue, is not called
        // again.
        Intent[] next = new Intent[1];
        waitFor(() -> next[0] != null || (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        // waitFor gives up after 90 s of program time without a screen.
        assertNotNull("a screen opened", next[0]);
        try {
            ActivityController<? extends Activity> opened = Robolectric.buildActivity(
                    Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0]);
            // Kept so that the next logIn closes it.
            screens.add(opened);
            return opened.setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps a view, and lets the program handle the tap. */
    public static void press(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the screen shows the view now. */
    public static boolean shows(Activity screen, int view) {
        // findViewById is null when the screen has no such view. isShown also needs every ancestor
        // to be visible.
        return screen.findViewById(view) != null && screen.findViewById(view).isShown();
    }

    /**
     * Lets the program's clock, background work and network run, up to 90 s of program time, until it holds. The
     * program reads the time of day from the host, its timers from Robolectric's clock: both run at about the same
     * pace, as on a phone.
     */
    public static boolean waitFor(BooleanSupplier condition) {
        // 900 steps of 100 ms make up the 90 s. Each step's 50 ms sleep gives the background
        // threads and network host time.
        for (int step = 0; step < 900 && !condition.getAsBoolean(); step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Checked once more, so the answer covers the last step too.
        return condition.getAsBoolean();
    }
}
