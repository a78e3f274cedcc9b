/*
 * Draws a ring with a pie-shaped progress wedge around a central hole, and child views show only
 * inside that hole. onMeasure takes the full spec sizes and rebuilds the hole's circle path;
 * onDraw excludes that circle while drawing ring and wedge, and dispatchDraw restricts children to
 * it. A measure pass must therefore run before any drawing.
 */
package com.almero.humiditrak.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressView extends View {

  private int parentWidth;
  private int parentHeight;
  private Paint arcPaint;
  private Paint outerCirclePaint;
  private int colorCode = Color.BLUE;
  // from 0 to 1
  private float progress = 0F;
  private Path clipPath;

  public CircleProgressView(Context context) {
    super(context);
    init();
  }

  public CircleProgressView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init() {
    arcPaint = new Paint();
    outerCirclePaint = new Paint();
    // The 30 px stroke only shows in the STROKE and FILL_AND_STROKE styles set in onDraw.
    outerCirclePaint.setStrokeWidth(30);
  }

  @Override
  protected void dispatchDraw(Canvas canvas) {
    canvas.clipPath(clipPath);
    super.dispatchDraw(canvas);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    float width = parentWidth / 2F;
    float height = parentHeight / 2F;
    // Radius is width / 2.9, e.g. 100 for a 290 px wide view, against a hole radius of 0.15 × 290
    // = 43.5.
    float outerRadius = (float) (parentWidth / 2.9);

    outerCirclePaint.setColor(colorCode);
    arcPaint.setColor(colorCode);

    if (progress < 1f) {
      outerCirclePaint.setStyle(Paint.Style.STROKE);

      // Cuts the central hole out of everything drawn next, so the wedge appears as a band between
      // hole and ring.
      canvas.clipPath(clipPath, Region.Op.DIFFERENCE);

      canvas.drawCircle(width, height, outerRadius, outerCirclePaint);

      float arcLeftBottomX = width - outerRadius;
      float arcLeftBottomY = height - outerRadius;
      float arcRightBottomX = width + outerRadius;
      float arcRightBottomY = height + outerRadius;
      float startAngle = 270F;
      // Starts at the top and sweeps clockwise; progress 0.25 gives a 90° quarter.
      float sweepAngle = progress * 360F;
      // Draw arc and show the progress
      canvas.drawArc(new RectF(arcLeftBottomX, arcLeftBottomY, arcRightBottomX, arcRightBottomY),
          startAngle, sweepAngle, true, arcPaint);
    } else {
      // if current progress is 100% draw filled and bordered
      outerCirclePaint.setStyle(Paint.Style.FILL_AND_STROKE);
      canvas.drawCircle(width, height, outerRadius, outerCirclePaint);
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    parentWidth = MeasureSpec.getSize(widthMeasureSpec);
    parentHeight = MeasureSpec.getSize(heightMeasureSpec);
    setMeasuredDimension(parentWidth, parentHeight);
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    if (clipPath == null) {
      clipPath = new Path();
    } else {
      clipPath.reset();
    }
    // The hole is centred and sized from the width alone, with a radius of 15% of the width.
    clipPath.addCircle(parentWidth / 2F, parentHeight / 2F, parentWidth * 0.15F, Path.Direction.CCW);
  }

  public void setColor(int colorCode) {
    this.colorCode = colorCode;
  }

  public void setProgress(float progress) {
    // Progress only grows; a smaller value is ignored, so this method cannot move it back.
    if (progress >= this.progress) {
      this.progress = progress;
    }
  }
}
