/*
 * Draws an expanding ripple. Each frame, onDraw grows the wave radius by a fixed step, fades the
 * alpha over the outer half of the allowed area, then draws an outline ring, an optional filled
 * disc and, when its radius is positive, a center circle. startWave posts a runnable that
 * invalidates the view and reposts itself until stopWave removes it. onLayout must run first,
 * because it derives the center, the maximum radius and the per-frame alpha step from the view
 * size.
 */
package com.almero.humiditrak.ui.custom.waterwave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Water wave view core
 */
public class WaveView extends View {

    public float mWaveWidth;
    private float mStireStep;//Paces between different states
    private Paint mWavePaint;
    private Paint mWaveFillPaint;
    private int mWaveColor;
    private float mFillWaveSourceShapeRadius;//Center shape radius
    private Paint mWaveCenterShapePaint;
    private boolean mEmptyWave;
    private float mViewCenterX;
    private float mViewCenterY;
    private float mWaveRadius;
    private float mMaxWaveAreaRadius;//Radius of progress areas
    private int mCenterColor;
    private int mFillColor;
    private int mCurrentAlpha = 255;
    
    private static final int ALPHA_MAX = 255;
    private double mAlphaStep;
    private static final int FPS = 25;

    private static final double SIZE_FOR_FADE_PERCENT = .5d;

    public WaveView(Context context) {
        super(context);
        init();
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {

        mWavePaint = new Paint();
        mWavePaint.setAntiAlias(true);
        mWavePaint.setStyle(Paint.Style.STROKE);

        mWaveFillPaint = new Paint();
        mWaveFillPaint.setAntiAlias(true);
        mWaveFillPaint.setStyle(Paint.Style.FILL);

        mWaveCenterShapePaint = new Paint();
        mWaveCenterShapePaint.setAntiAlias(true);
        mWaveCenterShapePaint.setStyle(Paint.Style.FILL);

        // Defaults: a 60 px step per frame, a 5 px stroke, a 10 px center circle, and blue for all
        // three colors.
        setWaveInfo(60f, 5, 10, Color.BLUE, Color.BLUE, Color.BLUE);
    }

    /**
     * Stop the animation in the middle
     */
    public void stopWave() {
        // Resets radius and alpha so the next startWave begins a fresh ripple from the center.
        mWaveRadius = 0;
        mCurrentAlpha = 255;
        WaveView.this.removeCallbacks(invalidateRunnable);
    }

    /**
     * start to animate
     */
    public void startWave() {
        WaveView.this.post(invalidateRunnable);
    }

    /**
     * Start to define the radius and ripple parameters
     */
    public void setWaveInfo(float mStireStep, float mWaveWidth, float mFillWaveSourceShapeRadius, int mWaveColor,
                            int  mCenterColor, int mFillColor) {
        this.mStireStep = mStireStep;
        this.mWaveWidth = mWaveWidth;
        this.mFillWaveSourceShapeRadius = mFillWaveSourceShapeRadius;
        this.mWaveColor = mWaveColor;
        this.mCenterColor = mCenterColor;
        this.mFillColor = mFillColor;
        // The first ripple starts at the edge of the center circle rather than at zero.
        this.mWaveRadius = mFillWaveSourceShapeRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mWaveRadius = mWaveRadius + mStireStep;

        boolean oneLoopCompleted = false;
        // The radius is clamped so the final frame draws exactly at the edge, and it is reset only
        // after drawing. The next frame then restarts at one step.
        if (mWaveRadius > mMaxWaveAreaRadius) {
            mWaveRadius = mMaxWaveAreaRadius;
            oneLoopCompleted = true;
        }
        calculateCurrentAlpha();
        drawWave(canvas);
        drawFillCircle(canvas);
        drawWaveCenter(canvas);
        if (oneLoopCompleted) {
            mWaveRadius = 0;
        }

    }

    private void calculateCurrentAlpha() {
        // Fade out once the wave passes the fade threshold, fully opaque before it
        boolean fading = mWaveRadius >= (SIZE_FOR_FADE_PERCENT * mMaxWaveAreaRadius);

        // Alpha decreases from the previous frame's value, floored and kept at zero or above.
        // Below the threshold it snaps back to 255.
        mCurrentAlpha = (int) (fading ? Math.max(0,
                Math.floor(mCurrentAlpha - (mAlphaStep))) : ALPHA_MAX);
    }

    private void calculateAlphaStep() {
        // Alpha has to drop from max to zero within the fading part of the radius
        double maxVisibleAlpha = ALPHA_MAX / SIZE_FOR_FADE_PERCENT;

        double stepSize = mMaxWaveAreaRadius / mStireStep;
        double alphaStepSize = maxVisibleAlpha / stepSize;
        mAlphaStep = alphaStepSize;



    }

    private void drawFillCircle(Canvas canvas) {
        if (!mEmptyWave) {
            mWaveFillPaint.setColor(mFillColor);
            mWaveFillPaint.setAlpha(mCurrentAlpha);
            canvas.drawCircle(mViewCenterX, mViewCenterY, mWaveRadius, mWaveFillPaint);
        }
    }

    /**
     * Draws the outline of the current wave
     */
    private void drawWave(Canvas canvas) {
        mWavePaint.setColor(mWaveColor);
        mWavePaint.setAlpha(mCurrentAlpha);
        mWavePaint.setStrokeWidth(mWaveWidth);


        canvas.drawCircle(mViewCenterX,
                mViewCenterY, mWaveRadius, mWavePaint);
    }

    /**
     * Draws the center shape in its configured color
     */
    private void drawWaveCenter(Canvas canvas) {
        if (mFillWaveSourceShapeRadius > 0) {
            mWaveCenterShapePaint.setColor(mCenterColor);
            mWaveCenterShapePaint.setAlpha(mCurrentAlpha);

            canvas.drawCircle(mViewCenterX, mViewCenterY, mFillWaveSourceShapeRadius, mWaveCenterShapePaint);
        }
    }

    Runnable invalidateRunnable = new Runnable() {
        @Override
        public void run() {
            WaveView.this.postInvalidate();
            // FPS is passed as a delay in milliseconds, so a redraw is requested every 25 ms.
            WaveView.this.postDelayed(this, FPS);
        }
    };

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mViewCenterX = getWidth() / 2;
        // The center sits one third of the way down. The maximum radius is the smaller of half the
        // width and a third of the height, so the ring fits horizontally and above the center.
        mViewCenterY = getHeight() / 3;
        mMaxWaveAreaRadius = Math.min(mViewCenterX, mViewCenterY);

        calculateAlphaStep();

    }

    public void setEmptyWave(boolean mIsEmpty) {
        this.mEmptyWave = mIsEmpty;
    }
}
