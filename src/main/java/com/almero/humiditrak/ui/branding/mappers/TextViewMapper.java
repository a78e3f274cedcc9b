/*
 * Styles a TextView from values collected in a nested fluent Builder: build() hands the builder to
 * the mapper, and applyBranding then applies each set value to the view in a fixed order, skipping
 * any still at its null or -1 default. Colors go through Color.parseColor, font files load from
 * the app's assets fonts folder, and the font size is compared with the view's current size before
 * it is changed. Caps and letter spacing live in applyTextBranding, which applyBranding calls and
 * which an optional TextWatcher calls again after later text edits. An exception during branding
 * is logged and ends that pass early, and the steps already done stay on the view.
 */
package com.almero.humiditrak.ui.branding.mappers;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.almero.humiditrak.ui.branding.AppFlavorDefault;
import com.almero.humiditrak.ui.branding.BrandingColor;
import com.almero.humiditrak.ui.branding.BrandingFont;
import com.almero.humiditrak.ui.branding.BrandingLayer;

import io.ralrovo.logger.Log;

public class TextViewMapper extends BaseMapper {

    /**
     * Held by reference, so setter calls on this builder after build() show up in later
     * applyBranding calls.
     */
    Builder mBuilder;
    /**
     * Tracked per mapper, not per view: once one watcher has been added, later applyBranding calls
     * add no more, even for other TextViews.
     */
    private boolean textChangeListenerSet = false;
    /**
     * The text watcher skips applyTextBranding while this is true; both branding methods set it
     * and clear it in finally, so an exception cannot leave it stuck at true.
     */
    private boolean applyingBranding = false;

    public static Builder builder() {
        return new Builder();
    }

    public TextViewMapper(Builder builder) {
        mBuilder = builder;
    }

    /**
     * Sets only caps and letter spacing, which is all the watcher reapplies after an edit. Caps is
     * the OR of the font's capitalizeText and the builder's allCaps, with a null allCaps counting
     * as false. Letter spacing changes only when a font is set.
     */
    private void applyTextBranding(TextView control) {
        try {
            applyingBranding = true;
            control.setAllCaps((mBuilder.textFont != null && mBuilder.textFont.capitalizeText) || 
                               (mBuilder.allCaps != null && mBuilder.allCaps));
            if (mBuilder.textFont != null) {
                control.setLetterSpacing(mBuilder.textFont.kerning);
            }
        } catch (Exception e) {
            Log.e("Error applying branding", e); 
        } finally {
            applyingBranding = false;
        }
    }

    /**
     * Returns silently on a null view or builder. Steps run top to bottom, so a later step wins
     * over an earlier one that touches the same property: the layer background over
     * backgroundColor, and applyTextBranding's caps over the font's caps.
     */
    public void applyBranding(TextView control) {

        if (control == null) return;
        if (mBuilder == null) return;

        try {
            applyingBranding = true;

            // The disabled color is used only together with a text color; set alone it is ignored.
            if (mBuilder.disabledTextColor != null && mBuilder.textColor != null) {

                // ColorStateList takes the first row that matches, so the not-enabled row comes
                // first and the enabled row covers the rest.
                int[][] states = new int[][] {
                        new int[] { -android.R.attr.state_enabled },
                        new int[] { android.R.attr.state_enabled }
                };

                int[] colors;
                // An alpha other than 1 replaces the parsed color's own alpha: for 0.5, round(0.5
                // * 255) gives 128, and the parsed red, green and blue are kept.
                if(mBuilder.disabledTextColor.alpha!=1) {
                    int r = Color.red(Color.parseColor(mBuilder.disabledTextColor.value));
                    int g = Color.green(Color.parseColor(mBuilder.disabledTextColor.value));
                    int b = Color.blue(Color.parseColor(mBuilder.disabledTextColor.value));
                    colors = new int[]{
                        Color.argb(Math.round(mBuilder.disabledTextColor.alpha * 255), r, g, b),
                        Color.parseColor(mBuilder.textColor.value)
                    };
                } else {
                    colors = new int[]{
                        Color.parseColor(mBuilder.disabledTextColor.value),
                        Color.parseColor(mBuilder.textColor.value)
                    };
                }
                ColorStateList myColorStateList = new ColorStateList(states, colors);
                control.setTextColor(myColorStateList);
            } else if (mBuilder.textColor != null) {
                // Without a disabled color the text gets one color for every state.
                control.setTextColor(Color.parseColor(mBuilder.textColor.value));
            }


            //Update the background color
            if (mBuilder.backgroundColor != null)
                control.setBackgroundColor(Color.parseColor(mBuilder.backgroundColor.value));

            //update the text
            if (mBuilder.text != null)
                control.setText(mBuilder.text);

            // The font name is appended to fonts/ inside the assets; a file that cannot be loaded
            // throws, and through the catch every later step is skipped.
            if (mBuilder.textFont != null) {
                //Update the font
                Typeface font = Typeface.createFromAsset(control.getResources().getAssets(), "fonts/" + mBuilder.textFont.fontName);
                control.setTypeface(font);
                control.setAllCaps(mBuilder.textFont.capitalizeText);
            }

            applyTextBranding(control);

            if (mBuilder.leftIcon != null) {
                control.setCompoundDrawablesWithIntrinsicBounds(mBuilder.leftIcon, null, null, null);
            }

            // getTextSize is in pixels, so dividing by density gives the units setTextSize(float)
            // takes at a font scale of 1: 42 px at density 3 is 14, and a fontSize of 14 then
            // skips the resize.
            float currentFontSize = control.getTextSize() / control.getResources().getDisplayMetrics().density; //Convert the default size to scaled pixels
            if ((mBuilder.fontSize != -1) && (currentFontSize != mBuilder.fontSize)) {
                control.setTextSize(mBuilder.fontSize);
                if (mBuilder.applyAutoSize && control.getEllipsize() == null) {
                    // Auto-size runs from 1 up to the rounded font size in steps of 1, with unit 2
                    // meaning scaled pixels; views that ellipsize keep a fixed size.
                    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(control, 1, Math.round(mBuilder.fontSize), 1, 2);
                }
            }

            if (mBuilder.underline != null && mBuilder.underline) {
                // This only ever adds the underline flag, so false or null leaves an existing
                // underline in place.
                control.setPaintFlags(control.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            }

            if (mBuilder.layer != null) {
                if (mBuilder.layer.backgroundColor != null) {
                    control.setBackgroundColor(Color.parseColor(mBuilder.layer.backgroundColor));
                }
            }

            // Null leaves visibility alone; false uses GONE, so the view also gives up its layout
            // space.
            if (mBuilder.visible != null) {
                if (mBuilder.visible) {
                    control.setVisibility(View.VISIBLE);
                } else {
                    control.setVisibility(View.GONE);
                }
            }

            if(mBuilder.height!=-1) {
                // setHeight takes pixels, and the cast truncates toward zero, so 40.9 becomes 40.
                control.setHeight((int)mBuilder.height);
            }

            float offset = mBuilder.offset;

            //add a listener for changes to this text and reapply the text branding when
            //it gets changed
            if (mBuilder.trackTextChanges && !textChangeListenerSet) {
                textChangeListenerSet = true;
                TextViewMapper mapper = this;
                // The anonymous watcher holds this mapper and the view, so the mapper stays
                // reachable for as long as the view keeps the listener.
                control.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Only caps and spacing are reapplied here; colors, font, size and the
                        // required-marker span are not.
                        if (!applyingBranding) {
                            mapper.applyTextBranding(control);
                        }
                    }
                });

            }

