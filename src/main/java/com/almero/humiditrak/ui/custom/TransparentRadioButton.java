/*
 * Radio button that refuses presses landing on transparent pixels of its background image, so only
 * the visible shape responds.
 */
package com.almero.humiditrak.ui.custom;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RadioButton;

public class TransparentRadioButton extends RadioButton {

    public TransparentRadioButton(Context context) {
        super(context);
    }

    public TransparentRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TransparentRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public TransparentRadioButton(Context context, AttributeSet attrs, int defStyleAttr,
                                  int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private Bitmap bitmap;
    private int width = -1;
    private int height = -1;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            final int x = (int) event.getX();
            final int y = (int) event.getY();
            // The background bitmap and view size are cached on the first press; the background
            // must be a StateListDrawable whose current drawable is a BitmapDrawable.
            if (width == -1 || height == -1) {
                final StateListDrawable drawable = (StateListDrawable) getBackground();
                bitmap = ((BitmapDrawable) drawable.getCurrent()).getBitmap();
                width = getWidth();
                height = getHeight();
            }
            // Presses outside the cached bounds, or with no bitmap, are rejected outright.
            if (bitmap != null && x >= 0 && y >= 0 && x < width && y < height) {
                // Scales view coordinates to bitmap pixels, e.g. x = 150 in a 200 px wide view
                // maps to 75 in a 100 px wide bitmap.
                final int touchX = width != bitmap.getWidth() ? x * bitmap.getWidth() / width : x;
                final int touchY =
                      height != bitmap.getHeight() ? y * bitmap.getHeight() / height : y;
                // An opaque pixel hands the press to normal radio handling; a transparent one
                // returns false without passing it on.
                return bitmap.getPixel(touchX, touchY) != Color.TRANSPARENT && super.onTouchEvent(
                      event);
            } else {
                return false;
            }
        }
        // Moves and releases skip the pixel test and go straight to the superclass.
        return super.onTouchEvent(event);
    }
}
