/*
 * Shows a circular image that can carry an "Edit" caption band across its bottom. Each bitmap
 * given to setImageBitmap is kept unaltered in mRawBitmap. When the overlay flag is on, a mutable
 * copy gets a filled band in the overlay background color, with centered text in the overlay text
 * color, before it is handed to the base view. Colors, font and the flag are read only while a
 * bitmap is being set, and their setters do not redraw, so configure them before setImageBitmap
 * for the next image to show them.
 */
package com.almero.humiditrak.ui.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.almero.humiditrak.ui.branding.BrandingFont;

import de.hdodenhof.circleimageview.CircleImageView;

public class BSCircleImageView extends CircleImageView {

    boolean mShowEditOverlayEnabled = false;
    int mOverlayBackgroundColor = Color.BLACK;
    int mOverlayTextColor = Color.WHITE;
    BrandingFont mOverlayTextFont = null;

    float mDensityFactor;

    /**
     * Immutable copy of the last non-null bitmap passed in, taken before any overlay is drawn on
     * it.
     */
    Bitmap mRawBitmap = null;

    /**
     * Shared by every overlay draw: color and text size are reset on each call, while a typeface
     * set by setOverlayTextFont stays on it for later draws.
     */
    Paint overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BSCircleImageView(@NonNull Context context) {
        super(context);
    }

    public BSCircleImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BSCircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mDensityFactor = context.getResources().getDisplayMetrics().densityDpi / 160;
    }


    /**
     * Returns a mutable copy with the band painted over its lower part and leaves the input
     * untouched. The band is 22.5% of the height and the text 70% of the band, so a 200 px high
     * bitmap gets a 45 px band, 31.5 px text and a baseline at 200 - 45 + 31.5, rounded to 187,
     * centered at half the width.
     */
    private Bitmap addEditOverlayToBitmap(Bitmap inputBitmap) {
         Bitmap workingBitmap = inputBitmap.copy(inputBitmap.getConfig(), true);

        int overlayHeight = Math.round(inputBitmap.getHeight() * 0.225f);
        float textSize = overlayHeight * 0.70f;

        Canvas canvas = new Canvas(workingBitmap);
        Path overlaypath = new Path();

        // Rectangle spanning the full width, from the bottom edge up to the top of the band.
        overlaypath.moveTo(0, inputBitmap.getHeight());
        overlaypath.lineTo(0, inputBitmap.getHeight() - overlayHeight);
        overlaypath.lineTo(inputBitmap.getWidth(), inputBitmap.getHeight() - overlayHeight);
        overlaypath.lineTo(inputBitmap.getWidth(), inputBitmap.getHeight());
        overlaypath.close();

        overlayPaint.setStyle(Paint.Style.FILL);
        overlayPaint.setStrokeWidth(2.5f);


        overlayPaint.setColor(mOverlayBackgroundColor);
        canvas.drawPath(overlaypath, overlayPaint);

        overlayPaint.setTextSize(textSize);
        overlayPaint.setTextAlign(Paint.Align.CENTER);
        overlayPaint.setColor(mOverlayTextColor);

        String overlayText = "Edit";
        Point overlayTextPos = new Point();
        overlayTextPos.set(Math.round(inputBitmap.getWidth() * 0.5f), Math.round(inputBitmap.getHeight() - overlayHeight + textSize));
        canvas.drawText(overlayText, overlayTextPos.x, overlayTextPos.y, overlayPaint);

        return workingBitmap;
    }

    public int getOverlayBackgroundColor() {
        return mOverlayBackgroundColor;
    }

    public int getOverlayTextColor() {
        return mOverlayTextColor;
    }

    public boolean isShowEditOverlayEnabled() {
        return mShowEditOverlayEnabled;
    }

    @Override
    public void setImageBitmap(Bitmap inBmp) {
        // A null bitmap is ignored, leaving the current image and mRawBitmap as they were.
        if (inBmp != null) {
            mRawBitmap = inBmp.copy(inBmp.getConfig(), false);
            super.setImageBitmap(mShowEditOverlayEnabled ? addEditOverlayToBitmap(inBmp) : inBmp);
        }
    }

    public void setImageBitmapWithEditOverlay(Bitmap inBmp) {
        mRawBitmap = inBmp.copy(inBmp.getConfig(), false);
        setImageBitmap(addEditOverlayToBitmap(mRawBitmap));
    }

    public void setOverlayBackgroundColor(int overlayBackgroundColor) {
        mOverlayBackgroundColor = overlayBackgroundColor;
    }

    public void setOverlayTextColor(int overlayTextColor) {
        mOverlayTextColor = overlayTextColor;
    }

    /**
     * Loads the typeface from the assets folder under fonts/ plus the font name. Passing null
     * clears the field but leaves the previously set typeface on the paint.
     */
    public void setOverlayTextFont(BrandingFont overlayTextFont) {
        mOverlayTextFont = overlayTextFont;
        if (mOverlayTextFont != null)
        {
            Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/"+mOverlayTextFont.fontName);

            overlayPaint.setTypeface(tf);
        }
    }

    public void setShowEditOverlayEnabled(boolean showEditOverlayEnabled) {
        mShowEditOverlayEnabled = showEditOverlayEnabled;
    }

}
