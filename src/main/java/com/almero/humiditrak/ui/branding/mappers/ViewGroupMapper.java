/*
 * Brands a ViewGroup from a fluent Builder: applyBranding sets the background, an optional minimum
 * width and left padding, then visibility. The background is always replaced, falling back to
 * transparent when neither an image resource nor a color is set, and visibility is always written,
 * visible by default.
 */
package com.almero.humiditrak.ui.branding.mappers;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.almero.humiditrak.ui.branding.AppFlavorDefault;
import com.almero.humiditrak.ui.branding.BrandingColor;

public class ViewGroupMapper {

	Builder mBuilder;

	public static Builder builder()
	{
		return new Builder();
	}
	
	public ViewGroupMapper(Builder builder)
	{
		mBuilder = builder;
	}

	/**
	 * Only the left padding changes, and only when paddingStart is not -1; top, right and bottom
	 * keep their current values.
	 */
	private void setUpPadding(ViewGroup viewGroup){
	   if(mBuilder.paddingStart != -1) {
	       viewGroup.setPadding(mBuilder.paddingStart, viewGroup.getPaddingTop(), viewGroup.getPaddingRight(), viewGroup.getPaddingBottom());
       }
    }

	/**
	 * Returns silently on a null view or builder; a color string that Color.parseColor rejects
	 * throws out of this method.
	 */
	public void applyBranding(ViewGroup control) {
		
		if(control == null) return;
		if(mBuilder == null) return;

        //Update the background color
		if (mBuilder.backgroundImage != 0)
			control.setBackgroundResource(mBuilder.backgroundImage);
		else if (mBuilder.backgroundColor != null)
			control.setBackgroundColor(Color.parseColor(mBuilder.backgroundColor.value));
		else
			control.setBackgroundColor(android.graphics.Color.TRANSPARENT);

        //init the minimum width of viewGroup
        if(mBuilder.minWidth != -1){
			// setMinimumWidth takes pixels.
			control.setMinimumWidth(mBuilder.minWidth);
		}

		setUpPadding(control);

		// GONE rather than INVISIBLE, so a hidden group also frees its layout space.
		control.setVisibility(mBuilder.isVisible ? View.VISIBLE : View.GONE);
		control.invalidate();
	}

	/**
	 * A backgroundImage of 0 means no resource; -1 marks unset padding and width.
	 */
	public static final class Builder extends BaseBuilder {
		private BrandingColor backgroundColor = null;
		private float height = -1;
		private float offset = -1;
        private boolean isVisible = true;
        private int backgroundImage;
        private int paddingStart = -1;
        private int minWidth = -1;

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
		
		public Builder setVisible(boolean isVisible){
			this.isVisible = isVisible;
			return this;
		}

		public Builder setPaddingStart(int paddingStart){
		    this.paddingStart = paddingStart;
		    return this;
        }

        public Builder setMinWidth(int minWidth){
		    this.minWidth = minWidth;
		    return this;
        }

        public Builder setBackgroundImage(int backgroundImage) {
            this.backgroundImage = backgroundImage;
            return this;
        }
		
		public Builder setAppFlavorDefaults(AppFlavorDefault flavorDefault) {
			if(flavorDefault != null) {
				flavorDefault.override(this);
			}
			return this;
		}
		
		public ViewGroupMapper build() {
			return new ViewGroupMapper(this);
		}
	}
	
}
