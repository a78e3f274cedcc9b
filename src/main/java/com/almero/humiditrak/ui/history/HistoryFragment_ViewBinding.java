/*
 * Binds HistoryFragment's container, last_calibrated_container and impactsRecyclerView fields to
 * views found under a source view, and nulls them on unbind. The target is cleared first during
 * unbind, so a second call throws IllegalStateException.
 */
package com.almero.humiditrak.ui.history;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almero.humiditrak.R;

public class HistoryFragment_ViewBinding implements Unbinder {
    private HistoryFragment target;

    @UiThread
    public HistoryFragment_ViewBinding(HistoryFragment target, View source) {
        this.target = target;


        // findRequiredViewAsType fails when the id is missing or when the view is not a
        // LinearLayout.
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
        target.last_calibrated_container = Utils.findRequiredView(source, R.id.last_calibrated_container, "field 'last_calibrated_container'");
        // The view must be a RecyclerView, or the lookup fails.
        target.impactsRecyclerView = Utils.findRequiredViewAsType(source, R.id.impactsRecyclerView, "field 'impactsRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HistoryFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.container = null;
        target.last_calibrated_container = null;
        target.impactsRecyclerView = null;


    }
}
