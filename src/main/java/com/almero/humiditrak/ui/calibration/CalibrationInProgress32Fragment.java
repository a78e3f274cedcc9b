/*
 * Runs the waiting screen of the second, 32% stage of a two-point calibration. While the fragment
 * is resumed, a runnable posted on a Handler reads the time left and the device's calibration
 * state through CalibrationUtil. updateTimeRemaining turns the time into one of four coarse
 * messages, or hands control to the presenter's next step or error screen, which ends the repeat.
 * onPause removes the pending runnable and onStop drops the handler, so polling runs only between
 * onResume and onPause. Cancel stops a running calibration on the device and returns the wizard to
 * its start.
 */
package com.almero.humiditrak.ui.calibration;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrovo.Container;
import com.ralrovo.SystemManager;
import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.base.BaseFragment;
import com.almero.humiditrak.ui.custom.BSKerningTextView;
import com.almero.humiditrak.ui.model.WebViewModel;
import com.almero.humiditrak.utils.BaseWebViewActivity;
import com.almero.humiditrak.utils.calibration.CalibrationUtil;

import io.ralrovo.logger.Log;

import java.util.Locale;

/**
 * The 32% step of a two-point calibration while it runs: shows the time left and moves on when the
 * sensor reports the calibration complete or failed.
 */
public class CalibrationInProgress32Fragment extends BaseFragment implements ICalibrationFragment {

    @BindView(R.id.linear_container)
    protected LinearLayout linear_container;

    @BindView(R.id.iv_timeline)
    protected ImageView iv_timeline;

    @BindView(R.id.iv_stopwatch)
    protected ImageView iv_stopwatch;

    @BindView(R.id.tv_time_remaing)
    protected BSKerningTextView tv_time_remaining;

    @BindView(R.id.tv_status)
    protected BSKerningTextView tv_status;

    @BindView(R.id.tv_cancel_calibration)
    protected BSKerningTextView tv_cancel_calibration;

    @BindView(R.id.tv_learn_more)
    protected BSKerningTextView tv_learn_more;

    /**
     * Null when no container has the id from the arguments; initView then only shows a toast and
     * onResume starts no refresh.
     */
    private Container selectedContainer;

    private ICalibrationPresenter presenter;

    private UrlProvider urlProvider = new SpecificUrlProvider();

    /**
     * Created in onResume and set to null in onStop; the runnable checks it before reposting, so a
     * run that ends after onStop starts no new chain.
     */
    private Handler refreshStopwatchHandler;

