/*
 * Horizontal integer picker made of a minus button, a value label and a plus button, inflated from
 * a layout into this LinearLayout. The buttons step currentValue by one within minValue and
 * maxValue. Every accepted value goes through setCurrentValueText, which redraws the kerned label
 * and tells the listener. Borders are painted into a bitmap sized to the contents container and
 * set as its background. That needs the container to have a nonzero size, so the borders are
 * rebuilt from onLayout as well as from init and the color setters.
 */
package com.almero.humiditrak.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.almero.humiditrak.R;
import com.almero.humiditrak.utils.KerningUtils;
import com.almero.humiditrak.utils.SafeOnClickListener;

import java.util.Locale;

import mehdi.sakout.fancybuttons.FancyButton;

public class BSHorizontalNumberPicker extends LinearLayout {
  public interface OnValueChangedListener {
    void onValueChanged(int value);
  }

  /**
   * Text last shown in the label; it must parse as an int because the listener receives
   * Integer.parseInt of it.
   */
  String currentValueText;


  /**
   * Extra spacing passed to KerningUtils for the label; setKerning reapplies it to the current
   * text.
   */
  float textKerning = 0;

  // only differs from real border width by the density factor
  private float borderWidthAdjusted;
  /**
   * Width as given by the caller or attribute; borderWidthAdjusted is this times mDensityFactor,
   * e.g. 5 at 320 dpi gives 10 px.
   */
  private float borderWidthRaw;
  private int   borderColor;

  float mDensityFactor;

  /**
   * Only one listener is held, and the setter ignores null, so a listener cannot be removed
   * through it.
   */
  OnValueChangedListener mValueChangedListener = null;

  public BSHorizontalNumberPicker(Context context) {
    super(context);
    init(context, null, 0);
  }

