package com.almero.humiditrak.ui.custom.drawertip;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A tip popup shown under an anchor view. Its content comes from a layout, which the caller fills
 * in once it is inflated.
 */
public class DrawerTip extends DrawerTipContainer {

    public interface ContentBinder {
        void bind(View contentView);
    }

    public DrawerTip(Context context, int layoutId, ContentBinder contentBinder) {
        super(context);
        // The binder receives container only after setContainer, so it fills in the inflated
        // layout.
        setContainer(layoutId);
        contentBinder.bind(container);
    }

    /**
     * The listener runs once the tip is dismissed, by an outside touch or by dismiss().
     */
    public void setListener(PopupWindow.OnDismissListener listener) {
        setOnDismissListener(listener);
    }

    public void show(View anchor) {
        before();
        // Shown under the anchor's bottom left edge.
        popup.showAsDropDown(anchor);
    }
}
