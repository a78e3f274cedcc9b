/*
 * EditText that draws a blue line along its bottom edge, on top of its normal drawing.
 */
package com.almero.humiditrak.ui.custom.edittext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

public class UnderLineEdittext extends EditText {

    public UnderLineEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);
        // mPaint's initializer runs before this body, even though it appears later in the file.
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.BLUE);
    }

    private Paint mPaint = new Paint();


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // At y = height - 1 the line sits in the view's last pixel row.
        canvas.drawLine(0, this.getHeight() - 1, this.getWidth() - 1, this.getHeight() - 1, mPaint);
    }
}
