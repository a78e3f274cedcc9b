// Stand-in for the PageIndicatorView library (not served): a row of dots, one per page, starting
// at the left padding; the selected page's dot is drawn in the selected colour, the others in the
// unselected colour. The radius is in dp.
package com.rd.pageindicatorview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.rd.pageindicatorview.view.animation.AnimationType;

public class PageIndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private int selection;
    private float radius;
    private int selectedColor = Color.WHITE;
    private int unselectedColor = Color.GRAY;

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRadius(4);
    }

    public void setCount(int count) {
        this.count = count;
        requestLayout();
        invalidate();
    }

    public void setSelection(int position) {
        selection = position;
        invalidate();
    }

    public void setRadius(int dp) {
        radius = dp * getResources().getDisplayMetrics().density;
        requestLayout();
        invalidate();
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        invalidate();
    }

    public void setUnselectedColor(int color) {
        unselectedColor = color;
        invalidate();
    }

    /** NONE is the only type: a new selection shows at once. */
    public void setAnimationType(AnimationType type) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Dots are one diameter apart.
        int width = (int) Math.ceil(Math.max(count * 4 - 2, 0) * radius) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selection ? selectedColor : unselectedColor);
            canvas.drawCircle(getPaddingLeft() + radius + i * 4 * radius, cy, radius, paint);
        }
    }
}
