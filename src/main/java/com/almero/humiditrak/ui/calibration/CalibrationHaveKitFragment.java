/*
 * Shows the kit step of the calibration wizard and turns the user's choice into presenter calls.
 * onCreate looks up the container from the id given to newInstance and gets the calibration
 * presenter from the application component. initPresenter, and each return from hidden, hands this
 * fragment to the presenter and sets UI state 2 on it. The one-point and two-point buttons set the
 * calibration type and then ask the presenter for the next step, while buy kit and learn more open
 * other activities.
 */
package com.almero.humiditrak.ui.calibration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.almero.humiditrak.ui.purchasing.PurchasingActivity;
import com.almero.humiditrak.utils.BaseWebViewActivity;
import com.almero.humiditrak.utils.calibration.CalibrationUtil;

import io.ralrovo.logger.Log;

/**
 * Wizard step that asks for the calibration kit: the user picks a one-point (75%) or two-point
 * (75% then 32%) calibration, or buys a kit.
 */
public class CalibrationHaveKitFragment extends BaseFragment implements ICalibrationFragment {

    /**
     * Argument key for the flag that newInstance stores; initView reads it back to hide or show
     * the buy kit button.
     */
    private static final String HIDE_BUY_KIT = "hide_buy_kit";

    @BindView(R.id.linear_container)
    protected LinearLayout linear_container;

    @BindView(R.id.tv_status)
    protected BSKerningTextView tv_status;

    @BindView(R.id.btn_one_point)
    protected BSCalibrationButton btn_one_point;

    @BindView(R.id.btn_two_point)
    protected BSCalibrationButton btn_two_point;

    @BindView(R.id.btn_buy_kit)
    protected BSCalibrationButton btn_buy_kit;

    @BindView(R.id.tv_learn_more)
    protected BSKerningTextView tv_learn_more;

    /**
     * Looked up from the container_id argument in onCreate; null when no container has that id, in
     * which case initView only shows a toast.
     */
    private Container selectedContainer;

    private ICalibrationPresenter presenter;

    private UrlProvider urlProvider = new SpecificUrlProvider();

    /**
     * With hideBuyKit the button that buys a kit is not offered.
     */
    public static CalibrationHaveKitFragment newInstance(String containerId, boolean hideBuyKit) {
        CalibrationHaveKitFragment fragment = new CalibrationHaveKitFragment();
        Bundle args = new Bundle();
        // The id is kept in the arguments rather than in a field, so it survives the fragment
        // being recreated; onCreate and onBuyKitClick read it back from there.
        args.putString("container_id", containerId);
        args.putBoolean(HIDE_BUY_KIT, hideBuyKit);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void applyBranding(CalibrationBrandingConfiguration config) {
        // A failure in any mapper is logged and swallowed, so a bad branding entry does not crash
        // the step; the mappers after the failing one are skipped and their views stay unstyled.
        try {
            config.getViewGroupMapper().applyBranding(linear_container);
            config.getHaveKitHeaderMapper().applyBranding(tv_status);
            // The three option buttons share one mapper, so they are styled alike.
            config.getCalibrationButtonMapper().applyBranding(btn_one_point);
            config.getCalibrationButtonMapper().applyBranding(btn_two_point);
            config.getCalibrationButtonMapper().applyBranding(btn_buy_kit);
            config.getLearnMoreMapper().applyBranding(tv_learn_more);
        } catch (Exception e) {
            Log.e("Error applying branding", e);
        }
    }

    @Override
    public View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to its
        // container itself.
        return inflater.inflate(R.layout.fragment_calibration_have_kit, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The presenter is assigned before super.onCreate runs, so it is already set for anything
        // the base class does during creation.
        presenter = applicationComponent().provideCalibrationPresenter();
        super.onCreate(savedInstanceState);
        // Requires the fragment to have been made through newInstance: without arguments,
        // getArguments() returns null and this line throws.
        selectedContainer = SystemManager.shared().getContainerManager().getContainerById(getArguments().getString("container_id"));
    }

    @Override
    public void initPresenter() {
        presenter.updateFragment(this);
        // onHiddenChanged repeats both calls, so the presenter points back at this step whenever
        // it is shown again.
        presenter.updateUIState(2);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initView() {
        if (selectedContainer == null) {
            showCustomShortToast("Error loading container");
        }
        // A missing flag reads as false, so the buy kit button is shown by default.
        btn_buy_kit.setVisibility(getArguments().getBoolean(HIDE_BUY_KIT) ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.btn_one_point)
    protected void onOnePointClick(View view) {
        startCalibrationType(CalibrationUtil.CalibrationType.ONE_POINT);
    }

    @OnClick(R.id.btn_two_point)
    protected void onTwoPointClick(View view) {
        startCalibrationType(CalibrationUtil.CalibrationType.TWO_POINT);
    }

    /**
     * The chosen type decides what the 75% step starts and whether a 32% step follows.
     */
    private void startCalibrationType(int calibrationType) {
        // The type is set first, so the presenter already has it when it moves to the next step.
        presenter.setCalibrationType(calibrationType);
        presenter.showNextStep();
    }

    @OnClick(R.id.btn_buy_kit)
    protected void onBuyKitClick(View view) {
        // The container id from the arguments goes on to the purchase screen.
        startActivity(PurchasingActivity.newInstance(getActivity(), getArguments().getString("container_id")));
    }

    @OnClick(R.id.tv_learn_more)
    protected void onLearnMore(View view) {
        startActivity(BaseWebViewActivity.newInstance(getActivity(), WebViewModel.builder()
                .setUrl(urlProvider.getUrlWhatIsNeeded()).build()));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only on becoming visible: a step that is being hidden must not take the presenter away
        // from the step now shown.
        if (!hidden) {
            presenter.updateFragment(this);
            presenter.updateUIState(2);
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
        // Delegates to the shared helper, so this step reports a lost Bluetooth link the same way
        // as the 32% step.
        CalibrationUtil.showBLEDisconnected(getActivity());
    }
}
