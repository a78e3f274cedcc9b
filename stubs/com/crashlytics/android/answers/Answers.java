// Stand-in for Answers (not served; an analytics service): events go to android.util.Log and
// nothing is kept or sent.
package com.crashlytics.android.answers;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Answers extends Kit {

    private static final Answers INSTANCE = new Answers();

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logLogin(LoginEvent event) {
        Log.i("Answers", "login " + event);
    }

    public void logCustom(CustomEvent event) {
        Log.i("Answers", "custom " + event);
    }
}
