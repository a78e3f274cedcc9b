package com.almero.humiditrak.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Static helpers that show and hide the soft keyboard.
 */
public class KeyBoardUtil {

    private KeyBoardUtil() {
        // don't instantiate
    }

    public static void openKeybord(EditText editText, Context context) {
        // The keyboard attaches to the focused view, so focus is taken before asking for it.
        editText.requestFocus();
        // SHOW_IMPLICIT asks gently; the system may still decline to show the keyboard.
        getInputMethodManager(context).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void closeKeybord(TextView textView, Context context) {
        hideSoftInput(context, textView.getWindowToken());
    }

    /**
     * Hides the keyboard of whatever view has the focus in the activity, or of its window when
     * none has.
     */
    public static void closeKeybord(Activity activity) {
        View focus = activity.getCurrentFocus();
        // The decor view's token still reaches the window when no view has focus.
        hideSoftInput(activity, focus != null ? focus.getWindowToken() : activity.getWindow().getDecorView().getWindowToken());
    }

    public static void hideSoftInput(Context context, IBinder windowToken) {
        // Flags 0 hide the keyboard however it was shown.
        getInputMethodManager(context).hideSoftInputFromWindow(windowToken, 0);
    }

    public static void showFragmentKeyboard(EditText editText, Activity activity) {
        openKeybord(editText, activity);
    }

    public static void hideFragmentKeyboard(Activity activity) {
        closeKeybord(activity);
    }

    /**
     * A dialog's window keeps the keyboard hidden unless asked, so the request goes to the window.
     */
    public static void showDialogKeyboard(EditText editText, Dialog dialog) {
        editText.requestFocus();
        // ALWAYS_VISIBLE keeps the keyboard showing for as long as this dialog's window has focus.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    private static InputMethodManager getInputMethodManager(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
