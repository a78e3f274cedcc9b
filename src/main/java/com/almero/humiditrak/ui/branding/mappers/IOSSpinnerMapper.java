/*
 * Rebuilds a CamomileSpinner with a branded color, duration and direction, then shows or hides it.
 * The builder must carry a Context; without one, applyBranding only logs and leaves the spinner
 * untouched. Any exception raised while applying, such as from parsing a bad color string, is
 * caught and logged, so the caller never sees it.
 */
package com.almero.humiditrak.ui.branding.mappers;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.almero.humiditrak.ui.branding.AppFlavorDefault;
import com.almero.humiditrak.ui.branding.BrandingColor;
import com.gmail.samehadar.iosdialog.CamomileSpinner;

import io.ralrovo.logger.Log;

public class IOSSpinnerMapper extends BaseMapper {

    Builder mBuilder;

    public IOSSpinnerMapper(Builder builder) {
        mBuilder = builder;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void applyBranding(CamomileSpinner spinner) {
        if (spinner == null || mBuilder == null) return;

        try {
            if (mBuilder.context == null) {
                Log.i("Can't apply branding to IOSSpinner.. Context is NULL!!");
                return;
            }
            // These are the fallbacks when the builder leaves the values null: the library's
            // default color and a duration of 60.
            int spinnerColor = CamomileSpinner.DEFAULT_COLOR;
            int spinnerDuration = 60;

            if (mBuilder.duration != null) {
                spinnerDuration = mBuilder.duration;
            }

            if (mBuilder.spinnerColor != null) {
                spinnerColor = Color.parseColor(mBuilder.spinnerColor.value);
            }

            spinner.recreateWithParams(mBuilder.context, spinnerColor, spinnerDuration, mBuilder.isClockwise);
            // Visibility is set only after recreateWithParams succeeds, so a failure leaves the
            // spinner's visibility as it was.
            spinner.setVisibility(mBuilder.isVisible?View.VISIBLE:View.GONE);

        } catch (Exception e) {
            Log.e("Error applying branding", e);
        }
    }

    public final static class Builder extends BaseBuilder{
                private BrandingColor spinnerColor = null;
                /**
                 * Boxed so that null can mean unset, which lets a set 0 pass through as a real
                 * value.
                 */
                private Integer duration = null;
                private boolean isClockwise = true;
                private Context context = null;
                private boolean isVisible = true;

        public IOSSpinnerMapper build() {
            return new IOSSpinnerMapper(this);
        }

        public Builder setSpinnerColor(BrandingColor spinnerColor){
            this.spinnerColor = spinnerColor;
            return this;
        }

        public Builder setDuration(Integer duration) {
            this.duration = duration;
            return this;
        }

        public Builder setClockwise(boolean isClockwise) {
            this.isClockwise = isClockwise;
            return this;
        }

        /**
         * A null context is ignored rather than stored, so an earlier non-null context stays in
         * place.
         */
        public Builder setContext(Context context) {
            if(context != null) {
                this.context = context;
            }

            return this;
        }

        public Builder setAppFlavorDefaults(AppFlavorDefault appFlavorDefaults) {
            if (appFlavorDefaults != null) appFlavorDefaults.override(this);
            return this;
        }

        public Builder setVisible(boolean visible) {
            this.isVisible = visible;
            return this;
        }
    }
}
