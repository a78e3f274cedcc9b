/*
 * Binds views from a layout into a BaseWebViewActivity's fields and routes clicks on four views to
 * the activity's onViewClicked method; unbind undoes both. The one-argument constructor searches
 * the activity window's decor view, so the content layout must already be set. Each clickable view
 * is also held in its own field so that unbind can remove its listener. Calling unbind a second
 * time throws IllegalStateException.
 */
package com.almero.humiditrak.utils;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almero.humiditrak.R;

public class BaseWebViewActivity_ViewBinding implements Unbinder {
    /**
     * Set until unbind runs; null afterwards marks the bindings as cleared.
     */
    private BaseWebViewActivity target;

    /**
     * Holds a clicked view only so unbind can detach its listener; the next three view fields work
     * the same way.
     */
    private View view7f08006f;

    private View view7f080040;

    private View view7f08005c;

    private View view7f08010b;

    @UiThread
    public BaseWebViewActivity_ViewBinding(BaseWebViewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaseWebViewActivity_ViewBinding(final BaseWebViewActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent from the source view or the view has a
        // different type; the quoted text names the field in that error.
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.navigationContainer = Utils.findRequiredViewAsType(source, R.id.navigationContainer, "field 'navigationContainer'", ViewGroup.class);
        // One lookup serves both the field and the click listener, so the description names both.
        view = Utils.findRequiredView(source, com.ralrovo.humiditrak.R.id.toolbarLeftImageView, "field 'toolbarLeftImageView' and method 'onViewClicked'");
        target.toolbarLeftImageView = Utils.castView(view, com.ralrovo.humiditrak.R.id.toolbarLeftImageView, "field 'toolbarLeftImageView'", ImageView.class);
        view7f08006f = view;
        // The debouncing listener keeps a rapid double tap from reaching onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All four clickable views call the same handler, which must tell them apart by
                // the view passed in.
                target.onViewClicked(p0);
            }
        });
        target.toolbarTitleTextView = Utils.findRequiredViewAsType(source, com.ralrovo.humiditrak.R.id.toolbarTitleTextView, "field 'toolbarTitleTextView'", TextView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.controlContainer = Utils.findRequiredViewAsType(source, R.id.controlContainer, "field 'controlContainer'", LinearLayout.class);
        target.toolbarUnderline = Utils.findRequiredView(source, R.id.toolbarUnderline, "field 'toolbarUnderline'");
        // The back, forward and refresh views are bound only for clicks and are not stored in any
        // activity field.
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        view7f080040 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.forward, "method 'onViewClicked'");
        view7f08005c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.refresh, "method 'onViewClicked'");
        view7f08010b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseWebViewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field work so a repeated call hits the check above.
        this.target = null;

        target.progressBar = null;
        target.navigationContainer = null;
        target.toolbarLeftImageView = null;
        target.toolbarTitleTextView = null;
        target.webView = null;
        target.controlContainer = null;
        target.toolbarUnderline = null;

        // Removing the listeners drops their references to the activity.
        view7f08006f.setOnClickListener(null);
        view7f08006f = null;
        view7f080040.setOnClickListener(null);
        view7f080040 = null;
        view7f08005c.setOnClickListener(null);
        view7f08005c = null;
        view7f08010b.setOnClickListener(null);
        view7f08010b = null;
    }
}
