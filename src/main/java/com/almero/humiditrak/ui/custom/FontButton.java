/*
 * Button that loads a typeface from the app's assets under fonts/, named by the first FontButton
 * styleable attribute in XML. The context-only constructor has no attributes and keeps the default
 * font.
 */
package com.almero.humiditrak.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.almero.humiditrak.R;

public class FontButton extends AppCompatButton {

    public FontButton(Context context) {
        super(context);
    }

    public FontButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFont(context, attrs);
    }

    public FontButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFont(context, attrs);
    }

    private void setFont(Context context, AttributeSet attrs) {

        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.FontButton);
        // Index 0 is the first attribute of the FontButton styleable; a missing attribute gives
        // null and leaves the typeface alone.
        String fontName = styledAttrs.getString(0);
        styledAttrs.recycle();

        if (fontName != null) {
            setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName));
        }
    }
}
