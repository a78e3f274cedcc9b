package com.ralrovo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tracks whether one of the app's activities is resumed and tells listeners when the app comes to
 * the foreground or goes to the background. The app counts as gone to the background only when no
 * activity has resumed for CHECK_DELAY_MILLIS after the last pause, so moving from one screen to
 * the next is no change.
 */
public class Foreground implements Application.ActivityLifecycleCallbacks {

    public interface Listener {
        void onBecameForeground();

        void onBecameBackground();
    }

    /**
     * Must cover the gap between one activity's pause and the next one's resume, or a screen
     * change reads as background.
     */
    private static final long CHECK_DELAY_MILLIS = 500;

    private static Foreground instance;

    /**
     * Main looper, so the checks and notices run on the thread that delivers lifecycle callbacks,
     * and the fields are touched from that thread only.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write, so a listener can add or remove listeners while being notified.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private boolean foreground = false;
    private int resumedActivities = 0;

    /**
     * Both are checked again when it runs, so a resume during the delay means no notice.
     */
    private final Runnable backgroundCheck = () -> {
        if (foreground && resumedActivities == 0) {
            foreground = false;
            for (Listener listener : listeners) {
                listener.onBecameBackground();
            }
        }
    };

    private final Runnable foregroundNotice = () -> {
        for (Listener listener : listeners) {
            listener.onBecameForeground();
        }
    };

    private Foreground() {
    }

    /**
     * Registers the tracker with the application once; later calls return the same tracker.
     */
    public static synchronized Foreground init(Application application) {
        if (instance == null) {
            instance = new Foreground();
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public static Foreground get(Context context) {
        // The application context of an app process is its Application, hence the cast.
        return init((Application) context.getApplicationContext());
    }

    /**
     * Throws IllegalStateException until init or get(Context) has run once.
     */
    public static Foreground get() {
        if (instance == null) {
            throw new IllegalStateException("Foreground is not initialised - call init or get(Context) first");
        }
        return instance;
    }

    public boolean isBackground() {
        return !foreground;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumedActivities++;
        // Cancels a pending background check: a screen change pauses one activity and then resumes
        // the next within the delay.
        handler.removeCallbacks(backgroundCheck);
        if (!foreground) {
            // Set at once rather than when the notice runs, so a second resume before then posts
            // no second notice.
            foreground = true;
            // Posted, so that the screen being resumed has added its listener by then.
            handler.post(foregroundNotice);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        resumedActivities--;
        // Only the last pause schedules the check; while another activity is resumed the app stays
        // in the foreground.
        if (resumedActivities == 0) {
            handler.postDelayed(backgroundCheck, CHECK_DELAY_MILLIS);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
