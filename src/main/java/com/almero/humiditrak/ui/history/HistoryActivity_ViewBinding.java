/*
 * Connects HistoryActivity's bound fields and click methods to views found under a source view,
 * and undoes that on unbind. The constructor looks up each required view, casts it to the field's
 * type, and attaches debouncing click listeners that call onBack and onToolbarRight. The two
 * clicked views are kept so unbind can detach their listeners. unbind works once: it clears target
 * first, so a second call throws.
 */
package com.almero.humiditrak.ui.history;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.custom.BSKerningTextView;

public class HistoryActivity_ViewBinding implements Unbinder {
    private HistoryActivity target;

    private View leftToolbarView;
    private View rightToolbarView;

    @UiThread
    public HistoryActivity_ViewBinding(HistoryActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HistoryActivity_ViewBinding(final HistoryActivity target, View source) {
        this.target = target;

        target.menu_include = Utils.findRequiredView(source, R.id.menu_include, "field 'menu_include'");
        View view;
        // The description names both the field and the method, so a missing view reports both of
        // them in its error.
        view = Utils.findRequiredView(source, com.ralrovo.humiditrak.R.id.toolbarLeftImageView, "field 'iv_toolbar_left' and method 'onBack'");
        target.iv_toolbar_left = Utils.castView(view, com.ralrovo.humiditrak.R.id.toolbarLeftImageView, "field 'iv_toolbar_left'", ImageView.class);
        leftToolbarView = view;
        // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks before doClick
        // forwards the click to the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onBack(clicked);
            }
        });

        target.tv_toolbar_title = Utils.findRequiredViewAsType(source, com.ralrovo.humiditrak.R.id.toolbarTitleTextView, "field 'tv_toolbar_title'", BSKerningTextView.class);
        view = Utils.findRequiredView(source, R.id.toolbarRightImageView, "field 'iv_toolbar_right' and method 'onToolbarRight'");
        target.iv_toolbar_right = Utils.castView(view, R.id.toolbarRightImageView, "field 'iv_toolbar_right'", ImageView.class);
        rightToolbarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onToolbarRight(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HistoryActivity target = this.target;
        // The target is captured and then nulled, so a second unbind hits this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.menu_include = null;
        target.iv_toolbar_left = null;
        target.tv_toolbar_title = null;
        target.iv_toolbar_right = null;


        // The listeners are removed so these views no longer hold references to the activity
        // through the anonymous listener classes.
        leftToolbarView.setOnClickListener(null);
        leftToolbarView = null;
        rightToolbarView.setOnClickListener(null);
        rightToolbarView = null;
    }
}
