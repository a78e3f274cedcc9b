/*
 * Cancels all of the app's notifications once the last started activity stops or is destroyed
 * while finishing. It is registered as an activity lifecycle callback and counts starts minus
 * stops. When the count is zero or below and the activity is finishing, it cancels through the
 * NotificationManager obtained from the weakly held AppContext. notificationsCleared is never
 * reset, so a given instance cancels at most once.
 */
package com.almero.humiditrak.utils;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.almero.humiditrak.app.AppContext;

import io.ralrovo.logger.Log;

import java.lang.ref.WeakReference;

public class NotificationCleaner implements Application.ActivityLifecycleCallbacks {
    private int activityCounter;
    private boolean notificationsCleared;
    private WeakReference<AppContext> appContextWeakReference;

    public NotificationCleaner(WeakReference<AppContext> appContextWeakReference) {
        this.appContextWeakReference = appContextWeakReference;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Stays balanced only if every start is followed by a stop.
        activityCounter++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        activityCounter--;
        clearNotificationsIfNeed(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Destroy does not change the counter, so it sees the count left by the preceding stop and
        // mainly catches activities that were not finishing when they stopped.
        clearNotificationsIfNeed(activity);
    }

    private void clearNotificationsIfNeed(Activity activity) {
        if (activityCounter <= 0) {
            if (activity.isFinishing()) {
                if (!notificationsCleared) {
                    Log.e(activity.getLocalClassName() + " Last activity. Cancel notifications");
                    NotificationManager notificationManager = (NotificationManager) appContextWeakReference.get().getSystemService(Context.NOTIFICATION_SERVICE);
                    if (notificationManager != null) {
                        notificationManager.cancelAll();
                        // The flag is set only after a successful cancel, so a null manager lets a
                        // later call try again.
                        notificationsCleared = true;
                    }
                }
            }
        }
    }
}
