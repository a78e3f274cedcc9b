/*
 * Shows the wizard step that starts the 32 kit and reports itself to the shared calibration
 * presenter. newInstance stores the container id in the arguments, and onCreate gets the presenter
 * and resolves that id to a Container, which initView and the start click check for null. When the
 * fragment is set up or shown again, it registers with the presenter as state 5. Its start button
 * starts the 32 kit and moves the presenter to the in-progress 32 screen, or shows a Bluetooth
 * dialog when the device cannot start.
 */
package com.almero.humiditrak.ui.calibration;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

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

public class CalibrationStart32Fragment extends BaseFragment implements ICalibrationFragment {

    @BindView(R.id.iv_timeline)
    protected ImageView iv_timeline;

    @BindView(R.id.tv_status)
    protected BSKerningTextView tv_status;

    @BindView(R.id.btn_start)
    protected BSCalibrationButton btn_start_32;

    @BindView(R.id.iv_cal_kit)
    protected ImageView iv_cal_kit;

    @BindView(R.id.tv_calibration_multiple_sensor_tip)
    protected BSKerningTextView tv_calibration_multiple_sensor_tip;

    @BindView(R.id.relative_container)
    protected ViewGroup relative_container;

    @BindView(R.id.tv_learn_more)
    protected BSKerningTextView tv_learn_more;

    /**
     * Supplies the how-to-calibrate link opened by the learn-more view.
     */
    private UrlProvider urlProvider = new SpecificUrlProvider();

    private ICalibrationPresenter presenter;

    private Container selectedContainer;

    public CalibrationStart32Fragment() {
    }

    /**
     * The container id is stored in the arguments under container_id, where onCreate reads it
     * back; a fragment built any other way has null arguments, and that read then fails.
     */
    public static CalibrationStart32Fragment newInstance(String containerKey) {
        CalibrationStart32Fragment fragment = new CalibrationStart32Fragment();
        Bundle args = new Bundle();
        args.putString("container_id", containerKey);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Applies the mappers in order. An exception from any one of them is logged and skips the
     * remaining mappers, so a branding failure does not crash the screen.
     */
    @Override
    public void applyBranding(CalibrationBrandingConfiguration config) {
        try {
            config.getViewGroupMapper().applyBranding(relative_container);
            config.getCalibrationButtonMapper().applyBranding(btn_start_32);
            config.getCalibration32KitImageMapper().applyBranding(iv_cal_kit);
            config.getStart32HeaderMapper().applyBranding(tv_status);
            config.getLearnMoreMapper().applyBranding(tv_learn_more);
        } catch (Exception e) {
            Log.e("Error applying branding", e);
        }
    }

    @Nullable
    @Override
    public View initContentView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(
                R.layout.fragment_calibration_start_32_75, container, false);
    }

    /**
     * Registers with the presenter and sets state 5. A calibration type of 1 selects the one-point
     * timeline image; any other value selects the standard one.
     */
    @Override
    public void initPresenter() {
        presenter.updateFragment(this);
        presenter.updateUIState(5);
        if (presenter.getCalibrationType() == 1) {
            iv_timeline.setImageResource(R.mipmap.timeline_one_point_step_3_thin);
        } else {
            iv_timeline.setImageResource(R.mipmap.timeline_step_3_thin);
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        // A missing container only shows a toast here; selectedContainer stays null, and the start
        // click checks for that.
        if (selectedContainer == null) {
            showCustomShortToast("Error loading container");
        }

        // Uses the bound tv_status field of this fragment's own view.
        tv_status.setText(R.string.calibration_low_point_start_tip);
        tv_calibration_multiple_sensor_tip.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // selectedContainer may end up null, so initView and the start click both check it before
        // use.
        presenter = applicationComponent().provideCalibrationPresenter();
        super.onCreate(savedInstanceState);
        String containerKey = getArguments().getString("container_id");
        selectedContainer = SystemManager.shared().getContainerManager()
                .getContainerById(containerKey);
    }

    @Override
    public void onDialogCancel() {

    }

    /**
     * showFragment hides this screen rather than removing it when another screen is stacked over
     * it. When a back-stack pop reveals it again, it re-registers and resets state 5, so the
     * presenter's type checks and Back handling match what is shown.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            presenter.updateFragment(this);
            presenter.updateUIState(5);
        }
    }

    @OnClick(R.id.tv_learn_more)
    protected void onLearnMore(View view) {
        startActivity(BaseWebViewActivity.newInstance(getActivity(), WebViewModel.builder()
                .setUrl(urlProvider.getUrlHowToCalibrate()).build()));
    }

    /**
     * Bound to btn_start. With no container it only shows a warning. Otherwise a CAN_START status
     * starts the 32 kit on the device before the presenter swaps in the progress screen, and any
     * other status shows the disconnected dialog.
     */
    @OnClick(R.id.btn_start)
    protected void onStart75Click(View view) {
        if (selectedContainer == null) {
            showCustomShortToast("Error loading container");
            return;
        }
        if (CalibrationUtil.canCalibrate(selectedContainer.getDevice())
                == CalibrationUtil.CalibrationCanStartStatus.CAN_START) {
            CalibrationUtil.start32Kit(selectedContainer.getDevice());
            presenter.showInProcess32();
        } else {
            showBLEDisconnected();
        }
    }

    /**
     * Its single OK button only dismisses the dialog; nothing is retried.
     */
    @Override
    public void showBLEDisconnected() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Sensor Not Connected")
                .setMessage("Sensor must be connected via Bluetooth in order to start calibration.")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Do nothing
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void clearInputFieldFocus() {

    }
}