            if (mBuilder.requiredColor != null) {
                // Building from toString drops any spans already on the text, and only the first
                // asterisk is colored: in "Name *" the span covers index 5 to 6.
                SpannableString styledText = new SpannableString(control.getText().toString());
                int strPosition = control.getText().toString().indexOf("*");
                if (strPosition >= 0) {
                    styledText.setSpan(new ForegroundColorSpan(Color.parseColor(mBuilder.requiredColor.value)), strPosition, strPosition + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    control.setText(styledText, TextView.BufferType.SPANNABLE);
                }
            }

            control.invalidate();
        } catch (Exception e) {
            Log.e("Error applying branding", e);
        } finally {
            applyingBranding = false;
        }
    }

    /**
     * Unset numbers stay at -1 and unset objects or Booleans at null; applyBranding treats both as
     * leaving that property of the view as it is. Setters return the builder so they can be
     * chained.
     */
    public static final class Builder extends BaseBuilder  {
        private BrandingColor textColor = null;
        private BrandingColor disabledTextColor = null;
        private BrandingColor backgroundColor = null;
        private BrandingColor requiredColor = null;
        private float height = -1;
        private float offset = -1;
        private BrandingFont textFont = null;
        private String text = null;
        private float fontSize = -1;
        private int radius = -1;
        private Boolean allCaps = null;
        private BrandingLayer layer = null;
        private Boolean underline = null;
        private Boolean visible = null;
        private Drawable leftIcon = null;
        private boolean trackTextChanges = false;       //If set to provide a ChangeListener for the text and reapply brand when it changes
        private boolean applyAutoSize = true;

        public Builder setTextColor(BrandingColor textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder setDisabledTextColor(BrandingColor textColor) {
            this.disabledTextColor = textColor;
            return this;
        }

        public Builder setBackgroundColor(BrandingColor backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder setRequiredColor(BrandingColor requiredColor) {
            this.requiredColor = requiredColor;
            return this;
        }

        public Builder setHeight(float height) {
            this.height = height;
            return this;
        }

        public Builder setOffset(float offset) {
            this.offset = offset;
            return this;
        }

        public Builder setTextFont(BrandingFont textFont) {
            this.textFont = textFont;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setFontSize(float fontSize) {
            this.fontSize = fontSize;
            return this;
        }

        public Builder setRadius(int radius) {
            this.radius = radius;
            return this;
        }

        public Builder setAllCaps (Boolean allCaps) {
            this.allCaps = allCaps;
            return this;
        }

        public Builder setBrandingLayer(BrandingLayer layer) {
            this.layer = layer;
            return this;
        }

        public Builder setUnderline (Boolean v) {
            this.underline = v;
            return this;
        }

        public Builder setVisible(boolean v) {
            this.visible = v;
            return this;
        }

        public Builder setLeftIcon(Drawable id) {
            this.leftIcon = id;
            return this;
        }

        /**
         * Passes this builder to flavorDefault.override; a null default changes nothing.
         */
        public Builder setAppFlavorDefaults(AppFlavorDefault flavorDefault) {
            if (flavorDefault != null) {
                flavorDefault.override(this);
            }
            return this;
        }

        public Builder setKerning(float kerning) {
            // The kerning is stored on the font object, so setTextFont must be called first.
            this.textFont.setKerning(kerning);
            return this;
        }

        /**
         * Returns void, so this call cannot sit inside a setter chain.
         */
        public void setTrackTextChanges(boolean enable) {
            this.trackTextChanges = enable;
        }

        /**
         * If set, a changed font size also enables uniform auto-sizing
         * from 1sp up to the branded font size (unless the view ellipsizes).
         */
        public Builder setApplyAutoSize(boolean toApply) {
            this.applyAutoSize = toApply;
            return this;
        }

        public TextViewMapper build() {
            return new TextViewMapper(this);
        }
    }
}
