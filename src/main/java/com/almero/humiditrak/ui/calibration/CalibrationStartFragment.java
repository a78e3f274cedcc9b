/*
 * Shows the first screen of the calibration flow for one container: an intro text, when the sensor
 * was last calibrated, and controls to start calibration, choose manual calibration or open a help
 * page. onCreate looks up the container from the id that newInstance stores in the arguments.
 * initView sets up the views and stores the host activity, and onResume and onHiddenChanged read
 * the last-calibration text from the container's device again. Each control hands off to the
 * calibration presenter, with which this fragment registers in UI state 1, and applyBranding
 * styles the host activity as well as the fragment's own views.
 */
package com.almero.humiditrak.ui.calibration;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrovo.Container;
import com.ralrovo.SystemManager;
import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.base.BaseFragment;
import com.almero.humiditrak.ui.custom.BSCalibrationButton;
import com.almero.humiditrak.ui.custom.BSKerningTextView;
import com.almero.humiditrak.ui.model.WebViewModel;
import com.almero.humiditrak.utils.BaseWebViewActivity;
import com.almero.humiditrak.utils.calibration.CalibrationUtil;

import io.ralrovo.logger.Log;

public class CalibrationStartFragment extends BaseFragment implements ICalibrationFragment {

    @BindView(R.id.activity_calibration)
    protected ConstraintLayout activity_calibration;

    @BindView(R.id.iv_timeline)
    protected ImageView iv_timeline;

    @BindView(R.id.tv_last_calibration_label)
    protected BSKerningTextView tv_last_calibration_label;

    @BindView(R.id.tv_last_calibration_data)
    protected BSKerningTextView tv_last_calibration_data;

    @BindView(R.id.tv_status)
    protected BSKerningTextView tv_status;

    @BindView(R.id.tv_customize)
    protected BSKerningTextView tv_customize;

    @BindView(R.id.btn_calibrate)
    protected BSCalibrationButton btn_calibrate;

    @BindView(R.id.tv_learn_more)
    protected BSKerningTextView tv_learn_more;

    /**
     * Static, so every instance of this fragment shares it; refreshLastCalibrated overwrites it
     * with isCalibrating's result for the current device.
     */
    private static int calibrationType;

    private Container selectedContainer;
    private ICalibrationPresenter presenter;

    /**
     * Set to 1 by initView, the same state this fragment reports to the presenter.
     */
    private int currentUIState = 0;
    /**
     * The fragment is not attached while it is being built, so this holds no host until initView
     * sets it; refreshLastCalibrated and showBLEDisconnected read it and so depend on initView
     * having run.
     */
    private Activity mActivity = getActivity();
    private UrlProvider urlProvider = new SpecificUrlProvider();

    /**
     * onCreate reads "container_id" from these arguments, so the fragment must be built here to
     * find its container.
     */
    public static CalibrationStartFragment newInstance(String containerId) {
        CalibrationStartFragment fragment = new CalibrationStartFragment();
        Bundle args = new Bundle();
        args.putString("container_id", containerId);
        fragment.setArguments(args);
        return fragment;
    }

    private void refreshLastCalibrated() {
        // Skipped if the container could not be loaded, since onResume calls this even when
        // initView only raised a toast.
        if (selectedContainer == null) {
            return;
        }
        // Both values are read from the container's device at call time, and the date text is
        // formatted with mActivity as context.
        calibrationType = CalibrationUtil.isCalibrating(selectedContainer.getDevice());
        tv_last_calibration_data.setText(CalibrationUtil.getLastCalibratedString(mActivity, selectedContainer.getDevice()));
    }

    /**
     * Shows or hides the customize link, both last-calibration texts and the calibrate button
     * together; value is a View visibility constant such as View.VISIBLE.
     */
    private void setVisibility(int value) {
        tv_customize.setVisibility(value);
        tv_last_calibration_label.setVisibility(value);
        tv_last_calibration_data.setVisibility(value);
        btn_calibrate.setVisibility(value);
    }

