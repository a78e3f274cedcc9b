package com.almero.humiditrak.ui.history;

import android.content.Context;
import android.content.res.TypedArray;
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

import com.almero.humiditrak.R;

/**
 * This class represents an iOS Style BS button that is
 * depicted in the Blue Sense app.  This button has an associated
 * state and a change in state can be detected using an event listener
 * attached to the onClick method.
 *
 * The button consists of 3 parts.
 *
 * 1) A label for the button
 * 2) The button value such as humidity or temperature
 * 3) An image illustrating a selected state or non-selected state
 *
 */

public class BSIosStyleButton extends LinearLayout implements View.OnClickListener {
    private LinearLayout layoutBackground;
    private LinearLayout layout;
    private Button button;
    private TextView buttonLabel;


    private LinearLayout layoutBorder;
    private String buttonLabelText;
    private int imageRes = 0;
    private int imageResSelected = 0;
    private ImageView image;
    private int imageTintColorNotSelected;
    private int imageTintColorSelected;
    private String buttonText;
    /**
     * This default is kept only when no attributes are given. With attributes it is replaced by
     * the units attribute, or by "" if that is absent.
     */
    private String units = "\\u00B0";  // Default to Degrees

    private int textColorSelected;
    private int textColorNotSelected;
    private int backgroundNotSelectedColor;
    private int backgroundSelectedColor;
    private float labelFontSize;
    private float valueFontSize;
    /**
     * This field holds the selected state of this button instance.
     */
    private boolean mSelected =  false;
    private Drawable selectedImage;
    private Drawable notSelectedImage;
    private Drawable buttonBorderDrawable;
    private OnStateChangedListener mListener;

    /**
     *  Method to determine if the button has been selected
     * @return  boolean   True if the button has been selected.
     */
    @Override
    public boolean isSelected() {
        return mSelected;
    }

