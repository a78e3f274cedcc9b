package com.almero.humiditrak.ui.calibration;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrovo.Container;
import com.ralrovo.SystemManager;
import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.base.BaseFragment;
import com.almero.humiditrak.ui.custom.BSKerningTextView;
import com.almero.humiditrak.ui.model.WebViewModel;
import com.almero.humiditrak.utils.BaseWebViewActivity;
import com.almero.humiditrak.utils.calibration.CalibrationResults;
import com.almero.humiditrak.utils.calibration.CalibrationUtil;

import io.ralrovo.logger.Log;

import java.util.Locale;

/**
 * A Fragment Class used to represent the state in which text is displayed
 * alerting the user that the sensor is currently calibrating. It
 * also displays information regarding how long it will take to complete
 * calibrating.
 */

public class CalibrationInProgress75Fragment extends BaseFragment implements ICalibrationFragment{
    @BindView (R.id.linear_container)
    protected LinearLayout linear_container;

    @BindView (R.id.iv_timeline)
    protected ImageView iv_timeline;

    @BindView (R.id.iv_stopwatch)
    protected ImageView iv_stopwatch;

    @BindView (R.id.tv_time_remaing)
    protected BSKerningTextView tv_time_remaining;

    @BindView (R.id.tv_status)
    protected BSKerningTextView tv_status;

    @BindView (R.id.tv_cancel_calibration)
    protected BSKerningTextView tv_cancel_calibration;

    @BindView (R.id.tv_learn_more)
    protected BSKerningTextView tv_learn_more;

    private Container selectedContainer;

    private UrlProvider urlProvider = new SpecificUrlProvider();

    private boolean mStopWatchFaceIsStaticImage = true;
    private Paint stopwatchDialPaint;
    private RectF stopwatchDialCircle;


    private ICalibrationPresenter presenter;

    private static boolean refreshStopwatchActive = false;
    Handler refreshStopwatchHandler;
    Runnable refreshStopwatchRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Runs on the main looper via the Handler created in onResume. An
                // IllegalStateException or IllegalArgumentException from here or updateTimeRemaining ends the 30-second
                // polling loop, because the re-post below is skipped.
                long timeRemaining = CalibrationUtil.getCalibrationTimeRemaining(selectedContainer.getDevice());
                updateTimeRemaining(timeRemaining);


