/*
 * Wires ConnectCaseIntroFragment to its inflated layout: the constructor looks up each required
 * view by id, casts it into the fragment's fields and attaches debounced click listeners that
 * forward to the fragment's three click methods. It keeps its own references to the clickable
 * views, so unbind can detach their listeners and clear every field it set.
 */
package com.almero.humiditrak.ui.link_sensor.fragments;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.custom.BSKerningTextView;

import mehdi.sakout.fancybuttons.FancyButton;

public class ConnectCaseIntroFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses the null state to detect a second call.
     */
    private ConnectCaseIntroFragment target;

    private View letsGoView;
    private View learnMoreView;
    private View doItLaterView;

    @UiThread
    public ConnectCaseIntroFragment_ViewBinding(final ConnectCaseIntroFragment target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of the wrong class fails here, with the quoted field name in the
        // error message.
        target.tv_connect_case_intro_text = Utils.findRequiredViewAsType(source, R.id.tv_connect_case_intro_text, "field 'tv_connect_case_intro_text'", BSKerningTextView.class);
        target.iv_connect_case_intro_image = Utils.findRequiredViewAsType(source, R.id.iv_connect_case_intro_image, "field 'iv_connect_case_intro_image'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.fb_lets_go, "field 'fb_lets_go' and method 'onLetsGoBtnClick'");
        target.fb_lets_go = Utils.castView(view, R.id.fb_lets_go, "field 'fb_lets_go'", FancyButton.class);
        letsGoView = view;
        // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
        // thread, so a quick double tap triggers the action once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onLetsGoBtnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.fb_learn_more, "field 'fb_learn_more' and method 'onLearnMoreClick'");
        target.fb_learn_more = Utils.castView(view, R.id.fb_learn_more, "field 'fb_learn_more'", FancyButton.class);
        learnMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onLearnMoreClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_do_it_later, "field 'tv_do_it_later' and method 'onDoItLaterClick'");
        target.tv_do_it_later = Utils.castView(view, R.id.tv_do_it_later, "field 'tv_do_it_later'", BSKerningTextView.class);
        doItLaterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Only this handler passes the clicked view on, matching onDoItLaterClick's View
                // parameter.
                target.onDoItLaterClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ConnectCaseIntroFragment target = this.target;
        // A second unbind throws rather than silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tv_connect_case_intro_text = null;
        target.iv_connect_case_intro_image = null;
        target.fb_lets_go = null;
        target.fb_learn_more = null;
        target.tv_do_it_later = null;

        // Removing the listeners drops the references to the fragment that the anonymous listener
        // classes hold.
        letsGoView.setOnClickListener(null);
        letsGoView = null;
        learnMoreView.setOnClickListener(null);
        learnMoreView = null;
        doItLaterView.setOnClickListener(null);
        doItLaterView = null;
    }
}
