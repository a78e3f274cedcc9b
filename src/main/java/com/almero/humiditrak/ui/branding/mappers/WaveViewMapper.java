/*
 * Configures a WaveView's three colors and its geometry from a fluent Builder. applyBranding
 * parses the builder's wave, center and fill colors, lets a BrandingLayer replace the wave and
 * fill colors, and passes everything to the view only when all three resulting colors are nonzero.
 */
package com.almero.humiditrak.ui.branding.mappers;

import android.graphics.Color;

import com.almero.humiditrak.ui.branding.AppFlavorDefault;
import com.almero.humiditrak.ui.branding.BrandingColor;
import com.almero.humiditrak.ui.branding.BrandingLayer;
import com.almero.humiditrak.ui.custom.waterwave.WaveView;

public class WaveViewMapper {

	Builder mBuilder;

	public static Builder builder()
	{
		return new Builder();
	}
	
	public WaveViewMapper(Builder builder)
	{
		mBuilder = builder;
	}

	public void applyBranding(WaveView control) {

		if(control == null) return;
		if(mBuilder == null) return;

		int waveColor = 0;
		int centerColor = 0;
		int waveFillColor = 0;

		// All three builder colors must be set, otherwise all three start at 0; the layer never
		// supplies a center color, so a layer alone cannot pass the check below.
		if (mBuilder.waveColor != null && mBuilder.centerColor != null && mBuilder.fillColor != null) {
			waveColor = Color.parseColor(mBuilder.waveColor.value);
			centerColor = Color.parseColor(mBuilder.centerColor.value);
			waveFillColor = Color.parseColor(mBuilder.fillColor.value);
		} else {
			waveColor = 0;
			centerColor = 0;
			waveFillColor = 0;
		}
		
		// The layer's border color becomes the wave color and its background the fill color, each
		// combined with its own alpha.
		if (mBuilder.layer != null){

			if (mBuilder.layer.borderColor != null)
				waveColor = mBuilder.layer.getColorAsIntWithAlpha(mBuilder.layer.borderColor, mBuilder.layer.borderColorAlpha);
			if (mBuilder.layer.backgroundColor != null)
				waveFillColor = mBuilder.layer.getColorAsIntWithAlpha(mBuilder.layer.backgroundColor, mBuilder.layer.backgroundColorAlpha);
		}

		// Zero doubles as the not-set marker, so a parsed color equal to 0, such as fully
		// transparent black, also skips the update and leaves the view as it was.
		if(waveColor != 0 && centerColor != 0 && waveFillColor != 0) {
			control.setEmptyWave(this.mBuilder.emptyWave);
			// Geometry values that were never set reach the view as -1.
			control.setWaveInfo(mBuilder.stireStep, mBuilder.waveWidth, mBuilder.centerRadius, waveColor, centerColor, waveFillColor);
			control.invalidate();
		}
	}

	/**
	 * Unlike the other mapper builders, this one also exposes its layer through getBrandingLayer.
	 */
	public static final class Builder extends BaseBuilder {
		private float stireStep = -1;
		private float waveWidth = -1;
		private float centerRadius = -1;
		private BrandingColor waveColor = null;
		private BrandingColor centerColor = null;
		private BrandingColor fillColor = null;
		private BrandingLayer layer = null;
		private boolean emptyWave = false;

		public Builder setWaveWidth(float width) {
			this.waveWidth = width;
			return this;
		}

		public Builder setCenterRadius(float centerRadius) {
			this.centerRadius = centerRadius;
			return this;
		}

		public Builder setWaveColor(BrandingColor waveColor) {
			this.waveColor = waveColor;
			return this;
		}

		public Builder setCenterColor(BrandingColor centerColor) {
			this.centerColor = centerColor;
			return this;
		}

		public Builder setFillColor(BrandingColor centerColor) {
			this.fillColor = centerColor;
			return this;
		}

		public Builder setStireStep(float stireStep) {
			this.stireStep = stireStep;
			return this;
		}

        public BrandingLayer getBrandingLayer() {
			return layer;
		}

		public Builder setBrandingLayer(BrandingLayer layer) {
			this.layer = layer;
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

		public Builder setEmptyWave(boolean emptyWave) {
			this.emptyWave = emptyWave;
			return this;
		}

		public WaveViewMapper build() {
			return new WaveViewMapper(this);
		}
	}
	
}
