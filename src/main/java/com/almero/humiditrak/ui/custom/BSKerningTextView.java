/*
 * Text view whose kerning is the platform letter spacing, measured in ems; clearKerning sets it to
 * 0, and setTextAndKerning applies the spacing before setting the text.
 */
package com.almero.humiditrak.ui.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class BSKerningTextView extends AppCompatTextView {
    public BSKerningTextView(Context context) {
        super(context);
    }

    public BSKerningTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BSKerningTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void clearKerning() {
        setLetterSpacing(0);
    }

    public float getKerning() {
        return getLetterSpacing();
    }

    /**
     * Measured in ems, so 0.1 adds a tenth of the text size between characters.
     */
    public void setKerning(float extraSpacing) {
        setLetterSpacing(extraSpacing);
    }

    public void setTextAndKerning(CharSequence text, float kerning) {
        setLetterSpacing(kerning);
        setText(text);
    }
}
