/*
 * Concrete dial view that adds no behavior of its own; both constructors only forward their
 * arguments to BaseDialView, which supplies all state and drawing.
 */
package com.almero.humiditrak.ui.custom.dialview;

import android.content.Context;
import android.util.AttributeSet;

//////////////////////////////////////////////////////////////////////////
//  Dial view built on BaseDialView
//
//  See BaseDialView.java
//////////////////////////////////////////////////////////////////////////
public class DialView extends BaseDialView
{
    public DialView(Context context)
    {
        super(context);
    }

    /**
     * Layout inflation calls this two-argument form, passing the XML attributes on to
     * BaseDialView.
     */
    public DialView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
