package com.almero.humiditrak.ui.custom.bsviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * ViewPager whose page transition time can be set and whose swiping can be turned off.
 */
public class BSViewPagerWithDuration extends ViewPager {

    private BSVariableSpeedScroller mScroller = null;

    private boolean swipeEnabled;

    /**
     * Constructor
     *
     * @param context
     */
    public BSViewPagerWithDuration(Context context) {
        super(context);
        init();
    }

    /**
     * Constructor
     *
     * @param context
     * @param attrs
     */
    public BSViewPagerWithDuration(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Initialization shared by both constructors
     */
    private void init() {
        swipeEnabled = true;
        try {
            // ViewPager offers no setter for its scroller, so the private mScroller field is
            // replaced through reflection. If the field is missing, the catch keeps the default
            // scroller.
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            Interpolator sInterpolator = new DecelerateInterpolator();
            mScroller = new BSVariableSpeedScroller(getContext(), sInterpolator);
            scroller.set(this, mScroller);
        }
        catch (Exception e) {
            // the default scroller stays in place
        }
    }

    /**
     * Handle touch events if not disabled
     *
     * @param ev - The motion event captured
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (swipeEnabled) {
            return super.onInterceptTouchEvent(ev);
        }
        // Returning false lets touches pass to the children instead of starting a page drag.
        return false;
    }

    /**
     * Handle touch events if not disabled
     *
     * @param ev - The motion event captured
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (swipeEnabled) {
            return super.onTouchEvent(ev);
        }
        return false;
    }

    /**
     * Scroller class for the viewpager to handle the times here
     *
     */
    private class BSVariableSpeedScroller extends Scroller
    {
        public BSVariableSpeedScroller(Context context, Interpolator interpo) {
            super(context, interpo);
        }

        private int mDuration = 250;
        public void setDurationOfScroll(int duration) {
            mDuration = duration;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The requested duration is ignored, so every scroll, including those started by
            // ViewPager, takes mDuration (250 ms unless it is changed).
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, mDuration);
        }
    }

    /**
     * Function to handle changing the defaults for how long the view
     * pager should take to transition from one page to the other
     *
     * @param durationInMilliseconds The amount of time in
     *                               milliseconds to take doing the transition
     */
    public void setDurationOfScroll(int durationInMilliseconds) {
        // If the reflection in init failed, mScroller is still null and the default scroller
        // keeps its own timing.
        if (mScroller != null) {
            mScroller.setDurationOfScroll(durationInMilliseconds);
        }
    }

    /**
     * Function which enables or disables swipe in the view
     *
     * @param swipeEnabled - whether or not to allow swipe
     */
    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }
}
