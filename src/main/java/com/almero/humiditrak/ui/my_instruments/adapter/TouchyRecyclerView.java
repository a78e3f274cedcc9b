/*
 * Extends RecyclerView to report taps that land on empty space outside any row, and to report
 * height changes. dispatchTouchEvent records the raw screen position at press and compares it with
 * the point where the gesture ends. The touch is still passed on to RecyclerView afterwards, so
 * scrolling and child clicks behave as usual. onSizeChanged forwards only height changes.
 */
package com.almero.humiditrak.ui.my_instruments.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import io.ralrovo.logger.Log;

@SuppressWarnings("WeakerAccess")
public class TouchyRecyclerView extends RecyclerView {

    private OnNoChildClickListener clickListener;
    private OnSizeChangeListener sizeChangeListener;
    /**
     * Raw screen coordinates of the last press, kept across events until the gesture ends.
     */
    float positionX;
    float positionY;
    
    public TouchyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                positionY = event.getRawY();
                positionX = event.getRawX();
                break;
            }

            case MotionEvent.ACTION_CANCEL:
            // Both release and cancel end the gesture; movement is measured in screen coordinates,
            // while the child lookup uses view-local coordinates from getX and getY.
            case MotionEvent.ACTION_UP: {

                // if the user moved less than 10px in each direction and no child is under the touch, notify the listener
                if (     (Math.abs(positionX - event.getRawX()) < 10)
                        && (Math.abs(positionY - event.getRawY()) < 10)
                        && (super.findChildViewUnder(event.getX(), event.getY()) == null)) {

                    if (clickListener != null) {
                        clickListener.onNoChildClick();
                    }
                }
                break;
            }
        } 
        
        // Called for every action, so the check above only observes the event stream and never
        // consumes it.
        return super.dispatchTouchEvent(event);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Width-only changes are ignored.
        if (h != oldh) {
            // height changed
            if (sizeChangeListener != null) {
                sizeChangeListener.onSizeChanged();
            }
            Log.d("h changed!  w = " + w + " int h = " + h + " int oldw = " + oldw + " int oldh = " + oldh);
        }
    }

    public void setOnNoChildClickListener(OnNoChildClickListener listener) {
        clickListener = listener;
    }

    public void setOnSizeChangedListener(OnSizeChangeListener listener) {
        sizeChangeListener = listener;
    }

    public interface OnNoChildClickListener {
        void onNoChildClick();
    }

    public interface OnSizeChangeListener {
        void onSizeChanged();
    }
}
