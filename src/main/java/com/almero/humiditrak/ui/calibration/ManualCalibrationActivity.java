/*
 * Lets the user enter manual offset calibration for one container's device, either as a one-point
 * setting (high offset only) or a two-point setting (high and low), chosen by a switch. initView
 * finds the container from the intent extra and sets the switch and the low-offset row from the
 * device's current calibration type. It fills the fields from the manual or default offsets and
 * keeps those values in static fields. onCheckedChanged shows or hides the low row as the switch
 * moves, and an input filter limits what can be typed. Leaving by the toolbar arrow or the back
 * key runs saveData, which writes to the device only when the fields or the switch differ from
 * what was loaded.
 */
package com.almero.humiditrak.ui.calibration;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrovo.Container;
import com.ralrovo.SystemManager;
import com.almero.humiditrak.R;
import com.almero.humiditrak.app.AppManager;
import com.almero.humiditrak.ui.base.BaseActivity;
import com.almero.humiditrak.utils.calibration.CalibrationUtil;
import com.kyleduo.switchbutton.SwitchButton;

public class ManualCalibrationActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    @BindView(com.ralrovo.humiditrak.R.id.toolbarTitleTextView)
    protected TextView tv_toolbar_title;
    @BindView(R.id.activity_manual_calibration)
    protected RelativeLayout activity_manual_calibration;
    @BindView(R.id.iv_timeline)
    protected ImageView iv_timeline;
    @BindView(R.id.tv_high_offset)
    protected TextView tv_high_offset;
    @BindView(R.id.et_high_offset_data)
    protected TextView et_high_offset_data;
    @BindView(R.id.tv_low_offset)
    protected TextView tv_low_offset;
    @BindView(R.id.et_low_offset_data)
    protected EditText et_low_offset_data;
    @BindView(R.id.ctm_sb_point)
    protected SwitchButton ctm_sb_point;
    @BindView(R.id.rl_low_offset_container)
    protected RelativeLayout rl_low_offset_container;
    @BindView(R.id.line_low_offset)
    protected View line_low_offset;
    @BindView(R.id.tv_points)
    protected TextView tv_points;

    protected TextView tv_cancel;
    protected TextView tv_done;

    private final int HIGH_OFFSET = 1;
    private final int LOW_OFFSET = 2;
    private static int calibrationType = 4;
    /**
     * These hold the values as shown when the screen opened, and saveData compares against them to
     * decide whether anything changed. Being static, they are shared by every instance of this
     * activity and outlive it.
     */
    private static float preHighOffset = 0;
    private static float preLowOffset = 0;
    private static boolean preCalTypeTwoPoint = false;

    private Container mContainer = null;
    private int currentOffset = 0;

    /**
     * The ID is stored under "container_id", the same key initView reads back, so the two strings
     * must stay in step.
     */
    public static Intent newInstance(Context context, final String containerID)
    {
        Intent mIntent = new Intent(context, ManualCalibrationActivity.class);

        mIntent.putExtra("container_id", containerID);

        return mIntent;
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_manual_calibration);
    }

    @Override
    public void initListener() {
        ctm_sb_point.setOnCheckedChangeListener(this);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // Get container using the passed in ID string
        String test = getIntent().getStringExtra("container_id");
        // The container is resolved once here and every later calibration call goes through its
        // device, so the rest of the screen depends on this lookup having found one.
        mContainer = SystemManager.shared().getContainerManager().getContainerById(test);

        AppManager.getAppManager().addActivity(this);
        setStatusBar();
        setTitle(tv_toolbar_title);
        iv_timeline.setVisibility(View.GONE);
        ctm_sb_point.setThumbColor(ContextCompat.getColorStateList(this, R.color.switch_button_thumb));
        ctm_sb_point.setBackColor(ContextCompat.getColorStateList(this, R.color.switch_button_back));

        // The result of isCalibrated is used as a type code: 2 is treated as two-point here, and 0
        // below as not calibrated. The starting switch state is remembered so that toggling back
        // to it counts as no change.
        boolean calTypeTwoPoint = (CalibrationUtil.isCalibrated(mContainer.getDevice()) == 2);
        preCalTypeTwoPoint = calTypeTwoPoint;
        ctm_sb_point.setCheckedImmediately(calTypeTwoPoint);
        tv_points.setText(R.string.calibration_two_point_switch_text);

        // With two points, the keyboard action on the high field moves on to the low field; with
        // one point it finishes input. INVISIBLE rather than GONE keeps the hidden row's space in
        // the layout.
        if(calTypeTwoPoint) {
            et_high_offset_data.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            rl_low_offset_container.setVisibility(View.VISIBLE);
            line_low_offset.setVisibility(View.VISIBLE);
        } else {
            et_high_offset_data.setImeOptions(EditorInfo.IME_ACTION_DONE);
            rl_low_offset_container.setVisibility(View.INVISIBLE);
            line_low_offset.setVisibility(View.INVISIBLE);
        }


        float lowOffset;
        float highOffset;

        // Both non-manual branches read the same default offsets; only a device reported as
        // manually calibrated shows its manual offsets.
        if (CalibrationUtil.isCalibrated(mContainer.getDevice()) == 0)
        {
            // Container is not calibrated -- Fetch default values
            lowOffset = CalibrationUtil.getLowOffset(mContainer.getDevice());
            highOffset = CalibrationUtil.getHighOffset(mContainer.getDevice());
        }
        else if (CalibrationUtil.isManuallyCalibrated(mContainer.getDevice()) == false)
        {
            // Container is not manually calibrated -- Fetch default values
            lowOffset = CalibrationUtil.getLowOffset(mContainer.getDevice());
            highOffset = CalibrationUtil.getHighOffset(mContainer.getDevice());
        }
        else
        {
            // Container is manually calibrated -- Fetch manual offset values
            lowOffset = CalibrationUtil.getManualLowOffset(mContainer.getDevice());
            highOffset = CalibrationUtil.getManualHighOffset(mContainer.getDevice());
        }

        // These are the same floats written to the fields below, so an untouched field parses back
        // to an equal value in saveData: 1.5f becomes "1.5", which parses to 1.5f again.
        preHighOffset = highOffset;
        preLowOffset = lowOffset;

        // Zero is shown as an empty field, and saveData reads an empty field as zero, so the two
        // stay equivalent.
        if(highOffset == 0)
        {
            et_high_offset_data.setText("");
        }
        else
        {
            et_high_offset_data.setText(Float.toString(highOffset));
        }

        if(lowOffset == 0)
        {
            et_low_offset_data.setText("");
        }
        else
        {
            et_low_offset_data.setText(Float.toString(lowOffset));
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The filter builds the text as it would be after the edit and tests the whole result: an
        // optional sign, at most two digits, then optionally a point and at most one digit. With
        // "12", typing "3" gives "123", which fails and is dropped, while "12.5" passes. Partial
        // text such as "-" or "." also passes, so the user can keep typing.
        InputFilter inputFilter = new InputFilter() {
            final int maxDigitsBeforeDecimalPoint=2;
            final int maxDigitsAfterDecimalPoint=1;

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder builder = new StringBuilder(dest);
                builder.replace(dstart, dend, source.subSequence(start, end).toString());
                if (!builder.toString().matches(
                        "^[-+]?(([0-9]{1})([0-9]{0,1})?)?(\\.[0-9]{0,1})?"
                )) {
                    // A deletion has an empty source, so returning the removed span puts it back
                    // and undoes a delete that would leave invalid text. A rejected insertion
                    // returns empty to drop the typed characters, and returning null accepts the
                    // edit unchanged.
                    if(source.length()==0)
                        return dest.subSequence(dstart, dend);
                    return "";
                }

                return null;
            }
        };
        // The filter keeps no per-field state, so one instance serves both fields. This depends on
        // the bound fields being set by the time super.onCreate returns.
        et_low_offset_data.setFilters(new InputFilter[]{ inputFilter });
        et_high_offset_data.setFilters(new InputFilter[]{ inputFilter });
    }

    @OnClick(com.ralrovo.humiditrak.R.id.toolbarLeftImageView)
    protected void onToolbarBack(View view) {
        // Saving runs before finishing so the offsets are read while the views still hold them.
        this.saveData();
        this.finishActivity();
    }

    @OnClick(R.id.btn_reset)
    protected void onResetClick(View view) {
        // The device is cleared at once, and the remembered values and the fields are zeroed. A
        // later saveData with the fields still empty and the switch unchanged then sees no change
        // and writes nothing.
        CalibrationUtil.clearCalibration(mContainer.getDevice());
        preHighOffset = 0;
        preLowOffset = 0;
        et_low_offset_data.setText("");
        et_high_offset_data.setText("");
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if(isChecked){
            rl_low_offset_container.setVisibility(View.VISIBLE);
            line_low_offset.setVisibility(View.VISIBLE);
            et_high_offset_data.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            // The low field is refilled only when the device already has a two-point calibration;
            // otherwise it keeps whatever text it holds.
            if(CalibrationUtil.isCalibrated(mContainer.getDevice()) == 2)
            {
                float lowOffset = CalibrationUtil.isManuallyCalibrated(mContainer.getDevice())
                        ? CalibrationUtil.getManualLowOffset(mContainer.getDevice())
                        : CalibrationUtil.getLowOffset(mContainer.getDevice());
                if(lowOffset == 0)
                {
                    et_low_offset_data.setText("");
                }
                else
                {
                    et_low_offset_data.setText(Float.toString(lowOffset));
                }
            }
        }
        else{
            // Hiding the row empties the low field unless the device has a non-manual two-point
            // calibration, in which case its text stays. One-point saving does not write the low
            // value, but that value still takes part in saveData's change check.
            if((CalibrationUtil.isManuallyCalibrated(mContainer.getDevice())) ||
                    (CalibrationUtil.isCalibrated(mContainer.getDevice()) != 2))
            {
                et_low_offset_data.setText("");
            }
            et_high_offset_data.setImeOptions(EditorInfo.IME_ACTION_DONE);
            rl_low_offset_container.setVisibility(View.INVISIBLE);

            line_low_offset.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through the toolbar handler so both exits save the same way; super is not
        // called, and finishing is left to finishActivity.
        this.onToolbarBack(activity_manual_calibration);
    }

    @Override
    public void onDialogCancel() {

    }

    /**
     * Parses both fields, with empty text counting as 0, then picks one of four outcomes: no
     * change, clear, two-point write or one-point write.
     */
    protected void saveData()
    {
        float high_offset = 0;
        float low_offset = 0;

        if(!et_low_offset_data.getText().toString().isEmpty())
        {
            try
            {
                low_offset = Float.parseFloat(et_low_offset_data.getText().toString());
            }
            catch (Exception e)
            {
                // A field holding only "-" or "." passes the input filter but fails to parse; the
                // offset then stays 0 and the save goes on.
                e.printStackTrace();
            }
        }

        if(!et_high_offset_data.getText().toString().isEmpty())
        {
            try
            {
                high_offset = Float.parseFloat(et_high_offset_data.getText().toString());
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        // Check if anything has changed
        if((low_offset == preLowOffset) && (high_offset == preHighOffset)
                && (ctm_sb_point.isChecked() == preCalTypeTwoPoint))
        {
            // Nothing has changed in calibration
            return;
        }

        // Both offsets at zero means the fields were emptied, for example after reset with the
        // switch then toggled. Calibration is cleared only if the device reports one, and nothing
        // new is written.
        if((low_offset == 0) && (high_offset == 0))
        {
            // Clear calibration
            if(CalibrationUtil.isCalibrated(mContainer.getDevice()) != 0)
            {
                CalibrationUtil.clearCalibration(mContainer.getDevice());
            }
            return;
        }

        // For example, with the switch off, high "2.5" and low empty, loaded as 0, 0 and off: the
        // change check fails on high, the zero check fails, and a one-point calibration of 2.5 is
        // written.
        if(ctm_sb_point.isChecked())
        {
            CalibrationUtil.setManualTwoPointCalibration(mContainer.getDevice(), high_offset, low_offset);
        }
        else
        {
            CalibrationUtil.setManualOnePointCalibration(mContainer.getDevice(), high_offset);
        }
    }
}
