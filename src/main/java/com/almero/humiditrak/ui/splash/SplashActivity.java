/*
 * Shows the branded splash screen, fades its views in, and hands control to SplashPresenter when
 * the fade ends. In onStart the presenter applies branding. When the fade ends, splashEnd starts
 * the presenter's service and battery checks. Bluetooth and location results go back to the
 * presenter, while the battery-settings result triggers onOpenApp. The presenter then calls one of
 * the open methods, which route through finishAndOpenActivity to the intro, login, purchasing or
 * main screen.
 */
package com.almero.humiditrak.ui.splash;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;

import com.almero.humiditrak.R;
import com.almero.humiditrak.app.ui.my_instruments.MyInstrumentActivity;
import com.almero.humiditrak.newarchitecture.tabs.TabsActivity;
import com.almero.humiditrak.ui.base.BaseActivity;
import com.almero.humiditrak.ui.branding.BrandingStrings;
import com.almero.humiditrak.ui.intro.IntroViewActivity;
import com.almero.humiditrak.ui.login.LoginActivity;
import com.almero.humiditrak.ui.purchasing.PurchasingActivity;
import com.almero.humiditrak.utils.Common;
import com.gmail.samehadar.iosdialog.CamomileSpinner;

import io.ralrovo.logger.Log;

public class SplashActivity extends BaseActivity implements ISplashActivity {
    /**
     * Length of the fade-in; because the presenter flow starts only when the fade ends, this is
     * also the shortest time the splash stays up before any routing.
     */
    private static final int SPLASH_MIN_DURATION_MILLIS = 1000;
    /**
     * Request code for the system battery-exemption prompt; it must differ from
     * Common.REQUEST_ENABLE_BT and REQUEST_CHECK_LOCATION_SETTINGS, which onActivityResult tests
     * first.
     */
    private static final int RC_BATTERY_OPTIMIZAATION = 1100;

    @BindView(R.id.iv_splash_powered_by)
    ImageView iv_splash_powered_by;
    @BindView(R.id.iv_splash_brand_logo)
    ImageView iv_splash_brand_logo;
    @BindView(R.id.fl_splash_background)
    ViewGroup fl_splash_background;

    @BindView(R.id.spinner)
    CamomileSpinner spinner;

    @BindView(R.id.iv_splash_background)
    ImageView iv_splash_background;

    /**
     * Obtained from the activity component in onCreate; every lifecycle and result handler below
     * assumes it is already set.
     */
    ISplashPresenter presenter;

    @Override
    public void setPresenter(Object presenter) {

    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_splash);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // One animation object is shared by the background, logo and powered-by views, so all
        // three fade from 10% to full opacity together.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
        alphaAnimation.setDuration(SPLASH_MIN_DURATION_MILLIS); // Set the fade-in duration

        // Starting the animation
        fl_splash_background.startAnimation(alphaAnimation);
        iv_splash_brand_logo.startAnimation(alphaAnimation);
        iv_splash_powered_by.startAnimation(alphaAnimation);

