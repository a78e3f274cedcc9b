package com.almero.humiditrak.ui.instrument_tabs;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.base.UIBlockerFragment;

/**
 * Stands in for a tab that has no view yet: it shows a "coming soon" text. Resuming it lifts the
 * UI block set while the tab was switched.
 */
public class ComingSoonFragment extends UIBlockerFragment {

    /**
     * There are no arguments, so every instance is the same.
     */
    public static ComingSoonFragment newInstance() {
        return new ComingSoonFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built in code, with no layout or container attach. The returned view is
        // added by the fragment host.
        TextView textView = new TextView(inflater.getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setText(R.string.coming_soon);
        return textView;
    }
}
