/*
 * Applies a configured visual style to FancyButton and plain Button views. Callers chain setters
 * on the nested Builder, call build(), then pass a view to applyBranding, which dispatches on the
 * view's type and copies each configured value onto it. Unset values are marked by sentinels (-1
 * for sizes, 0 for resource ids, null for colours, fonts, text and allCaps) and are skipped,
 * except that the background and disabled background colours fall back to transparent.
 * toggleBackgroundImage is called separately with the press state to swap between two tinted
 * background drawables.
 */
package com.almero.humiditrak.ui.branding.mappers;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;

import androidx.annotation.DimenRes;

import com.almero.humiditrak.ui.branding.AppFlavorDefault;
import com.almero.humiditrak.ui.branding.BrandingColor;
import com.almero.humiditrak.ui.branding.BrandingFont;
import com.almero.humiditrak.ui.branding.BrandingLayer;

import mehdi.sakout.fancybuttons.FancyButton;

public class ButtonMapper extends BaseMapper {

    /**
     * Configuration read by every method; the mapper keeps the builder itself rather than a copy,
     * so setters called on it after build() still affect later applyBranding calls.
     */
    Builder mBuilder;

    public ButtonMapper(Builder builder) {

        super();
        mBuilder = builder;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Loads the drawable resource and, if a background colour is configured, tints it with
     * SRC_ATOP, which keeps the drawable's own alpha shape but paints its visible pixels in that
     * colour. Without a colour the drawable is returned as loaded.
     */
    private Drawable getColoredBackgroundDrawable(FancyButton button, int res) {

        Drawable drawable = button.getResources().getDrawable(res);

        if (mBuilder.backgroundColor != null) {
            drawable.setColorFilter(Color.parseColor(mBuilder.backgroundColor.value), PorterDuff.Mode.SRC_ATOP);
        }

        return drawable;
    }

    /**
     * Resolves the optional width and height dimension resources to pixels and writes them into
     * the view's existing layout params, with -1 leaving that axis alone. The view must already
     * have layout params, for example from being inflated into a parent, because getLayoutParams()
     * is dereferenced directly.
     */
    private void setUpSize(FancyButton button) {

        if (mBuilder.widthDimen != -1) {

            button.getLayoutParams().width = button.getResources().getDimensionPixelSize(mBuilder.widthDimen);
        }

        if (mBuilder.heightDimen != -1) {

            button.getLayoutParams().height = button.getResources().getDimensionPixelSize(mBuilder.heightDimen);
        }
    }

    /**
     * Entry point for untyped views: FancyButton is tested before Button, and a view of neither
     * type is left untouched.
     */
    public void applyBranding(View view) {

        if (view instanceof FancyButton) {
            applyBranding((FancyButton) view);

        } else if (view instanceof Button) {
            applyBranding((Button) view);
        }
    }

    /**
     * Swaps the background between the pressed and not-pressed drawables; a resource id of 0 for
     * the requested state keeps the current background. Either drawable is tinted with the
     * builder's background colour through getColoredBackgroundDrawable.
     */
    public void toggleBackgroundImage(FancyButton button, boolean isPressed) {

        if (isPressed) {

            if (mBuilder.backgroundImagePressed != 0) {

                button.setBackground(getColoredBackgroundDrawable(button, mBuilder.backgroundImagePressed));
            }

        } else {

            if (mBuilder.backgoundImageNotPressed != 0) {

                button.setBackground(getColoredBackgroundDrawable(button, mBuilder.backgoundImageNotPressed));
            }
        }
    }

    /**
     * Same sizing rules as the FancyButton overload: -1 skips an axis, and a dimension resource is
     * converted with getDimensionPixelSize.
     */
    private void setUpSize(Button button) {

        if (mBuilder.widthDimen != -1) {

            button.getLayoutParams().width = button.getResources().getDimensionPixelSize(mBuilder.widthDimen);
        }

        if (mBuilder.heightDimen != -1) {

            button.getLayoutParams().height = button.getResources().getDimensionPixelSize(mBuilder.heightDimen);
        }
    }

    /**
     * Copies the configuration onto a FancyButton in a fixed order where later steps override
     * earlier ones: plain colours first, then the BrandingLayer's alpha-aware colours, then the
     * builder's own border width, text colour and radius. A null button or builder makes this a
     * no-op. Each BrandingColor value goes through Color.parseColor, which throws
     * IllegalArgumentException for a string it cannot read.
     */
    public void applyBranding(FancyButton button) {

        if (button == null || mBuilder == null) {
            return;
        }

        // Icon position, padding and colour only matter once an icon resource is set, so they are
        // nested under the non-zero check; padding defaults to 0 on every side.
        if (mBuilder.iconResource != 0) {
            button.setIconResource(mBuilder.iconResource);

            if (mBuilder.iconResourcePosition != -1) {

                button.setIconPosition(mBuilder.iconResourcePosition);
            }

            button.setIconPadding(mBuilder.iconPaddingLeft,
                    mBuilder.iconPaddingTop,
                    mBuilder.iconPaddingRight,
                    mBuilder.iconPaddingBottom);

            if (this.mBuilder.iconColor != null) {
                button.setIconColor(android.graphics.Color.parseColor(this.mBuilder.iconColor.value));
            }

        }

        // Without a configured colour the background is reset to 0, fully transparent ARGB,
        // instead of keeping what the view had; the disabled background below follows the same
        // rule, while border and disabled text and border colours are left unchanged.
        if (this.mBuilder.backgroundColor != null) {
            button.setBackgroundColor(android.graphics.Color.parseColor(this.mBuilder.backgroundColor.value));
        } else {
            button.setBackgroundColor(0);
        }

        if (this.mBuilder.borderColor != null) {
            button.setBorderColor(android.graphics.Color.parseColor(this.mBuilder.borderColor.value));
        }

        if (this.mBuilder.disabledTextColor != null) {
            button.setDisableTextColor(android.graphics.Color.parseColor(this.mBuilder.disabledTextColor.value));
        }

        if (this.mBuilder.disabledBackgroundColor != null) {
            button.setDisableBackgroundColor(android.graphics.Color.parseColor(this.mBuilder.disabledBackgroundColor.value));
        } else {
            button.setDisableBackgroundColor(0);
        }

        if (this.mBuilder.disabledBorderColor != null) {
            button.setDisableBorderColor(android.graphics.Color.parseColor(this.mBuilder.disabledBorderColor.value));
        }

        if (mBuilder.text != null) {
            button.setText(mBuilder.text);
        }

        /*
        Adds the kerning to the text manually.
         */
        if (!button.getText().toString().isEmpty() && mBuilder.textFont != null) {
            // Sets the kerned string on the button only; the Builder keeps its own text.
            button.setText(addKerningToText(button.getText().toString(), this.mBuilder.textFont.kerning).toString());
        }

        if (mBuilder.textFont != null) {

            button.setCustomTextFont(mBuilder.textFont.fontName);
            // An explicit allCaps wins; otherwise the font's capitalizeText flag decides. For
            // example, allCaps null with capitalizeText true gives true, while allCaps false gives
            // false whatever the font says.
            button.setTextAllCaps(
                    (this.mBuilder.allCaps != null && this.mBuilder.allCaps) |
                            (this.mBuilder.allCaps == null && this.mBuilder.textFont.capitalizeText));
        }

        // Applying an explicit allCaps here as well makes it take effect even when no font is set.
        if (mBuilder.allCaps != null) {

            button.setTextAllCaps(mBuilder.allCaps);
        }

        // Layer colours carry their own alpha and override the plain colours set above for border,
        // background, disabled states and text. Whenever a layer is present its border width and
        // corner radius are applied too, whatever their values.
        if (mBuilder.layer != null) {

            if (mBuilder.layer.borderColor != null) {
                button.setBorderColor(mBuilder
                        .layer
                        .getColorAsIntWithAlpha(mBuilder.layer.borderColor,
                                mBuilder.layer.borderColorAlpha));
            }

            if (mBuilder.layer.backgroundColor != null) {

                button.setBackgroundColor(mBuilder
                        .layer
                        .getColorAsIntWithAlpha(mBuilder.layer.backgroundColor,
                                mBuilder.layer.backgroundColorAlpha));
            }

            if (mBuilder.layer.disabledBorderColor != null) {

                button.setDisableBorderColor(mBuilder
                        .layer
                        .getColorAsIntWithAlpha(mBuilder.layer.disabledBorderColor,
                                mBuilder.layer.disabledBorderColorAlpha));

            }

            if (mBuilder.layer.disabledBackgroundColor != null) {

                button.setDisableBackgroundColor(mBuilder
                        .layer
                        .getColorAsIntWithAlpha(mBuilder.layer.disabledBackgroundColor,
                                mBuilder.layer.disabledBackgroundColorAlpha));
            }

            if (mBuilder.layer.textColor != null) {

                button.setTextColor(mBuilder
                        .layer
                        .getColorAsIntWithAlpha(mBuilder.layer.textColor,
                                mBuilder.layer.textColorAlpha));

            }

            if (mBuilder.layer.disabledTextColor != null) {

                button.setDisableTextColor(mBuilder
                        .layer
                        .getColorAsIntWithAlpha(mBuilder.layer.disabledTextColor,
                                mBuilder.layer.disabledTextColorAlpha));
            }

            button.setBorderWidth(mBuilder.layer.borderWidth);
            button.setRadius(mBuilder.layer.cornerRadious);
        }

        // Runs after the layer block so an explicit builder border width replaces the layer's;
        // text colour and radius below follow the same rule.
        if (mBuilder.borderWidth != -1) {
            button.setBorderWidth(mBuilder.borderWidth);
        }

        if (mBuilder.textColor != null) {
            button.setTextColor(android.graphics.Color.parseColor(mBuilder.textColor.value));
        }

        if (mBuilder.radius != -1) {
            button.setRadius(mBuilder.radius);
        }

        if (mBuilder.fontSize != -1) {
            button.setTextSize(mBuilder.fontSize);
        }

        // height is a float rounded to whole pixels for the minimum height, so 47.6 becomes 48;
        // -1f means unset.
        if (mBuilder.height != -1f) {
            button.setMinimumHeight(Math.round(mBuilder.height));
        }

        setUpSize(button);

        // Requests a redraw so the new colours and text show at once.
        button.invalidate();
    }

    /**
     * The plain Button path applies only text, kerning, text colour, font size, minimum height and
     * sizing; background, border, icon, layer and font-face settings are not used here.
     */
    public void applyBranding(Button button) {

        if (button == null || mBuilder == null) {
            return;
        }

        if (mBuilder.text != null) {
            button.setText(mBuilder.text);
        }

        // Unlike the FancyButton path, kerning is applied through setLetterSpacing, measured in
        // ems, rather than by rewriting the text.
        if (!button.getText().toString().isEmpty() && mBuilder.textFont != null) {
            button.setLetterSpacing(mBuilder.textFont.kerning);
        }

        if (mBuilder.textColor != null) {
            button.setTextColor(android.graphics.Color.parseColor(mBuilder.textColor.value));
        }

        if (mBuilder.fontSize != -1) {
            button.setTextSize(mBuilder.fontSize);
        }

        if (mBuilder.height != -1f) {
            button.setMinimumHeight(Math.round(mBuilder.height));
        }

        setUpSize(button);

        button.invalidate();
    }

    /**
     * Mutable configuration with fluent setters that each return this so calls chain; every field
     * starts at its unset sentinel, and build() wraps this same instance.
     */
    public static final class Builder extends BaseBuilder {

        /**
         * Drawable resource ids read by toggleBackgroundImage; 0, the int default, means no swap
         * for that state.
         */
        private int backgroundImagePressed;
        private int backgoundImageNotPressed;
        private int iconResource;
        /**
         * -1 leaves FancyButton's own icon position in place.
         */
        private int iconResourcePosition = -1;
        private int iconPaddingLeft = 0;
        private int iconPaddingTop = 0;
        private int iconPaddingRight = 0;
        private int iconPaddingBottom = 0;
        private BrandingColor iconColor = null;
        private BrandingColor textColor = null;
        private BrandingColor backgroundColor = null;
        private float height = -1;
        private float offset = -1;
        private BrandingFont textFont = null;
        private int borderWidth = -1;
        private BrandingColor borderColor = null;
        private String text = null;
        private BrandingColor disabledTextColor = null;
        private BrandingColor disabledBackgroundColor = null;
        private BrandingColor disabledBorderColor = null;
        private int radius = -1;
        private BrandingLayer layer = null;
        private int fontSize = -1;
        /**
         * Boxed so null can mean unset, letting the font's capitalizeText flag decide instead.
         */
        private Boolean allCaps = null;
        /**
         * Dimension resource ids, not pixels; -1 leaves the corresponding layout-param size alone.
         */
        private @DimenRes
        int widthDimen = -1;
        private @DimenRes
        int heightDimen = -1;

        public Builder() {

        }

        public Builder setWidthDimen(@DimenRes int widthDimen) {
            this.widthDimen = widthDimen;
            return this;
        }

        public Builder setHeightDimen(@DimenRes int heightDimen) {
            this.heightDimen = heightDimen;
            return this;
        }

        public Builder setAllCaps(Boolean isAllCaps) {
            this.allCaps = isAllCaps;
            return this;
        }

        public Builder setBrandingLayer(BrandingLayer layer) {
            this.layer = layer;
            return this;
        }

        public Builder setBackgroundImagePressed(int backgroundImagePressed) {
            this.backgroundImagePressed = backgroundImagePressed;
            return this;
        }

        public Builder setBackgroundImageNotPressed(int backgoundImageNotPressed) {
            this.backgoundImageNotPressed = backgoundImageNotPressed;
            return this;
        }

        /**
         * Null is ignored; otherwise the flavor default receives this builder, so call order
         * against the other setters decides which value wins for any field both touch.
         */
        public Builder setAppFlavorDefaults(AppFlavorDefault appFlavorDefault) {

            if (appFlavorDefault != null) {
                appFlavorDefault.override(this);
            }

            return this;
        }

        public Builder setRadius(int radius) {
            this.radius = radius;
            return this;
        }

        public Builder setIconResource(int iconResource) {
            this.iconResource = iconResource;
            return this;
        }

        public Builder setIconResourcePosition(int iconResourcePosition) {
            this.iconResourcePosition = iconResourcePosition;
            return this;
        }

        public Builder setIconPadding(int left, int top, int right, int bottom) {
            this.iconPaddingLeft = left;
            this.iconPaddingTop = top;
            this.iconPaddingRight = right;
            this.iconPaddingBottom = bottom;
            return this;
        }

        public Builder setIconColor(BrandingColor iconColor) {
            this.iconColor = iconColor;
            return this;
        }

        public Builder setBackgroundColor(BrandingColor backgroundColor) {
            this.backgroundColor = backgroundColor;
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

        /**
         * Requires setTextFont with a non-null font first, since textFont starts null and is
         * dereferenced here.
         */
        public Builder setTextFontKerning(float kerning) {

            this.textFont.setKerning(kerning);
            return this;
        }

        public Builder setBorderWidth(int borderWidth) {
            this.borderWidth = borderWidth;
            return this;
        }

        public Builder setBorderColor(BrandingColor borderColor) {
            this.borderColor = borderColor;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setTextColor(BrandingColor textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder setDisabledTextColor(BrandingColor disabledTextColor) {
            this.disabledTextColor = disabledTextColor;
            return this;
        }

        public Builder setDisabledBackgroundColor(BrandingColor disabledBackgroundColor) {
            this.disabledBackgroundColor = disabledBackgroundColor;
            return this;
        }

        public Builder setDisabledBorderColor(BrandingColor disabledBorderColor) {
            this.disabledBorderColor = disabledBorderColor;
            return this;
        }

        public Builder setFontSize(int fontSize) {
            this.fontSize = fontSize;
            return this;
        }

        public BrandingLayer getBrandingLayer() {
            return layer;
        }

        public ButtonMapper build() {
            return new ButtonMapper(this);
        }
    }
}
