/*
 * Brands a toolbar view from a fluent Builder: applyBranding sets the toolbar background, then
 * finds the child with the toolbarUnderline id and sets its color, visibility and height. A
 * background image resource takes precedence over a color, and all underline steps are skipped
 * when the view has no such child.
 */
package com.almero.humiditrak.ui.branding.mappers;

import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.branding.AppFlavorDefault;
import com.almero.humiditrak.ui.branding.BrandingColor;

public class ToolbarMenuMapper {

	Builder mBuilder;

	public static Builder builder()
	{
		return new Builder();
	}
	
	public ToolbarMenuMapper(Builder builder)
	{
		mBuilder = builder;
	}
	
	/**
	 * Returns silently when the view or builder is null; nothing is caught here, so a color string
	 * that Color.parseColor rejects throws out to the caller.
	 */
	public void applyBranding(View control) {
		
		if(control == null) return;
		if(mBuilder == null) return;

		//Update the background color
        if (mBuilder.backgroundImage != 0)
        	control.setBackgroundResource(mBuilder.backgroundImage);
		else if (mBuilder.backgroundColor != null)
			control.setBackgroundColor(Color.parseColor(mBuilder.backgroundColor.value));

        View view_underline = control.findViewById(R.id.toolbarUnderline);
        if(view_underline != null){
            if(mBuilder.underlineColor != null) {
                view_underline.setBackgroundColor(Color.parseColor(mBuilder.underlineColor.value));
            }
            // Runs whenever the underline child exists, so the default of true shows an underline
            // that was hidden before.
            view_underline.setVisibility(mBuilder.underlineVisible ? View.VISIBLE: View.GONE);

            if(mBuilder.underlineHeight != -1){
                Resources r = control.getContext().getResources();
                float density = r.getDisplayMetrics().density;

                // Converts dp to pixels, rounding half up: 2 dp at density 2.625 gives 5.25 + 0.5,
                // which truncates to 5.
                int heightInPisex = (int)(mBuilder.underlineHeight*density + 0.5f);
                ViewGroup.LayoutParams lp = view_underline.getLayoutParams();
                lp.height = heightInPisex;
                view_underline.setLayoutParams(lp);
            }
        }

        float offset = mBuilder.offset;
        float height = mBuilder.height;

		control.invalidate();
	}

	/**
	 * A backgroundImage of 0, the int default, means no resource; -1 marks unset sizes.
	 */
	public static final class Builder extends BaseBuilder {
		private BrandingColor backgroundColor = null;
		private BrandingColor underlineColor = null;
        private boolean underlineVisible = true;
		private float height = -1;
		private float offset = -1;
		private float underlineHeight = -1;
		private int backgroundImage;

		public Builder setBackgroundColor(BrandingColor backgroundColor) {
			this.backgroundColor = backgroundColor;
			return this;
		}

        public Builder setUnderlineColor(BrandingColor underlineColor) {
            this.underlineColor = underlineColor;
            return this;
        }

        public Builder setUnderlineVisible(boolean underlineVisible) {
            this.underlineVisible = underlineVisible;
            return this;
        }

		public Builder setHeight(float height) {
			this.height = height;
			return this;
		}

		/**
		 * Takes density-independent pixels; applyBranding converts them to pixels.
		 */
		public Builder setHeightUnderlineDp(float undrlineHeight) {
			this.underlineHeight = undrlineHeight;
			return this;
		}

		public Builder setOffset(float offset) {
			this.offset = offset;
			return this;
		}

        public Builder setBackgroundImage(int backgroundImage) {
            this.backgroundImage = backgroundImage;
            return this;
        }
		
		/**
		 * Passes this builder to flavorDefault.override; a null default changes nothing.
		 */
		public Builder setAppFlavorDefaults(AppFlavorDefault flavorDefault) {
			if(flavorDefault != null) {
				flavorDefault.override(this);
			}
			return this;
		}
		
		public ToolbarMenuMapper build() {
			return new ToolbarMenuMapper(this);
		}
	}
	
}
