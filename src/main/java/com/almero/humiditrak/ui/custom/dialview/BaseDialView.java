/*
 * Draws a round gauge for one reading on a 299-degree arc: a bezel and face, an outer alert ring
 * split around an ideal band, an inner measurement ring with numbered intervals, the value as
 * text, and a needle that is either a bitmap or a drawn triangle. In summary mode it instead draws
 * a circular mask image or an outline, with the value as large text. Readings map linearly to
 * canvas angles through getAngleForReading and getReadingCoordinates, which the rings, labels,
 * needle and pips share. Scale bounds and ideal limits are stored shifted by celsiusMinOffset so
 * the stored minimum is never negative, while the reading, getMin and getMax stay in the caller's
 * units. Set the scale before the ideal limits, because those are clamped against the current
 * bounds and offset; paints, the dial mask and the needle bitmap are built in init, which runs
 * from the constructors and onSizeChanged.
 */
package com.almero.humiditrak.ui.custom.dialview;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.adamstyrc.cookiecutter.ImageUtils;
import com.ralrovo.Container;
import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.branding.BrandingColor;
import com.almero.humiditrak.ui.branding.BrandingFont;
import com.almero.humiditrak.ui.branding.mappers.DialMapper;

import io.ralrovo.logger.Log;

import java.util.Locale;

public abstract class BaseDialView extends View {

    /**
     * Default text sizes in dp. The constructors multiply them by display density, so at density 3
     * the label size is 36 px and the units size is 72 px.
     */
    private static final int DEFAULT_LABEL_TEXT_SIZE_DP = 12;
    private static final int DEFAULT_UNITS_TEXT_SIZE_DP = 24;

    /**
     * Chooses which dial and summary mask resource is used, and whether drawValue appends
     * unitsText after the unit.
     */
    public enum UIDialViewState {
        UIDialViewStateTemp,
        UIDialViewStateHumidity
    }

    /**
     * Held in the caller's scale, not shifted by celsiusMinOffset. Drawing adds the offset back
     * before mapping the reading to an angle.
     */
    protected float currentReading = -1.0f;

    /**
     * min and max are stored shifted up by celsiusMinOffset. setMin and setScaleMinMax store the
     * requested min, or 0 when it is negative, so the stored min is never below zero; getMin and
     * getMax subtract the offset again.
     */
    private float max = 100;
    private float min;

    /**
     * Ideal band bounds, stored with the same offset as min and max and clamped to them when set.
     */
    private float minIdeal = 40;
    private float maxIdeal = 60;

    /**
     * Reading units added below minIdeal and above maxIdeal when the gradient ring of a
     * non-dynamic dial places its ideal colour. init resets it to 3.
     */
    private float rangePadding;

    private int color1;
    private int color2;
    private int dialColor;

    /**
     * One Point shared by every instance and returned by every getReadingCoordinates call. Each
     * result is overwritten by the next call, so its x and y must be used first.
     */
    private static Point readingCoordinates = new Point();

    /**
     * Baseline position for the summary text. It is allocated in init and overwritten on each
     * summary draw.
     */
    private Point mTextAlign;

    private UIDialViewState state = UIDialViewState.UIDialViewStateTemp;

    private Paint  ticksPaint;

    private Paint  backgroundPaint;
    private Paint backgroundInnerPaint;

    private Paint  rangePaint;

    private Paint  needlePaint;
    private Paint  pipPaint;

    private Paint  outlinePaint;

    private Paint  maskPaint;

    private TextPaint unitsPaint;

    private TextPaint txtPaint;
    private TextPaint summaryTextPaint;

    private boolean showPip;

    /**
     * Drawn after the value. In the temperature state drawValue also appends unitsText.
     */
    private String unit = "%";

    private int textColor;
    private int unitLabelTextColor = Color.WHITE;

    private int unitsTextSize;
    private int labelTextSize;

    /**
     * When set, drawValue and the summary text show NA instead of the number.
     */
    private boolean isNA = false;

    /**
     * Needle bitmap decoded in init from mNeedleImageResourceId. While it is null, drawNeedle
     * draws a triangle instead.
     */
    private Bitmap  temperatureIndicator;

    /**
     * Radius of the drawn needle tip, recomputed in drawDial and drawNeedle as 0.45 of the full
     * oval width plus 10 px.
     */
    private float mRadius;

    /**
     * Resource ids for the mask and needle images. Both dial masks start on the same image; a
     * summary or needle id of 0 means none, which onDraw and init check for.
     */
    private int mTemperatureDialMaskResourceId = R.mipmap.dial_mask;
    private int mHumidityDialMaskResourceId = R.mipmap.dial_mask;
    private int mHumiditySummaryMaskResourceId;
    private int mTemperatureSummaryMaskResourceId;
    private int mNeedleImageResourceId;

    /**
     * Mask bitmap for the current state, rebuilt by init and setTemperatureDialMaskImage, each of
     * which recycles the previous one first.
     */
    private Bitmap mMask;

    private Context mContext;

    private String unitsText;

    /**
     * The default of 8 is TextAlignment.BOTTOM.
     */
    private int mSummaryDialTextAlignment = 8;

    protected DialMapper.Builder branding;
    private BrandingFont unitsFont;
    private BrandingFont labelFont;

    /**
     * {@link Color#WHITE} is considered to be a NULL color for the unit text colors
     * (i.e. it means they have not been set yet)
     */
    private int alertRangeBaseColor = Color.RED;
    private int alertRangeIdealColor = Color.GREEN;
    private int unitsRingArcColor = Color.GREEN;
    private int unitsRingNumberColor = Color.BLACK;
    private int dialFaceColor = Color.WHITE;
    private int dialBezelColor = Color.LTGRAY;
    private int currentValueLabelColor = Color.BLACK;
    private int unitTextColor = Color.WHITE;
    private String desc = "Preview!";
    private boolean showDescriptionLabel = true;

    /**
     * True draws the alert ring, the pips and separate measurement segments. False draws the
     * gradient ring with tick gaps, and lets drawMask and drawRangeGradient run.
     */
    private boolean isDynamicDial = true;

    private int rangeBaseColor;
    private int rangeIdealColor;
    /**
     * Colour that drawDialArc paints inside each inner radius, before fillCenter covers that area
     * with the face colour.
     */
    private int defaultColor = Color.WHITE;

    /**
     * Width in degrees of the gap between adjacent arc segments. Each segment end next to a gap is
     * pulled in by half of it.
     */
    private float tickWidth = 1.0f;
    /**
     * Angles are canvas degrees, 0 at three o'clock and increasing clockwise. The scale runs from
     * 119 to 418, which is 58 past a full turn: a 299-degree sweep that leaves a 61-degree gap
     * from 58 to 119 at the bottom.
     */
    private static final float DEFAULT_FACE_START_POSITION = 119.0f;
    private static final float DEFAULT_FACE_STOP_POSITION = 418.0f;
    /**
     * Amount added to every external scale value so that the stored min becomes 0. It is the
     * magnitude of a negative min, otherwise 0: with a min of -20 it is 20, and -20 is stored as
     * 0.
     */
    private float celsiusMinOffset;
    private float arcStart = DEFAULT_FACE_START_POSITION;
    private float arcEnd = DEFAULT_FACE_STOP_POSITION;
    private float arcSweep = DEFAULT_FACE_STOP_POSITION-DEFAULT_FACE_START_POSITION;
    /**
     * Ring radii are fractions of the oval diameter passed to getOval. For example, 0.99 puts the
     * alert ring's outer edge 0.495 of the dial width from the centre.
     */
    float alertRingOuterRadii = 0.99f;
    float alertRingInnerRadii = 0.92f;
    float measurementRingOuterRadii = 0.85f;
    float measurementRingInnerRadii = 0.75f;

    /**
     * Switches onDraw between the full dial and the summary layout.
     */
    private boolean isSummaryDial;
    private Paint summaryOutlinePaint;

