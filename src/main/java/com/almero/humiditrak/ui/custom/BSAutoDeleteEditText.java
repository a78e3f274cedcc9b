/*
 * Wraps an edit text so that a pending one-shot wipe empties it on the next key-down sent through
 * the input connection, and adds switches for suggestions and the text-selection copy/paste bar.
 * clearIfContains or clearsOnInsert arms the wipe. onCreateInputConnection wraps the keyboard
 * connection in BSInputConnection, whose sendKeyEvent calls clearCurrentValue before passing each
 * event on. Clearing the text disarms the wipe. When the copy/paste bar is hidden, the selection
 * action-mode callback installed by init refuses to open, and each touch-down also turns off the
 * insertion handle.
 */
package com.almero.humiditrak.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import java.lang.reflect.Field;

public class BSAutoDeleteEditText extends AppCompatEditText {

    /**
     * Substring that must appear in the text for an armed wipe to happen; null or empty means any
     * text is wiped.
     */
    String searchString = "";

    /**
     * Armed flag for the one-shot wipe; clearCurrentValue resets it to false once the text is
     * cleared, and leaves it true when the search string is absent.
     */
    private boolean mAutoDelete = false;
    /**
     * When true only the delete key triggers the wipe; when false any key-down event does.
     */
    private boolean mClearOnDeleteOnly = true;
    private boolean mCanPaste = true;
    private boolean mCanSuggest = true;
    private boolean mHideCopyPasteBar = false;

    /**
     * Returning false from the create and prepare callbacks cancels the selection action mode, so
     * hiding the bar comes down to negating mHideCopyPasteBar; item clicks return false so the
     * default menu handling still runs.
     */
    private class ActionModeCallbackInterceptor implements ActionMode.Callback {
        private final String TAG = BSAutoDeleteEditText.class.getSimpleName();

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            return !mHideCopyPasteBar;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return !mHideCopyPasteBar;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {

        }
    }

    private class BSInputConnection extends InputConnectionWrapper {


        public BSInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            // The check runs before the event is forwarded, so with text "Sample" and search
            // "Sam", a delete key-down empties the field and the delete then acts on empty text.
            // Only events passing through sendKeyEvent are seen; text committed by other
            // connection methods is not intercepted.
            if (mClearOnDeleteOnly) {
                if (event.getAction() == KeyEvent.ACTION_DOWN &&
                        event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                    clearCurrentValue();
                }
            } else {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    clearCurrentValue();
                }
            }
            return super.sendKeyEvent(event);
        }
    }

    public BSAutoDeleteEditText(Context context) {
        super(context);
        init();
    }

    public BSAutoDeleteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BSAutoDeleteEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection ic = super.onCreateInputConnection(outAttrs);
        BSInputConnection inputConnection = new BSInputConnection(ic, true);

        return inputConnection;
    }

    boolean canPaste() {
        return mCanPaste;
    }

    /**
     * Example: after clearIfContains("kg"), text "12 kg" is cleared and the wipe disarmed, while
     * text "12" stays and the wipe stays armed for the next key.
     */
    public void clearCurrentValue() {
        if (mAutoDelete) {
            if (searchString == null || searchString.isEmpty()) {
                getText().clear();
                mAutoDelete = false;
            } else {
                String stringValue = getText().toString();
                if (stringValue.contains(searchString)) {
                    getText().clear();
                    mAutoDelete = false;
                }
            }
        }
    }

    /**
     * Arms the wipe for the next key event; it fires only while the text contains defaultValue.
     */
    public void clearIfContains(String defaultValue) {
        searchString = defaultValue;
        mAutoDelete = true;
    }

    /**
     * Arms or disarms the wipe without touching searchString, so a substring set by an earlier
     * clearIfContains still applies.
     */
    public void clearsOnInsert(boolean autoDelete) {
        mAutoDelete = autoDelete;
    }

    public boolean isCanPaste() {
        return mCanPaste;
    }

    public boolean isCanSuggest() {
        return mCanSuggest;
    }

    public boolean isHideCopyPasteBar() {
        return mHideCopyPasteBar;
    }

    @Override
    public boolean isSuggestionsEnabled() {
        // Turning suggestions off forces false; otherwise the superclass rules decide.
        if (!mCanSuggest) {
            return false;
        }
        return super.isSuggestionsEnabled();
    }

    /**
     * Called from every constructor, so the action-mode callback is installed however the view is
     * built.
     */
    private void init() {
        ActionModeCallbackInterceptor actionModeCallbackInterceptor = new ActionModeCallbackInterceptor();
        setCustomSelectionActionModeCallback(actionModeCallbackInterceptor);
    }

    /**
     * Reaches the Editor behind TextView through reflection and sets its
     * mInsertionControllerEnabled field to false, turning off the insertion handle; any exception,
     * such as a missing field, is swallowed and leaves the view as it was.
     */
    private void setInsertionDisabled() {
        try {
            Field editorField = TextView.class.getDeclaredField("mEditor");
            editorField.setAccessible(true);
            Object editorObject = editorField.get(this);

            Class<?> editorClass = Class.forName("android.widget.Editor");
            Field mInsertionControllerEnabledField = editorClass.getDeclaredField("mInsertionControllerEnabled");
            mInsertionControllerEnabledField.setAccessible(true);
            mInsertionControllerEnabledField.set(editorObject, false);
        } catch (Exception ignored) {
            // ignore exception here
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Done on each touch-down, ahead of the superclass handling of that touch.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (mHideCopyPasteBar) {
                setInsertionDisabled();
            }
        }
        return super.onTouchEvent(event);
    }

    public void setCanPaste(boolean canPaste) {
        mCanPaste = canPaste;
    }

    public void setCanSuggest(boolean canSuggest) {
        mCanSuggest = canSuggest;
    }

    public void setHideCopyPasteBar(boolean hideCopyPasteBar) {
        mHideCopyPasteBar = hideCopyPasteBar;
    }
}
