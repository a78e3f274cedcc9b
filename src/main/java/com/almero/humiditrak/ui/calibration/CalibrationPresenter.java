/*
 * Drives the calibration wizard's fragment screens inside a host activity and tracks which step is
 * on screen as an int state. init, or resume, reads the device's saved wizard state from
 * CalibrationUtil and picks the matching screen. showNextStep then moves forward from the current
 * state, while the click handlers and onToolbarBack step back or cancel. Each show method adds a
 * fragment to R.id.content and records the state; fragments report themselves through
 * updateFragment and updateUIState so a show method can skip a screen that is already registered.
 * setContainer must be called before init, since the show paths read the device and identifier
 * from mContainer.
 */
package com.almero.humiditrak.ui.calibration;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.OnClick;

import com.ralrovo.Container;
import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.base.BaseActivity;
import com.almero.humiditrak.ui.base.BaseFragment;
import com.almero.humiditrak.ui.branding.BrandingManager;
import com.almero.humiditrak.ui.branding.BrandingStrings;
import com.almero.humiditrak.utils.calibration.CalibrationResults;
import com.almero.humiditrak.utils.calibration.CalibrationUtil;

import io.ralrovo.logger.Log;

public class CalibrationPresenter implements ICalibrationPresenter {

    /**
     * Results of the last started or failed calibration: set in showNextStep when a start reports
     * an error, or rebuilt in showCalibrationError while a calibration is running.
     */
    private CalibrationResults calibrationResults;

    private BaseActivity mHostActivity;
    private Container mContainer;
    private BrandingManager mBrandingManager;
    /**
     * Fragment that last registered through updateFragment; each guarded show method does nothing
     * when this is already its target type, and init and reset clear it so the next show call is
     * not skipped.
     */
    private ICalibrationFragment mCalibrationFragment;
    /**
     * Static, so the value is shared by every presenter instance. showUIScreen overwrites it with
     * the result of CalibrationUtil.isCalibrating, and a value of 0 makes showNextStep start
     * nothing from state 3.
     */
    private static int calibrationType;
    /**
     * Wizard step on screen, as set by the show methods and updateFragment: 1 start, 2 have kit, 3
     * start 75, 4 in progress 75, 5 start 32, 6 in progress 32, 7 complete, 10 error, 11 manual.
     */
    private int currentUIState;

    private Paint stopwatchDialPaint;
    private RectF stopwatchDialCircle;

    Context mContext;

    public CalibrationPresenter(Context context,
                                BrandingManager brandingManager) {
        this.mContext = context;
        mBrandingManager = brandingManager;
        // -1 means no screen is known yet; onToolbarBack does nothing for it, and showNextStep
        // treats it like the start screen.
        currentUIState = -1;
    }

    /**
     * Pops every back-stack entry synchronously. The count is read once up front, so with 3
     * entries popBackStackImmediate runs three times, and an empty stack does nothing.
     */
    private void clearFragmentBackstack() {
        int backStackEntries =
                mHostActivity.getSupportFragmentManager().getBackStackEntryCount();

        if (backStackEntries > 0) {
            for (int i = 0; i < backStackEntries; i++) {
                mHostActivity.getSupportFragmentManager().popBackStackImmediate();
            }
        }
    }

    /**
     * Empties the container completely: it first pops the back stack, then removes each remaining
     * fragment in its own transaction, blocking the host UI before each commit. The in-progress,
     * complete and error screens call this so they stand alone.
     */
    private void clearFragments() {
        clearFragmentBackstack();

        if (mHostActivity.getSupportFragmentManager().getFragments() != null
            && mHostActivity.getSupportFragmentManager().getFragments().size() > 0) {
            for (int i = 0; i < mHostActivity.getSupportFragmentManager().getFragments().size(); i++) {
                Fragment fragment = mHostActivity.getSupportFragmentManager().getFragments().get(i);
                if (fragment != null) {
                    mHostActivity.blockUi();
                    mHostActivity.getSupportFragmentManager()
                            .beginTransaction()
                            .remove(fragment)
                            .commit();
                }
            }
        }
    }

