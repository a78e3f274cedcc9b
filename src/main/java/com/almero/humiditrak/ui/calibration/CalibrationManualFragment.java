/*
 * Manual calibration screen for one container's device, where the user enters a high offset and,
 * in two-point mode, a low offset in percent relative humidity. updateView loads the device's
 * current offsets into static baseline fields and shows them as hints. Focusing a field copies its
 * baseline into the text for editing. Losing focus (Done key, tapping the root layout) runs
 * saveData, as do switching off two-point mode, reset and onPause. saveData reads typed text or
 * falls back to the hint, then clears, rewrites or leaves the device calibration through
 * CalibrationUtil, and empties both fields with refreshed hints. The presenter is given this
 * fragment in initPresenter and each time the fragment is shown again.
 */
package com.almero.humiditrak.ui.calibration;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrovo.Container;
import com.ralrovo.SystemManager;
import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.base.BaseFragment;
import com.almero.humiditrak.ui.branding.BrandingStrings;
import com.almero.humiditrak.ui.custom.BSCalibrationButton;
import com.almero.humiditrak.ui.custom.BSKerningTextView;
import com.almero.humiditrak.ui.custom.BSUnderline;
import com.almero.humiditrak.ui.model.WebViewModel;
import com.almero.humiditrak.utils.BaseWebViewActivity;
import com.almero.humiditrak.utils.Common;
import com.almero.humiditrak.utils.KeyBoardUtil;
import com.almero.humiditrak.utils.calibration.CalibrationUtil;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.Locale;

