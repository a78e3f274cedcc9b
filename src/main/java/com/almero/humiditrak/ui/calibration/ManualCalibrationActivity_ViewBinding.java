/*
 * Connects ManualCalibrationActivity's view fields and click handlers to the inflated layout, and
 * detaches them again on unbind. The constructor looks up each view by ID in the source view,
 * casting it where a type is given. It wraps the reset and toolbar-back clicks in debouncing
 * listeners that call the activity's handlers. unbind clears the activity's fields and removes
 * both listeners, and it may run only once per binding.
 */
package com.almero.humiditrak.ui.calibration;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrovo.humiditrak.R;
import com.kyleduo.switchbutton.SwitchButton;

public class ManualCalibrationActivity_ViewBinding implements Unbinder {

    /**
     * Set until unbind; a null value afterwards marks the binding as cleared.
     */
    private ManualCalibrationActivity target;

    /**
     * Kept so that unbind can remove the click listeners these views were given.
     */
    private View viewResetButton;
    private View viewToolbarBack;

    @UiThread
    public ManualCalibrationActivity_ViewBinding(ManualCalibrationActivity target) {
        // Uses the window's decor view as the root, so every ID is searched across the whole
        // activity window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ManualCalibrationActivity_ViewBinding(final ManualCalibrationActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws an exception naming the field when the ID is absent or the
        // view has another type. A layout mismatch therefore fails at bind time rather than
        // showing up later as a null.
        target.tv_toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbarTitleTextView, "field 'tv_toolbar_title'", TextView.class);
        target.activity_manual_calibration = Utils.findRequiredViewAsType(source, com.almero.humiditrak.R.id.activity_manual_calibration, "field 'activity_manual_calibration'", RelativeLayout.class);
        target.iv_timeline = Utils.findRequiredViewAsType(source, com.almero.humiditrak.R.id.iv_timeline, "field 'iv_timeline'", ImageView.class);
        target.tv_high_offset = Utils.findRequiredViewAsType(source, com.almero.humiditrak.R.id.tv_high_offset, "field 'tv_high_offset'", TextView.class);
        target.et_high_offset_data = Utils.findRequiredViewAsType(source, com.almero.humiditrak.R.id.et_high_offset_data, "field 'et_high_offset_data'", TextView.class);
        target.tv_low_offset = Utils.findRequiredViewAsType(source, com.almero.humiditrak.R.id.tv_low_offset, "field 'tv_low_offset'", TextView.class);
        target.et_low_offset_data = Utils.findRequiredViewAsType(source, com.almero.humiditrak.R.id.et_low_offset_data, "field 'et_low_offset_data'", EditText.class);
        target.ctm_sb_point = Utils.findRequiredViewAsType(source, com.almero.humiditrak.R.id.ctm_sb_point, "field 'ctm_sb_point'", SwitchButton.class);
        target.rl_low_offset_container = Utils.findRequiredViewAsType(source, com.almero.humiditrak.R.id.rl_low_offset_container, "field 'rl_low_offset_container'", RelativeLayout.class);
        // No type is given here, so line_low_offset is bound as a plain View.
        target.line_low_offset = Utils.findRequiredView(source, com.almero.humiditrak.R.id.line_low_offset, "field 'line_low_offset'");
        target.tv_points = Utils.findRequiredViewAsType(source, com.almero.humiditrak.R.id.tv_points, "field 'tv_points'", TextView.class);
        view = Utils.findRequiredView(source, com.almero.humiditrak.R.id.btn_reset, "method 'onResetClick'");
        viewResetButton = view;
        // The debouncing listener ignores a click that follows another too closely, so a double
        // tap cannot run reset or back twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onResetClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.toolbarLeftImageView, "method 'onToolbarBack'");
        viewToolbarBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onToolbarBack(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ManualCalibrationActivity target = this.target;
        // A second unbind finds target null and throws instead of touching the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_toolbar_title = null;
        target.activity_manual_calibration = null;
        target.iv_timeline = null;
        target.tv_high_offset = null;
        target.et_high_offset_data = null;
        target.tv_low_offset = null;
        target.et_low_offset_data = null;
        target.ctm_sb_point = null;
        target.rl_low_offset_container = null;
        target.line_low_offset = null;
        target.tv_points = null;

        // Listeners are removed before the references are dropped, so the views no longer hold the
        // activity through them.
        viewResetButton.setOnClickListener(null);
        viewResetButton = null;
        viewToolbarBack.setOnClickListener(null);
        viewToolbarBack = null;
    }
}