    private void initStopwatchFaceDrawingItems() {
        stopwatchDialPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        stopwatchDialPaint.setStyle(Paint.Style.FILL);
        stopwatchDialPaint.setColor(ContextCompat.getColor(mContext, R.color.calibration_stopwatch_face));
        stopwatchDialCircle = new RectF();
    }

    @Override
    public void onStart() {

    }

    /**
     * Uses a local broadcast, so only receivers in this app process see it; the title extra is
     * attached only when the title is neither null nor empty.
     */
    private void sendBroadcast(String action, String title) {
        Intent intent = new Intent(action);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("title", title);
        }
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * Adds newFragment on top in R.id.content and hides currentFragment rather than removing it,
     * so a back-stack pop can reveal it again. A null backStack name keeps the step off the back
     * stack, so Back does not undo it.
     */
    private void showFragment(BaseFragment newFragment, BaseFragment currentFragment,
            @Nullable String backStack) {
        FragmentTransaction transaction =
                mHostActivity.getSupportFragmentManager().beginTransaction();

        // On enter the new screen slides in from the right while the hidden one stays still; on
        // pop the revealed screen stays still while the top one slides out to the right.
        transaction.setCustomAnimations(R.anim.slide_in_right,
                R.anim.slide_stay_still, R.anim.slide_stay_still, R.anim.slide_out_right);

        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }

