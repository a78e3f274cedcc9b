/*
 * Takes the calibration presenter and the container named by the container_id argument in
 * onCreate. On presenter setup, and again each time it is shown after being hidden, it registers
 * itself with the presenter and sets UI state 10. initView takes the error from the presenter's
 * results, or else from the sensor's last stored calibration status, and fills the status and
 * reason texts. The retry views hand off to the presenter, learn more opens a web page, and
 * applyBranding styles each bound view through the configuration's mappers.
 */
package com.almero.humiditrak.ui.calibration;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.almero.humiditrak.ui.custom.BSCalibrationButton;
import com.almero.humiditrak.ui.custom.BSKerningTextView;
import com.almero.humiditrak.ui.model.WebViewModel;
import com.almero.humiditrak.utils.BaseWebViewActivity;
import com.almero.humiditrak.utils.calibration.CalibrationException;
import com.almero.humiditrak.utils.calibration.CalibrationResults;
import com.almero.humiditrak.utils.calibration.CalibrationUtil;

import io.ralrovo.logger.Log;

/**
 * Error step of the calibration wizard: tells why the calibration failed and offers to retry it
 * now or later.
 */
public class CalibrationErrorFragment extends BaseFragment implements ICalibrationFragment {

    /**
     * These view fields are filled by CalibrationErrorFragment_ViewBinding and set back to null
     * when it unbinds.
     */
    @BindView(R.id.linear_container)
    protected LinearLayout linear_container;

    @BindView(R.id.tv_status)
    protected BSKerningTextView tv_status;

    @BindView(R.id.iv_calibration_error)
    protected ImageView iv_calibration_error;

    @BindView(R.id.tv_fail_error)
    protected BSKerningTextView tv_fail_error;

    @BindView(R.id.btn_retry)
    protected BSCalibrationButton btn_retry;

    @BindView(R.id.tv_retry_later)
    protected BSKerningTextView tv_retry_later;

    @BindView(R.id.tv_learn_more)
    protected BSKerningTextView tv_learn_more;

    /**
     * Null when the id from the arguments matches no container; initView then only shows a toast.
     */
    private Container selectedContainer;

    private ICalibrationPresenter presenter;

    /**
     * Supplies the learn more URL; it is set when the fragment is built, and nothing in this class
     * replaces it.
     */
    private UrlProvider urlProvider = new SpecificUrlProvider();

    /**
     * Storing the id in the arguments bundle keeps it across fragment recreation; onCreate reads
     * it back from there.
     */
    public static CalibrationErrorFragment newInstance(String containerId) {
        CalibrationErrorFragment fragment = new CalibrationErrorFragment();
        Bundle args = new Bundle();
        args.putString("container_id", containerId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void applyBranding(CalibrationBrandingConfiguration config) {
        // One try covers all seven mappers: if one throws, it is logged and the views after it
        // stay unstyled.
        try {
            config.getViewGroupMapper().applyBranding(linear_container);
            config.getCalibrationErrorHeaderMapper().applyBranding(tv_status);
            config.getCalibrationErrorImageMapper().applyBranding(iv_calibration_error);
            config.getCalibrationCompleteResultMapper().applyBranding(tv_fail_error);
            config.getCalibrationButtonMapper().applyBranding(btn_retry);
            config.getCustomizeTextMapper().applyBranding(tv_retry_later);
            config.getLearnMoreMapper().applyBranding(tv_learn_more);
        } catch (Exception e) {
            Log.e("Error applying branding", e);
        }
    }

    @Override
    public View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_calibration_error, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The presenter is fetched before super.onCreate runs, so it is already set for anything
        // the base class does during creation.
        presenter = applicationComponent().provideCalibrationPresenter();
        super.onCreate(savedInstanceState);
        // Requires arguments as set by newInstance, because getArguments() returns null for a
        // fragment created without them.
        selectedContainer = SystemManager.shared().getContainerManager().getContainerById(getArguments().getString("container_id"));
    }

    @Override
    public void initPresenter() {
        // The same register-then-set-state pair runs again in onHiddenChanged when the fragment
        // becomes visible.
        presenter.updateFragment(this);
        presenter.updateUIState(10);
    }

    @Override
    public void initListener() {
    }

    /**
     * The presenter's results hold the error when it stopped the calibration itself; otherwise
     * the error is read from the status the sensor's calibration stored last.
     */
    @Override
    public void initView() {
        // Without a container there is no device to read a status from, so the texts keep whatever
        // the layout gave them.
        if (selectedContainer == null) {
            showCustomShortToast("Error loading container");
            return;
        }
        CalibrationResults results = presenter.getCalibrationResults();
        // If the results exist and hold an error, that error is used. If the results are null or
        // have no error, the last status code stored for the device is mapped through
        // errorForCode.
        CalibrationException error = results != null && results.error != null ? results.error
                : CalibrationUtil.errorForCode(getActivity(), CalibrationUtil.getLastCalibrationStatus(selectedContainer.getDevice()));
        String description = error == null ? null : error.getUserInfoDescription();
        // TextUtils.isEmpty covers both null and "", so a missing description shows the
        // calibration_failed string.
        tv_status.setText(TextUtils.isEmpty(description) ? getString(R.string.calibration_failed) : description);
        // With no error at all, the reason text is cleared.
        tv_fail_error.setText(error == null ? "" : error.getUserInfoFailureReassonError());
    }

    @OnClick(R.id.btn_retry)
    protected void onRetryNowClick(View view) {
        presenter.onRetryNowClicked();
    }

    @OnClick(R.id.tv_retry_later)
    protected void onRetryLaterClick(View view) {
        presenter.onRetryLaterClicked();
    }

    @OnClick(R.id.tv_learn_more)
    protected void onLearnMore(View view) {
        // Opens the provider's calibration error URL in a new web view activity.
        startActivity(BaseWebViewActivity.newInstance(getActivity(), WebViewModel.builder()
                .setUrl(urlProvider.getUrlCalibrationError()).build()));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the fragment turns visible, repeating the registration done in
        // initPresenter.
        if (!hidden) {
            presenter.updateFragment(this);
            presenter.updateUIState(10);
        }
    }

    @Override
    public void onDialogCancel() {
    }

    @Override
    public void clearInputFieldFocus() {
    }

    @Override
    public void showBLEDisconnected() {
        CalibrationUtil.showBLEDisconnected(getActivity());
    }
}
