/*
 * Connects SetupReorderProfileIntroFragment's annotated fields and its skip handler to the views
 * of an inflated layout, and later clears those links. The constructor looks up each required view
 * by id, assigns it to the fragment and keeps the skip view so that its listener can be removed
 * later. unbind nulls everything and can run only once.
 */
package com.almero.humiditrak.ui.purchasing;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.custom.BSCalibrationButton;
import com.almero.humiditrak.ui.custom.BSKerningTextView;

public class SetupReorderProfileIntroFragment_ViewBinding implements Unbinder {
    private SetupReorderProfileIntroFragment target;

    /**
     * Kept only so that unbind can detach the click listener it was given.
     */
    private View tvSkipView;
    // Butter knife view bindings

    @UiThread
    public SetupReorderProfileIntroFragment_ViewBinding(SetupReorderProfileIntroFragment target,
                                               View source) {
        this.target = target;

        // Butter Knife throws if the id is missing from the layout or the view is of a different
        // type, so a layout mismatch fails here rather than later.
        target.iv_item_image = Utils.findRequiredViewAsType(source, R.id.iv_item_image, "field 'iv_item_image'",  ImageView.class);
        target.tv_fragment_title = Utils.findRequiredViewAsType(source, R.id.tv_fragment_title, "field 'tv_fragment_title'",  BSKerningTextView.class);
        target.tv_fragment_description = Utils.findRequiredViewAsType(source, R.id.tv_fragment_description, "field 'tv_fragment_description'",  BSKerningTextView.class);
        target.setup_reorder_profile_button = Utils.findRequiredViewAsType(source, R.id.fb_setup_reorder_profile_button, "field 'setup_reorder_profile_button'",  BSCalibrationButton.class);

        View view;
        // Found once and used for two purposes: it becomes the fragment's tv_skip field and it
        // receives the skip click handler.
        view = Utils.findRequiredView(source, R.id.tv_skip, "field 'tv_skip' and method 'onSkipClicked'");
        target.tv_skip = Utils.castView(view, R.id.tv_skip, "field 'tv_skip'",  BSKerningTextView.class);
        this.tvSkipView = view;
        // The debouncing listener ignores rapid repeat clicks, so a quick double tap calls
        // onSkipClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onSkipClicked(clickedView);
            }
        });
        target.activity_purchasing = Utils.findRequiredViewAsType(source, R.id.activity_purchasing, "field 'activity_purchasing'",  RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SetupReorderProfileIntroFragment target = this.target;
        // Clearing target first makes any second unbind call fail here instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_item_image = null;
        target.tv_fragment_title = null;
        target.tv_fragment_description = null;
        target.setup_reorder_profile_button = null;
        target.tv_skip = null;
        target.activity_purchasing = null;


        // Removing the listener lets the view release its reference to the fragment after
        // unbinding.
        this.tvSkipView.setOnClickListener(null);
        this.tvSkipView = null;
    }

}
