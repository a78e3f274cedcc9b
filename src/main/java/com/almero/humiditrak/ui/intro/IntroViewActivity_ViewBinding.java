/*
 * Connects IntroViewActivity's annotated fields and click handlers to views found under a root
 * view, and undoes this in unbind. Each required view must exist with the expected type or the
 * lookup throws. tv_title and tv_description are optional lookups and stay null when absent. Every
 * clickable view is also kept in its own field so unbind can remove the listener it set. The four
 * listeners forward to onNextClick, to onClick for both arrows, and to onLogin.
 */
package com.almero.humiditrak.ui.intro;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.custom.bsviewpager.BSViewPagerWithDuration;
import com.rd.pageindicatorview.view.PageIndicatorView;

import mehdi.sakout.fancybuttons.FancyButton;

public class IntroViewActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only while bound; unbind sets it to null and uses that to refuse a second call.
     */
    private IntroViewActivity target;

    /**
     * These four hold btn_next, right, left and btn_login, in that order, and are kept only so
     * unbind can detach their listeners.
     */
    private View view2131361911;
    private View view2131362364;
    private View view2131362189;
    private View view2131361910;

    @UiThread
    public IntroViewActivity_ViewBinding(IntroViewActivity target) {
        // Binds against the window's decor view, so the activity's content view must already be
        // set, or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IntroViewActivity_ViewBinding(final IntroViewActivity target, View source) {
        this.target = target;

        // Reused for each clickable view: it is found once, cast into the field, stored for
        // unbind, then given its listener.
        View view;
        target.pageIndicatorView = Utils.findRequiredViewAsType(source, R.id.pageIndicatorView, "field 'pageIndicatorView'", PageIndicatorView.class);
        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", BSViewPagerWithDuration.class);
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onNextClick'");
        target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", FancyButton.class);
        view2131361911 = view;
        // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself, so a
        // quick double tap calls onNextClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onNextClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.right, "field 'right' and method 'onClick'");
        target.right = Utils.castView(view, R.id.right, "field 'right'", ImageView.class);
        view2131362364 = view;
        // Both arrows forward to the same onClick, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.left, "field 'left' and method 'onClick'");
        target.left = Utils.castView(view, R.id.left, "field 'left'", ImageView.class);
        view2131362189 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'onLogin'");
        target.btn_login = Utils.castView(view, R.id.btn_login, "field 'btn_login'", TextView.class);
        view2131361910 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onLogin();
            }
        });
        target.iv_intro_logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'iv_intro_logo'", ImageView.class);
        target.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
        // Optional lookups: a layout without these views leaves the fields null, matching the
        // @Nullable fields in the activity.
        target.tv_title = Utils.findOptionalViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_description = Utils.findOptionalViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IntroViewActivity target = this.target;
        // target is cleared first, so a second unbind throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pageIndicatorView = null;
        target.pager = null;
        target.btn_next = null;
        target.right = null;
        target.left = null;
        target.btn_login = null;
        target.iv_intro_logo = null;
        target.rl_content = null;
        target.tv_title = null;
        target.tv_description = null;

        // Removing the listeners drops the anonymous classes, which capture the activity, from the
        // views.
        view2131361911.setOnClickListener(null);
        view2131361911 = null;
        view2131362364.setOnClickListener(null);
        view2131362364 = null;
        view2131362189.setOnClickListener(null);
        view2131362189 = null;
        view2131361910.setOnClickListener(null);
        view2131361910 = null;
    }
}
