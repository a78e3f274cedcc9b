package com.almero.humiditrak.ui.custom.bsbattery;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.almero.humiditrak.R;

/**
 * Draws a battery outline bitmap with a fill bar over it, using the alert outline and color when
 * isAlert is set and the normal ones otherwise.
 */
public class BSBattery extends AppCompatImageView {

    //Variable for Normal SOC display
    private int mNormalFillColor = 0;
    private Paint mNormalFillPaint = null;
    //Variable for low SOC display
    private int mAlertFillColor = 0;
    private Paint mAlertFillPaint = null;
    //SOC percentage
    private float mPercentRemainaing = 0;
    private float mAlertPercent = 0;
    private boolean isAlert = false;
    //Images
    private int mNormalOutlineImage = 0;
    private int mAlertOutlineImage = 0;
    //width offset
    private int offsetWidth = 0;


    // constructor
    public BSBattery(Context context) {
        this(context, null);
    }

    //Constructor
    public BSBattery(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public BSBattery(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes are read by index into the BSUnderline styleable, so the indices below must
        // match its declared order.
        TypedArray styles = context.obtainStyledAttributes(attrs, R.styleable.BSUnderline);

        // get the different colors
        mNormalFillColor = styles.getColor(3, ContextCompat.getColor(getContext(), R.color.text_black));
        mAlertFillColor = styles.getColor(1, ContextCompat.getColor(getContext(), R.color.alert_red));

        // Get Images
        mNormalOutlineImage = styles.getInt(4, R.mipmap.battery_normal);
        mAlertOutlineImage = styles.getInt(2, R.mipmap.battery_alert);

        // Init the two paints
        mNormalFillPaint = new Paint();
        mNormalFillPaint.setAntiAlias(true);
        mNormalFillPaint.setDither(true);
        mNormalFillPaint.setColor(mNormalFillColor);
        mNormalFillPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        mAlertFillPaint = new Paint();
        mAlertFillPaint.setAntiAlias(true);
        mAlertFillPaint.setDither(true);
        mAlertFillPaint.setColor(mAlertFillColor);
        mAlertFillPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        //Init member variables from the styleables
        mPercentRemainaing = styles.getFloat(5, 0);
        mAlertPercent = styles.getFloat(0, 0);

        // Recycled only after every attribute has been read; any later read from styles would be
        // invalid.
        styles.recycle();
    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int minw = getPaddingLeft() + getPaddingRight() + getSuggestedMinimumWidth();
        // Passing 1 as childMeasuredState carries that state bit into the width result.
        int w = resolveSizeAndState(minw, widthMeasureSpec, 1);

        // the height follows the resolved width
        int h = resolveSizeAndState(MeasureSpec.getSize(w), heightMeasureSpec, 0);

        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //Defaults for Bitmap decoding
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = true;
        options.inScaled = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

        // START THE DRAWING
        Paint colorFill = new Paint();

        // Keep things from breaking
        if(mPercentRemainaing < 0)
            mPercentRemainaing = 0;

        // Clamps the percentage to 0 to 100 so the bar never draws past the fill area or with
        // negative width.
        if(mPercentRemainaing > 100)
            mPercentRemainaing = 100;

        // Draw the outline and choose the fill color based on SOC
        if(isAlert) {
            canvas.drawBitmap(BitmapFactory.decodeResource(this.getResources(), + mAlertOutlineImage), 0, 0, null);

            colorFill.setAntiAlias(true);
            colorFill.setColor(mAlertFillColor);
        }
        else {
            canvas.drawBitmap(BitmapFactory.decodeResource(this.getResources(), + mNormalOutlineImage), 0, 0, null);

            colorFill.setAntiAlias(true);
            colorFill.setColor(mNormalFillColor);
        }

        // use the percentage * the size to get expected size
        float fillWidth = canvas.getWidth() * .4F;
        float fillHeight = canvas.getHeight() * .13F;
        float fillX = (canvas.getWidth() /2) - (fillWidth/2) + .5F;
        float fillY = (canvas.getHeight() /2) - (fillHeight/2) - .1F;

        // fill rectangle centered in the canvas, its width scaled by the percentage
        canvas.drawRect(new RectF(fillX, fillY, fillX + (fillWidth * (mPercentRemainaing / 100)) , (fillHeight - .1F) + fillY), colorFill);
    }

    /**
     * Sets the color of the partial rectangle with normal SOC that is
     * displayed along the bottom of the icon
     *
     * @param newColor - The color to set as the partial rectangle
     *                   that displays SOC
     */
    public void setNormalFillColor(int newColor) {
        mNormalFillColor = newColor;
        // The member paints are updated here, but onDraw builds its own Paint from the color
        // fields, so the field is what takes effect.
        mNormalFillPaint.setColor(mNormalFillColor);
        invalidate();
    }

    /**
     * Sets the color of the partial rectangle with low SOC that is
     * displayed along the bottom of the icon
     *
     * @param newColor -The color to set as the partial rectangle
     *                  that displays SOC
     */
    public void setAlertFillColor(int newColor) {
        mAlertFillColor = newColor;
        mAlertFillPaint.setColor(mAlertFillColor);
        invalidate();
    }

    /**
     * Sets the percentage shown by the partial rectangle that is
     * displayed along the bottom of the icon
     *
     * @param percentToSet - The percentage the partial rectangle
     *                       will display
     */
    public void setPercentRemainaing(float percentToSet) {
        mPercentRemainaing = percentToSet;
        // Alert is recomputed here, but the view is not invalidated, so the change shows only on
        // the next redraw.
        isAlert = mPercentRemainaing < mAlertPercent;
    }

    /**
     * Sets the Percentage below which it is considered to be
     * an "Alert"
     *
     * @param percentToSet - The alert threshold percentage
     */
    public void setAlertPercent(float percentToSet) {
        mAlertPercent = percentToSet;
        // Uses the current percentage, so calling the two setters in either order gives the same
        // alert state.
        isAlert = mPercentRemainaing < mAlertPercent;
    }

    /**
     * Sets the Offset width of the percent rectangle
     *
     */
    public void setOffsetWidth(int offset) {
        // offsetWidth is stored only; onDraw does not read it.
        offsetWidth = offset;
    }

    /**
     * Sets whether this should display SOC normally, or under a
     * Low SOC warning
     *
     * @param alert - boolean value indicating whether this is an
     *                Low SOC warning. True if warning, false if normal
     */
    public void setAlert(boolean alert){
        // This overrides the threshold result until the next call to setPercentRemainaing or
        // setAlertPercent.
        isAlert = alert;
    }
}
