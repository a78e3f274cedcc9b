/*
 * Draws a horizontal line, solid or dashed, along the top edge of a view whose width can follow
 * another control. Color, dash flag, height percentage and a linked control id come from XML in
 * the constructor. The stroke thickness is either a fixed height times the density factor or a
 * share of the screen height. onMeasure takes the linked sibling's measured width, narrowed by
 * offsetWidth, and onDraw insets a dashed line by half that offset at each end.
 */
package com.almero.humiditrak.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.almero.humiditrak.R;

@SuppressWarnings("WeakerAccess")
public class BSUnderline extends View {

    private Paint              mPaint;
    private Path               mDashedLinePath;
    private DashPathEffect     mDashEffect;
    private int                mColor;
    /**
     * Given in density-independent units; the setters multiply by mDensityFactor, and the dash
     * pattern captures the scaled values in the constructor.
     */
    private float              mDashWidth         = 3.0f;
    private float              mGapWidth          = 3.0f;
    private float              mHeightAdjusted;
    private float              mHeightRaw         = 6.0f;
    /**
     * A positive value selects thickness from the screen height and makes setHeight leave
     * mHeightAdjusted alone; zero or less uses mHeightRaw.
     */
    private float              mHeightPercentageRaw = -1.0f;
    private boolean            mDashed;
    private int                mLinkedControl;
    /**
     * Pixels, already scaled by the density factor in setOffsetWidth.
     */
    private int offsetWidth = 0;
    private float              mDensityFactor;

    public BSUnderline(Context context) {
        this(context, null);
    }

    public BSUnderline(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BSUnderline(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        mDensityFactor = (getResources().getDisplayMetrics().densityDpi) / 160f;
        mDensityFactor = mDensityFactor == 0.0f ? 1.0f : mDensityFactor;

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BSUnderline);

        mDashed = a.getBoolean(1, false);
        mColor = a.getColor(0, Color.WHITE);

        // The default of 0 routes to setHeight with 6, so without the attribute the line is 6
        // times the density factor thick, 12 px at 320 dpi.
        setHeightPercentage(a.getFloat(2, 0.0f));

        // Scales the defaults by density, e.g. 3 becomes 6 px at 320 dpi, before the
        // DashPathEffect below captures them.
        setDashWidth(mDashWidth);
        setGapWidth(mGapWidth);

        mLinkedControl = a.getResourceId(3, 0);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setColor(mColor);
        mPaint.setStrokeWidth(mHeightAdjusted);
        // The effect holds the dash and gap widths as of now; later setDashWidth or setGapWidth
        // calls change the fields but not this effect.
        mDashEffect = new DashPathEffect(new float[]{mDashWidth, mGapWidth}, 0);

        mDashedLinePath = new Path();

        a.recycle();
    }

    public int getLinkedControl() {
        return mLinkedControl;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mDashed) {
            mPaint.setPathEffect(mDashEffect);
            mPaint.setStyle(Paint.Style.STROKE);
            mDashedLinePath.reset();
            // With an offset, the dashed path is shortened by half the offset at each end; integer
            // division drops the remainder, so an offset of 21 trims 10 from each end.
            if (offsetWidth == 0) {
                mDashedLinePath.moveTo(0, 0);
                mDashedLinePath.lineTo(canvas.getWidth(), 0);
            } else {
                mDashedLinePath.moveTo(offsetWidth / 2, 0);

                mDashedLinePath.lineTo(canvas.getWidth() - (offsetWidth / 2), 0);
            }
            mPaint.setStrokeWidth(mHeightAdjusted);
            canvas.drawPath(mDashedLinePath, mPaint);
        } else {
            mPaint.setStyle(Paint.Style.FILL);
            // The solid line spans the whole canvas width, whatever the offset, using the stroke
            // width the paint already has.
            canvas.drawLine(0, 0, canvas.getWidth(), 0, mPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The linked id is looked up under the parent, and getMeasuredWidth returns whatever that
        // view last measured, 0 if it has not been measured yet.
        int desiredWidth = mLinkedControl != 0 ? ((View) getParent()).findViewById(mLinkedControl).getMeasuredWidth() : 1;
        int desiredHeight = 1;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width;
        int height;

        //Measure Width
        if (widthMode == MeasureSpec.EXACTLY) {
            //Must be this size
            width = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            //Can't be bigger than...
            width = Math.min(desiredWidth, widthSize);
        } else {
            //Be whatever you want
            width = desiredWidth;
        }
        // The offset comes off whatever width the mode allowed, even an EXACTLY size; a 300 px
        // link with a 20 px offset measures 280.
        width -= offsetWidth;

        //Measure Height
        if (heightMode == MeasureSpec.EXACTLY) {
            //Must be this size
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            //Can't be bigger than...
            height = Math.min(desiredHeight, heightSize);
        } else {
            //Be whatever you want
            height = desiredHeight;
        }

        //MUST CALL THIS
        setMeasuredDimension(width, height);
    }

    public void setColor(int color) {
        mColor = color;
        mPaint.setColor(mColor);
        invalidate();
    }

    public void setDashWidth(float width) {
        if (width <= 0) {
            return;
        }

        // Changes only the field; the dash effect built in the constructor keeps its widths.
        mDashWidth = width * mDensityFactor;
    }

    public void setDashed(boolean dashed) {
        mDashed = dashed;
        invalidate();
    }

    public void setGapWidth(float width) {
        if (width <= 0) {
            return;
        }

        mGapWidth = width * mDensityFactor;
    }

    /**
     * The raw height is always stored but takes effect only while no positive height percentage is
     * set.
     */
    public void setHeight(float height) {
        mHeightRaw = height;

        if (mHeightPercentageRaw <= 0.0f) {
            mHeightAdjusted = mHeightRaw * mDensityFactor;
        }
    }

    public void setHeightPercentage(float heightPercentage) {
        mHeightPercentageRaw = heightPercentage;

        if (mHeightPercentageRaw <= 0.0f) {
            setHeight(mHeightRaw);
        } else {
            // Thickness is screen height in pixels times the percentage times density, e.g. 1920 *
            // 0.005 * 2 = 19.2 px. After construction, the paint's stroke width is refreshed only
            // for dashed lines, in onDraw.
            mHeightAdjusted = (getResources().getDisplayMetrics().heightPixels) * mHeightPercentageRaw * mDensityFactor;
            invalidate();
        }
    }

    public void setLinkedControl(int linkedControl) {
        mLinkedControl = linkedControl;
    }

    public void setOffsetWidth(int offsetWidth) {
       // Multiplied by the density factor and rounded: 10 at 320 dpi gives 20 px. No layout or
       // redraw is requested here, so onMeasure applies it at the next layout pass.
       this.offsetWidth = Math.round(offsetWidth * mDensityFactor);
    }
}