  public BSHorizontalNumberPicker(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs, 0);
  }

  public BSHorizontalNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    init(context, attrs, defStyleAttr);
  }

  /**
   * Clicks past a bound are dropped without changing the value. Otherwise the field is changed in
   * place before being formatted, so the label, the field and the listener all see the new number.
   */
  private void hookupLayout() {
    btnIncrease.setOnClickListener(new SafeOnClickListener(v -> {
      if (currentValue >= maxValue) { return; }

      setCurrentValueText(String.format(Locale.getDefault(), "%d", ++currentValue));
    }));

    btnDecrease.setOnClickListener(new SafeOnClickListener(v -> {
      if (currentValue <= minValue) { return; }

      setCurrentValueText(String.format(Locale.getDefault(), "%d", --currentValue));
    }));
  }

  /**
   * The background is left as it is until the contents container has been laid out with a positive
   * size; the button text colors are set either way.
   */
  private void setBorders() {
    Bitmap workingBkgBitmap;

    float contentsWidth =  (ll_control_contents.getWidth());
    float contentsHeight = (ll_control_contents.getHeight());

    if (contentsWidth > 0 && contentsHeight > 0) {
      // getWidth() is an int, so the division truncates before widening: a 301 px wide container
      // puts the dividers at 100 and 200.
      final float oneThirdWidth = ll_control_contents.getWidth() / 3;
      final float twoThirdWidth = oneThirdWidth + oneThirdWidth;

      workingBkgBitmap = Bitmap.createBitmap(Math.round(contentsWidth), Math.round(contentsHeight), Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(workingBkgBitmap);
      Paint borderPaint = new Paint();

      borderPaint.setStyle(Paint.Style.STROKE);
      // Each line is inset by half the stroke width so the whole stroke lands inside the bitmap;
      // with a 10 px stroke the top edge is drawn at y = 5.
      borderPaint.setStrokeWidth(borderWidthAdjusted);
      borderPaint.setColor(borderColor);

      canvas.drawColor(backgroundColor);

      // top, bottom, left and right edges, then the two dividers
      canvas.drawLine(0.0f, 0.0f + (0.5f * borderWidthAdjusted), contentsWidth, 0.0f + (0.5f * borderWidthAdjusted), borderPaint);
      canvas.drawLine(0.0f, contentsHeight - (0.5f * borderWidthAdjusted), contentsWidth, contentsHeight - (0.5f * borderWidthAdjusted), borderPaint);
      canvas.drawLine(0.0f + (0.5f * borderWidthAdjusted), 0.0f, borderWidthAdjusted * 0.5f, contentsHeight, borderPaint);
      canvas.drawLine(contentsWidth - (0.5f * borderWidthAdjusted), 0.0f, contentsWidth - (borderWidthAdjusted * 0.5f), contentsHeight, borderPaint);
      canvas.drawLine(oneThirdWidth, 0 + (0.5f * borderWidthAdjusted), oneThirdWidth, contentsHeight - (0.5f * borderWidthAdjusted), borderPaint);
      canvas.drawLine(twoThirdWidth, 0 + (0.5f * borderWidthAdjusted), twoThirdWidth, contentsHeight - (0.5f * borderWidthAdjusted), borderPaint);

      // convert back to immutable backbround for the LinearLayout
      ll_control_contents.setBackground(new BitmapDrawable(this.getResources(), workingBkgBitmap.copy(workingBkgBitmap.getConfig(), false)));
      // The drawable holds the immutable copy made above, so the working bitmap can be recycled
      // here.
      workingBkgBitmap.recycle();
    }

    btnIncrease.setTextColor(borderColor);
    btnDecrease.setTextColor(borderColor);

    this.invalidate();
  }

  /**
   * A null value is ignored. The listener fires on every call, including when setKerning reapplies
   * the same text, not only on button clicks.
   */
  private void setCurrentValueText(String inValue) {
    if (inValue != null) {
      currentValueText = inValue;

      tv_value.setText(KerningUtils.addKerningToText(currentValueText, textKerning), TextView.BufferType.SPANNABLE);
      this.invalidate();

      if (mValueChangedListener != null) { // inform listeners
        mValueChangedListener.onValueChanged(Integer.parseInt(currentValueText));
      }
    }
  }

  private int textColor;

  private void setTextColor() {
    // Zero, the int value of fully transparent, counts as unset and leaves the label color alone.
    if (textColor != 0) {
      tv_value.setTextColor(textColor);
      this.invalidate();
    }
  }

  private int backgroundColor;

  /**
   * Bounds are inclusive. setMinValue and setMaxValue do not move currentValue into a new range.
   */
  private int minValue = 1; // initial min
  private int maxValue = 99; // initial max

  public int getCurrentValue() {
    return currentValue;
  }

  public int getMaxValue() {
    return maxValue;
  }

  public int getMinValue() {
    return minValue;
  }

  private int currentValue;

  private FancyButton btnDecrease;
  private TextView tv_value;
  private FancyButton btnIncrease;
  private LinearLayout ll_control_contents;

  /**
   * Runs from every constructor. The density factor falls back to 1 if densityDpi reads as 0. The
   * child views are looked up before hookupLayout and setCurrentValue, which both use them, and
   * the first value shown is the initial minimum, 1, while no listener is set yet.
   */
  public void init(Context context, AttributeSet attrs, int defStyle) {
    mDensityFactor = getResources().getDisplayMetrics().densityDpi / 160f;
    mDensityFactor = mDensityFactor == 0.0f ? 1.0f : mDensityFactor;

    LayoutInflater inflater = (LayoutInflater) getContext()
                                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    inflater.inflate(R.layout.layout_bs_horizontal_number_picker, this, true);

    btnDecrease = (FancyButton) findViewById(R.id.fb_btn_decrease);
    btnIncrease = (FancyButton) findViewById(R.id.fb_btn_increase);
    ll_control_contents = (LinearLayout) findViewById(R.id.ll_control_contents);
    tv_value = (TextView) findViewById(R.id.tv_value);

    hookupLayout();

    // set defaults
    setCurrentValue(minValue);

    btnDecrease.setText("-");
    btnIncrease.setText("+");

    btnDecrease.setBorderColor(Color.TRANSPARENT);
    btnIncrease.setBorderColor(Color.TRANSPARENT);

    // Without attributes the colors and the border width stay 0 until their setters are called.
    if (attrs != null) {
      final TypedArray a2 = context.obtainStyledAttributes(attrs, R.styleable.BSHorizontalNumberPicker, defStyle, 0);

      // Attributes are read by raw index into the styleable array; the defaults are a black
      // border, width 5, text size 12, black text and a transparent background.
      borderColor = a2.getColor(1, Color.BLACK);
      setBorderWidth(a2.getFloat(2, 5));
      setTextSize(a2.getFloat(3, 12.0f));

      // If the attribute cannot be read as a color, the catch falls back to the same default.
      try {
        textColor = a2.getColor(5, Color.BLACK);
      } catch (UnsupportedOperationException e) {
        textColor = Color.BLACK;
        e.printStackTrace();
      }

      try {
        backgroundColor = a2.getColor(0, Color.TRANSPARENT);
      } catch (UnsupportedOperationException e) {
        backgroundColor = Color.TRANSPARENT;
        e.printStackTrace();
      }

      // Border drawing uses the colors and width just read, so it comes after them;
      // setBackgroundColor redraws the borders too.
      setTextColor();
      setBackgroundColor();
      setBorders();

      a2.recycle();
    }
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);

    // Only on a size or position change, the container gets top and bottom margins of a quarter of
    // this view's height each, e.g. 20 px for an 80 px high picker, and the borders are redrawn at
    // its new size.
    if (changed) {
      LinearLayout.LayoutParams lp;
      lp = (LinearLayout.LayoutParams) ll_control_contents.getLayoutParams();
      lp.topMargin = Math.round(this.getHeight() * 0.25f);
      lp.bottomMargin = Math.round(this.getHeight() * 0.25f);
      ll_control_contents.setLayoutParams(lp);
      this.invalidate();

      setBorders();
    }
  }


  public void setAllCaps(boolean value) {
    tv_value.setAllCaps(value);
  }

  public void setBackgroundColor() {
    btnIncrease.setBackgroundColor(backgroundColor);
    btnDecrease.setBackgroundColor(backgroundColor);
    tv_value.setBackgroundColor(backgroundColor);

    setBorders();

    invalidate();
  }
  public void setBorderColor(@ColorInt int inColor) {
    // -1 is opaque white and is treated as no change here. A new color shows only when the borders
    // are next rebuilt.
    if (inColor != -1) {
      borderColor = inColor;
    }
  }

  public void setBorderWidth(float value) {
    borderWidthRaw = value;
    // Only the fields change; the border bitmap keeps the old width until setBorders runs again,
    // e.g. on the next layout change.
    borderWidthAdjusted = borderWidthRaw * mDensityFactor;

    invalidate();
  }

  public void setCurrentValue(int value) {
    // Values outside the inclusive range are ignored without notice.
    if (value >= minValue && value <= maxValue) {
      currentValue = value;

      setCurrentValueText(String.format(Locale.getDefault(), "%d", currentValue));
    }
  }

  @Override
  public void setEnabled(boolean value) {
    // The picker, its contents container and both buttons are enabled or disabled together.
    super.setEnabled(value);
    ll_control_contents.setEnabled(value);
    btnIncrease.setEnabled(value);
    btnDecrease.setEnabled(value);

    invalidate();
  }

  public void setKerning(float amount) {
    textKerning = amount;

    setCurrentValueText(currentValueText);
  }

  public void setMaxValue(int value) {
    maxValue = value;
  }

  public void setMinValue(int value) {
    minValue = value;
  }

  public void setOnValueChangedListener(OnValueChangedListener inListener) {
    if (inListener != null) {
      mValueChangedListener = inListener;
    }
  }

  public void setTextSize(float size) {
    tv_value.setTextSize(size);
    // Button glyphs are 1.25 times the label size, rounded: a size of 12 gives 15.
    btnIncrease.setTextSize(Math.round(size * 1.25f));
    btnDecrease.setTextSize(Math.round(size * 1.25f));
  }

  public void setTypeface(Typeface font) {
    tv_value.setTypeface(font);
  }

  public void setTextColor(int value) {
    // Transparent (0) is ignored, so the label color cannot be cleared through this method.
    if (value != Color.TRANSPARENT) {
      textColor = value;

      setTextColor();
    }
  }

  @Override
  public void setBackgroundColor(int color) {
    // Transparent is ignored here as well. The color goes to the buttons, the label and the border
    // bitmap, not to this LinearLayout itself.
    if (color != Color.TRANSPARENT) {
      backgroundColor = color;

      setBackgroundColor();
      invalidate();
    }
  }


}
