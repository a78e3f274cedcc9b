/*
 * Shows the final calibration step for one container: status text, a timeline image for the step
 * reached, the last-calibrated summary, and a button that reports completion to the presenter.
 * onCreate fetches the presenter before the base class is created and then resolves the container
 * from the fragment arguments. On setup, and again each time the fragment is unhidden, it
 * registers itself with the presenter and sets UI state 7.
 */
package com.almero.humiditrak.ui.calibration;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrovo.Container;
import com.ralrovo.SystemManager;
import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.base.BaseFragment;
import com.almero.humiditrak.ui.custom.BSCalibrationButton;
import com.almero.humiditrak.ui.custom.BSKerningTextView;
import com.almero.humiditrak.utils.calibration.CalibrationUtil;

import io.ralrovo.logger.Log;


public class CalibrationCompleteFragment extends BaseFragment implements ICalibrationFragment {

    @BindView(R.id.tv_status)
    protected BSKerningTextView tv_status;

    @BindView(R.id.tv_learn_more)
    protected BSKerningTextView tv_learn_more;

    @BindView(R.id.iv_calibration_complete)
    protected ImageView iv_calibraiton_complete;

    @BindView(R.id.iv_timeline)
    protected ImageView iv_timeline;

    @BindView(R.id.tv_calibration_complete_result)
    protected BSKerningTextView tv_calibration_complete_result;

    @BindView(R.id.linear_container)
    protected LinearLayout linear_container;

    @BindView(R.id.btn_calibration_complete)
    protected BSCalibrationButton btn_calibration_complete;

    private Container selectedContainer;

    private ICalibrationPresenter presenter;

    /**
     * The "container_id" argument key must match the key onCreate reads.
     */
    public static CalibrationCompleteFragment newInstance(String containerId) {

        CalibrationCompleteFragment fragment = new CalibrationCompleteFragment();
        Bundle args = new Bundle();
        args.putString("container_id", containerId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void applyBranding(CalibrationBrandingConfiguration config) {
        // Any exception raised while branding is logged and swallowed, so a bad branding node
        // leaves views with their layout styling instead of crashing the screen.
        try {

            config.getViewGroupMapper().applyBranding(linear_container);
            config.getCalibrationCompleteHeaderMapper().applyBranding(tv_status);
            config.getLearnMoreMapper().applyBranding(tv_learn_more);
            config.getCalibrationButtonMapper().applyBranding(btn_calibration_complete);
            config.getCalibrationCompleteImageMapper().applyBranding(iv_calibraiton_complete);
            config.getCalibrationCompleteResultMapper().applyBranding(tv_calibration_complete_result);
        } catch (Exception e) {
            Log.e("Error applying branding", e);

        }
    }

    @Override
    public View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_calibration_complete, container, false);
    }

    @Override
    public void initPresenter() {
        // Registers this fragment as the presenter's current view before changing state, so that
        // the presenter's state-7 update can reach it.
        presenter.updateFragment(this);
        presenter.updateUIState(7);

        // The calibration type picks the timeline: type 1 shows the one-point step 3 image, and
        // any other value shows step 5.
        if (presenter.getCalibrationType() == 1) {
            iv_timeline.setImageResource(R.mipmap.timeline_one_point_step_3_thin);
        } else {
            iv_timeline.setImageResource(R.mipmap.timeline_step_5_thin);
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        // Without a container the method stops after the toast, leaving the status and result
        // texts unset.
        if (selectedContainer == null) {
            showCustomShortToast("Error loading container");
            return;
        }

        tv_status.setText(R.string.calibration_status_complete);

        // Combined with isCalibrating below to choose the timeline image.
        int state = CalibrationUtil.getWizardInProcessUIState(getActivity(), selectedContainer.getDevice());

        // The one-point image is the fallback; it is replaced only when isCalibrating returns 2
        // and state is 4 or 6. For example, 2 with state 4 gives the step 3 image, while 2 with
        // state 5 keeps the fallback. initPresenter also sets this image, so whichever of the two
        // runs later decides what is shown.
        iv_timeline.setImageResource(R.mipmap.timeline_one_point_step_3_thin);

        if (CalibrationUtil.isCalibrating(selectedContainer.getDevice()) == 2) {
            if (state == 4) {
                iv_timeline.setImageResource(R.mipmap.timeline_step_3_thin);
            } else if (state == 6) {
                iv_timeline.setImageResource(R.mipmap.timeline_step_5_thin);
            }
        }


        // The summary text comes from the device's last calibration and is set only when a
        // container was found.
        tv_calibration_complete_result.setText(
                CalibrationUtil.getLastCalibratedString(getActivity(), selectedContainer.getDevice()));
    }

    @Override
    public void clearInputFieldFocus() {

    }


    @Override
    public void onDialogCancel() {

    }

    /**
     * A click on the completion button hands control to the presenter's
     * onCalibrationCompleteClicked.
     */
    @OnClick({R.id.btn_calibration_complete})
    protected void onCancelCalibrationClick(View view) {
        presenter.onCalibrationCompleteClicked();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The presenter is assigned before super.onCreate, so the field is already set for any
        // callback the base class makes during creation.
        presenter = applicationComponent().provideCalibrationPresenter();

        super.onCreate(savedInstanceState);

        // This requires the arguments set by newInstance; a fragment created any other way has
        // null arguments, and this line throws.
        String containerId = getArguments().getString("container_id");

        selectedContainer = SystemManager.shared().getContainerManager().getContainerById(containerId);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the fragment becomes visible again, re-registering it and restoring UI
        // state 7 in case another step took over the presenter meanwhile.
        if (!hidden) {
            presenter.updateFragment(this);
            presenter.updateUIState(7);
        }
    }

    @Override
    public void showBLEDisconnected() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Sensor Not Connected")
                .setMessage("Sensor must be connected via Bluetooth in order to start calibration.")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
