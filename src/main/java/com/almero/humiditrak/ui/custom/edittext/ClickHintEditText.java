/*
 * Custom EditText that blanks its hint while it has focus and puts it back when focus leaves. The
 * hint text is kept in the view's tag in between. All constructors end in the three-argument one,
 * which reads an optional styled flag and then registers the view as its own focus listener.
 * Gaining focus opens the soft keyboard. Losing focus closes it only when that flag is true.
 */
package com.almero.humiditrak.ui.custom.edittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;

import com.almero.humiditrak.R;
import com.almero.humiditrak.utils.KeyBoardUtil;

/**
 * Hides the hint while the EditText is focused and restores it when focus is lost.
 *
 * <com.almero.humiditrak.ui.custom.edittext.ClickHintEditText
 * android:layout_width="wrap_content"
 * android:layout_height="wrap_content"
 * android:hint="Enter Text..." />
 */
public class ClickHintEditText extends AppCompatEditText implements View.OnFocusChangeListener {

    public ClickHintEditText(Context context) {
        this(context, null);
    }

    public ClickHintEditText(Context context, AttributeSet attrs) {
        // Using editTextStyle as the default attribute keeps the usual EditText look when the view
        // is inflated from XML.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClickHintEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    private boolean closeKeyboardOnFocusLoss = false;

    private void init(AttributeSet attrs, int defStyle) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ClickHintEditText, defStyle, 0);
            // Index 0 is the first attribute in the ClickHintEditText styleable; it is false when
            // the layout does not set it.
            closeKeyboardOnFocusLoss = typedArray.getBoolean(0, false);
            typedArray.recycle();
        }

        // A later setOnFocusChangeListener call from outside replaces this listener, and the hint
        // hiding and keyboard handling then stop.
        this.setOnFocusChangeListener(this);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!(view instanceof EditText)) {
            return;
        }
        EditText et = (EditText) view;
        // when focus, hide hint.
        if (hasFocus) {
            // With no hint, nothing is stashed and the keyboard is not opened here.
            if (et.getHint() != null) {
                // This overwrites any other tag on the view, and the restore on focus loss reads
                // it back from here.
                et.setTag(et.getHint().toString());
                et.setHint("");
                KeyBoardUtil.openKeybord(et, view.getContext());
            }
        } else {
            // The hint is restored, and the keyboard possibly closed, only if a hint was stashed.
            if (et.getTag() != null) {
                et.setHint(et.getTag().toString());
                if (closeKeyboardOnFocusLoss) {
                    KeyBoardUtil.closeKeybord(et, view.getContext());
                }
            }
        }
    }
}
