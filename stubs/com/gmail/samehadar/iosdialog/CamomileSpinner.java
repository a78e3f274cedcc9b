// Stand-in for the iOS-style spinner of the iosdialog library (not served): twelve bars around the
// centre, the leading bar in full colour and those behind it fading out. While started, the lead
// moves one bar every "duration" milliseconds, clockwise or counter-clockwise.
package com.gmail.samehadar.iosdialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CamomileSpinner extends View {

    public static final int DEFAULT_COLOR = Color.GRAY;

    private static final int BARS = 12;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int color = DEFAULT_COLOR;
    private int duration = 60;
    private boolean clockwise = true;
    private int lead;
    private boolean running;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            lead = (lead + (clockwise ? 1 : BARS - 1)) % BARS;
            invalidate();
            postDelayed(this, duration);
        }
    };

    public CamomileSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void start() {
        removeCallbacks(step);
        running = true;
        postDelayed(step, duration);
    }

    public void stop() {
        running = false;
        removeCallbacks(step);
    }

    /** Takes the new colour, step duration and direction, and keeps turning if it was turning. */
    public void recreateWithParams(Context context, int color, int duration, boolean clockwise) {
        this.color = color;
        this.duration = Math.max(duration, 1);
        this.clockwise = clockwise;
        invalidate();
        if (running) {
            start();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        paint.setStrokeWidth(size / 12f);
        for (int i = 0; i < BARS; i++) {
            int behind = ((clockwise ? lead - i : i - lead) % BARS + BARS) % BARS;
            paint.setColor(color);
            paint.setAlpha(Color.alpha(color) * (BARS - behind) / BARS);
            double angle = 2 * Math.PI * i / BARS;
            float sin = (float) Math.sin(angle);
            float cos = (float) Math.cos(angle);
            canvas.drawLine(cx + sin * size / 4, cy - cos * size / 4, cx + sin * size * 0.45f,
                    cy - cos * size * 0.45f, paint);
        }
    }
}
