/*
 * Shows a calibration start screen for one container's sensor and moves the user on to the next
 * step once the sensor can calibrate. onCreate looks up the container from the id that newInstance
 * puts in the arguments, and both initView and the start button handle the case where that lookup
 * finds nothing. The calibration presenter drives the flow: initPresenter and onHiddenChanged
 * register this fragment with it and set UI state 3, and the start button asks it for the next
 * step. Butter Knife fills the view fields and click handlers, and applyBranding restyles those
 * views from a configuration.
 */
package com.almero.humiditrak.ui.calibration;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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

public class CalibrationStart75Fragment extends BaseFragment implements ICalibrationFragment {

    @BindView(R.id.relative_container)
    protected ViewGroup relative_container;

    @BindView(R.id.iv_timeline)
    protected ImageView iv_timeline;

    @BindView(R.id.tv_status)
    protected BSKerningTextView tv_status;

    @BindView(R.id.btn_start)
    protected BSCalibrationButton btn_start_75;

    @BindView(R.id.iv_cal_kit)
    protected ImageView iv_cal_kit;

    @BindView(R.id.tv_learn_more)
    protected BSKerningTextView tv_learn_more;

    @BindView(R.id.tv_calibration_multiple_sensor_tip)
    protected BSKerningTextView tv_calibration_multiple_sensor_tip;

    /**
     * Obtained from the application component in onCreate, and given this fragment through
     * updateFragment whenever the fragment becomes the visible one.
     */
    private ICalibrationPresenter presenter;

    /**
     * Container whose device is checked before starting; it is null when no container matches the
     * id in the arguments, which initView and onStart75Click both check.
     */
    private Container mContainer;
    /**
     * Supplies the help page that onLearnMore opens.
     */
    private UrlProvider urlProvider = new SpecificUrlProvider();

    /**
     * The container id reaches the fragment only through these arguments; onCreate reads
     * "container_id" from them, so a fragment built without this method has no arguments to read.
     */
    public static CalibrationStart75Fragment newInstance(String containerId) {
        Bundle args = new Bundle();
        CalibrationStart75Fragment fragment = new CalibrationStart75Fragment();
        args.putString("container_id", containerId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void applyBranding(CalibrationBrandingConfiguration config) {
        // One try wraps every mapper, so an exception from any one stops the mappers after it and
        // is only logged, while views styled before the failure keep their new look.
        try {

            config.getViewGroupMapper().applyBranding(relative_container);
            config.getCalibrationButtonMapper().applyBranding(btn_start_75);
            config.getCalibration75KitImageMapper().applyBranding(iv_cal_kit);
            config.getStart75HeaderMapper().applyBranding(tv_status);
            config.getLearnMoreMapper().applyBranding(tv_learn_more);
            config.getMultipleSensorCalibrationTipMapper().applyBranding(tv_calibration_multiple_sensor_tip);
        } catch (Exception e) {
            Log.e("Error applying branding", e);
        }
    }

    @Override
    public View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_calibration_start_32_75, container, false);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initPresenter() {
        // Registers this fragment with the presenter and sets state 3, then picks the timeline
        // from the calibration type: type 1 gives the one-point step-1 image, and any other value
        // gives the standard step-1 image.
        presenter.updateFragment(this);
        presenter.updateUIState(3);
        if (presenter.getCalibrationType() == 1) {
            iv_timeline.setImageResource(R.mipmap.timeline_one_point_step_1_thin);
        } else {
            iv_timeline.setImageResource(R.mipmap.timeline_step_1_thin);
        }

    }

    @Override
    public void initView() {
        // A null container raises a toast here; onStart75Click checks it again before use and
        // reports the same error.
        if (mContainer == null) {
            showCustomShortToast("Error loading container");
        }
        tv_status.setText(R.string.calibration_high_point_start_tip);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        presenter = applicationComponent().provideCalibrationPresenter();
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Reads the id stored by newInstance; the lookup result may be null, and later code checks
        // for that before using the container.
        String containerId = arguments.getString("container_id");
        mContainer = SystemManager.shared().getContainerManager().getContainerById(containerId);
    }

    @Override
    public void onDialogCancel() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the fragment is shown again, because the presenter may have been given
        // another fragment in the meantime; the timeline image set in initPresenter is not chosen
        // again here.
        if (!hidden) {
            presenter.updateFragment(this);
            presenter.updateUIState(3);
        }
    }

    @OnClick(R.id.tv_learn_more)
    protected void onLearnMore(View v) {
        // Opens the page from getUrlHowToCalibrate in BaseWebViewActivity, with the host activity
        // as context.
        Context context = getActivity();
        String url = urlProvider.getUrlHowToCalibrate();
        Intent intent = BaseWebViewActivity.newInstance(context, WebViewModel.builder().setUrl(url).build());
        startActivity(intent);
    }

    @OnClick(R.id.btn_start)
    protected void onStart75Click(View v) {
        // Returns with a toast when the container lookup failed, since its device is needed for
        // the check below.
        if (mContainer == null) {
            showCustomShortToast("Error loading container");
            return;
        }
        CalibrationUtil.CalibrationCanStartStatus canCalibrate = CalibrationUtil.canCalibrate(mContainer.getDevice());
        // Only CAN_START moves on through the presenter; every other status from canCalibrate,
        // whatever its cause, shows the Bluetooth dialog.
        if (canCalibrate == CalibrationUtil.CalibrationCanStartStatus.CAN_START) {
            presenter.showNextStep();
        } else {
            showBLEDisconnected();
        }
    }

    @Override
    public void showBLEDisconnected() {
        // Builds a one-button alert on the host activity; the OK listener does nothing, so tapping
        // it only dismisses the dialog.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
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

}
