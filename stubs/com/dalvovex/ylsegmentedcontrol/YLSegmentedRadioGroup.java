// Stand-in for the YLSegmentedControl library (only its utils/ are in the tree): a RadioGroup whose
// segments are filled with the active colour when checked, a faded active colour while pressed,
// and the inactive colour otherwise.
package com.dalvovex.ylsegmentedcontrol;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

import com.dalvovex.ylsegmentedcontrol.utils.YLColorHelper;

public class YLSegmentedRadioGroup extends RadioGroup {

    private int activeColor = 0xFF007AFF;
    private int inactiveColor = Color.WHITE;

    public YLSegmentedRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setActiveColor(int color) {
        activeColor = color;
        paintSegments();
    }

    public void setInactiveColor(int color) {
        inactiveColor = color;
        paintSegments();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        paintSegments();
    }

    private void paintSegments() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof YLSegmentedRadioButton) {
                StateListDrawable fill = new StateListDrawable();
                fill.addState(new int[]{android.R.attr.state_checked}, new ColorDrawable(activeColor));
                fill.addState(new int[]{android.R.attr.state_pressed},
                        new ColorDrawable(YLColorHelper.reduceColorOpacity(activeColor)));
                fill.addState(new int[0], new ColorDrawable(inactiveColor));
                child.setBackground(fill);
            }
        }
    }
}
