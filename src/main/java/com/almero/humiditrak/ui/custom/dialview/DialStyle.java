package com.almero.humiditrak.ui.custom.dialview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Pluggable drawing for a dial. The implementer draws the face and the center content, and keeps
 * its own value and connection state.
 */
public abstract interface DialStyle
{
    // Function which is called by the base class to handle the
    // drawing of the dial for the implementing class. This
    // will update the style without calling the base classes
    // onDraw function for use of a custom dial
    public abstract void drawDial(Canvas canvas, float width, float height);


    // Function which is called by the base class to handle the
    // drawing of the items in the center of the dial. These
    // items will be drawn based on their order and coloring
    public abstract void drawContent(Canvas canvas, RectF content, int dimColor, Paint plainPaint);

    // Sets the value shown by the dial
    public abstract void setValue(float value);
	
	// Sets whether the dial is shown as connected
    public abstract void setConnected(boolean connected);

}