public class CalibrationManualFragment extends BaseFragment implements ICalibrationFragment,
        CompoundButton.OnCheckedChangeListener, TextView.OnEditorActionListener {
    /**
     * Baseline offsets that saveData compares new values against. Being static, they are shared by
     * every instance of this fragment; updateView loads them and saveData replaces them after each
     * save.
     */
    private static float preLowOffset;
    private static float preHighOffset;
    private static boolean preCalTypeTwoPoint;
    private final int HIGH_OFFSET = 1;
    private final int LOW_OFFSET = 2;
    private static int calibrationType = 4;
    @BindView(R.id.activity_manual_calibration)
    protected ConstraintLayout activity_manual_calibration;
    @BindView(R.id.tv_high_offset)
    protected BSKerningTextView tv_high_offset;
    @BindView(R.id.et_high_offset_data)
    protected EditText et_high_offset_data;
    @BindView(R.id.tv_low_offset)
    protected BSKerningTextView tv_low_offset;
    @BindView(R.id.et_low_offset_data)
    protected EditText et_low_offset_data;
    @BindView(R.id.ctm_sb_point)
    protected SwitchButton ctm_sb_point;
    @BindView(R.id.tv_points)
    protected BSKerningTextView tv_points;
    @BindView(R.id.btn_reset)
    protected BSCalibrationButton btn_reset;
    @BindView(R.id.tv_learn_more)
    BSKerningTextView tv_learn_more;
    protected TextView tv_cancel;
    protected TextView tv_done;
    @BindView(R.id.tv_status)
    protected BSKerningTextView tv_status;
    @BindView(R.id.line_top_separator)
    protected BSUnderline line_top_separator;
    @BindView(R.id.line_high_offset)
    protected BSUnderline line_high_offset;
    @BindView(R.id.line_point_selector)
    protected BSUnderline line_point_selector;
    @BindView(R.id.line_low_offset)
    protected BSUnderline line_low_offset;
    /**
     * Shared by both offset fields. It accepts an edit only if the resulting text is an optional
     * sign, at most two integer digits and at most one decimal digit, e.g. "-12.5".
     */
    InputFilter filter = new InputFilter() {

        final int maxDigitsBeforeDecimalPoint = 2;
        final int maxDigitsAfterDecimalPoint = 1;

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            // Builds the text as it would look after the edit by splicing the inserted range into
            // the current content, so the whole result is checked rather than just the typed
            // characters.
            StringBuilder builder = new StringBuilder(dest);
            builder.replace(dstart, dend, source
                    .subSequence(start, end).toString());
            // String.matches needs the full text to match, so typing "3" after "12" gives "123",
            // fails, and is dropped; every part is optional, so an empty field stays valid.
            if (!builder.toString().matches(
                    "^[-+]?(([0-9]{1})([0-9]{0,"
                            + (maxDigitsBeforeDecimalPoint - 1)
                            + "})?)?(\\.[0-9]{0,"
                            + maxDigitsAfterDecimalPoint + "})?")) {

                // An empty source means a deletion; returning the span being removed keeps the
                // original characters, so the deletion is undone rather than applied.
                if (source.length() == 0) {
                    return dest.subSequence(dstart, dend);
                }
                return "";
            }
            // Null tells the framework to accept the edit unchanged.
            return null;
        }
    };
    /**
     * Obtained in onCreate; initPresenter and onHiddenChanged register this fragment with it.
     */
    private ICalibrationPresenter presenter;
    /**
     * Looked up in onCreate from the id passed to newInstance; null if no container matches, in
     * which case updateView and saveData do nothing.
     */
    private Container selectedContainer;
    private UrlProvider urlProvider = new SpecificUrlProvider();

    public CalibrationManualFragment() {
        // Required empty public constructor
    }

    private String getLearnMoreUrl() {
        // Picks the customize page when either branding constant equals "Humiditrak" ignoring
        // case, and the calibrate page otherwise.
        if ("Humiditrak".equalsIgnoreCase(BrandingStrings.SAFEANDSOUND)
                || "Humiditrak".equalsIgnoreCase(BrandingStrings.BOVEDA)) {
            return urlProvider.getUrlWhyCustomize();
        } else {
            return urlProvider.getUrlWhyCalibrate();
        }
    }

    /**
     * Formats an offset for display as a hint. Positives get an explicit "+", negatives keep the
     * "-" from Float.toString, and zero has no sign: 2.5 gives "+2.5% RH", -1.0 gives "-1.0% RH",
     * 0 gives "0.0% RH". saveData parses these hints back when a field is left empty.
     */
    private String getOffsetValueString(float offset) {
        String plus = "";
        if (offset > 0) {
            plus = "+";
        }
        return String.format(Locale.getDefault(),
                "%s%s%s",
                plus,
                Float.toString(offset),
                "% RH");
    }

    /**
     * Use this rather than the empty constructor, because onCreate reads the "container_id"
     * argument and getArguments would otherwise be null.
     */
    public static CalibrationManualFragment newInstance(String containerId) {

        CalibrationManualFragment fragment = new CalibrationManualFragment();
        Bundle args = new Bundle();
        args.putString("container_id", containerId);
        fragment.setArguments(args);
        return fragment;
    }

    private void updateView() {
        if (selectedContainer != null) {
            // An isCalibrated result of 2 is treated as two-point mode; any other value shows
            // one-point mode.
            boolean isTwo = CalibrationUtil.isCalibrated(selectedContainer.getDevice()) == 2 ? true : false;
            preCalTypeTwoPoint = isTwo;
            ctm_sb_point.setCheckedImmediately(isTwo);
            if (isTwo) {
                tv_points.setText(R.string.calibration_two_point_switch_text);
                // In two-point mode the keyboard action on the high field is Next so the user
                // moves on to the low field; in one-point mode it is Done, which onEditorAction
                // turns into a focus loss and a save.
                et_high_offset_data.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                tv_low_offset.setVisibility(View.VISIBLE);
                et_low_offset_data.setVisibility(View.VISIBLE);
                line_low_offset.setVisibility(View.VISIBLE);
            } else {
                tv_points.setText(R.string.calibration_one_point_switch_text);
                et_high_offset_data.setImeOptions(EditorInfo.IME_ACTION_DONE);
                // INVISIBLE rather than GONE keeps the hidden low-offset row's space in the
                // layout.
                tv_low_offset.setVisibility(View.INVISIBLE);
                et_low_offset_data.setVisibility(View.INVISIBLE);
                line_low_offset.setVisibility(View.INVISIBLE);
            }
            float preHighOffset;
            float preLowOffset;

            // Manual offsets are used only when the device is calibrated and the calibration was
            // manual; otherwise the general offsets are shown.
            if (CalibrationUtil.isCalibrated(selectedContainer.getDevice()) != 0 && CalibrationUtil.isManuallyCalibrated(selectedContainer.getDevice())){
                preLowOffset = CalibrationUtil.getManualLowOffset(selectedContainer.getDevice());
                preHighOffset = CalibrationUtil.getManualHighOffset(selectedContainer.getDevice());
            }else{
                preLowOffset = CalibrationUtil.getLowOffset(selectedContainer.getDevice());
                preHighOffset = CalibrationUtil.getHighOffset(selectedContainer.getDevice());
            }

            // The locals share names with the static baselines, so the qualifier is what writes
            // them into the static fields that saveData and onFocusChange read.
            this.preHighOffset = preHighOffset;
            this.preLowOffset = preLowOffset;
            et_high_offset_data.setHint(getOffsetValueString(preHighOffset));
            et_low_offset_data.setHint(getOffsetValueString(preLowOffset));
        }
    }

    @Override
    public void applyBranding(CalibrationBrandingConfiguration configuration) {
        // Each view goes to its own mapper; both offset fields share one data mapper and all four
        // separator lines share one separator mapper.
        configuration.getViewGroupMapper().applyBranding(activity_manual_calibration);

        configuration.getCalibrationButtonMapper().applyBranding(btn_reset);

        configuration.getCalibrationManualHeaderMapper().applyBranding(tv_status);

        configuration.getLowOffsetLabelMapper().applyBranding(tv_low_offset);
        configuration.getHighOffsetLabelMapper().applyBranding(tv_high_offset);
        configuration.getOffsetDataMapper().applyBranding(et_high_offset_data);
        configuration.getOffsetDataMapper().applyBranding(et_low_offset_data);
        configuration.getPointSwitchLabelMapper().applyBranding(tv_points);

        configuration.getSwitchButtonMapper().applyBranding(ctm_sb_point);
        configuration.getSeparatorMapper().applyBranding(line_top_separator);
        configuration.getSeparatorMapper().applyBranding(line_high_offset);
        configuration.getSeparatorMapper().applyBranding(line_point_selector);
        configuration.getSeparatorMapper().applyBranding(line_low_offset);
        configuration.getLearnMoreMapper().applyBranding(tv_learn_more);
    }

    @Override
    public void clearInputFieldFocus() {
        // Hides the keyboard, then moves focus to the root layout so any focused offset field
        // loses focus and its focus-loss save in onFocusChange runs.
        KeyBoardUtil.hideSoftInput(getActivity(), activity_manual_calibration.getWindowToken());
        activity_manual_calibration.requestFocus();
        activity_manual_calibration.requestFocusFromTouch();
    }

    @Override
    public View initContentView(LayoutInflater inflater,
                                ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_manual_calibration, container, false);
        return view;
    }

    @Override
    public void initListener() {
        // This fragment handles focus changes, keyboard actions and the point switch for both
        // offset fields; the fields' handling depends on these registrations.
        et_low_offset_data.setOnFocusChangeListener(this);
        et_low_offset_data.setOnEditorActionListener(this);
        et_high_offset_data.setOnFocusChangeListener(this);
        et_high_offset_data.setOnEditorActionListener(this);
        ctm_sb_point.setOnCheckedChangeListener(this);
    }

    @Override
    public void initPresenter() {
        presenter.updateFragment(this);
        // The same registration runs again in onHiddenChanged when the fragment is shown again.
        presenter.updateUIState(11);
    }

    @Override
    public void initView() {
        // setFilters replaces any filters already on the fields, so the numeric filter is the only
        // one in effect.
        et_low_offset_data.setFilters(new InputFilter[]{filter});
        et_high_offset_data.setFilters(new InputFilter[]{filter});
        ctm_sb_point.setThumbColor(ContextCompat.getColorStateList(getActivity(), R.color.switch_button_thumb));
        ctm_sb_point.setBackColor(ContextCompat.getColorStateList(getActivity(), R.color.switch_button_back));
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            tv_low_offset.setVisibility(View.VISIBLE);
            et_low_offset_data.setVisibility(View.VISIBLE);
            line_low_offset.setVisibility(View.VISIBLE);
            tv_points.setText(R.string.calibration_two_point_switch_text);
            et_high_offset_data.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            // When switching to two-point mode on a device that already has a two-point
            // calibration, the low hint shows the device's stored low offset.
            if (CalibrationUtil.isCalibrated(selectedContainer.getDevice()) == 2) {
                float lowOffset = CalibrationUtil.getLowOffset(selectedContainer.getDevice());
                if (lowOffset == 0) {
                    et_low_offset_data.setHint(getOffsetValueString(0));
                } else {
                    et_low_offset_data.setHint(getOffsetValueString(lowOffset));
                }
            }
        } else {
            // Switching to one-point mode zeroes the low hint unless the device holds a non-manual
            // two-point calibration. The listener runs after the switch has changed, so saveData
            // sees it unchecked and stores a one-point calibration.
            if (CalibrationUtil.isManuallyCalibrated(selectedContainer.getDevice()) || CalibrationUtil.isCalibrated(selectedContainer.getDevice()) != 2) {
                et_low_offset_data.setHint(getOffsetValueString(0));
            }
            saveData();

            et_high_offset_data.setImeOptions(EditorInfo.IME_ACTION_DONE);
            tv_low_offset.setVisibility(View.INVISIBLE);
            et_low_offset_data.setVisibility(View.INVISIBLE);
            line_low_offset.setVisibility(View.INVISIBLE);
            tv_points.setText(R.string.calibration_one_point_switch_text);
        }
        // Clearing focus on the low field triggers its focus-loss save if it was being edited.
        et_low_offset_data.clearFocus();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        presenter = applicationComponent().provideCalibrationPresenter();
        super.onCreate(savedInstanceState);
        String id = getArguments().getString("container_id");
        // getArguments is non-null only when the fragment was created through newInstance.
        selectedContainer = SystemManager.shared().getContainerManager().getContainerById(id);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Masks out the IME option flags so only the action itself is compared.
        int imeActionId = actionId & EditorInfo.IME_MASK_ACTION;
        if (imeActionId == EditorInfo.IME_ACTION_DONE) {
            // Clearing focus routes the Done key through onFocusChange, which saves the value.
            // Returning false for other actions leaves default handling, such as Next moving
            // focus, in place.
            v.clearFocus();
            return true;
        }
        return false;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        super.onFocusChange(v, hasFocus);
        if (!(v instanceof EditText))
            return;

        switch (v.getId()) {
            case R.id.et_low_offset_data: // low
                if (hasFocus) {
                    // On focus the field gets the current baseline as text, so the user edits the
                    // number itself rather than typing over the formatted hint.
                    et_low_offset_data.setText(Float.toString(preLowOffset));
                    // Posting the selection defers it until the text change has been processed, so
                    // the cursor lands at the end of the new text.
                    et_low_offset_data.post(() -> et_low_offset_data.setSelection(et_low_offset_data.getText().length()));
                    KeyBoardUtil.openKeybord(et_low_offset_data, getActivity());
                } else {
                    // On focus loss the value is saved, which also empties the field and puts the
                    // new value back into the hint.
                    saveData();
                    KeyBoardUtil.closeKeybord(et_low_offset_data, getActivity());
                }
                break;
            case R.id.et_high_offset_data: // high
                if (hasFocus) {
                    et_high_offset_data.setText(Float.toString(preHighOffset));
                    et_high_offset_data.post(() -> et_high_offset_data.setSelection(et_high_offset_data.getText().length()));
                    KeyBoardUtil.openKeybord(et_high_offset_data, getActivity());
                } else {
                    saveData();
                    KeyBoardUtil.closeKeybord(et_low_offset_data, getActivity());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showBLEDisconnected() {
    }


    @Override
    public void onDialogCancel() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            presenter.updateFragment(this);
            // Re-registers with the presenter when the fragment becomes visible again, mirroring
            // initPresenter.
            presenter.updateUIState(11);
        }
    }

    @OnClick(R.id.tv_learn_more)
    protected void onLearnMoreClick(View v) {
        startActivity(BaseWebViewActivity.newInstance(getActivity(),
                WebViewModel.builder().setUrl(getLearnMoreUrl()).build()));
    }

    @Override
    public void onPause() {
        // Clearing focus first lets a field being edited save through onFocusChange. The direct
        // saveData call then covers the case where no field had focus.
        clearInputFieldFocus();
        saveData();
        super.onPause();
    }

    @OnClick(R.id.btn_reset)
    protected void onResetClick(View v) {

        // Zeroing the hints means that empty fields read as zero in saveData, which takes the
        // both-zero branch and clears any calibration. If the switch was on, setChecked(false)
        // first runs onCheckedChanged, which saves once already.
        et_low_offset_data.setHint(getOffsetValueString(0));
        et_high_offset_data.setHint(getOffsetValueString(0));
        ctm_sb_point.setChecked(false);
        saveData();

    }

    @Override
    public void onResume() {
        // Reloads offsets and switch state from the device each time the screen resumes.
        updateView();
        super.onResume();
    }

    @OnClick(R.id.activity_manual_calibration)
    protected void onToolbar(View view) {
        // A tap on the root layout ends editing; the resulting focus loss saves the field.
        clearInputFieldFocus();
    }

    protected void saveData() {
        float newLowOffset;
        float newHighOffset;

        // The views are null after the binding is cleared, so calls from lifecycle callbacks after
        // that return early.
        if (et_low_offset_data == null) return;
        if (et_high_offset_data == null) return;
        if (selectedContainer == null) return;

        // Typed text wins. Text that fails to parse counts as zero, and an empty field falls back
        // to its hint, which holds the last saved value.
        if (!et_low_offset_data.getText().toString().isEmpty()) {
            try {
                newLowOffset = Common.getFloatFromString(et_low_offset_data.getText().toString());
            } catch (Exception e) {
                e.printStackTrace();
                newLowOffset = 0;
            }
        } else {
            newLowOffset = Common.getFloatFromString(et_low_offset_data.getHint().toString());
        }

        if (!et_high_offset_data.getText().toString().isEmpty()) {
            try {
                newHighOffset =
                        Common.getFloatFromString(et_high_offset_data.getText().toString());
            } catch (Exception e) {
                e.printStackTrace();
                newHighOffset = 0;
            }
        } else {
            newHighOffset = Common.getFloatFromString(et_high_offset_data.getHint().toString());
        }
        // Both offsets zero means no calibration: an existing one is cleared and nothing new is
        // written.
        if (newLowOffset == 0 && newHighOffset == 0) {
            if (CalibrationUtil.isCalibrated(selectedContainer.getDevice()) != 0) {
                CalibrationUtil.clearCalibration(selectedContainer.getDevice());
            }
        } else if (newLowOffset != preLowOffset || newHighOffset != preHighOffset) {
            if (ctm_sb_point.isChecked()) {
                CalibrationUtil.setManualTwoPointCalibration(selectedContainer.getDevice(), newHighOffset, newLowOffset);
            } else {
                CalibrationUtil.setManualOnePointCalibration(selectedContainer.getDevice(), newHighOffset);
            }
            CalibrationUtil.clearInProcessMetadata(selectedContainer.getDevice());
        }

        // The new values become the baseline for the next comparison, and the fields are emptied
        // so the formatted hints show the saved values.
        preLowOffset = newLowOffset;
        preHighOffset = newHighOffset;
        et_high_offset_data.setHint(getOffsetValueString(newHighOffset));
        et_high_offset_data.setText("");
        et_low_offset_data.setHint(getOffsetValueString(newLowOffset));
        et_low_offset_data.setText("");
    }

}
