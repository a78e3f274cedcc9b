package com.almero.humiditrak.app;

import android.app.Activity;

import java.util.Stack;

/**
 * Keeps the screens that register themselves, so that all of them can be closed at once.
 */
public class AppManager {

    private static AppManager instance;

    /**
     * Kept in registration order; an activity added twice is held twice, and remove takes out only
     * the first.
     */
    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        // Removing an activity that is not registered leaves the stack unchanged.
        activityStack.remove(activity);
    }

    /**
     * Finishes every registered screen that is not finishing yet and forgets them all.
     */
    public void finishAllActivities() {
        for (Activity activity : activityStack) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared afterwards, so a later removeActivity from a finishing screen finds nothing and
        // changes nothing.
        activityStack.clear();
    }
}
