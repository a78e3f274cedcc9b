// Stand-in for the YLSegmentedControl library (only its utils/ are in the tree): one segment of a
// YLSegmentedRadioGroup, a RadioButton without the round mark, its text centred on the fill the
// group gives it.
package com.dalvovex.ylsegmentedcontrol;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RadioButton;

public class YLSegmentedRadioButton extends RadioButton {

    public YLSegmentedRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setButtonDrawable(null);
        setGravity(Gravity.CENTER);
    }
}
