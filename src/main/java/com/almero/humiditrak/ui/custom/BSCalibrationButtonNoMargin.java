/*
 * Calibration button that behaves like its parent except that addMargins does nothing, so the
 * border area keeps whatever margins its layout gives it.
 */
package com.almero.humiditrak.ui.custom;

import android.content.Context;
import android.util.AttributeSet;

public class BSCalibrationButtonNoMargin extends BSCalibrationButton {


    public BSCalibrationButtonNoMargin(Context context) {
        super(context);
    }

    public BSCalibrationButtonNoMargin(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BSCalibrationButtonNoMargin(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // This variant keeps the border without vertical margins.
    @Override
    protected void addMargins()
    {
    }

}
