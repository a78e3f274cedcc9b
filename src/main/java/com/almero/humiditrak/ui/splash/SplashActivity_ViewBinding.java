/*
 * Connects SplashActivity's view fields to the views of its layout. Each constructor looks up five
 * ids under the source view, which defaults to the window's decor view, and assigns the results to
 * the target. Butter Knife's findRequiredViewAsType throws when an id is absent or has the wrong
 * type. unbind clears those fields and drops the target, and it may be called only once.
 */
package com.almero.humiditrak.ui.splash;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almero.humiditrak.R;
import com.gmail.samehadar.iosdialog.CamomileSpinner;

public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target) {
        // The decor view holds the layout only after setContentView, so this constructor must run
        // after it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.target = target;

        // The quoted field name is used in the exception message when the lookup fails.
        target.iv_splash_powered_by = Utils.findRequiredViewAsType(source, R.id.iv_splash_powered_by, "field 'iv_splash_powered_by'", ImageView.class);
        target.iv_splash_brand_logo = Utils.findRequiredViewAsType(source, R.id.iv_splash_brand_logo, "field 'iv_splash_brand_logo'", ImageView.class);
        target.fl_splash_background = Utils.findRequiredViewAsType(source, R.id.fl_splash_background, "field 'fl_splash_background'", ViewGroup.class);
        target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", CamomileSpinner.class);
        target.iv_splash_background = Utils.findRequiredViewAsType(source, R.id.iv_splash_background, "field 'iv_splash_background'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SplashActivity target = this.target;
        // A second unbind call ends here with IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_splash_powered_by = null;
        target.iv_splash_brand_logo = null;
        target.fl_splash_background = null;
        target.spinner = null;
        target.iv_splash_background = null;
    }
}