    /**
     * Reading units covered by each measurement segment and between adjacent unit labels. A value
     * of 0 makes the integer division that counts segments throw.
     */
    private int measurementInterval = 5;

    /**
     * Size chosen by onMeasure. init passes it to the sample size calculation, and it is 0 until
     * the first measure.
     */
    private int mWidth, mHeight;
    private Rect mTextBounds;
    protected Container selectedContainer;

    /**
     * The values are powers of two, but the summary switch compares the alignment to each single
     * value, so a combined value falls to the default branch.
     */
    public class TextAlignment {
        public static final int LEFT = 1;
        public static final int RIGHT = 2;
        public static final int TOP = 4;
        public static final int BOTTOM = 8;
        public static final int CENTER = 16;
    }

    public BaseDialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // init reads resources through the View's own context, so here it runs before mContext is
        // assigned.
        init();
        mContext = context;
        // Display density converts the dp defaults to pixels: 12 dp at density 2.0 rounds to 24
        // px. The setters push these sizes into the paints that init has just created.
        float scaledDensity = getResources().getDisplayMetrics().density;
        setLabelTextSize(Math.round(DEFAULT_LABEL_TEXT_SIZE_DP * scaledDensity));
        setUnitsTextSize(Math.round(DEFAULT_UNITS_TEXT_SIZE_DP * scaledDensity));
    }

    public BaseDialView(Context context) {
        super(context);
        mContext = context;
        init();
        float scaledDensity = getResources().getDisplayMetrics().density;
        setLabelTextSize(Math.round(DEFAULT_LABEL_TEXT_SIZE_DP * scaledDensity));
        setUnitsTextSize(Math.round(DEFAULT_UNITS_TEXT_SIZE_DP * scaledDensity));
    }

    /**
     * Paints the bezel as a radial gradient centred on the canvas, solid bezel colour out to 90%
     * of its radius and fading to transparent at the edge. The face circle is then filled over it.
     */
    private void drawBackground(Canvas canvas) {
        // The face oval is 5% larger than the base oval from getOval.
        RectF bounds = getOval(canvas, 1.05f);

        int[] gradientColors = new int[3];
        gradientColors[0] = dialBezelColor;
        gradientColors[1] = dialBezelColor;
        gradientColors[2] = ColorUtils.setAlphaComponent(dialBezelColor, 0);

        Point gradCenter = new Point();
        gradCenter.y = Math.round(canvas.getHeight() * 0.5f);
        gradCenter.x = Math.round(canvas.getWidth() * 0.5f);

        // The radius is 1.01 times half the smaller canvas side: on a 400 by 200 canvas it is 101
        // px.
        float gradRadius = Math.min(gradCenter.x, gradCenter.y) * 1.01f;

        float[] gradientPositions = new float[]{0.0f, 0.9f, 1.0f};

        Shader shader = new RadialGradient(gradCenter.x, gradCenter.y, gradRadius,
                gradientColors, gradientPositions, Shader.TileMode.CLAMP);

        Paint shipshade = new Paint();
        shipshade.setDither(true);
        shipshade.setAntiAlias(true);
        shipshade.setShader(shader);

        canvas.drawCircle(gradCenter.x, gradCenter.y, gradRadius, shipshade);

        backgroundPaint.setColor(dialFaceColor);
        canvas.drawArc(bounds, 0, 360, true, backgroundPaint);
    }

    private void drawNeedle(Canvas canvas) {
        // draws the needle from the needle image
        if (temperatureIndicator != null) {

            RectF bounds = getOval(canvas, 1.0f);

            // The target needle height is the mean measurement ring fraction, 0.8, times the oval
            // height, halved twice and divided by 0.905. A 400 px oval gives 400 × 0.8 / 4 / 0.905
            // ≈ 88 px. The 0.905 pairs with the top offset below, which places the point 0.905 of
            // the bitmap height from its top on the centre.
            int iconHeight = Math.round((bounds.height() * (measurementRingOuterRadii
                    + measurementRingInnerRadii) / 2 / 2) / 0.905f);
            float aspect = ((float) temperatureIndicator.getWidth()) /
                    ((float) temperatureIndicator.getHeight());
            // The bitmap is rescaled only when its height differs, so later frames reuse the
            // already scaled bitmap.
            if (temperatureIndicator.getHeight() != iconHeight) {
                temperatureIndicator = Bitmap.createScaledBitmap(temperatureIndicator,
                        Math.round(iconHeight * aspect), iconHeight, true);
            }

            // The bitmap is drawn pointing straight up, which is -90 degrees on the canvas.
            // Rotating by 90 plus the reading's angle turns it to point at the reading. The offset
            // is added back because currentReading is stored unshifted.
            float degrees = 90;
            degrees += getAngleForReading(currentReading + celsiusMinOffset);

            int left = canvas.getWidth() / 2 - temperatureIndicator.getWidth() / 2;
            float top = canvas.getHeight() / 2 - temperatureIndicator.getHeight() * 0.905f;

            // save and restore confine the rotation to the needle bitmap, so later drawing is not
            // rotated.
            canvas.save();

            canvas.rotate(degrees, bounds.centerX(), bounds.centerY());
            canvas.drawBitmap(temperatureIndicator, left, top, maskPaint);
            canvas.restore();

            // draws a drawn needle when no needle image is set
        } else {
            // On a 400 px oval the tip radius is 0.45 × 400 + 10 = 190 px, and the 0.05 hub oval
            // has a 10 px radius.
            mRadius = getOval(canvas, 1.0f).width() * 0.45f + 10;
            RectF startBounds = getOval(canvas, 0.05f);

            Path path = new Path();

            // The needle base corners use reading offsets of plus and minus 90, not angles, so the
            // width of the base depends on max. As above, the offset is added back to the reading.
            Point startReadingCoords = getReadingCoordinates(currentReading + celsiusMinOffset + 90, startBounds.width() / 2, canvas);
            path.moveTo(startReadingCoords.x, startReadingCoords.y);
            // The tip uses mRadius. When showPip is set, a small dot is also drawn there.
            Point readingCoords = getReadingCoordinates(currentReading + celsiusMinOffset, canvas, showPip);
            path.lineTo(readingCoords.x, readingCoords.y);
            Point endReadingCoords = getReadingCoordinates(currentReading + celsiusMinOffset - 90, startBounds.width() / 2, canvas);
            path.lineTo(endReadingCoords.x, endReadingCoords.y);
            path.close();
            needlePaint.setColor(dialColor);
            needlePaint.setStyle(Paint.Style.FILL);

            // The triangle and then a filled hub circle are drawn in the same needle colour.
            canvas.drawPath(path, needlePaint);
            canvas.drawArc(startBounds, 0, 360, true, needlePaint);
            path.reset();
        }
    }

    /**
     * Draws a ring segment by filling the outer wedge from the centre, then overpainting the inner
     * wedge in defaultColor. The inner wedge also covers anything already drawn inside it, so
     * callers draw outer rings first and then call fillCenter with the face colour. The paint's
     * colour is restored afterwards.
     */
    public void drawDialArc(Paint paint, Canvas canvas, float start, float stop, float outer, float inner) {

        RectF ovalOuter = getOval(canvas, outer);
        RectF ovalInner = getOval(canvas, inner);

        float sweepAngle = stop - start;
        canvas.drawArc(ovalOuter, start, sweepAngle, true, paint);
        int oldColor = paint.getColor();
        paint.setColor(defaultColor);
        canvas.drawArc(ovalInner, start, sweepAngle, true, paint);
        paint.setColor(oldColor);
    }

    /**
     * minAngle is a reading, not an angle; it is passed to getReadingCoordinates. Draws two small
     * triangles on either side of that reading at the inner edge of the alert ring: the lower one
     * in the alert colour and the upper one in the ideal colour.
     */
    public void drawLowAlertPip(Canvas canvas, float minAngle, float radiusPer){
        if(!isDynamicDial){
            return;
        }
        // Reading units per degree of arc, which turns offsets written in degrees into readings.
        // With min 0 and max 100 it is 100 / 299 ≈ 0.334, so 4.5 degrees becomes about 1.5 units.
        float angleDegree = (max - min) / arcSweep;

        RectF bounds = getOval(canvas, radiusPer);
        // With radiusPer 0.92 the pip radius is 0.505 × 0.92 ≈ 0.465 of the dial width, and the
        // inner corner at 0.93 of that reaches about 0.432.
        float pipRadius = bounds.height() * 0.505f;
        // The outer point lies 4.5 degrees below the reading, and the inner and outer points lie
        // half a tick gap below it, so the straight side lines up with the gap between arc
        // segments. For minIdeal 40 on a 0 to 100 scale, the triangle spans readings of about 38.5
        // to 39.8.
        Point pipCoord1 = getReadingCoordinates(minAngle - 4.5f * angleDegree, pipRadius, canvas);
        Path path = new Path();
        path.moveTo(pipCoord1.x, pipCoord1.y);

        Point pipCoord2 = getReadingCoordinates(minAngle - (tickWidth * angleDegree * 0.5f), pipRadius * 0.93f, canvas);
        path.lineTo(pipCoord2.x, pipCoord2.y);
        Point pipCoord3 = getReadingCoordinates(minAngle - (tickWidth * angleDegree * 0.5f), pipRadius, canvas);
        path.lineTo(pipCoord3.x, pipCoord3.y);
        path.close();

        // The lower triangle is skipped when the ideal band starts at the scale minimum;
        // drawAlertArcs then draws no low arc either.
        if(minAngle > min) {
            pipPaint.setColor(alertRangeBaseColor);
            pipPaint.setStyle(Paint.Style.FILL);
            canvas.drawPath(path, pipPaint);
        }

        Point pipCoord4 = getReadingCoordinates(minAngle + 4.5f * angleDegree, pipRadius, canvas);
        path = new Path();
        path.moveTo(pipCoord4.x, pipCoord4.y);

        Point pipCoord5 = getReadingCoordinates(minAngle + (tickWidth * angleDegree * 0.5f), pipRadius * 0.93f, canvas);
        path.lineTo(pipCoord5.x, pipCoord5.y);
        Point pipCoord6 = getReadingCoordinates(minAngle + (tickWidth * angleDegree * 0.5f), pipRadius, canvas);
        path.lineTo(pipCoord6.x, pipCoord6.y);
        path.close();

        pipPaint.setColor(alertRangeIdealColor);
        pipPaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(path, pipPaint);
    }

    /**
     * Mirror of drawLowAlertPip for maxAngle, which is also a reading. The ideal-colour triangle
     * below it is always drawn, and the alert-colour triangle above it only when the band ends
     * below max.
     */
    public void drawHighAlertPip(Canvas canvas, float maxAngle, float radiusPer){
        if(!isDynamicDial){
            return;
        }
        float angleDegree = (max - min) / arcSweep;

        RectF bounds = getOval(canvas, radiusPer);
        float pipRadius = bounds.height() * 0.505f;
        Point pipCoord1 = getReadingCoordinates(maxAngle - 4.5f * angleDegree, pipRadius, canvas);
        Path path = new Path();
        path.moveTo(pipCoord1.x, pipCoord1.y);

        Point pipCoord2 = getReadingCoordinates(maxAngle - (tickWidth * angleDegree * 0.5f), pipRadius * 0.93f, canvas);
        path.lineTo(pipCoord2.x, pipCoord2.y);
        Point pipCoord3 = getReadingCoordinates(maxAngle - (tickWidth * angleDegree * 0.5f), pipRadius, canvas);
        path.lineTo(pipCoord3.x, pipCoord3.y);
        path.close();

        pipPaint.setColor(alertRangeIdealColor);
        pipPaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(path, pipPaint);

        if(maxAngle < max) {
            Point pipCoord4 = getReadingCoordinates(maxAngle + 4.5f * angleDegree, pipRadius, canvas);
            path = new Path();
            path.moveTo(pipCoord4.x, pipCoord4.y);

            Point pipCoord5 = getReadingCoordinates(maxAngle + (tickWidth * angleDegree * 0.5f), pipRadius * 0.93f, canvas);
            path.lineTo(pipCoord5.x, pipCoord5.y);
            Point pipCoord6 = getReadingCoordinates(maxAngle + (tickWidth * angleDegree * 0.5f), pipRadius, canvas);
            path.lineTo(pipCoord6.x, pipCoord6.y);
            path.close();

            pipPaint.setColor(alertRangeBaseColor);
            pipPaint.setStyle(Paint.Style.FILL);
            canvas.drawPath(path, pipPaint);
        }
    }

    /**
     * Draws the outer alert ring as up to three segments (low alert, ideal and high alert)
     * separated by tick gaps, then fills everything inside the ring with the face colour. With
     * minIdeal 40, maxIdeal 60 and the default 0 to 100 arc, the ideal arc runs from 239.1 to
     * 297.9 degrees and the alert arcs cover the rest of 119 to 418.
     */
    public void drawAlertArcs(Canvas canvas) {
        if(!isDynamicDial){
            return;
        }
        float minStart = getAngleForReading(this.minIdeal);
        float maxStop = getAngleForReading(this.maxIdeal);

        // The colour is saved and restored because rangePaint is shared with drawMeasurementArcs
        // and drawRangeGradient.
        int prevPaintColor = rangePaint.getColor();

        //lowend
        if(minIdeal > min) {
            rangePaint.setColor(alertRangeBaseColor);
            drawDialArc(rangePaint, canvas,
                    arcStart, minStart - tickWidth / 2,
                    alertRingOuterRadii, alertRingInnerRadii);
        }
        rangePaint.setColor(alertRangeIdealColor);
        drawDialArc(rangePaint, canvas,
                minStart + tickWidth / 2, maxStop - tickWidth / 2,
                alertRingOuterRadii, alertRingInnerRadii); //outer ring

        if(maxIdeal < max) {
            //highend
            rangePaint.setColor(alertRangeBaseColor);
            drawDialArc(rangePaint, canvas,
                    maxStop + tickWidth / 2, arcEnd,
                    alertRingOuterRadii, alertRingInnerRadii);
        }
        //filler for fader...
        rangePaint.setColor(dialFaceColor);
        // Covers the defaultColor inner wedges left by drawDialArc, which would otherwise show as
        // white sectors inside the ring.
        fillCenter(canvas, rangePaint, alertRingInnerRadii); // inner ring

        //revert back to former paint
        rangePaint.setColor(prevPaintColor);
    }

    /**
     * Draws the inner measurement ring. A dynamic dial gets one arc per interval; a non-dynamic
     * dial gets a single sweep-gradient arc broken by face-coloured tick gaps.
     */
    public void drawMeasurementArcs(Canvas canvas) {
        int oldPaintColor = rangePaint.getColor();
        if (isDynamicDial) {
            // The cast applies to the difference before the integer division. A 0 to 100 scale
            // with interval 5 gives 20 segments of 14.95 degrees each. When the range is not a
            // multiple of the interval, the arc past the last whole interval gets no segment.
            int incrementCount = (int) (getMax() - getMin()) / measurementInterval;

            rangePaint.setColor(unitsRingArcColor);

            float start;
            float stop = 0;
            for (int i = 0; i < incrementCount; i++) {
                // Segments start from the internal min, which is 0 once the offset is applied.
                float increment = min + measurementInterval * i;

                // The first segment starts exactly at the scale start and the last one ends
                // exactly at its end; only inner ends are pulled in by half a tick gap. On a 0 to
                // 100 scale the first segment runs from 119 to 133.45 degrees.
                if(i == 0){
                    start = getAngleForReading(increment);
                    stop = getAngleForReading(increment + measurementInterval) - (tickWidth / 2);
                }else if(i == incrementCount - 1){
                    start = getAngleForReading(increment) + (tickWidth / 2);
                    stop = getAngleForReading(increment + measurementInterval);
                }else{
                    start = getAngleForReading(increment) + (tickWidth / 2);
                    stop = getAngleForReading(increment + measurementInterval) - (tickWidth / 2);
                }
                drawDialArc(rangePaint, canvas, start, stop, measurementRingOuterRadii, measurementRingInnerRadii);
            }

        } else {

            // The ideal band, widened by rangePadding on each side, converted to angles.
            float rangeStart = getAngleForReading(minIdeal - rangePadding);
            float rangeStop = getAngleForReading(maxIdeal + rangePadding);

            float rangeHalf = rangeStop - rangeStart;
            float rangeGradEdge = rangeHalf / 4;

            rangeBaseColor = alertRangeBaseColor;
            rangeIdealColor = alertRangeIdealColor;

            // SweepGradient positions run from 0 at three o'clock around one full turn, so each
            // angle is divided by 360. For minIdeal 40, maxIdeal 60 and padding 3, the band spans
            // 229.63 to 307.37 degrees with a quarter-width blend of 19.43 degrees, giving
            // positions 0.638, 0.692, 0.800 and 0.854. That is base colour up to the first,
            // blending to ideal by the second, ideal up to the third, and back to base by the
            // fourth.
            float[] gradientPositions = new float[6];
            gradientPositions[0] = 0;
            gradientPositions[1] = rangeStart / 360;
            gradientPositions[2] = (rangeStart + rangeGradEdge) / 360;
            gradientPositions[3] = (rangeStop - rangeGradEdge) / 360;
            gradientPositions[4] = rangeStop / 360;
            gradientPositions[5] = 1;

            int[] gradientColors = new int[6];
            gradientColors[0] = rangeBaseColor;
            gradientColors[1] = rangeBaseColor;
            gradientColors[2] = rangeIdealColor;
            gradientColors[3] = rangeIdealColor;
            gradientColors[4] = rangeBaseColor;
            gradientColors[5] = rangeBaseColor;

            SweepGradient sweepGradient = new SweepGradient(canvas.getWidth() / 2, canvas.getHeight() / 2, gradientColors, gradientPositions);
            rangePaint.setShader(sweepGradient);

            drawDialArc(rangePaint, canvas, getAngleForReading(min), getAngleForReading(max), measurementRingOuterRadii, measurementRingInnerRadii);

            // The shader is cleared before the tick gaps are drawn. While a shader is set it
            // overrides the paint colour, so the gaps would otherwise take the gradient instead of
            // the face colour.
            rangePaint.setShader( null );
            // Counts tick positions including both ends. A 0 to 100 scale with step 5 gives 21,
            // and the 19 interior ones each get a one-degree gap in the face colour.
            int totalIncrements = (int) ((getMax() - getMin()) / measurementInterval) + 1;

            rangePaint.setColor(dialFaceColor);
            for (int i = 0; i < totalIncrements; i++) {
                float increment = min + measurementInterval * i;

                if (i == 0 || i == totalIncrements - 1) {
                    // skip edges
                } else {
                    float start = getAngleForReading(increment) - (tickWidth / 2);
                    float stop = getAngleForReading(increment) + (tickWidth / 2);
                    drawDialArc(rangePaint, canvas, start, stop, measurementRingOuterRadii, measurementRingInnerRadii);
                }
            }
        }

        // Both modes end by covering the area inside the ring with the face colour, which hides
        // drawDialArc's inner wedges.
        rangePaint.setColor(dialFaceColor);
        fillCenter(canvas, rangePaint, measurementRingInnerRadii);

        rangePaint.setColor(oldPaintColor);
    }

    /**
     * Writes a number at every interval boundary, on a circle of 0.57 times half the canvas width.
     * Labels show external values, the stored value minus celsiusMinOffset, so on a -20 to 30
     * scale the first label reads -20 at the arc start.
     */
    public void drawUnitLabels(Canvas canvas) {

        // Same count as the dynamic segments, but the loop below runs up to it inclusive, so 20
        // segments get 21 labels.
        int totalIncrements = (int) (getMax() - getMin()) / measurementInterval;

        txtPaint.setTextSize(canvas.getHeight() / 15);

        txtPaint.setColor(unitsRingNumberColor);

        if(mContext != null && unitsFont != null) {
            // The font is loaded from the fonts folder of the app assets, by the branding font's
            // name.
            txtPaint.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/" + unitsFont.fontName));
        }

        float maskRadius = (canvas.getWidth() / 2) * 0.57f;

        for (float i = 0; i <= totalIncrements; i++) {

            String text = String.format(Locale.getDefault(), "%d", (int) (min + measurementInterval * i - celsiusMinOffset));
            Point pt = getReadingCoordinates(min + measurementInterval * i, maskRadius, canvas);
            // Moves the baseline down by 0.425 of the text size, so the digits sit roughly centred
            // on the computed point instead of above it.
            canvas.drawText(text, pt.x, pt.y + txtPaint.getTextSize() * 0.425f, txtPaint);
        }
    }

    /**
     * Draws desc centred horizontally, with its baseline 1.5 text sizes below the dial centre; the
     * text size is a twelfth of the canvas height.
     */
    public void drawDescriptionLabel(Canvas canvas){
        if(!showDescriptionLabel){
            return;
        }
        RectF bounds = getOval(canvas, 1.0f);

        txtPaint.setAntiAlias(true);
        txtPaint.setTextSize(canvas.getHeight() / 12);
        if(mContext != null && labelFont != null){
            txtPaint.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "fonts/"+labelFont.fontName));
        }
        canvas.drawText(desc, bounds.centerX(),
                bounds.centerY() + txtPaint.getTextSize() / 2 + txtPaint.getTextSize(),
                txtPaint);
    }

    /**
     * Draws the reading through drawValue, truncated so that 23.9 shows as 23. The colour is
     * restored afterwards, but drawValue leaves the text size at a twelfth of the canvas height,
     * so every user of txtPaint sets its own size first.
     */
    public void drawCurrentValueLabel(Canvas canvas){
        txtPaint.setTextSize(canvas.getHeight() / 7);
        int currPaintColor = txtPaint.getColor();
        txtPaint.setColor(currentValueLabelColor);
        if(mContext != null && unitsFont != null) {
            txtPaint.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "fonts/" + unitsFont.fontName));
        }
        drawValue(canvas, getOval(canvas, 1.0f), (int) currentReading, txtPaint);
        txtPaint.setColor(currPaintColor);
    }

    /**
     * Non-dynamic only, and mMask must be decoded. Scales mMask to the dial oval, crops it to a
     * circle and draws it, then paints the gap below the arc in the face colour.
     */
    public void drawMask(Canvas canvas) {
        if(isDynamicDial){
            return;
        }
        RectF bounds = getOval(canvas, 1.0f);

        Bitmap myBitmap = Bitmap.createScaledBitmap(mMask, (int)bounds.width(), (int)bounds.height(), true);
        Bitmap roundBit = getCircleBitmap(myBitmap);

        // The shift by 2 divides the spare width by four: a 400 px canvas with a 380 px bitmap and
        // no padding places the bitmap at x 5.
        int left = (getPaddingLeft() / 2) + ((canvas.getWidth() - roundBit.getWidth()) >> 2);
        int top = (getPaddingTop() / 2) + ((canvas.getHeight() - roundBit.getHeight()) >> 2);

        canvas.drawBitmap(roundBit, left, top, maskPaint);

        int tempColor = backgroundPaint.getColor();
        backgroundPaint.setColor(dialFaceColor);
        // Sweeps 360 minus arcSweep from arcEnd, that is from 418 (58) round to 119, which is
        // exactly the part of the circle the scale leaves out.
        canvas.drawArc(bounds, arcEnd, 360 - arcSweep, true, backgroundPaint);
        backgroundPaint.setColor(tempColor);
    }

    /**
     * Non-dynamic only. With the canvas turned 90 degrees, draws a 20-degree wedge of rangePaint
     * starting at six o'clock, then overpaints its inner 0.75 part in white, leaving a 20-degree
     * band segment.
     */
    public void drawRangeGradient(Canvas canvas){
        if(isDynamicDial){
            return;
        }
        RectF bounds = getOval(canvas, 1.0f);

        float sweepAngle = 20;

        rangeBaseColor = alertRangeBaseColor;
        rangeIdealColor = alertRangeIdealColor;

        canvas.save();
        canvas.rotate(90, bounds.centerX(), bounds.centerY());
        canvas.drawArc(bounds, 0, sweepAngle, true, rangePaint);


        int tempColor = rangePaint.getColor();
        rangePaint.setColor(Color.WHITE);
        //retaining circle is white here
        canvas.drawArc(getOval(canvas, 0.75f), 0, sweepAngle, true, rangePaint);
        rangePaint.setColor(tempColor);
        canvas.restore();
    }

    /**
     * Fills a full circle whose diameter is the given fraction of the oval; it erases the inner
     * wedges left by drawDialArc.
     */
    public void fillCenter(Canvas canvas, Paint paint, float radius){
        RectF retainCircleOval = getOval(canvas, radius);
        canvas.drawArc(retainCircleOval, 0, 360, true, paint);
    }

    /**
     * Layer order matters. The face comes first, then the outer alert ring and the inner
     * measurement ring, each of which overpaints its own inside, then the labels and needle. The
     * pips come last because they reach inside the alert ring's inner radius, which fillCenter
     * would otherwise cover.
     */
    protected void drawDial(Canvas canvas){

        // mRadius must be set before drawNeedle uses it for the drawn needle's tip.
        mRadius = getOval(canvas, 1.0f).width() * 0.45f + 10;

        // Clears the canvas to transparent, so pixels from the previous frame do not remain
        // outside the drawn circles.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        drawBackground(canvas);

        drawAlertArcs(canvas);
        //outter ring is temp alert
        //inner ring is temp measure

        drawMeasurementArcs(canvas);

        drawUnitLabels(canvas);

        drawDescriptionLabel(canvas);

        drawCurrentValueLabel(canvas);

        drawNeedle(canvas);

        drawLowAlertPip(canvas, minIdeal, alertRingInnerRadii);
        drawHighAlertPip(canvas, maxIdeal, alertRingInnerRadii);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // In the layout editor a preview bitmap is only set as the background, and nothing is
        // drawn on the canvas.
        if (isInEditMode()) {
            BitmapDrawable dailPreview = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.dial_preview));
            this.setBackground(dailPreview);
        } else {
            super.onDraw(canvas);
            // Summary mode: a circular mask image for the current state, or an outline circle when
            // no id is set, with the reading and units as text.
            if (isSummaryDial) {

                RectF bounds = getOval(canvas, 1.0f);

                int dialResourceID = 0;
                switch (state) {
                    case UIDialViewStateHumidity:
                        dialResourceID = mHumiditySummaryMaskResourceId;
                        break;
                    case UIDialViewStateTemp:
                        dialResourceID = mTemperatureSummaryMaskResourceId;
                        break;
                }

                if (dialResourceID != 0) {
                    BitmapFactory.Options options = new BitmapFactory.Options();

                    // The first decode only fills the options with the image size; the second
                    // decodes the pixels with the same options.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeResource(getResources(), dialResourceID, options);
                    options.inJustDecodeBounds = false;
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), dialResourceID, options);

                    RectF maskBounds = getOval(canvas, 1.0f);

                    Bitmap scaledMaskBitmap = Bitmap.createScaledBitmap(bitmap, (int) maskBounds.width(), (int) maskBounds.height(), true);
                    Bitmap roundBit = getCircleBitmap(scaledMaskBitmap);

                    int left = (getPaddingLeft() / 2) + ((canvas.getWidth() - roundBit.getWidth()) >> 2);
                    int top = (getPaddingTop() / 2) + ((canvas.getHeight() - roundBit.getHeight()) >> 2);

                    canvas.drawBitmap(roundBit.copy(roundBit.getConfig(), false), left, top, maskPaint);

                    roundBit.recycle();
                    bitmap.recycle();
                } else {
                    canvas.drawArc(bounds, 0, 360, false, summaryOutlinePaint);
                }

                // The reading is truncated to a whole number and followed by unit and unitsText;
                // for example 45, % and an empty unitsText give 45%.
                String textToDraw = String.format(Locale.getDefault(),"%d%s%s", (int) currentReading, unit, unitsText);
                if (isNA) {
                    textToDraw = "NA";
                }

                summaryTextPaint.setColor(unitTextColor);
                // The summary text size is a quarter of the canvas width.
                summaryTextPaint.setTextSize(canvas.getWidth() / 4);
                summaryTextPaint.getTextBounds(textToDraw, 0, textToDraw.length(), mTextBounds);

                if (mContext != null && unitsFont != null) {
                    summaryTextPaint.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "fonts/" + unitsFont.fontName));
                }

                // Only exact single TextAlignment values match. summaryTextPaint is
                // centre-aligned, so each x is the middle of the text.
                switch (mSummaryDialTextAlignment) {
                    case TextAlignment.CENTER:
                        // The baseline sits half the text's bounding height below the centre, so
                        // the glyphs are roughly centred vertically.
                        mTextAlign.set((int) bounds.centerX(), Math.round(bounds.centerY() + (mTextBounds.bottom - mTextBounds.top) / 2.f));
                        break;
                    case TextAlignment.BOTTOM:
                        // The expression reduces to about the oval height as an int: a 300 px oval
                        // gives a baseline at y 300.
                        mTextAlign.set((int) bounds.centerX(), canvas.getHeight() - (int) (canvas.getHeight() - bounds.height()));
                        break;
                    case TextAlignment.TOP:
                        mTextAlign.set(0, (int) bounds.centerY());
                        break;
                    case TextAlignment.RIGHT:
                        mTextAlign.set((int) (canvas.getWidth() - bounds.width() - summaryTextPaint.measureText(textToDraw, 0, textToDraw.length()) / 2.f),
                                (int) bounds.centerY());
                        break;
                    case TextAlignment.LEFT:
                        mTextAlign.set((int) (canvas.getWidth() - bounds.width()), (int) bounds.centerY());
                        break;
                    default:
                        // In case of invalid alignment parameter.
                        mTextAlign.set((int) (canvas.getHeight() - summaryTextPaint.getTextSize()), (int) bounds.centerY());
                }
                canvas.drawText(textToDraw, mTextAlign.x, mTextAlign.y, summaryTextPaint);
            } else {
                drawDial(canvas);
            }
        }
    }

    /**
     * Only schedules a redraw. It does not rerun init, so the decoded mask and needle bitmaps stay
     * as they are.
     */
    public void refresh() {
        invalidate();
    }

    /**
     * Draws the value with its baseline 0.45 of the oval height below the centre, then the unit at
     * a twelfth of the canvas height. measuredWidth is taken at the large size before that change,
     * so with a centre-aligned paint the unit's centre sits 0.7 of the value's width right of
     * centre, past the value's right edge. NA mode draws no unit.
     */
    protected void drawValue(Canvas canvas, RectF bounds, int value, Paint paint) {
        String text = String.format(Locale.getDefault(),"%d", value);
        if (isNA) {
            canvas.drawText("NA", bounds.centerX(), bounds.centerY() + bounds.height() * 0.45f, paint);
        } else {
            float measuredWidth = paint.measureText(text);
            canvas.drawText(text, bounds.centerX(), bounds.centerY() + bounds.height() * 0.45f, paint);

            paint.setTextSize(canvas.getHeight() / 12);

            switch (state) {
                case UIDialViewStateHumidity:
                    text = unit;
                    canvas.drawText(text, bounds.centerX() + measuredWidth * 0.7f, bounds.centerY() + bounds.height() * 0.4f, paint);
                    break;
                case UIDialViewStateTemp:
                    text = unit + unitsText;
                    canvas.drawText(text, bounds.centerX() + measuredWidth * 0.7f, bounds.centerY() + bounds.height() * 0.4f, paint);
                    break;
            }
        }
    }

    /**
     * Crops a bitmap to its inscribed oval. An opaque oval is drawn into a transparent ARGB_8888
     * bitmap of the same size, then SRC_IN keeps the source pixels only where the oval is, so the
     * red never shows. The input is recycled, so callers must not use it afterwards.
     */
    private Bitmap getCircleBitmap(final Bitmap bitmap) {
        final Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(output);

        final int color = Color.RED;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawOval(rectF, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        bitmap.recycle();

        return output;
    }

    /**
     * Returns a new square centred in the padded area. Its side is percentage times the smaller of
     * the available width and twice the available height, so the circle may overflow vertically on
     * half-height layouts. A 400 by 200 canvas without padding gives, at 1.0, a 400 px square from
     * y -100 to 300.
     */
    private RectF getOval(Canvas canvas, float percentage) {
        RectF oval;
        int allBlankSpace = canvas.getWidth() - getPaddingLeft() - getPaddingRight();
        int availableHeight = canvas.getHeight() - getPaddingTop() - getPaddingBottom();
        int availableWidth = allBlankSpace;
        if (availableHeight * 2 >= availableWidth) {
            oval = new RectF(0, 0, availableWidth * percentage, availableWidth * percentage);
        } else {
            oval = new RectF(0, 0, availableHeight * 2 * percentage, availableHeight * 2 * percentage);
        }

        oval.offset((allBlankSpace - oval.width()) / 2 + getPaddingLeft(), (availableHeight - oval.height()) / 2 + getPaddingTop());
        return oval;
    }

    private float getAngleForReading(float reading) {
        // The arc spans the internal min to max. Equal bounds divide by zero.
        return (reading - min) / (max - min) * arcSweep + arcStart;
    }

    public float getCurrentReading() {
        return currentReading;
    }

    public int getColor1() {
        return color1;
    }

    public int getColor2() {
        return color2;
    }

    public int getDialColor() {
        return dialColor;
    }

    public UIDialViewState getState() {
        return state;
    }

    public boolean isShowPip() {
        return showPip;
    }

    /**
     * Returns the external value, while the stored max includes the offset.
     */
    public float getMax() {
        return max - celsiusMinOffset;
    }

    /**
     * Returns the stored value, which still includes celsiusMinOffset, unlike getMax; getMinIdeal
     * works the same way.
     */
    public float getMaxIdeal() {
        return maxIdeal;
    }

    public float getMin() {
        return min - celsiusMinOffset;
    }

    public float getMinIdeal() {
        return minIdeal;
    }

    public float getRangePadding() {
        return rangePadding;
    }

    public int getIncrements() {
        return measurementInterval;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getUnitsTextSize() {
        return unitsTextSize;
    }

    public boolean isNA() {
        return isNA;
    }

    public String getUnitsText() {
        return unitsText;
    }

    public int getUnitTextColor() { return unitTextColor; }

    public int getUnitLabelTextColor() { return unitLabelTextColor; }

    public String getUnit() { return unit; }

    public String getDesc() { return desc; }

    public boolean getShowDescriptionLabel() { return showDescriptionLabel; }

    public void setCurrentReading(float currentReading) {

        // A needle reading below the scale is stored as the scale's start; a summary dial shows
        // the reading as text and keeps it. The field's starting value of -1 only lasts until the
        // first call.
        if (!isSummaryDial && currentReading < -celsiusMinOffset) {
            currentReading = -celsiusMinOffset;
        }
        this.currentReading = currentReading;
        invalidate();
    }

    public void setColor1(int value) {
        this.color1 = value;
    }

    public void setColor2(int value) {
        this.color2 = value;
    }

    /**
     * Color.parseColor throws IllegalArgumentException when the branding value is not a recognised
     * colour string. These colour setters do not invalidate, so a new colour shows on the next
     * redraw.
     */
    public void setDialBezelColor(BrandingColor dialBezelColor) {
        this.dialBezelColor = Color.parseColor(dialBezelColor.value);
    }

    public void setDialFaceColor(BrandingColor dialFaceColor) {
        this.dialFaceColor = Color.parseColor(dialFaceColor.value);
    }

    public void setUnitsRingArcColor(BrandingColor unitsRingArcColor) {
        this.unitsRingArcColor = Color.parseColor(unitsRingArcColor.value);
    }

    public void setUnitsRingNumberColor(BrandingColor unitsRingNumbersColor) { this.unitsRingNumberColor = Color.parseColor(unitsRingNumbersColor.value);}

    public void setCurrentValueLabelColor(BrandingColor currentValueLabelColor) { this.currentValueLabelColor = Color.parseColor(currentValueLabelColor.value);}

    public void setAlertRangeBaseColor(BrandingColor alertRangeBaseColor) {
        this.alertRangeBaseColor = Color.parseColor(alertRangeBaseColor.value);
    }

    public void setAlertRangeIdealColor(BrandingColor alertRangeIdealColor) {
        this.alertRangeIdealColor = Color.parseColor(alertRangeIdealColor.value);
    }

    public void setDesc(String desc){ this.desc = desc; }

    public void setShowDescriptionLabel(boolean selected) { this.showDescriptionLabel = selected; }

    public void setDialColor(int value) {
        this.dialColor = value;
    }

    /**
     * The unit text follows the new state on the next draw, but the dial mask for that state is
     * decoded only by init, on the next size change.
     */
    public void setState(UIDialViewState state) {
        this.state = state;
    }

    public void setShowPip(boolean showPip) {
        this.showPip = showPip;
    }

    /**
     * Stores the id only; the needle bitmap is decoded by init, which runs from the constructors
     * and onSizeChanged.
     */
    public void setNeedleImage(int id) {
        mNeedleImageResourceId = id;
    }

    /**
     * Replaces mMask immediately, whatever the current state, by decoding the given resource at a
     * sample size computed for the measured size, then redraws. Exceptions are logged instead of
     * thrown; by then the old mask has already been recycled and cleared.
     */
    public void setTemperatureDialMaskImage(int id) {

        mTemperatureDialMaskResourceId = id;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        // Load mask bitmap.
        if (mMask != null) {
            mMask.recycle();
            mMask = null;
        }

        try {
            options.inSampleSize = ImageUtils.calculateInSampleSize(options, mWidth, mHeight);
            options.inJustDecodeBounds = false;
            mMask = BitmapFactory.decodeResource(getResources(), mTemperatureDialMaskResourceId, options);
            mMask = Bitmap.createBitmap(mMask, 0, 0, mMask.getWidth(), mMask.getHeight());
            invalidate();
        } catch (Exception e) {
            Log.e("Error setting temperature dial mask.", e);
        }
    }

    /**
     * Stores the id only; init decodes it the next time it runs in the humidity state.
     */
    public void setHumidityDialMaskImage(int id) {
        mHumidityDialMaskResourceId = id;
        invalidate();
    }

    public void setHumiditySummaryMaskResourceId(int humiditySummaryMaskResourceId) {
        mHumiditySummaryMaskResourceId = humiditySummaryMaskResourceId;
        invalidate();
    }

    public void setTemperatureSummaryMaskResourceId(int temperatureSummaryMaskResourceId) {
        this.mTemperatureSummaryMaskResourceId = temperatureSummaryMaskResourceId;
        invalidate();
    }

    public void setMax(float max) {
        // mxa is the new max plus the current offset, as the max is stored.
        float mxa = max + celsiusMinOffset;
        if(this.max == mxa){
            return;
        }
        float mi = this.min;
        // Rescales the reading from its fraction of the old range to the new one.
        float myPercent = (this.currentReading - mi) / (this.max - mi) ;
        // With min 0, max 100 and reading 50, setMax(200) gives a fraction of 0.5 and a reading of
        // 100.
        this.currentReading = (myPercent * (mxa - mi)) + mi;
        this.max = mxa;
    }

    public void setMin(float min) {
        // Saves the old offset, then recomputes it from the new min; it is 0 when min is not
        // negative.
        float celInc = celsiusMinOffset;
        celsiusMinOffset = 0;
        if(min < 0) {
            celsiusMinOffset = Math.abs(min);
        }
        // The stored max moves with the offset, so getMax keeps its value.
        this.max += celsiusMinOffset - celInc;
        // setMin(-20) on a 0 to 100 scale gives offset 20 and stored max 120, and the stored min
        // stays 0, so it returns before rescaling; getMin then gives -20 and getMax 100.
        // setMin(10) from 0 with reading 50 gives 0.5 × 90 + 10 = 55.
        float mn = min + celsiusMinOffset;
        if(this.min == mn){
            return;
        }
        float myPercent = (getCurrentReading() - this.min) / (this.max - this.min);
        this.currentReading = (myPercent * (this.max - mn)) + mn;
        this.min = mn;
    }

    /**
     * Shifted by the current offset and clamped to the stored min, so call it after the scale
     * bounds are set. With offset 20, setMinIdeal(-25) stores 0, which reads as -20 on the dial.
     */
    public void setMinIdeal(float minIdeal) {
        minIdeal = minIdeal + celsiusMinOffset;
        this.minIdeal = minIdeal < this.min ? this.min : minIdeal;
    }

    /**
     * The top limit is clamped to the stored max: on a 0 to 100 scale, setMaxIdeal(120) stores
     * 100, and drawAlertArcs then draws no high arc.
     */
    public void setMaxIdeal(float maxIdeal) {
        maxIdeal = maxIdeal + celsiusMinOffset;
        this.maxIdeal = maxIdeal > this.max ? this.max : maxIdeal;
    }

    public void setRangePadding(float value) {
        this.rangePadding = value;
    }

    /**
     * Sets measurementInterval, the number of units per segment and per label.
     */
    public void setIncrements(int increments) {
        this.measurementInterval = increments;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setUnitTextColor(int unitTextColor) {this.unitTextColor = unitTextColor;}

    public void setSummaryDialTextAlignment(int summaryDialTextAlignment) {this.mSummaryDialTextAlignment = summaryDialTextAlignment;}

    public void setUnitLabelTextColor(int unitLabelTextColor) {this.unitLabelTextColor = unitLabelTextColor;}

    public void setUnit(String unit) {
        this.unit = unit;
    }

    private void setUnitsTextSize(int textSizePx) {
        unitsTextSize = textSizePx;
        if (unitsPaint != null) {
            unitsPaint.setTextSize(unitsTextSize);
            invalidate();
        }
    }

    public void setCurrentValueLabelColor(int currentValueLabelColor) {
        this.currentValueLabelColor = currentValueLabelColor;
    }

    private void setLabelTextSize(int textSizePx) {
        labelTextSize = textSizePx;
        if (txtPaint != null) {
            txtPaint.setTextSize(labelTextSize);
            invalidate();
        }
    }
    public void setDialIsDynamic(boolean dynamicDial){
        this.isDynamicDial = dynamicDial;
    }

    public void setNA(boolean aNA) {
        isNA = aNA;
    }

    public void setUnitsText(String unitsText) {
        this.unitsText = unitsText;
        invalidate();
    }

    public boolean isSummaryDial() {
        return isSummaryDial;
    }

    public void setSelectedContainer(Container container) {
        selectedContainer = container;
    }

    public void setSummaryDial(boolean summaryDial) {
        if (summaryDial == isSummaryDial) {
            return;
        }
        isSummaryDial = summaryDial;
    }

    /**
     * Any EXACTLY or AT_MOST size counts as available. When both are known the view is a square of
     * the smaller, so 400 by 300 gives 300 by 300. With only the width, the height is half of it;
     * with only the height, the width is double, matching getOval's allowance of twice the height.
     * With neither, the size is 0 by 0.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int desiredHeight;
        int desiredWidth;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // At least one of the dimensions, most commonly just one is specified, we'll make
        // best use of viewport view size. If both are specified, use the smaller one for both.
        if ((widthMode == MeasureSpec.EXACTLY) || (widthMode == MeasureSpec.AT_MOST)) {
            desiredWidth = widthSize;
        } else {
            desiredWidth = -1;
        }

        if (heightMode == MeasureSpec.EXACTLY ||
                heightMode == MeasureSpec.AT_MOST) {
            desiredHeight =  heightSize;
        } else {
            desiredHeight = -1;
        }

        if (desiredHeight >=0 && desiredWidth >=0) {
            mWidth = mHeight = Math.min(desiredHeight, desiredWidth);
        } else {
            if (desiredWidth >= 0) {
                mWidth = desiredWidth;
                mHeight = desiredWidth / 2;
            } else if (desiredHeight >=0) {
                mWidth = desiredHeight * 2;
                mHeight = desiredHeight;
            } else {
                mWidth = mHeight = 0;
            }
        }
        setMeasuredDimension(mWidth, mHeight);
    }

    /**
     * Runs init again, so the mask and needle bitmaps are decoded for the measured size.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        init();

    }

    public void setUnitsTextFont(BrandingFont unitsFont) {
        this.unitsFont = unitsFont;
    }

    public void setLabelTextFont(BrandingFont labelFont){
        this.labelFont = labelFont;
    }

    public void setBranding(DialMapper.Builder branding) {
        this.branding = branding;
    }

    /**
     * Runs from each constructor and from every onSizeChanged. It recreates every paint and resets
     * rangePadding, color1, color2, textColor and dialColor, so values set earlier are replaced.
     * The mask and needle bitmaps are decoded again for the current state and size.
     */
    private void init() {

        if(!this.isInEditMode()) {
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        rangePadding = 3;
        color1 = Color.parseColor("#751244");
        color2 = Color.parseColor("#124475");

        summaryOutlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        summaryOutlinePaint.setStyle(Paint.Style.STROKE);
        summaryOutlinePaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.d4));
        summaryOutlinePaint.setColor(ContextCompat.getColor(getContext(), R.color.bs_menu_bg));

        textColor = 0xFF888888;
        dialColor = 0xFF444444;

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(Color.rgb(127, 127, 127));

        backgroundInnerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundInnerPaint.setStyle(Paint.Style.FILL);
        backgroundInnerPaint.setColor(Color.parseColor("#751244"));

        summaryTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        summaryTextPaint.setColor(dialColor);
        summaryTextPaint.setTextSize(labelTextSize);
        summaryTextPaint.setTextAlign(Paint.Align.CENTER);
        summaryTextPaint.setLinearText(true);

        txtPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        txtPaint.setColor(Color.WHITE);
        txtPaint.setTextSize(labelTextSize);
        txtPaint.setTextAlign(Paint.Align.CENTER);
        txtPaint.setLinearText(true);
        // White counts as not set for unitTextColor, so only another colour replaces the white
        // default.
        if(unitTextColor != Color.WHITE) {
            txtPaint.setColor(unitTextColor);
        }

        unitsPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        unitsPaint.setColor(Color.GRAY);
        unitsPaint.setTextSize(unitsTextSize);
        unitsPaint.setTextAlign(Paint.Align.CENTER);
        unitsPaint.setLinearText(true);
        if (unitLabelTextColor != Color.WHITE)
            unitsPaint.setColor(unitLabelTextColor);

        // The options start in bounds-only mode. The first decode in each case only reads the
        // size, so ImageUtils can pick a sample size for mWidth and mHeight; the second decode
        // reads the pixels.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Load mask bitmap.
        if (mMask != null) {
            mMask.recycle();
            mMask = null;
        }

        switch (state) {
            case UIDialViewStateHumidity:
                BitmapFactory.decodeResource(getResources(), mHumidityDialMaskResourceId, options);
                options.inSampleSize = ImageUtils.calculateInSampleSize(options, mWidth, mHeight);
                options.inJustDecodeBounds = false;
                mMask = BitmapFactory.decodeResource(getResources(), mHumidityDialMaskResourceId, options);
                // A decoded mask with no width or height is dropped, leaving mMask null; otherwise
                // it is copied with createBitmap.
                if (mMask.getHeight() > 0 && mMask.getWidth() > 0) {
                    mMask = Bitmap.createBitmap(mMask, 0, 0, mMask.getWidth(), mMask.getHeight());
                } else {
                    mMask = null;
                }
                break;
            case UIDialViewStateTemp:
                BitmapFactory.decodeResource(getResources(), mHumidityDialMaskResourceId, options);
                options.inSampleSize = ImageUtils.calculateInSampleSize(options, mWidth, mHeight);
                options.inJustDecodeBounds = false;
                mMask = BitmapFactory.decodeResource(getResources(), mTemperatureDialMaskResourceId, options);
                if (mMask.getHeight() > 0 && mMask.getWidth() > 0) {
                    mMask = Bitmap.createBitmap(mMask, 0, 0, mMask.getWidth(), mMask.getHeight());
                } else {
                    mMask = null;
                }
                break;
            default:
                break;
        }

        if (temperatureIndicator != null) {
            temperatureIndicator.recycle();
            temperatureIndicator = null;
        }

        // The needle is decoded with the same options, so it gets the mask's sample size, and this
        // step reads mMask, so a needle id needs a decoded mask. When the mask is wider than 12
        // px, the needle is scaled to half the mask height with its aspect ratio kept.
        if (mNeedleImageResourceId != 0) {
            temperatureIndicator = BitmapFactory.decodeResource(getResources(), mNeedleImageResourceId, options);
            if (mMask.getWidth() > 12) {
                // For example, a 600 px tall mask gives a 300 px needle, and a 40 by 120 needle
                // becomes 100 by 300.
                int height = mMask.getHeight() / 2;
                float aspect = ((float) temperatureIndicator.getWidth()) /
                        ((float) temperatureIndicator.getHeight());
                temperatureIndicator = Bitmap.createScaledBitmap(temperatureIndicator,
                        (int) (height * aspect), height, true);
            }
        }

        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setDither(true);

        ticksPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ticksPaint.setStrokeWidth(3);
        ticksPaint.setStyle(Paint.Style.STROKE);
        ticksPaint.setColor(defaultColor);

        // rangePaint is shared by drawAlertArcs, drawMeasurementArcs and drawRangeGradient, and
        // each of them restores its colour when done.
        rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rangePaint.setStyle(Paint.Style.FILL);
        rangePaint.setStrokeWidth(5);
        rangePaint.setColor(Color.parseColor("#124475"));

        outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(2.5f);

        pipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pipPaint.setStyle(Paint.Style.STROKE);
        pipPaint.setStrokeWidth(2.5f);
        pipPaint.setColor(Color.GREEN);

        needlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        needlePaint.setStrokeWidth(5);
        needlePaint.setStyle(Paint.Style.STROKE);
        needlePaint.setColor(Color.argb(200, 255, 0, 0));

        mTextAlign = new Point();

        mTextBounds = new Rect();

    }

    /**
     * Shorthands that fill in mRadius or the given radius, and green, for the full method; only
     * this form can draw the dot.
     */
    private Point getReadingCoordinates(float reading, Canvas canvas, boolean showPoint) {
        return getReadingCoordinates(reading, mRadius, canvas, showPoint, Color.GREEN);
    }

    private Point getReadingCoordinates(float reading, Canvas canvas) {
        return getReadingCoordinates(reading, mRadius, canvas, false, Color.GREEN);
    }

    private Point getReadingCoordinates(float reading, float radius, Canvas canvas) {
        return getReadingCoordinates(reading, radius, canvas, false, Color.GREEN);
    }

    /**
     * Converts a reading to a point on a circle of the given radius around the oval centre. Canvas
     * y grows downward, so angles grow clockwise. The result is the shared static Point.
     */
    private Point getReadingCoordinates(float reading, float radius, Canvas canvas, boolean showPoint, int pointColor) {

        RectF bounds = getOval(canvas, 1);
        // Reading-to-angle mapping, the same as getAngleForReading: the reading's fraction of min
        // to max of the arc sweep, added to arcStart. With min 0, max 100, arcStart 119 and sweep
        // 299, reading 50 gives 119 + 149.5 = 268.5 degrees, and reading 0 gives 119.
        double v1 = (reading - min) / (max - min) * arcSweep + arcStart;
        // Reading 50 at radius 190 around (200, 200) is 268.5 degrees, which gives about (195,
        // 10), near the top.
        float cx = (float) (Math.cos(Math.toRadians(v1)) * radius + bounds.centerX());
        float cy = (float) (Math.sin(Math.toRadians(v1)) * radius + bounds.centerY());


        readingCoordinates.set(Math.round(cx), Math.round(cy));

        // When showPoint is set, a dot of radius 5 in pointColor is drawn at the exact float
        // position.
        if(showPoint){
            pipPaint.setColor(pointColor);
            canvas.drawCircle(cx, cy, 5, pipPaint);
        }

        return readingCoordinates;
    }

    /**
     * Animates from the current reading to value, clamped above at getMax, over duration ms after
     * a delay of delay ms, and returns the animator already started. For example, with getMax 100
     * a value of 130 animates to 100.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ValueAnimator setCurrentReading(double value, long duration, long delay) {

        double toVal = value;

        if(value > getMax()){
            toVal = getMax();
        }

        // Linear interpolation on doubles: from 20 to 80, fraction 0.25 gives 35. The fraction
        // arrives after the animator's interpolator, which by default is an accelerate-decelerate
        // curve.
        TypeEvaluator<Double> evaluator = new TypeEvaluator<Double>() {
            @Override
            public Double evaluate(float fraction, Double startValue, Double endValue) {
                return startValue + (fraction * (endValue - startValue));
            }
        };

        // The animation starts from the reading currently shown. Only the upper end is clamped, to
        // the scale's max, and each frame goes through setCurrentReading, which clamps readings
        // below the scale and invalidates.
        ValueAnimator animator = ValueAnimator.ofObject(evaluator, (double) getCurrentReading(), toVal);
        animator.setDuration(duration);
        animator.setStartDelay(delay);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                // The boxed Double is converted through its string form to a float and passed to
                // setCurrentReading, which stores it and redraws.
                Double val = (Double)animation.getAnimatedValue();
                if(val != null){
                    setCurrentReading(Float.parseFloat(val.toString()));
                }
            }
        });

        animator.start();

        return animator;
    }

    public void setScaleMinMax(float min, float max) {
        // The old offset converts the stored, unshifted reading into the old internal scale; the
        // new offset is then computed from min.
        float celInc = celsiusMinOffset;
        celsiusMinOffset = 0;
        if(min < 0) {
            celsiusMinOffset = Math.abs(min);
        }
        min = min + celsiusMinOffset;
        max = max + celsiusMinOffset;
        // Moving from 0 to 100 with offset 0 to a -20 to 50 scale with reading 10: the fraction is
        // (10 + 0 - 0) / 100 = 0.1, the new stored min and max are 0 and 70, and the reading
        // becomes 0.1 × 70 + 0 - 20 = -13.
        float myPercent = (this.currentReading + celInc - this.min) / (this.max - this.min);
        // The result is stored minus the new offset. setCurrentReading then clamps a reading below
        // the scale to its start.
        this.currentReading = (myPercent * (max - min)) + min - celsiusMinOffset;

        this.min = min;
        this.max = max;

        // Passes the rescaled value through setCurrentReading's clamp and redraw.
        setCurrentReading(this.currentReading);
    }
}
