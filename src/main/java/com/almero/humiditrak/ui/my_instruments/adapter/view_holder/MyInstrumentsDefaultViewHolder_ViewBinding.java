/*
 * Binds the view holder's fields to views in an inflated row and wires the motion and proximity
 * stages to onMotionActionClick; unbind undoes all of it. The constructor looks up each view by id
 * in the source view, failing on required views and letting infoContainer and bottom_wrapper_2 be
 * null. It keeps the two clickable stage views so unbind can detach their listeners after nulling
 * the holder's fields. unbind may run only once per binding.
 */
package com.almero.humiditrak.ui.my_instruments.adapter.view_holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.custom.BSCircleImageView;
import com.almero.humiditrak.ui.custom.BSUnderline;
import com.almero.humiditrak.ui.my_instruments.adapter.TouchyRecyclerView;

public class MyInstrumentsDefaultViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder being bound; unbind sets it to null, which is how a second unbind call is
     * detected.
     */
    private MyInstrumentsDefaultViewHolder target;

    /**
     * Kept only so unbind can remove the click listener set on this view.
     */
    private View motionStageView;
    private View proximityStageView;

    @UiThread
    public MyInstrumentsDefaultViewHolder_ViewBinding(final MyInstrumentsDefaultViewHolder target,
                                                      View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing or the view has the wrong type, and
        // puts the quoted field description in the message.
        target.ctm_cirle_image_view_avatar = Utils.findRequiredViewAsType(source,
                R.id.ctm_cirle_image_view_avatar, "field 'ctm_cirle_image_view_avatar'",
                BSCircleImageView.class);
        target.iv_wifi = Utils.findRequiredViewAsType(source, R.id.iv_wifi, "field 'iv_wifi'",
                ImageView.class);
        target.tv_ble_state = Utils.findRequiredViewAsType(source, R.id.tv_ble_state,
                "field 'tv_ble_state'", TextView.class);
        target.tv_instrument_name = Utils.findRequiredViewAsType(source, R.id.tv_instrument_name,
                "field 'tv_instrument_name'", TextView.class);
        target.tv_update_time = Utils.findRequiredViewAsType(source, R.id.tv_update_time,
                "field 'tv_update_time'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView,
                "field 'recyclerView'", TouchyRecyclerView.class);
        target.iv_container_brand = Utils.findRequiredViewAsType(source, R.id.iv_container_brand,
                "field 'iv_container_brand'", ImageView.class);
        target.tv_update_available = Utils.findRequiredViewAsType(source, R.id.tv_update_available,
                "field 'tv_update_available'", TextView.class);
        target.horizontal_separator_underline = Utils.findRequiredViewAsType(source,
                R.id.horizontal_separator_underline, "field 'horizontal_separator_underline'",
                BSUnderline.class);
        // One lookup serves both the field and the click binding; castView then checks the type
        // before the field is assigned.
        view = Utils.findRequiredView(source, R.id.motion_stage,
                "field 'motion' and method 'onMotionActionClick'");
        target.motion = Utils.castView(view, R.id.motion_stage,
                "field 'motion'", RelativeLayout.class);
        motionStageView = view;
        // Butter Knife's debouncing listener suppresses rapid repeat clicks, so a quick double tap
        // does not flip the motion flag twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onMotionActionClick(clicked);
            }
        });
        // The same handler serves proximity; onMotionActionClick branches on the clicked view's
        // id.
        view = Utils.findRequiredView(source, R.id.proximity_stage,
                "field 'proximity' and method 'onMotionActionClick'");
        target.proximity = Utils.castView(view, R.id.proximity_stage,
                "field 'proximity'", RelativeLayout.class);
        proximityStageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onMotionActionClick(clicked);
            }
        });
        target.motionStatus = Utils.findRequiredViewAsType(source, R.id.motion_status,
                "field 'motionStatus'", TextView.class);
        target.proximityStatus = Utils.findRequiredViewAsType(source, R.id.proximity_status,
                "field 'proximityStatus'", TextView.class);
        target.iv_battery_top = Utils.findRequiredViewAsType(source, R.id.iv_battery_top,
                "field 'iv_battery_top'", ImageView.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_item, "field 'swipeLayout'",
                SwipeRevealLayout.class);
        target.unlinkedState = Utils.findRequiredViewAsType(source, R.id.unlinked_state,
                "field 'unlinkedState'", ViewGroup.class);
        target.unlinkedText = Utils.findRequiredViewAsType(source, R.id.unlinked_text,
                "field 'unlinkedText'", TextView.class);
        // Optional lookups return null instead of throwing when the layout lacks the view, which
        // matches the @Nullable fields.
        target.infoContainer = Utils.findOptionalViewAsType(source, R.id.infoContainer,
                "field 'infoContainer'", ConstraintLayout.class);
        target.bottom_wrapper_2 = Utils.findOptionalViewAsType(source, R.id.bottom_wrapper_2,
                "field 'bottom_wrapper_2'", LinearLayout.class);
        target.visibleContainerLinearLayout = Utils.findRequiredViewAsType(source,
                R.id.visibleContainerLinearLayout, "field 'visibleContainerLinearLayout'",
                LinearLayout.class);
    }

    /**
     * Throws IllegalStateException when called again after a successful unbind; otherwise it
     * clears every bound field so the holder no longer references the row's views.
     */
    @Override
    @CallSuper
    public void unbind() {
        MyInstrumentsDefaultViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ctm_cirle_image_view_avatar = null;
        target.iv_wifi = null;
        target.tv_ble_state = null;
        target.tv_instrument_name = null;
        target.tv_update_time = null;
        target.recyclerView = null;
        target.iv_container_brand = null;
        target.tv_update_available = null;
        target.horizontal_separator_underline = null;
        target.motion = null;
        target.proximity = null;
        target.motionStatus = null;
        target.proximityStatus = null;
        target.iv_battery_top = null;
        target.swipeLayout = null;
        target.unlinkedState = null;
        target.unlinkedText = null;
        target.infoContainer = null;
        target.bottom_wrapper_2 = null;
        target.visibleContainerLinearLayout = null;

        // Removing the listeners drops the references from the stage views back to the holder
        // through the anonymous click listeners.
        motionStageView.setOnClickListener(null);
        motionStageView = null;
        proximityStageView.setOnClickListener(null);
        proximityStageView = null;
    }
}
