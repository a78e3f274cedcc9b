/*
 * Builds a compound calibration button. It inflates a layout holding a clickable border area, a
 * label, up to three images and an arrow, then reads styled attributes to pick one of ten button
 * types, the label, the colours and the border drawable. refreshButton maps the type to which
 * images are shown and which default label is used, and the image setters rerun it. The colour and
 * corner setters edit the border_fill_area layer of the border drawable when that drawable is a
 * LayerDrawable. Clicks on the border area go to the listener stored by setOnClickListener, and
 * each layout pass with changed bounds sets vertical margins from the view's height.
 */
package com.almero.humiditrak.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.almero.humiditrak.R;
import com.almero.humiditrak.utils.SafeOnClickListener;

public class BSCalibrationButton extends LinearLayout {

    /**
     * Type codes read from the attribute at index 4 and switched on in refreshButton; 1 is the
     * default when the attribute is missing.
     */
    public final static int BUTTON_TYPE_CALIBRATE = 1;
    public final static int BUTTON_TYPE_ONE_POINT = 2;
    public final static int BUTTON_TYPE_TWO_POINT = 3;
    public final static int BUTTON_TYPE_BUY_ONE = 4;
    public final static int BUTTON_TYPE_START = 5;
    public final static int BUTTON_TYPE_RETRY = 6;
    public final static int BUTTON_TYPE_RESET = 7;
    public final static int BUTTON_TYPE_COMPLETE = 8;
    public final static int BUTTON_TYPE_EMPTY_BUTTON = 9;
    public final static int BUTTON_TYPE_EMPTY_BUTTON_WITH_ARROW = 10;

    private Button mClickButton = null;
    private ConstraintLayout mLayoutBorder = null;
    private TextView mButtonTextView = null;

    // Default icons for the button images.
    private int mCalToolsImageId = R.mipmap.cal_tools;
    private int mStopWatchImageId = R.mipmap.stopwatch_button_drawable;
    private int mCalReloadImageId = R.mipmap.reset;
    private int m32KitImageId = R.mipmap.icon_32_percent;
    private int m75KitImageId = R.mipmap.icon_75_percent;
    private int mArrowImageId = R.mipmap.calibration_button_arrow;
    private int mCartImageId = R.mipmap.cart;

    /**
     * Stays 0 when no attributes are given, which matches no case in refreshButton.
     */
    private int mButtonType;
    /**
     * When true refreshButton hides every image and the arrow, whatever the type.
     */
    private boolean mGone;
    private ImageView mCalArrow;

    /**
     * Target for clicks on the border area; while null, clicks do nothing.
     */
    private View.OnClickListener mClickListener = null;

    /**
     * White counts as the untinted default: setBorderColor skips tinting for it.
     */
    private int mBorderColor = Color.WHITE;

    /**
     * A value of 0 means unset: the colour setters ignore 0 and leave the current colour.
     */
    private int mTextColor;
    private int mBackgroundColor;

    private int mBorderWidth = 4;

    /**
     * Null or empty makes refreshButton use the type's default string; once any setText call
     * stores a label, later refreshes treat it as custom text.
     */
    private String mButtonText = null;
    private TextView tv_button_label;

    /**
     * Letter spacing passed to TextView.setLetterSpacing, in ems; reapplied each time the label is
     * set.
     */
    private float mKerning = 0.0f;

    /**
     * Corner radii in density-independent units, scaled by display density when applied.
     */
    private float mTopLeftRadius = 5.0f;
    private float mTopRightRadius = 5.0f;
    private float mBottomLeftRadius = 5.0f;
    private float mBottomRightRadius = 5.0f;

    public BSCalibrationButton(Context context) {
        super(context);
        init(context, null, 0);
    }

    public BSCalibrationButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public BSCalibrationButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    public void init(Context context, AttributeSet attrs, int defStyle) {
        // The layout is attached to this view, so findViewById below finds its children; the rest
        // of the class assumes these views exist.
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_calibration_button, this, true);

        mClickButton = findViewById(R.id.buttonValue);

