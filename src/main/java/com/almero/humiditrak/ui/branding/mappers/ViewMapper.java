/*
 * Brands a plain View from a fluent Builder: applyBranding picks one background source and then
 * sets visibility. The order, image resource first, then color, then drawable, decides which wins
 * when several are set, and with none of them the existing background stays.
 */
package com.almero.humiditrak.ui.branding.mappers;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.almero.humiditrak.ui.branding.AppFlavorDefault;
import com.almero.humiditrak.ui.branding.BrandingColor;

public class ViewMapper {

	Builder mBuilder;

	public static Builder builder()
	{
		return new Builder();
	}
	
	public ViewMapper(Builder builder)
	{
		mBuilder = builder;
	}

	public void applyBranding(View control) {
		
		// Returns silently on a null view or builder; a color string that Color.parseColor rejects
		// throws out of this method.
		if(control == null) return;
		if(mBuilder == null) return;

		//Update the background color
        if (mBuilder.backgroundImage != 0)
        	control.setBackgroundResource(mBuilder.backgroundImage);
		else if (mBuilder.backgroundColor != null)
			control.setBackgroundColor(Color.parseColor(mBuilder.backgroundColor.value));
		else if (mBuilder.background != null)
            control.setBackground(mBuilder.background);

        float offset = mBuilder.offset;
        float height = mBuilder.height;
        
		// Always written, so a mapper left at its defaults shows a view that was hidden; false
		// uses GONE.
		control.setVisibility(mBuilder.isVisible ? View.VISIBLE : View.GONE);
		control.invalidate();
	}

	/**
	 * A backgroundImage of 0 and a null background drawable both mean not set.
	 */
	public static final class Builder extends BaseBuilder {
		private BrandingColor backgroundColor = null;
		private float height = -1;
		private float offset = -1;
        private boolean isVisible = true;
        private int backgroundImage;
        private Drawable background;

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
        
		public Builder setBackgroundImage(int backgroundImage) {
            this.backgroundImage = backgroundImage;
            return this;
        }

        /**
         * This drawable is used only when neither an image resource nor a color is set.
         */
        public Builder setBackground(Drawable background) {
            this.background = background;
            return this;
        }
		
		public Builder setAppFlavorDefaults(AppFlavorDefault flavorDefault) {
			if(flavorDefault != null) {
				flavorDefault.override(this);
			}
			return this;
		}
		
		public ViewMapper build() {
			return new ViewMapper(this);
		}
	}
	
}
