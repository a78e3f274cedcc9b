// Stand-in for the SwipeRevealLayout library (not served): a layout of two children, the first
// one kept behind at the right edge and the last one in front. Dragging the front view to the left
// reveals the one behind; on release the row snaps open past half the hidden width, else closed.
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeRevealLayout extends FrameLayout {

    private final int touchSlop;
    private float downX;
    private float downY;
    private float startOffset;
    private boolean dragging;
    private boolean opened;

    /**
     * Only FrameLayout reads attrs here, so the library's own attributes, such as the drag edge
     * and mode, are ignored: the view behind is always revealed from the right edge, while the
     * library lets the layout choose that edge.
     */
    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void close(boolean animation) {
        settle(false, animation);
    }

    public boolean isClosed() {
        return !opened;
    }

    public boolean isOpened() {
        return opened;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() < 2) {
            return;
        }
        View secondary = getChildAt(0);
        int end = getWidth() - getPaddingRight();
        secondary.layout(end - secondary.getMeasuredWidth(), secondary.getTop(), end, secondary.getBottom());
        main().setTranslationX(opened ? -secondary.getMeasuredWidth() : 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startDrag(event);
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
            float dx = Math.abs(event.getX() - downX);
            dragging = dx > touchSlop && dx > Math.abs(event.getY() - downY);
            if (dragging) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getChildCount() < 2) {
            return super.onTouchEvent(event);
        }
        int hidden = getChildAt(0).getWidth();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startDrag(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                float offset = startOffset + event.getX() - downX;
                main().setTranslationX(Math.max(-hidden, Math.min(0, offset)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                settle(main().getTranslationX() < -hidden / 2f, true);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void startDrag(MotionEvent event) {
        downX = event.getX();
        downY = event.getY();
        dragging = false;
        startOffset = getChildCount() < 2 ? 0 : main().getTranslationX();
    }

    private void settle(boolean open, boolean animation) {
        opened = open;
        if (getChildCount() < 2) {
            return;
        }
        float target = open ? -getChildAt(0).getWidth() : 0;
        if (animation) {
            main().animate().translationX(target).setDuration(200).start();
        } else {
            main().animate().cancel();
            main().setTranslationX(target);
        }
    }

    private View main() {
        return getChildAt(getChildCount() - 1);
    }
}