    /**
     * This method is called after the button has been inflated
     * @param context  The current context
     * @param attrs   Attributes for the button
     * @param defStyle  Style object
     */
    public void init(Context context, AttributeSet attrs, int defStyle) {
        // Clicking the button as a whole toggles the state through onClick.
        setOnClickListener(this);

        LayoutInflater inflater = (LayoutInflater)this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The child layout must be inflated into this view before the findViewById lookups below
        // can find anything.
        inflater.inflate(R.layout.layout_bs_ios_style_button, this, true);

        buttonLabel = (TextView) findViewById(R.id.buttonLabel);
        image       = (ImageView) findViewById(R.id.image);
        buttonLabelText = "Humidity";
        buttonText = "100%";

        button = (Button) findViewById(R.id.buttonValue);

        layout = (LinearLayout) findViewById(R.id.buttonClickArea);
        // Both fields refer to the same view with id buttonClickArea.
        layoutBorder = (LinearLayout) findViewById(R.id.buttonClickArea);
        layoutBackground = this;

        // Needs layout to be assigned first, because it attaches a click listener to it.
        hookupLayout();
        if ( attrs != null ) {
            TypedArray attributeArray = context.obtainStyledAttributes(attrs, R.styleable.BSIosStyleButton,
                    defStyle, 0);
            buttonLabelText = attributeArray.getString(R.styleable.BSIosStyleButton_buttonLabel);
            imageRes = attributeArray.getResourceId(R.styleable.BSIosStyleButton_image, 0);
            imageResSelected = attributeArray.getResourceId(R.styleable.BSIosStyleButton_imageSelected, 0);

            // These tints are read as resource ids and are 0 when absent.
            imageTintColorSelected = attributeArray.getResourceId(R.styleable.BSIosStyleButton_imageColorSelected, 0);
            imageTintColorNotSelected = attributeArray.getResourceId(R.styleable.BSIosStyleButton_imageColorNotSelected, 0);

            if ( buttonLabelText != null ) {
                setLabelText(buttonLabelText);
            }

            buttonText = attributeArray.getString(R.styleable.BSIosStyleButton_buttonValue);

            units = attributeArray.getString(R.styleable.BSIosStyleButton_units);
            if ( units == null ) units = "";
            if ( buttonText != null ) {
                // The units are appended directly to the value, e.g. "45" + "%" gives "45%".
                setValueText(buttonText+units);
            }


            selectedImage = attributeArray.getDrawable(R.styleable.BSIosStyleButton_imageSelectedState);

            notSelectedImage = attributeArray.getDrawable(R.styleable.BSIosStyleButton_imageNotSelectedState);

            // A color value of 0 means "not set" for the setters below. Because of that, a fully
            // transparent color cannot be applied as the text color.
            try {
                textColorNotSelected = attributeArray.getColor(R.styleable.BSIosStyleButton_textColorNotSelected, 0);
            } catch(UnsupportedOperationException ex) {
                textColorNotSelected = 0;
                ex.printStackTrace();
            }

            try {
                textColorSelected = attributeArray.getColor(R.styleable.BSIosStyleButton_textColorSelected, 0);
            } catch(UnsupportedOperationException ex) {
                textColorSelected = 0;
                ex.printStackTrace();
            }

            buttonBorderDrawable = attributeArray.getDrawable(R.styleable.BSIosStyleButton_background);
            // setBackgroundColor expects this drawable to be a LayerDrawable containing a
            // border_fill_area layer.
            layoutBorder.setBackground(buttonBorderDrawable);


            try {
                this.backgroundNotSelectedColor = attributeArray.getColor(R.styleable.BSIosStyleButton_backgroundColorNotSelected, 0);
            } catch(UnsupportedOperationException ex) {
                this.backgroundNotSelectedColor = 0;
                ex.printStackTrace();
            }

            try {
                this.backgroundSelectedColor = attributeArray.getColor(R.styleable.BSIosStyleButton_backgroundColorSelected, 0);
            } catch(UnsupportedOperationException ex) {
                this.backgroundSelectedColor = 0;
                ex.printStackTrace();
            }

            labelFontSize = attributeArray.getDimension(R.styleable.BSIosStyleButton_labelFontSize, 0);

            valueFontSize = attributeArray.getDimension(R.styleable.BSIosStyleButton_valueFontSize, 0);

            // Sizes of 0 or less (an absent attribute) keep the layout's own text sizes.
            setValueFontSize(valueFontSize);
            setLabelFontSize(labelFontSize);

            // Applies the initial appearance for the current selected state before the TypedArray
            // is released.
            setTextColor();
            setImageSelection();
            setBackgroundColor();
            // The TypedArray must be recycled and cannot be used after this point.
            attributeArray.recycle();

        }
    }

    /**
     * This method determines if an image was specified for a
     * selected state.
     */
    private void setImageSelection() {
        // If no selected image is set, a selected button falls back to the normal image. With no
        // image at all, the view is hidden.
        if (isSelected() && imageResSelected != 0) {
            image.setImageResource(imageResSelected);
        } else if (imageRes != 0) {
            image.setImageResource(imageRes);
        } else {
            // Hide the image in the button
            image.setVisibility(GONE);
        }
    }

    /**
     * This method sets the color of the text for
     * the label and value of the button.
     */
    private void setTextColor() {
        if (isSelected()) {
            if ( textColorSelected != 0 ) {
                button.setTextColor(textColorSelected);
                buttonLabel.setTextColor(textColorSelected);
            }
        } else if ( textColorNotSelected != 0) {
            button.setTextColor(textColorNotSelected);
            buttonLabel.setTextColor(textColorNotSelected);
        }
    }