        transaction.add(R.id.content, newFragment);
        if (backStack != null) {
            transaction.addToBackStack(backStack);
        }
        mHostActivity.blockUi();
        transaction.commit();
    }

    @Override
    public CalibrationResults getCalibrationResults() {
        return calibrationResults;
    }

    @Override
    public int getCalibrationType() {
        return calibrationType;
    }

    /**
     * Requires a non-null activity. It clears the registered fragment so the type checks cannot
     * skip the screen, then shows the screen for the device's saved state.
     */
    @Override
    public void init(BaseActivity activity) {
        if (activity == null) {
            throw new IllegalArgumentException(
                "CalibrationPresenter.init(Activity activity) failed. activity passed in was null");
        }
        mHostActivity = activity;
        mCalibrationFragment = null;
        showUIScreen();
    }

    /**
     * Ends a finished calibration: it clears the device's in-process metadata, removes every
     * screen and shows the start screen. onToolbarBack also runs this from state 7.
     */
    @Override
    public void onCalibrationCompleteClicked() {
        CalibrationUtil.clearInProcessMetadata(mContainer.getDevice());
        clearFragments();
        showStartFragment();
    }

    /**
     * Bound through CalibrationPresenter_ViewBinding. A nonzero isCalibrating result means a
     * calibration is running, so its completion alarm and the calibration itself are cancelled
     * before the start screen is shown.
     */
    @OnClick(R.id.tv_cancel_calibration)
    protected void onCancelCalibrationClick(View view) {

        if (CalibrationUtil.isCalibrating(mContainer.getDevice()) != 0) {
            CalibrationUtil.cancelCalibrationCompleteAlarm(mContext, mContainer.getDevice());
            CalibrationUtil.cancelCalibration(mContainer.getDevice());
        }

        showStartFragment();
    }

    /**
     * Cancels the calibration only if one is running, then stacks the start screen over the
     * current one.
     */
    @Override
    public void onRetryLaterClicked() {
        if (CalibrationUtil.isCalibrating(mContainer.getDevice()) != 0) {
            CalibrationUtil.cancelCalibration(mContainer.getDevice());
        }
        showStartFragment();
    }

    @OnClick(R.id.toolbarTitleTextView)
    protected void onTitleClick(View view) {

    }


    /**
     * Retries only when CalibrationUtil reports CAN_START. The state is then re-read from the
     * device so showUIScreen picks the matching screen; any other status shows the
     * Bluetooth-disconnected dialog.
     */
    @Override
    public void onRetryNowClicked() {
        if (CalibrationUtil.canCalibrate(mContainer.getDevice())
            == CalibrationUtil.CalibrationCanStartStatus.CAN_START) {
            // Retry previous calibration
            CalibrationUtil.retryCalibration(mContainer.getDevice());
            currentUIState = CalibrationUtil.getWizardInProcessUIState(mContext, mContainer.
                                                                            getDevice());
            showUIScreen();
        } else {
            CalibrationUtil.showBLEDisconnected(mHostActivity);
        }
    }

    /**
     * Returns true, consuming Back, only from the complete screen (state 7), where it runs the
     * completion path instead. In other states it trims the back stack or forgets the start
     * fragment, and the host handles Back. A null or destroyed host forces state -1, so nothing is
     * touched.
     */
    @Override
    public boolean onToolbarBack() {
        boolean consumeEvent = false;

        if (mHostActivity == null || mHostActivity.isDestroyed()) {
            currentUIState = -1;
        }

        switch (currentUIState) {
            case 7:
                onCalibrationCompleteClicked();
                consumeEvent = true;
                break;
            // State 6 clears the back stack, then falls into state 5, which does nothing more.
            case 6:
                clearFragmentBackstack();
                // fall through
            case 5:
                break;
            case 4:
                clearFragmentBackstack();
                break;
            case 2:
            case 3:
                break;
            case 1:
                // Forgetting the start fragment lets a later showStartFragment add it again.
                mCalibrationFragment = null;
                break;
            case 8:
            case 10:
                clearFragmentBackstack();
                break;
            case -1:
            default:
                break;
        }

        return consumeEvent;
    }

    @Override
    public void refresh() {

    }

    @Override
    public void registerReceiver() {

    }

    /**
     * Forgets the registered fragment and removes every screen, leaving the container empty.
     */
    @Override
    public void reset() {
        mCalibrationFragment = null;
        clearFragments();
    }

    /**
     * Re-attaches to a new activity instance by running the full init path again.
     */
    @Override
    public void resume(BaseActivity activity) {
        init(activity);
    }

    @Override
    public void setCalibrationType(int type) {
        calibrationType = type;
    }

    @Override
    public void setContainer(Container container) {
        mContainer = container;
    }

    @Override
    public void setHostActivity(BaseActivity activity) {
        mHostActivity = activity;
    }

    /**
     * Goes through sendBroadcast, so a null or empty title is sent with no title extra.
     */
    @Override
    public void setToolbarTitle(String title) {
        sendBroadcast("com.ralrovo.title.changed", title);
    }

    /**
     * Skipped when the error screen is already registered. Results are rebuilt from the device's
     * last status only while a calibration is running; otherwise the results stored by
     * showNextStep are kept. Every screen is cleared and the error screen is added without a
     * back-stack entry, so Back cannot return to the failed step.
     */
    @Override
    public void showCalibrationError() {
        if (!(mCalibrationFragment instanceof CalibrationErrorFragment)) {
            if (CalibrationUtil.isCalibrating(mContainer.getDevice()) != 0) {
                calibrationResults =  new CalibrationResults(mContext, mContainer.getDevice(),
                        CalibrationUtil.getLastCalibrationStatus(mContainer.getDevice()));
            }
            CalibrationErrorFragment errorFragment = CalibrationErrorFragment.newInstance(
                    mContainer.getIdentifier());
            clearFragments();
            showFragment(errorFragment, null, null);
            currentUIState = 10;
        }
    }

    /**
     * Replaces every screen with the complete screen, which gets a named back-stack entry. It sets
     * state 7 so that Back runs onCalibrationCompleteClicked.
     */
    @Override
    public void showComplete() {
        if (!(mCalibrationFragment instanceof CalibrationCompleteFragment)) {
            CalibrationCompleteFragment completeFragment = CalibrationCompleteFragment.newInstance(
                    mContainer.getIdentifier());
            clearFragments();
            showFragment(completeFragment, null, "calibrationCompleteFragment");
            currentUIState = 7;
        }
    }

    /**
     * Stacks the have-kit screen over whatever is in R.id.content, hiding it, with a back-stack
     * entry so that Back reveals the hidden screen again.
     */
    @Override
    public void showHaveKit() {
        if (!(mCalibrationFragment instanceof CalibrationHaveKitFragment)) {
            CalibrationHaveKitFragment haveKitFragment = CalibrationHaveKitFragment.newInstance(
                    mContainer.getIdentifier(), false);
            BaseFragment currentFragment = (BaseFragment) mHostActivity.
                    getSupportFragmentManager().findFragmentById(R.id.content);
            showFragment(haveKitFragment, currentFragment,
                    "calibrationHaveKitFragment");
            currentUIState = 2;
        }
    }

    /**
     * Clears every screen, shows the 32 progress screen with a back-stack entry, sets state 6 and
     * schedules the completion alarm. CalibrationStart32Fragment calls this right after
     * start32Kit.
     */
    @Override
    public void showInProcess32() {
        if (!(mCalibrationFragment instanceof CalibrationInProgress32Fragment)) {
            CalibrationInProgress32Fragment inProgressFragment =
                    CalibrationInProgress32Fragment.newInstance(mContainer.getIdentifier());
            clearFragments();
            showFragment(inProgressFragment, null,
                    "calibrationInProgress32Fragment");
            currentUIState = 6;
            CalibrationUtil.setCalibrationCompleteAlarm(mContext, mContainer.getDevice(),
                    "32% Calibration time elapsed.");
        }
    }

    /**
     * Follows the same steps as showInProcess32, but adds no back-stack entry, sets state 4 and
     * uses its own alarm message. showNextStep calls it once a start from state 3 reports no
     * error.
     */
    @Override
    public void showInProcess75() {
        if (!(mCalibrationFragment instanceof CalibrationInProgress75Fragment)) {
            CalibrationInProgress75Fragment inProgressFragment =
                    CalibrationInProgress75Fragment.newInstance(mContainer.getIdentifier());
            clearFragments();
            showFragment(inProgressFragment, null, null);
            CalibrationUtil.setCalibrationCompleteAlarm(mContext, mContainer.getDevice(),
                    "75% Calibration time elapsed.");
            currentUIState = 4;
        }
    }

    /**
     * Has no type guard and sets no state itself; the state becomes 11 when the manual fragment
     * registers through updateFragment.
     */
    @Override
    public void showManualCalibration() {
        CalibrationManualFragment manualFragment = CalibrationManualFragment.newInstance(
                mContainer.getIdentifier());
        BaseFragment currentFragment = (BaseFragment) mHostActivity.
                getSupportFragmentManager().findFragmentById(R.id.content);
        showFragment(manualFragment, currentFragment, "calibrationManualFragment");
    }

    /**
     * Advances one step from the current state: -1 or 1 goes to have kit (2), 2 to start 75 (3),
     * and 5 to in progress 32 (6). From 3, a calibrationType of 1 starts a one-point and 2 a
     * two-point calibration, and a type of 0 does nothing. Results with an error go to the error
     * screen; otherwise in progress 75 (4) is shown. From 4 or 6 the state is re-read from the
     * device and showUIScreen picks the screen. Any other state does nothing.
     */
    @Override
    public void showNextStep() {
        switch (currentUIState) {
            case -1:
            case 1:
                showHaveKit();
                break;
            case 2:
                showStart75();
                break;
            case 3:
                if (calibrationType != 0) {
                    try {
                        // This local shadows the field, which is overwritten only when the start
                        // reports an error.
                        CalibrationResults calibrationResults = null;
                        if (calibrationType == 1) {
                            calibrationResults = CalibrationUtil.startOnePointCalibration(mContext,
                                    mContainer.getDevice());
                        } else if (calibrationType == 2) {
                            calibrationResults = CalibrationUtil.startTwoPointCalibration(mContext,
                                    mContainer.getDevice());
                        }
                        if (calibrationResults != null && calibrationResults.error != null) {
                            this.calibrationResults = calibrationResults;
                            showCalibrationError();
                        } else {
                            showInProcess75();
                        }
                    } catch (Exception e) {
                        // Any exception from the start or from showing the next screen is only
                        // logged.
                        Log.e("Error starting calibration", e);
                    }
                }
                break;
            case 4:
                currentUIState = CalibrationUtil.getWizardInProcessUIState(mContext,
                        mContainer.getDevice());
                showUIScreen();
                break;
            case 5:
                showInProcess32();
                break;
            case 6:
                currentUIState =
                        CalibrationUtil.getWizardInProcessUIState(mContext, mContainer.getDevice());
                showUIScreen();
                break;
        }
    }

    /**
     * Stacks the start 32 screen over the current one with a back-stack entry and sets state 5;
     * the fragment also reports state 5 whenever it is shown.
     */
    @Override
    public void showStart32() {
        if (!(mCalibrationFragment instanceof CalibrationStart32Fragment)) {
            CalibrationStart32Fragment start32Fragment =
                    CalibrationStart32Fragment.newInstance(mContainer.getIdentifier());
            BaseFragment currentFragment = (BaseFragment) mHostActivity
                    .getSupportFragmentManager().findFragmentById(R.id.content);
            showFragment(start32Fragment, currentFragment,
                    "calibrationStart32Fragment");
            currentUIState = 5;
        }
    }

    /**
     * Follows the showStart32 pattern for the 75 step and sets state 3, from which showNextStep
     * starts the calibration.
     */
    @Override
    public void showStart75() {
        if (!(mCalibrationFragment instanceof CalibrationStart75Fragment)) {
            CalibrationStart75Fragment start75Fragment =
                    CalibrationStart75Fragment.newInstance(mContainer.getIdentifier());
            BaseFragment currentFragment = (BaseFragment) mHostActivity
                    .getSupportFragmentManager().findFragmentById(R.id.content);
            showFragment(start75Fragment, currentFragment,
                    "calibrationStart75Fragment");
            currentUIState = 3;
        }
    }

    /**
     * Hides the current screen and adds the start screen in a transaction that is not on the back
     * stack, so popping does not undo it.
     */
    @Override
    public void showStartFragment() {
        if  (!(mCalibrationFragment instanceof CalibrationStartFragment)) {
            CalibrationStartFragment startFragment = CalibrationStartFragment
                    .newInstance(mContainer.getIdentifier());
            BaseFragment currentFragment = (BaseFragment) mHostActivity.getSupportFragmentManager().
                    findFragmentById(R.id.content);
            showFragment(startFragment, currentFragment, null);
            currentUIState = 1;
        }
    }

    /**
     * Rebuilds the screen from device state: calibrationType takes the isCalibrating value and the
     * state comes from getWizardInProcessUIState. States -1 and 9 show the start screen, and 3, 4,
     * 5, 6, 7 and 10 show their matching screens. Any other value, such as 1 or 2, shows nothing
     * but is still kept as the state.
     */
    @Override
    public void showUIScreen() {
        calibrationType = CalibrationUtil.isCalibrating(mContainer.getDevice());
        currentUIState = CalibrationUtil.getWizardInProcessUIState(mContext, mContainer.getDevice());
        switch (currentUIState) {
            case -1:
            case 9:
                showStartFragment();
                break;
            case 3:
                showStart75();
                break;
            case 4:
                showInProcess75();
                break;
            case 5:
                showStart32();
                break;
            case 6:
                showInProcess32();
                break;
            case 7:
                showComplete();
                break;
            case 10:
                showCalibrationError();
                break;
        }
    }

    /**
     * Called by a fragment, which must not be null, to register itself as the current screen.
     * Branding for the calibration view is looked up on every call and applied to the host only
     * when it is a CalibrationActivity, then to the fragment. The state is set here only for the
     * start (1) and manual (11) fragments; the others report theirs through updateUIState.
     */
    @Override
    public void updateFragment(ICalibrationFragment calibrationFragment) {
        mCalibrationFragment = calibrationFragment;
        CalibrationBrandingConfiguration config = (CalibrationBrandingConfiguration) mBrandingManager.getBrandingConfiguration().getNestedBrandingFragmentConfiguration(BrandingStrings.USER_INTERFACE_CALIBRATION_VIEW);
        if (mHostActivity instanceof CalibrationActivity) {
            ((ICalibrationActivity) mHostActivity).applyBranding(config);
        }
        mCalibrationFragment.applyBranding(config);
        if (mCalibrationFragment instanceof CalibrationStartFragment) {
            currentUIState = 1;
        } else if (calibrationFragment instanceof  CalibrationManualFragment) {
            currentUIState = 11;
        }
    }

    @Override
    public void updateUIState(int currentUIState) {
        this.currentUIState = currentUIState;
    }

    @Override
    public void unRegisterReceiver() {

    }

}