    @Override
    public void applyBranding(CalibrationBrandingConfiguration config) {
        try {
            // The host is branded first, and only when it is a CalibrationActivity; an exception
            // there or from any mapper reaches the single catch and skips every mapper after it.
            if (getActivity() instanceof CalibrationActivity) {
                ICalibrationActivity activity = (ICalibrationActivity)getActivity();
                activity.applyBranding(config);
            }

            config.getViewGroupMapper().applyBranding(activity_calibration);
            config.getCustomizeTextMapper().applyBranding(tv_customize);
            config.getLastCalibratedDataMapper().applyBranding(tv_last_calibration_data);
            config.getLastCalibratedLabelMapper().applyBranding(tv_last_calibration_label);
            config.getCalibrationStartHeaderMapper().applyBranding(tv_status);
            config.getCalibrationButtonMapper().applyBranding(btn_calibrate);
            config.getLearnMoreMapper().applyBranding(tv_learn_more);
        } catch (Exception e) {
            Log.e("Error applying branding", e);
        }
    }

    @Override
    public View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_calibration_start, container, false);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initPresenter() {
        presenter.updateFragment(this);
        // State 1 is what this screen reports, while the other start screen reports 3.
        presenter.updateUIState(1);
    }

    @Override
    public void initView() {
        // A failed container lookup only raises a toast, and the rest of the view setup still
        // runs.
        if (selectedContainer == null) {
            showCustomShortToast("Error loading container");
        }

        currentUIState = 1;
        setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE, so the timeline keeps its space in the layout while hidden.
        iv_timeline.setVisibility(View.INVISIBLE);
        tv_status.setText(R.string.calibration_intro);
        setVisibility(View.VISIBLE);
        // From here on mActivity is the attached host, used as context by refreshLastCalibrated
        // and by the Bluetooth dialog.
        mActivity = getActivity();
    }

    @OnClick(R.id.btn_calibrate)
    protected void onCalibrateClick(View v) {
        presenter.showNextStep();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        presenter = applicationComponent().provideCalibrationPresenter();
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Reads the id stored by newInstance; a null result from the lookup makes
        // refreshLastCalibrated return early.
        String containerId = arguments.getString("container_id");
        selectedContainer = SystemManager.shared().getContainerManager().getContainerById(containerId);
    }

    @Override
    public void onDialogCancel() {

    }

    @OnClick(R.id.tv_customize)
    protected void onCustomizeClick(View v) {
        // The customize link leads to the presenter's manual calibration path instead of the next
        // step.
        presenter.showManualCalibration();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On being shown again, the fragment registers with the presenter again, restores state 1
        // and reads the last-calibration text again, since it may have changed while the fragment
        // was hidden.
        if (!hidden) {
            presenter.updateFragment(this);
            presenter.updateUIState(1);
            refreshLastCalibrated();
        }
    }

    @OnClick(R.id.tv_learn_more)
    protected void onLearnMore(View v) {
        Context context = getActivity();
        // Opens the page from getUrlWhyCalibrate in BaseWebViewActivity; returning from it resumes
        // this fragment, which refreshes the text.
        String url = urlProvider.getUrlWhyCalibrate();
        Intent intent = BaseWebViewActivity.newInstance(context, WebViewModel.builder().setUrl(url).build());
        startActivity(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the last-calibration text follows the device after another
        // activity, such as the help page, has been in front.
        refreshLastCalibrated();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void showBLEDisconnected() {
        // Uses mActivity rather than getActivity, so initView must have run before this dialog can
        // be built on the host.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mActivity);
        alertDialogBuilder.setTitle("Sensor Not Connected").
                setMessage("Sensor must be connected via Bluetooth in order to start calibration.")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }

                });
        AlertDialog alert = alertDialogBuilder.create();
        alert.show();
    }

    @Override
    public void clearInputFieldFocus() {

    }

    protected void onRestart() {
    }

}