    /**
     * This method sets the background color for the button, both
     * inside the border of and the background of the button.
     */
    private void setBackgroundColor() {

        // The cast requires the border background to be a LayerDrawable or null. The fill layer
        // must be a GradientDrawable.
        LayerDrawable gradientDrawable = (LayerDrawable)layoutBorder.getBackground();

        if ( gradientDrawable != null) {
            GradientDrawable areaToFill = (GradientDrawable) gradientDrawable.findDrawableByLayerId(R.id.border_fill_area);

            if ( isSelected()) {
                areaToFill.setColor(backgroundSelectedColor);
            } else {
                areaToFill.setColor(backgroundNotSelectedColor);
            }

        } else {
            // No border drawable, so color the background layout instead
            if ( isSelected() ) {
                layoutBackground.setBackgroundColor(backgroundSelectedColor);

            } else {
                layoutBackground.setBackgroundColor(backgroundNotSelectedColor);
            }
        }
    }

    /**
     * This method sets the drawable image specified in the style
     */
    private void setDrawableLeft() {
        // The left drawable is only updated by changeState, not by setSelected.
        if ( mSelected ) {
            if ( selectedImage != null) {
                selectedImage.setBounds(0,0,60,60);
                button.setCompoundDrawablesWithIntrinsicBounds(selectedImage,null,null,null);
            }
        } else if ( notSelectedImage != null) {
            notSelectedImage.setBounds(0,0,60,60);
            button.setCompoundDrawablesWithIntrinsicBounds(notSelectedImage,null,null,null);
        }
    }

    /**
     * This method changes the state of the button.  If it is selected,
     * it changes to a not selected state and vice versa.
     */
    public void changeState() {
        // Toggling the state restyles the button and then notifies the listener with the new
        // state.
        mSelected = !mSelected;

        setTextColor();
        setImageSelection();
        setBackgroundColor();
        setDrawableLeft();

        if ( mListener != null ) {
            mListener.onStateChanged(isSelected());
        }
    }

    /**
     * This method is used to set the selected state of the button
     */
    @Override
    public void setSelected(boolean selected) {
        // Unlike changeState, this does not notify the listener.
        mSelected = selected;
        setTextColor();
        setImageSelection();
        setBackgroundColor();
    }


    @Override
    public void onClick(View v) {
       changeState();
    }

    /**
     * This method is used to set the text used in the button label
     * @param text  The text
     */
    public void setLabelText(String text) {
        if ( text != null ) {
            buttonLabel.setText(text);
        }
    }

    /**
     * This method is used to set the text used for the button value
     * @param text The text
     */
    public void setValueText(String text) {
        if ( text != null ) {
            button.setText(text);
        }
    }

    /**
     * This method is used to set the label text size.
     * @param size The size of the text
     */
    public void setLabelFontSize(float size) {
        // Non-positive sizes are ignored, so 0 means "keep the current size".
        if ( size > 0 ) {
            buttonLabel.setTextSize(size);
        }
    }

    /**
     *  This method is used to set the value text size.
     * @param size  The size of the text
     */
    public void setValueFontSize(float size) {
        if ( size > 0 ) {
            button.setTextSize(size);
        }
    }

    /**
     * This method hooks up the button to the fragment listener
     */
    private void hookupLayout() {
        // This listener is on the inner click area, separate from the onClick registered for the
        // whole view.
        layout.setOnClickListener((v) -> {
            changeState();
            invalidate();
            if ( mListener != null ) {
                mListener.onStateChanged(BSIosStyleButton.this.isSelected());
            }
        });
    }

    /**
     * This method is used to set the fragment listener
     * @param listener
     */
    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.mListener = listener;
    }

    /**
     *  The constructor
     *
     * @param context The context of the button
     */
    public BSIosStyleButton(Context context) {
        super(context);
        init(context,null,0);
    }

    /**
     * The constructor after the layout has been inflated
     *
     * @param context
     * @param attrs
     */
    public BSIosStyleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs,0);
    }

    /**
     * The constructor when building the view
     * @param context
     * @param attrs
     * @param defStyle
     */
    public BSIosStyleButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context,attrs,defStyle);
    }


}