                /*
                 * Reset runnable to run again in 30 seconds
                 */
                if (refreshStopwatchHandler != null && refreshStopwatchActive) {
                    // The null check matters because onStop clears the handler. Without it a run
                    // already in progress after onStop would throw when re-posting.
                    refreshStopwatchHandler.postDelayed(refreshStopwatchRunnable, 30 * 1000);
                }
            } catch (IllegalStateException | IllegalArgumentException e) {
                Log.e("Not resetting refreshStopwatchRunnable..", e);
            }
        }
    };

    private void initStopwatchFaceDrawingItems() {
        stopwatchDialPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        stopwatchDialPaint.setStyle (Paint.Style.FILL);
        stopwatchDialPaint.setColor(ContextCompat.getColor(getActivity(), R.color.calibration_stopwatch_face));
        stopwatchDialCircle = new RectF();
    }

    /**
     * Use this method to return new instances of the
     * CalibrationInProgress75Fragment class for the given container.
     *
     * @param containerIdentifier a String value representing the container identifier.
     * @return the newly created Fragment (CalibrationInProgress75Fragment).
     */
    public static CalibrationInProgress75Fragment newInstance(final String containerIdentifier) {
        CalibrationInProgress75Fragment f = new CalibrationInProgress75Fragment();

        final Bundle args = new Bundle();
        args.putString("container_id", containerIdentifier);
        f.setArguments(args);

        return f;
    }

    @Override
    public void applyBranding(CalibrationBrandingConfiguration branding) {
        try {
            branding.getViewGroupMapper().applyBranding(linear_container);
            branding.getTimeRemainingMapper().applyBranding(tv_time_remaining);
            branding.getInProgressHeaderMapper().applyBranding(tv_status);
            branding.getCancelCalibrationMapper().applyBranding(tv_cancel_calibration);
            branding.getLearnMoreMapper().applyBranding(tv_learn_more);

            if (mStopWatchFaceIsStaticImage) {
                branding.getStopwatchStaticImageMapper().applyBranding(iv_stopwatch);
            }
        } catch (Exception e) {
            Log.e("Error applying branding", e);
        }
    }

    @Override
    public void clearInputFieldFocus() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_calibration_in_progress, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The presenter is fetched before super.onCreate, presumably because base-class setup may
        // call initPresenter, which needs it.
        presenter = applicationComponent().provideCalibrationPresenter();
        super.onCreate(savedInstanceState);

        //set our containerIdentifier, which is passed in the fragment arguments
        Bundle args = getArguments();
        String containerIdentifier =  args.getString("container_id");
        // Lookup may return null. initView only shows a toast in that case, and later calls that
        // dereference selectedContainer would throw.
        selectedContainer = SystemManager.shared().getContainerManager().getContainerById(containerIdentifier);
    }

    @Override
    public void initPresenter() {
        presenter.updateFragment(this);
        // UI state 4 is the value this screen reports to the presenter. onHiddenChanged must send
        // the same value when the fragment is shown again.
        presenter.updateUIState(4);
        // Update timeline with new 1 or 2 point calibration image
        if (presenter.getCalibrationType() == 1) {
            iv_timeline.setImageResource(R.mipmap.timeline_one_point_step_2_thin);
        } else {
            iv_timeline.setImageResource(R.mipmap.timeline_step_2_thin);
        }
    }

    @Override
    public void initView() {
        if (selectedContainer == null) {
            showCustomShortToast("Error loading container");
        }

        tv_status.setText(R.string.calibration_ongoing);
        initStopwatchFaceDrawingItems();
    }

    @Override
    public void onDialogCancel() {

    }

    //******************************************************************************************************************
    //* Button handlers.
    //******************************************************************************************************************

    /**
     * Handles a tap on the Cancel Calibration button.
     */
    @OnClick(R.id.tv_cancel_calibration)
    protected void onCancelCalibrationClick(View v) {
        // A non-zero result means calibration is running. The completion alarm is cancelled before
        // the device calibration, and the start screen is shown either way.
        if (CalibrationUtil.isCalibrating(selectedContainer.getDevice()) != 0) {
            CalibrationUtil.cancelCalibrationCompleteAlarm(getActivity(), selectedContainer.getDevice());
            CalibrationUtil.cancelCalibration(selectedContainer.getDevice());
        }

        presenter.showStartFragment();
    }


    @OnClick(R.id.tv_learn_more)
    protected void onLearnMore(View v) {
        startActivity(BaseWebViewActivity.newInstance(getActivity(), WebViewModel.builder().setUrl(urlProvider.getUrlCalibrationTime()).build()));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            presenter.updateFragment(this);
            presenter.updateUIState(4);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The handler is recreated here because onStop nulls it. When a container is loaded, the
        // runnable is posted immediately so the countdown refreshes on every resume.
        if (refreshStopwatchHandler == null) {
            refreshStopwatchHandler = new Handler();
        }
        if (selectedContainer != null) {
            refreshStopwatchActive = true;
            refreshStopwatchHandler.post(refreshStopwatchRunnable);
        }
    }

    @Override
    public void onPause() {
        // The handler is assumed non-null here because onResume always creates it first.
        refreshStopwatchHandler.removeCallbacks(refreshStopwatchRunnable);
        super.onPause(); 
    }

    @Override
    public void onStop() {
        // A null token clears every pending post and message, including the delayed runnable.
        refreshStopwatchHandler.removeCallbacksAndMessages(null);
        refreshStopwatchHandler = null;

        super.onStop();
    }

    //******************************************************************************************************************
    //* Private methods.
    //******************************************************************************************************************
    /**
     * Method used to update the remaining calibration countdown text based on
     * the parameter.  The parameter should denote the number of remaining
     * milliseconds the calibration has to be completed.
     *
     * @param timeRemaining the remaining time in milliseconds the calibration will take to complete.
     */
    private void updateTimeRemaining(long timeRemaining) throws IllegalArgumentException {
        // Integer division truncates toward zero, so 5,999 ms becomes 5 s and anything under 1,000
        // ms becomes 0.
        timeRemaining = timeRemaining / 1000; //start with milliseconds and truncate to seconds.
        int seconds = (int) timeRemaining;
        int hours = seconds / 3600;
        // Only whole hours above 24 are rejected, so up to 89,999 s (24 h 59 m 59 s) passes. The
        // exception propagates to the runnable's catch and stops polling.
        if (hours > 24) {
            throw new IllegalArgumentException("timeRemaining parameter is greater than 24 hours!");
        }

        boolean calibrationIsComplete = false;



        // The device state is checked before any drawing or text update. A finished or failed
        // calibration leaves the screen without showing a countdown.
        CalibrationUtil.BSCalibrationState calibrationStatus = CalibrationUtil.getCalibrationStateFromDevice(getActivity(), selectedContainer.getDevice());

        switch (calibrationStatus) {
            case BSCalibrationStateCalibratingCompleted:
            case BSCalibrationStateWaitingToReplaceFirstPack:
                calibrationIsComplete = true;
                break;
            case BSCalibrationStateCalibratingFirstPackError: {
                CalibrationResults result = new CalibrationResults();
                result.device = selectedContainer.getDevice();
                result.error = CalibrationUtil.errorForCode(getActivity(), CalibrationUtil.getLastCalibrationStatus(selectedContainer.getDevice()));

		        presenter.showCalibrationError();

                refreshStopwatchActive = false;
                // removeCallbacksAndMessages treats its argument as a token. Posts made with
                // postDelayed(runnable, delay) carry a null token, so this call does not remove
                // them. Polling stops because clearing refreshStopwatchActive skips the re-post.
                refreshStopwatchHandler.removeCallbacksAndMessages(refreshStopwatchRunnable);
                return;
            }
        }

        // Both completed states advance to the next step, with the same token-based removal caveat
        // as the error path.
        if (calibrationIsComplete) {
            if (refreshStopwatchHandler != null) {
                refreshStopwatchActive = false;
                refreshStopwatchHandler.removeCallbacksAndMessages(refreshStopwatchRunnable);
            }
            /*
             * If we're finished calibrating, go to the next state.
             */
	        presenter.showNextStep();
            return;
        }

        /*
         * Account for decimal places when switching to whole numbers, for our "pie graphic" sake.
         */
        hours++;
        int minutes = seconds / 60;
        minutes++;

        // This is currently always false, because the flag is initialised true and never changed.
        // The arc drawing below only runs if that flag changes.
        if (mStopWatchFaceIsStaticImage == false) {
            /*
             * Update stopwatch face.
             */
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inDither = true;
            options.inScaled = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;

            Bitmap stopwatch_face_bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.stopwatch_empty);
            Bitmap bmp = Bitmap.createBitmap(stopwatch_face_bitmap);

            Bitmap mutableBitmap = bmp.copy(Bitmap.Config.ARGB_8888, true);

            Canvas canvas = new Canvas(mutableBitmap);
            // minutes exceeds 61 only once more than an hour remains. Each remaining hour removes
            // 15 degrees from the filled sweep, starting at the top (270 degrees).
            if (minutes > 61) {
                /*
                 * > 1hr. Chop to whole hour increments
                 */
                int sweepAngleHours = 15 * hours; // NOTE: 15 is 360 / 24 hours)

                canvas.drawArc(stopwatchDialCircle, 270f, 360 - sweepAngleHours, true, stopwatchDialPaint);
            } else if (minutes > 0) {

                /*
                 * <= 1hr.
                 */
                int arcDegreesMinutes = 0 * minutes;

                canvas.drawArc(stopwatchDialCircle, 270f, 360 - arcDegreesMinutes, true, stopwatchDialPaint);

            } else {
                /* no time left, make a full circle */
                canvas.drawArc(stopwatchDialCircle, 270f, 360f, true, stopwatchDialPaint);
            }

            // Only the two intermediate bitmaps are recycled. mutableBitmap is a separate copy and
            // stays owned by the ImageView.
            stopwatch_face_bitmap.recycle();
            bmp.recycle();

            this.iv_stopwatch.setImageBitmap(mutableBitmap);
        }

        // This compares seconds, not milliseconds, because timeRemaining was already divided by
        // 1000. Exactly 3,600 s falls through to the minute branches.
        if (timeRemaining > 3600) {
            tv_time_remaining.setText(String.format(Locale.getDefault(), getResources().getString(R.string.calibration_hours_remaining_plural_string), hours));
        } else if (minutes > 30) {
            tv_time_remaining.setText(getResources().getString(R.string.calibration_less_than_hour_remaining));
        } else if (minutes > 1) {
            tv_time_remaining.setText(getResources().getString(R.string.calibration_less_than_30_minutes_remaining));
        } else {
            tv_time_remaining.setText(getResources().getString(R.string.calibration_finalizing));
        }
    }

    @Override
    public void showBLEDisconnected() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Sensor Not Connected")
                .setMessage("Sensor must be connected via Bluetooth in order to start calibration.")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // nothing to do here...
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