        mLayoutBorder = findViewById(R.id.buttonClickArea);
        mCalArrow = findViewById(R.id.iv_arrow);

        tv_button_label = (BSKerningTextView) findViewById(R.id.tv_button_label);

        // Done before attributes are read, and the listener is looked up at click time, so
        // setOnClickListener may be called at any later point.
        hookupLayout();

        //load attributes
        if (attrs != null) {
            // Attributes are read by index in the styleable; without attrs none of this runs, so
            // no type is applied and the layout's own images and text stay.
            final TypedArray a = context.obtainStyledAttributes(
                    attrs, R.styleable.BSCalibrationButton, defStyle, 0);

            // Index 4 holds the type, defaulting to calibrate, and index 3 the label text.
            mButtonType = a.getInt(4, 1);
            mButtonText = a.getString(3);
            // Setting the label before refreshButton makes the attribute text win over the type's
            // default.
            if (mButtonText != null) {
                setButtonText(mButtonText);
            }


            // TypedArray.getColor throws UnsupportedOperationException when the attribute holds
            // something that is not a colour; the fallback 0 marks the colour unset.
            try {
                mTextColor = a.getColor(0, 0);
            } catch (UnsupportedOperationException exp) {
                mTextColor = 0;
                exp.printStackTrace();
            }


            // The border drawable must be a LayerDrawable with a border_fill_area layer for the
            // colour and corner setters to work. Any other drawable type gets a plain colour fill
            // and no rounded corners.
            Drawable d = a.getDrawable(2);
            // Set before the background colour is applied, since setBackgroundColor looks for
            // layers in this drawable.
            mLayoutBorder.setBackground(d);


            try {
                mBackgroundColor = a.getColor(1, 0);
            } catch (UnsupportedOperationException exp) {
                mBackgroundColor = 0;
                exp.printStackTrace();
            }


            // The private setters apply only non-zero colours.
            setTextColor();
            if (mBackgroundColor != 0) {
                setBackgroundColor();
            }

            refreshButton();

            // Returns the TypedArray to the framework pool; nothing may read it after this.
            a.recycle();
        }


    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Margins are recomputed only when the bounds changed.
        if (changed) {
            addMargins();
        }


    }

    protected void addMargins() {
        LinearLayout.LayoutParams params = ((LinearLayout.LayoutParams) mLayoutBorder.getLayoutParams());
        // Each vertical margin is 16% of this view's height, rounded: a 100px-tall button gets
        // 16px top and bottom, leaving 68px for the border area. The cast needs the border area's
        // layout params to be LinearLayout params.
        params.topMargin = Math.round(getHeight() * 0.16f);
        params.bottomMargin = Math.round(getHeight() * 0.16f);
        mLayoutBorder.setLayoutParams(params);
    }

    private void hookupLayout() {
        // Clicks are taken from the border area, and the wrapper passes them to the listener
        // stored by setOnClickListener.
        mLayoutBorder.setOnClickListener(new SafeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null)
                    mClickListener.onClick(v);
            }
        }));
    }

    /**
     * Overrides the View method so the listener is not attached to this layout; it is only stored
     * and then called from the border area's handler.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        this.mClickListener = l;
    }

    /**
     * Views are looked up on every call. Each case sets the visibility of both kit images, the
     * tools image and the arrow, and sets the label, so an unknown type code leaves all of them as
     * they were.
     */
    private void refreshButton() {

        ImageView kit32 = findViewById(R.id.iv_32);
        ImageView kit75 = findViewById(R.id.iv_75);
        ImageView cal = findViewById(R.id.iv_cal_tools);

        switch (mButtonType) {
            case BUTTON_TYPE_CALIBRATE:
                kit32.setVisibility(GONE);
                kit75.setVisibility(GONE);
                cal.setVisibility(VISIBLE);
                cal.setImageResource(mCalToolsImageId);

                // A default string is used only when no custom text is stored, and setText then
                // stores it in mButtonText.
                if (mButtonText == null || mButtonText.isEmpty()) {
                    setText(R.string.calibration_calibrate_button_text);
                } else {
                    setText(mButtonText);
                }
                mCalArrow.setVisibility(VISIBLE);
                mCalArrow.setImageResource(mArrowImageId);
                break;
            case BUTTON_TYPE_ONE_POINT:
                kit32.setVisibility(GONE);
                kit75.setVisibility(VISIBLE);
                kit75.setImageResource(m75KitImageId);
                cal.setVisibility(GONE);

                if (mButtonText == null || mButtonText.isEmpty()) {
                    setText(R.string.calibration_button_one_point_text);
                } else {
                    setText(mButtonText);
                }
                mCalArrow.setVisibility(VISIBLE);
                mCalArrow.setImageResource(mArrowImageId);
                break;
            case BUTTON_TYPE_TWO_POINT:
                kit32.setVisibility(VISIBLE);
                kit32.setImageResource(m32KitImageId);
                kit75.setVisibility(VISIBLE);
                kit75.setImageResource(m75KitImageId);
                cal.setVisibility(GONE);

                if (mButtonText == null || mButtonText.isEmpty()) {
                    setText(R.string.calibration_button_two_point_text);
                } else {
                    setText(mButtonText);
                }
                mCalArrow.setVisibility(VISIBLE);
                mCalArrow.setImageResource(mArrowImageId);
                break;
            case BUTTON_TYPE_BUY_ONE:
                kit32.setVisibility(GONE);
                kit75.setVisibility(GONE);
                cal.setVisibility(VISIBLE);
                cal.setImageResource(mCartImageId);

                if (mButtonText == null || mButtonText.isEmpty()) {
                    setText(R.string.calibration_button_buy_one_text);
                } else {
                    setText(mButtonText);
                }
                mCalArrow.setVisibility(VISIBLE);
                mCalArrow.setImageResource(mArrowImageId);
                break;
            case BUTTON_TYPE_START:
                kit32.setVisibility(GONE);
                kit75.setVisibility(GONE);
                cal.setVisibility(VISIBLE);
                cal.setImageResource(mStopWatchImageId);

                if (mButtonText == null || mButtonText.isEmpty()) {
                    setText(R.string.calibration_button_start_text);
                } else {
                    setText(mButtonText);
                }
                mCalArrow.setVisibility(VISIBLE);
                mCalArrow.setImageResource(mArrowImageId);
                break;
            case BUTTON_TYPE_RETRY:
                kit32.setVisibility(GONE);
                kit75.setVisibility(GONE);
                cal.setVisibility(VISIBLE);
                cal.setImageResource(mStopWatchImageId);

                if (mButtonText == null || mButtonText.isEmpty()) {
                    setText(R.string.calibration_button_retry_now_text);
                } else {
                    setText(mButtonText);
                }
                mCalArrow.setVisibility(VISIBLE);
                mCalArrow.setImageResource(mArrowImageId);
                break;
            case BUTTON_TYPE_RESET:
                kit32.setVisibility(GONE);
                kit75.setVisibility(GONE);
                cal.setVisibility(VISIBLE);
                cal.setImageResource(mCalReloadImageId);

                if (mButtonText == null || mButtonText.isEmpty()) {
                    setText(R.string.calibration_reset_button_text);
                } else {
                    setText(mButtonText);
                }
                mCalArrow.setVisibility(VISIBLE);
                mCalArrow.setImageResource(mArrowImageId);
                break;
            case BUTTON_TYPE_COMPLETE:
                kit32.setVisibility(GONE);
                kit75.setVisibility(GONE);
                cal.setVisibility(GONE);

                if (mButtonText == null || mButtonText.isEmpty()) {
                    setText(R.string.calibration_button_complete_text);
                } else {
                    setText(mButtonText);
                }
                mCalArrow.setVisibility(GONE);
                break;
            case BUTTON_TYPE_EMPTY_BUTTON:
                kit32.setVisibility(GONE);
                kit75.setVisibility(GONE);
                cal.setVisibility(GONE);
                cal.setImageResource(mCalToolsImageId);

                if (mButtonText == null || mButtonText.isEmpty()) {
                    setText(R.string.calibration_calibrate_sensor_button_text);
                } else {
                    setText(mButtonText);
                }
                mCalArrow.setVisibility(GONE);
                break;
            case BUTTON_TYPE_EMPTY_BUTTON_WITH_ARROW:
                kit32.setVisibility(GONE);
                kit75.setVisibility(GONE);
                cal.setVisibility(GONE);
                cal.setImageResource(mCalToolsImageId);

                if (mButtonText == null || mButtonText.isEmpty()) {
                    setText(R.string.calibration_calibrate_sensor_button_text);
                } else {
                    setText(mButtonText);
                }
                mCalArrow.setVisibility(VISIBLE);
                mCalArrow.setImageResource(mArrowImageId);
                break;
        }
        // Check to see if user has the GONE boolean set and if that is true then have all the images be gone
        if (mGone) {
            kit32.setVisibility(GONE);
            kit75.setVisibility(GONE);
            cal.setVisibility(GONE);
            mCalArrow.setVisibility(GONE);
        }
    }

    /*
    Use this method to change the button label from a string resource.
     */
    public void setText(@StringRes int StringResourceId) {
        // The resource is resolved at call time, so the stored label is the string, not the id.
        String stringValue = getResources().getString(StringResourceId);
        setButtonText(stringValue);
    }

    /*
    Use this to set the button label.
     */
    public void setText(String stringValue) {
        setButtonText(stringValue);
    }

    /**
     * Null is ignored and the old label kept; a non-null value is stored, then the spacing and
     * text are applied.
     */
    private void setButtonText(String stringValue) {
        if (stringValue != null) {
            mButtonText = stringValue;
            tv_button_label.setLetterSpacing(mKerning);
            tv_button_label.setText(mButtonText);
            invalidate();
        }
    }

    /**
     * 0 is ignored, so a fully transparent colour can't be set here.
     */
    public void setTextColor(int color) {
        if (color != 0) {
            mTextColor = color;
            setTextColor();
        }
    }


    private void setTextColor() {
        if (mTextColor != 0) {
            tv_button_label.setTextColor(mTextColor);
            invalidate();
        }
    }

    /**
     * Overrides View.setBackgroundColor: the colour goes to the border area, not this layout, and
     * 0 is ignored.
     */
    public void setBackgroundColor(int color) {
        if (color != 0) {
            mBackgroundColor = color;
            setBackgroundColor();
            invalidate();
        }
    }

    private void setBackgroundColor() {
        // For a LayerDrawable only the border_fill_area layer is recoloured, mutated first so
        // shared drawables stay unchanged, and that layer must be a GradientDrawable for the cast.
        // Otherwise the whole border area gets a flat colour that replaces its drawable.
        LayerDrawable shape = mLayoutBorder.getBackground() instanceof LayerDrawable ? (LayerDrawable) mLayoutBorder.getBackground() : null;

        if (shape != null) {
            GradientDrawable background = (GradientDrawable) shape.findDrawableByLayerId(R.id.border_fill_area).mutate();
            background.setColor(mBackgroundColor);
        } else {
            mLayoutBorder.setBackgroundColor(mBackgroundColor);
        }
    }

    public void setCornerRadius(float cornerRadius) {
        mTopLeftRadius = mTopRightRadius = mBottomLeftRadius = mBottomRightRadius = cornerRadius;
        setCornerRadius();
    }

    /**
     * Parameters go clockwise from top-left, matching the pairs built below.
     */
    public void setCornerRadius(float topLeftRadius, float topRightRadius, float bottomRightRadius, float bottomLeftRadius) {
        mTopLeftRadius = topLeftRadius;
        mTopRightRadius = topRightRadius;
        mBottomRightRadius = bottomRightRadius;
        mBottomLeftRadius = bottomLeftRadius;
        setCornerRadius();
    }

    private void setCornerRadius() {
        // With no LayerDrawable the radii are only stored; only the next corner-radius call
        // applies them, not setBorder.
        LayerDrawable layerDrawable = mLayoutBorder.getBackground() instanceof LayerDrawable ? (LayerDrawable) mLayoutBorder.getBackground() : null;
        if (layerDrawable != null) {
            // The drawable is mutated before its radii change so other views sharing it are not
            // altered. Radii are multiplied by the display density, so 5 at density 2 becomes 10px.
            GradientDrawable shape = (GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.border_fill_area).mutate();
            float dpi = getResources().getDisplayMetrics().density;
            float[] cornerRadii = new float[8];
            // Each corner takes an x and y radius pair, in the order top-left, top-right,
            // bottom-right, bottom-left; equal pairs give circular corners.
            cornerRadii[0] = mTopLeftRadius * dpi;
            cornerRadii[1] = mTopLeftRadius * dpi;
            cornerRadii[2] = mTopRightRadius * dpi;
            cornerRadii[3] = mTopRightRadius * dpi;
            cornerRadii[4] = mBottomRightRadius * dpi;
            cornerRadii[5] = mBottomRightRadius * dpi;
            cornerRadii[6] = mBottomLeftRadius * dpi;
            cornerRadii[7] = mBottomLeftRadius * dpi;
            shape.setCornerRadii(cornerRadii);
        }
    }

    // Use this function to adjust the letter spacing on the text value.
    public void setKerning(float kerning) {
        // If no label is stored yet, setButtonText skips the null and the new spacing is applied
        // with the next setText.
        mKerning = kerning;
        setButtonText(mButtonText);
    }

    public void setBorder(int borderResource) {
            // Replaces the border drawable; colour, corner and tint changes made to the old
            // drawable are not carried over.
            mLayoutBorder.setBackground(ContextCompat.getDrawable(getContext(), borderResource));
            invalidate();
    }

    public void setBorderColor(int borderColor) {
        mBorderColor = borderColor;

        Drawable background = mLayoutBorder.getBackground();

        // White is never applied as a tint, so after tinting red, setBorderColor(Color.WHITE)
        // leaves the border red. The tint covers the whole background drawable, not one layer.
        if (mBorderColor != Color.WHITE && background != null) {
            mLayoutBorder.getBackground().setTint(mBorderColor);
        }
    }

    public void setBorderWidth(int width) {
        mBorderWidth = width;
    }

    public void setStopWatchImage(int resource) {
        // Each image setter stores the resource and reruns refreshButton, so the change shows at
        // once when the current type uses that image.
        mStopWatchImageId = resource;
        refreshButton();
    }

    public void setCalibrationResetImage(int resource) {
        mCalReloadImageId = resource;
        refreshButton();
    }

    public void set32PercentKitImage(int resource) {
        m32KitImageId = resource;
        refreshButton();
    }

    public void set75PercentKitImage(int resource) {
        m75KitImageId = resource;
        refreshButton();
    }

    public void setShoppingCartImage(int resource) {
        mCartImageId = resource;
        refreshButton();
    }

    public void setArrowImage(int resource) {
        mArrowImageId = resource;
        refreshButton();
    }

    public void setCalibrationToolsImage(int resource) {
        mCalToolsImageId = resource;
        refreshButton();
    }

    // This function allows you to get rid of all the images on the BSCalibrationButton
    public void setAllImageGone(boolean gone) {
        // Stays in effect across later refreshes until it is cleared.
        mGone = gone;
        refreshButton();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only the border area is enabled or disabled; super is not called, so this layout's own
        // enabled state doesn't change.
        mLayoutBorder.setEnabled(enabled);

        invalidate();
    }

    public void setAllCaps(boolean allCaps)
    {
        tv_button_label.setAllCaps(allCaps);
    }


    public void setTypeface(Typeface typeface)
    {
        tv_button_label.setTypeface(typeface);
    }

    public void setTextSize(float size)
    {
        // Sizes of 0 or below are ignored; TextView.setTextSize(float) takes scaled pixels.
        if (size > 0) {
            tv_button_label.setTextSize(size);
        }
    }
}
