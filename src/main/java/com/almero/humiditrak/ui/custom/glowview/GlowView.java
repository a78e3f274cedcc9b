/*
 * Draws a glow circle in the middle of the view: solid out to a set fraction of the radius, then
 * fading to transparent at the edge. onMeasure sets the center and radius from the measured size,
 * using 100 px when unconstrained. setColor fills the gradient colors, and onDraw builds a new
 * RadialGradient each frame with percentSolid as the middle stop. startAnimation makes the view
 * blink through an endlessly reversing alpha animation.
 */
package com.almero.humiditrak.ui.custom.glowview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.core.graphics.ColorUtils;

public class GlowView extends View {
    /**
     * Only setColor fills these; until it is called they are all 0, which is fully transparent, so
     * nothing visible is drawn.
     */
    int[] colors = new int[3];
    /**
     * Gradient stop positions paired with colors; both arrays must stay length 3.
     */
    float[] location = new float[3];
    float radius;
    Point center;
    Paint glowPaint;
    RadialGradient glowGradient;

    private int color = Color.WHITE;
    private float percentSolid = 0.3f;

    private Animation blinkAnimation = new AlphaAnimation(1, 0);
    private long blinkDuration = 1000;


    public GlowView(Context context) {
        super(context);
        init();
    }

    public GlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GlowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        center = new Point();

        location[0] = 0;        // gradient stop positions, 0 is the center of the radial gradient
        location[1] = 0.1f;
        location[2] = 1.0f;

        // A transparent background leaves only the circle visible.
        setBackgroundColor(0x00000000);

        glowPaint = new Paint();
        glowPaint.setDither(true);
        glowPaint.setAntiAlias(true);
        // glowGradient is still null here; the real shader is set in onDraw.
        glowPaint.setShader(glowGradient);
    }

    public long getBlinkDuration() {
        return this.blinkDuration;
    }

    public int getColor() {
        return this.color;
    }

    public float getPercentSolid() {
        return this.percentSolid;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        glowGradient = null;

        center.x = canvas.getWidth() / 2;
        center.y = canvas.getHeight() / 2;

        // With percentSolid 0.3, the color is solid from the center to 30% of the radius, then
        // fades to alpha 0 at the radius.
        location[1] = getPercentSolid();

        // RadialGradient rejects a radius of 0 or less, so drawing relies on onMeasure having set
        // a positive radius.
        glowGradient = new RadialGradient(center.x, center.y, radius, colors, location, Shader.TileMode.CLAMP);
        glowPaint.setShader(glowGradient);
        canvas.drawCircle(center.x, center.y, radius, glowPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int viewWidth;
        int viewHeight;

        // Measure Width
        if (widthMode == MeasureSpec.EXACTLY) {
            viewWidth = widthSize;
        }
        else if (widthMode == MeasureSpec.AT_MOST) {
            // With an AT_MOST width of 60 the view is 60 wide; with 300 it is 100.
            viewWidth = Math.min(100, widthSize);
        }
        else {
            viewWidth = 100;
        }

        // Measure Height
        if (heightMode == MeasureSpec.EXACTLY) {
            viewHeight = heightSize;
        }
        else if (heightMode == MeasureSpec.AT_MOST) {
            viewHeight = Math.min(100, heightSize);
        }
        else {
            viewHeight = 100;
        }

        // MUST CALL THIS
        setMeasuredDimension(viewWidth, viewHeight);

        center.x = viewWidth/2;
        center.y = viewHeight/2;
        // A 101x80 view gets radius 40, so the circle fits the shorter side.
        radius = Math.min(viewHeight, viewWidth)/2;
    }

    public void setBlinkDuration(long blinkDuration) {
        this.blinkDuration = blinkDuration;
    }

    public void setColor(int color) {
        this.color = color;
        colors[0] = color;
        colors[1] = color;
        // The edge keeps the same color with alpha 0, so the fade does not turn toward black.
        colors[2] = ColorUtils.setAlphaComponent(color, 0);
    }

    public void setPercentSolid(float percentSolid) {
        if (percentSolid < 0f) {
            // Clamped to 0..1 because it is used as a gradient stop position; for example 1.5
            // becomes 1.
            percentSolid = 0f;
        }
        else if (percentSolid > 1f) {
            percentSolid = 1f;
        }
        this.percentSolid = percentSolid;
    }

    public void startAnimation() {
        // The duration covers one fade from opaque to transparent; with REVERSE it fades back, so
        // one full blink takes twice as long.
        this.blinkAnimation.setDuration(getBlinkDuration());
        this.blinkAnimation.setRepeatCount(Animation.INFINITE);
        this.blinkAnimation.setRepeatMode(Animation.REVERSE);
        setAnimation(this.blinkAnimation);
        startAnimation(this.blinkAnimation);
    }

    public void stopAnimation() {
        // This removes the blink so the view draws without the alpha change.
        clearAnimation();
    }
}
