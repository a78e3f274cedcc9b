// Stand-in for the FancyButton library (not served): a LinearLayout that shows an optional icon and
// its text in a TextView child, drawn on a rounded, bordered background with separate colours for
// the disabled state. Sizes are pixels, text size is sp, as in TextView.
package mehdi.sakout.fancybuttons;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Text and icon sit in child views over a GradientDrawable that refresh rebuilds after each
 * colour, border, radius or enabled change. Unlike the library, setIconPosition takes
 * android.view.Gravity values instead of the library's own POSITION_LEFT, POSITION_RIGHT,
 * POSITION_TOP and POSITION_BOTTOM constants.
 */
public class FancyButton extends LinearLayout {

    private final TextView textView;
    private ImageView iconView;

    private int backgroundColor = 0xFF3F51B5;
    private int borderColor = Color.TRANSPARENT;
    private int borderWidth;
    private int radius;
    private int textColor = Color.WHITE;
    private int disableBackgroundColor = Color.LTGRAY;
    private int disableBorderColor = Color.GRAY;
    private int disableTextColor = Color.GRAY;

    public FancyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setClickable(true);
        setFocusable(true);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        // Only android:text is read from XML in this stub; the library also reads its own fb_
        // attributes such as fb_radius.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        CharSequence text = a.getText(0);
        a.recycle();
        textView.setText(text != null ? text : "");
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        refresh();
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public CharSequence getText() {
        return textView.getText();
    }

    public void setTextColor(int color) {
        textColor = color;
        refresh();
    }

    public void setTextSize(int sp) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public void setTextAllCaps(boolean allCaps) {
        textView.setAllCaps(allCaps);
    }

    /** Loads the typeface from the assets fonts folder; a missing file keeps the current one. */
    public void setCustomTextFont(String fontName) {
        try {
            textView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/" + fontName));
        } catch (RuntimeException e) {
            Log.w("FancyButton", "Font not found: " + fontName);
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        backgroundColor = color;
        refresh();
    }

    public void setBorderColor(int color) {
        borderColor = color;
        refresh();
    }

    public void setBorderWidth(int px) {
        borderWidth = px;
        refresh();
    }

    public void setRadius(int px) {
        radius = px;
        refresh();
    }

    public void setDisableBackgroundColor(int color) {
        disableBackgroundColor = color;
        refresh();
    }

    public void setDisableBorderColor(int color) {
        disableBorderColor = color;
        refresh();
    }

    public void setDisableTextColor(int color) {
        disableTextColor = color;
        refresh();
    }

    public void setIconResource(int resId) {
        icon().setImageResource(resId);
    }

    /** Places the icon by android.view.Gravity: LEFT/START, RIGHT/END, TOP or BOTTOM of the text. */
    public void setIconPosition(int gravity) {
        ImageView icon = icon();
        removeView(icon);
        boolean vertical = gravity == Gravity.TOP || gravity == Gravity.BOTTOM;
        setOrientation(vertical ? VERTICAL : HORIZONTAL);
        boolean after = gravity == Gravity.RIGHT || gravity == Gravity.END || gravity == Gravity.BOTTOM;
        addView(icon, after ? getChildCount() : 0);
    }

    public void setIconPadding(int left, int top, int right, int bottom) {
        icon().setPadding(left, top, right, bottom);
    }

    public void setIconColor(int color) {
        icon().setColorFilter(color);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        refresh();
    }

    private ImageView icon() {
        if (iconView == null) {
            iconView = new ImageView(getContext());
            addView(iconView, 0, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        return iconView;
    }

    private void refresh() {
        boolean enabled = isEnabled();
        GradientDrawable background = new GradientDrawable();
        background.setColor(enabled ? backgroundColor : disableBackgroundColor);
        background.setCornerRadius(radius);
        if (borderWidth > 0) {
            background.setStroke(borderWidth, enabled ? borderColor : disableBorderColor);
        }
        setBackground(background);
        textView.setTextColor(enabled ? textColor : disableTextColor);
    }
}