        // Setting the animation listener to make the views visible after the animation ends
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Animation has started
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                fl_splash_background.setAlpha(1f);
                fl_splash_background.setVisibility(View.VISIBLE);
                iv_splash_brand_logo.setAlpha(1f);
                iv_splash_brand_logo.setVisibility(View.VISIBLE);
                iv_splash_powered_by.setAlpha(1f);
                iv_splash_powered_by.setVisibility(View.VISIBLE);
                // Starts the presenter's post-splash flow; nothing else in this class calls
                // splashEnd, so without this listener the app would stay on the splash.
                splashEnd();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // No action needed
            }
        });
    }

    /***
     * Handles ending callback from whitelisting battery optimization
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Bluetooth-enable and location-settings results belong to the presenter's
        // required-services check and are forwarded unchanged; other request codes, apart from the
        // battery one, are ignored.
        if(requestCode == Common.REQUEST_ENABLE_BT
                || requestCode == Common.REQUEST_CHECK_LOCATION_SETTINGS){
            presenter.onActivityResult(requestCode, resultCode, data);
        }
        else if (requestCode == RC_BATTERY_OPTIMIZAATION) {
            setBatteryOptimizationDisablingRequested();
            //Let system respond to what happened
            presenter.onOpenApp();
        }
    }

    @Override
    public void onDialogCancel() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched right after super.onCreate so the presenter exists before onStart calls
        // presenter.onStart.
        presenter = activityComponent().provideSplashPresenter();

        // Close this instance when it was started with the brought-to-front flag
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls, such as the containerId lookup in
        // openMyInstrumentActivity, see the newest extras.
        setIntent(intent);
    }

    @Override
    protected void onPause() {
        // The spinner runs only while the activity is in the foreground: stopped here before
        // super.onPause and restarted after super.onResume.
        spinner.stop();

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        spinner.start();
    }

    @Override
    public void onStart() {
        super.onStart();

        // On each start the presenter reapplies branding and passes this activity to the deep-link
        // handler.
        presenter.onStart();
    }

    @Override
    public void openLoginActivity() {
        // The intro screen replaces login when either the SAFEANDSOUND or the TAYLOR branding
        // string equals "Humiditrak", ignoring case.
        if ("Humiditrak".equalsIgnoreCase(BrandingStrings.SAFEANDSOUND) || "Humiditrak".equalsIgnoreCase(BrandingStrings.TAYLOR)) {
            finishAndOpenActivity(IntroViewActivity.class);
        } else {
            finishAndOpenActivity(LoginActivity.class);
        }

    }


    @Override
    public void openMyInstrumentActivity() {
        // A non-empty containerId extra sends the user straight to PurchasingActivity, with the
        // value passed as "container_id". A missing or empty one falls through to the main screen.
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            String containerId = extras.getString("containerId");
            if (containerId != null && !containerId.isEmpty()) {
                Bundle bundle = new Bundle();
                bundle.putString("container_id", containerId);
                finishAndOpenActivity(PurchasingActivity.class, bundle);
                return;
            }
        }
        openMainActivity();
    }

    private void openMainActivity() {
        // HUMIDITRAK_2 equal to "Humiditrak", ignoring case, selects the tabbed main screen; any
        // other value keeps MyInstrumentActivity.
        if ("Humiditrak".equalsIgnoreCase(BrandingStrings.HUMIDITRAK_2)) {
            finishAndOpenActivity(TabsActivity.class);
        } else {
            finishAndOpenActivity(MyInstrumentActivity.class);
        }
    }

    @SuppressLint("BatteryLife")
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void requestBatteryOptimizationDisabling() {

        // The dialog cannot be cancelled, so its continue button is the only way forward. That
        // button opens the system exemption prompt for this package, whose result returns through
        // onActivityResult with RC_BATTERY_OPTIMIZAATION and opens the app whatever the user
        // chose. The presenter calls this only after confirming API level M or higher.
        new AlertDialog.Builder(this)
                .setTitle(R.string.battery_optimization_disabling_title)
                .setMessage(R.string.battery_optimization_disabling_description)
                .setPositiveButton(R.string.battery_optimization_disabling_continue, (dialog, which) -> {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivityForResult(intent,RC_BATTERY_OPTIMIZAATION);
                })
                .setCancelable(false)
                .show();
    }

    private void setBatteryOptimizationDisablingRequested(){
    }

    protected void splashEnd() {
        presenter.onSplashEnd();
    }

    @Override
    public void applyBranding(SplashBrandingConfiguration splashConfig) {

        // Any exception from a mapper is logged and skips the remaining steps. The splash flow
        // itself still runs, because the animation drives it, not branding.
        try {
            // When TAYLOR equals "Humiditrak" the static background image is shown and the
            // container mapper is not applied to the frame.
            if ("Humiditrak".equalsIgnoreCase(BrandingStrings.TAYLOR)) {
                iv_splash_background.setVisibility(View.VISIBLE);
            }else{
                splashConfig.getContainerMapper().applyBranding(fl_splash_background);
            }

            splashConfig.getBrandImageMapper().applyBranding(iv_splash_brand_logo);

            splashConfig.getPoweredByRalrovoMapper().applyBranding(iv_splash_powered_by);

            // The spinner mapper is built with this activity as its context.
            splashConfig.getIOSSpinnerMapper(this).applyBranding(spinner);

        } catch (Exception e) {
            Log.e("Error applying branding", e);
        }
    }


}