    /**
     * Reads the time left every 30 seconds while the fragment is resumed.
     */
    private Runnable refreshStopwatchRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // If the device read throws IllegalStateException or IllegalArgumentException, the
                // chain ends without a repost and the text keeps its last value until the next
                // onResume.
                if (updateTimeRemaining(CalibrationUtil.getCalibrationTimeRemaining(selectedContainer.getDevice()))
                        && refreshStopwatchHandler != null) {
                    // Reposts itself only while updateTimeRemaining returns true and the handler
                    // still exists.
                    refreshStopwatchHandler.postDelayed(refreshStopwatchRunnable, 30 * 1000);
                }
            } catch (IllegalStateException | IllegalArgumentException e) {
                Log.e("Not resetting refreshStopwatchRunnable..", e);
            }
        }
    };

    public static CalibrationInProgress32Fragment newInstance(String containerIdentifier) {
        CalibrationInProgress32Fragment fragment = new CalibrationInProgress32Fragment();
        Bundle args = new Bundle();
        // Same argument key as the kit step, read back in onCreate.
        args.putString("container_id", containerIdentifier);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void applyBranding(CalibrationBrandingConfiguration branding) {
        try {
            // As in the kit step, one failing mapper skips the rest and is only logged.
            branding.getViewGroupMapper().applyBranding(linear_container);
            branding.getTimeRemainingMapper().applyBranding(tv_time_remaining);
            branding.getInProgressHeaderMapper().applyBranding(tv_status);
            branding.getCancelCalibrationMapper().applyBranding(tv_cancel_calibration);
            branding.getLearnMoreMapper().applyBranding(tv_learn_more);
            branding.getStopwatchStaticImageMapper().applyBranding(iv_stopwatch);
        } catch (Exception e) {
            Log.e("Error applying branding", e);
        }
    }

    @Override
    public View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_calibration_in_progress, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        presenter = applicationComponent().provideCalibrationPresenter();
        super.onCreate(savedInstanceState);
        selectedContainer = SystemManager.shared().getContainerManager().getContainerById(getArguments().getString("container_id"));
    }

    /**
     * Only a two-point calibration has a 32% step, so the two-point timeline is shown.
     */
    @Override
    public void initPresenter() {
        presenter.updateFragment(this);
        // onHiddenChanged reapplies state 6, so the presenter points back here when this step is
        // shown again.
        presenter.updateUIState(6);
        iv_timeline.setImageResource(R.mipmap.timeline_step_3_thin);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initView() {
        if (selectedContainer == null) {
            showCustomShortToast("Error loading container");
        }
        // The status text is fixed; only the time left changes during this step.
        tv_status.setText(R.string.calibration_ongoing);
    }

    @OnClick(R.id.tv_cancel_calibration)
    protected void onCancelCalibrationClick(View v) {
        // A nonzero isCalibrating result means the device is still calibrating: then the
        // completion alarm and the calibration itself are cancelled. In either case the wizard
        // returns to its start.
        if (CalibrationUtil.isCalibrating(selectedContainer.getDevice()) != 0) {
            CalibrationUtil.cancelCalibrationCompleteAlarm(getActivity(), selectedContainer.getDevice());
            CalibrationUtil.cancelCalibration(selectedContainer.getDevice());
        }
        presenter.showStartFragment();
    }

    @OnClick(R.id.tv_learn_more)
    protected void onLearnMore(View v) {
        startActivity(BaseWebViewActivity.newInstance(getActivity(), WebViewModel.builder()
                .setUrl(urlProvider.getUrlCalibrationTime()).build()));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only on becoming visible, so a step that is being hidden does not take the presenter
        // away from the step now shown.
        if (!hidden) {
            presenter.updateFragment(this);
            presenter.updateUIState(6);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Made lazily because onStop discards the handler; a fragment that stops and later resumes
        // gets a new one.
        if (refreshStopwatchHandler == null) {
            refreshStopwatchHandler = new Handler();
        }
        // Without a container there is nothing to read, so no refresh starts and the time text
        // stays as laid out.
        if (selectedContainer != null) {
            // post rather than postDelayed, so the first read happens right away and the later
            // ones 30 seconds apart.
            refreshStopwatchHandler.post(refreshStopwatchRunnable);
        }
    }

    @Override
    public void onPause() {
        // Removing the pending run stops polling the device while the step is not in the
        // foreground.
        refreshStopwatchHandler.removeCallbacks(refreshStopwatchRunnable);
        super.onPause();
    }

    @Override
    public void onStop() {
        // Clears every callback and message on the handler, then drops it; the runnable's null
        // check prevents any repost after this.
        refreshStopwatchHandler.removeCallbacksAndMessages(null);
        refreshStopwatchHandler = null;
        super.onStop();
    }

    /**
     * Shows the time left, given in milliseconds. Returns false once the sensor reports the 32%
     * step complete or failed: the wizard then moves on and the refresh stops.
     */
    private boolean updateTimeRemaining(long timeRemaining) {
        // The state is checked before the time: once the device reports completion or a
        // second-pack error, the time left no longer matters. Any other state falls through to the
        // time display.
        switch (CalibrationUtil.getCalibrationStateFromDevice(getActivity(), selectedContainer.getDevice())) {
            case BSCalibrationStateCalibratingCompleted:
                presenter.showNextStep();
                return false;
            case BSCalibrationStateCalibratingSecondPackError:
                presenter.showCalibrationError();
                return false;
        }

        // Both counts round up by adding 1 after integer division. 5,400,000 ms gives 5400 s and
        // hours 2, and 5400 > 3600 shows the plural hours text with 2. 2,400,000 ms gives minutes
        // 41 > 30: less than an hour. 600,000 ms gives minutes 11: less than 30 minutes. 59,999 ms
        // or less gives minutes 1: finalizing. Exactly 3600 s gives minutes 61 and so the less
        // than an hour text.
        int seconds = (int) (timeRemaining / 1000);
        int hours = seconds / 3600 + 1;
        int minutes = seconds / 60 + 1;
        if (seconds > 3600) {
            // Formatted with the default locale, so the number follows the user's locale.
            tv_time_remaining.setText(String.format(Locale.getDefault(), getString(R.string.calibration_hours_remaining_plural_string), hours));
        } else if (minutes > 30) {
            tv_time_remaining.setText(R.string.calibration_less_than_hour_remaining);
        } else if (minutes > 1) {
            tv_time_remaining.setText(R.string.calibration_less_than_30_minutes_remaining);
        } else {
            tv_time_remaining.setText(R.string.calibration_finalizing);
        }
        // True keeps the 30 second refresh going.
        return true;
    }

    @Override
    public void onDialogCancel() {
    }

    @Override
    public void clearInputFieldFocus() {
    }

    @Override
    public void showBLEDisconnected() {
        // Same shared helper as the kit step, so both steps report a lost Bluetooth link alike.
        CalibrationUtil.showBLEDisconnected(getActivity());
    }
}
