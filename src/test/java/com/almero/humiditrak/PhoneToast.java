package com.almero.humiditrak;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Toast.makeText as a phone runs it for this app, which targets SDK 29: the toast carries the platform's text view,
 * which the app looks up. Robolectric's own toast has no view. Named in robolectric.properties.
 */
@Implements(Toast.class)
public class PhoneToast extends ShadowToast {

    @Implementation
    protected static Toast makeText(Context context, int resId, int duration) {
        // Resolves the resource and takes the same path, so both overloads carry a view.
        return makeText(context, context.getString(resId), duration);
    }

    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = new Toast(context);
        toast.setDuration(duration);
        TextView message = new TextView(context);
        // android.R.id.message is the platform's id for a toast's text, and the view is found by
        // it.
        message.setId(android.R.id.message);
        message.setText(text);
        toast.setView(message);
        return toast;
    }
}
