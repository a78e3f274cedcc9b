/*
 * Horizontal scroller that slows flings and reports when an over-scroll reaches the left edge. A
 * flag set on that report and cleared on touch release makes onStart fire at most once per
 * gesture. overScrollBy remembers how much the horizontal scroll range grew between calls, and
 * scrollToPrevious jumps to that offset once.
 */
package com.almero.humiditrak.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import io.ralrovo.logger.Log;

public class BorderScrollView extends HorizontalScrollView {

	private OnBorderListener onBorderListener;

	private View contentView;
	private int previousRange,scrollBackPosition;
	/**
	 * True once onStart has fired for the current touch; cleared on ACTION_UP.
	 */
	private boolean onMove=false;


	@Override
	public void fling(int velocityX) {
		Log.d("fling");
		// Quarters the velocity, so a 4000 px/s fling travels like a 1000 px/s one.
		super.fling(velocityX/4);
	}

	@Override
	protected void onOverScrolled(int scrollX, int scrollY,
			boolean clampedX, boolean clampedY) {

		Log.d("onOverScrolled."
				+ "this.hashCode() = " + this.hashCode()
				+ " scrollX = " + scrollX
				+ " clampedX = " + clampedX
				+ " clampedY = "+clampedY);
		// Only an over-scroll that lands at the left edge counts here; reaching the right edge
		// does not call onEnd.
		if(scrollX == 0 && !onMove){
			if(onBorderListener!=null){onBorderListener.onStart();}
			onMove=true;
		}
		super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		Log.d("onTouchEvent");
		switch(ev.getAction()){
		case MotionEvent.ACTION_DOWN:
			System.out.println("down");
			break;
		case MotionEvent.ACTION_UP:
			System.out.println("up");
			// Ends the gesture so the next left-edge over-scroll can report onStart again.
			onMove=false;
			break;
		}
		return super.onTouchEvent(ev);
	}

	public interface OnBorderListener {
		public void onStart();
		public void onEnd();
	}


	public BorderScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BorderScrollView(Context context) {
		super(context);
	}

	private void doOnBorderListener() {
		Log.d("doOnBorderListener");
		System.out.println(getScrollX());
		if(contentView!=null&& contentView.getMeasuredWidth() <= getScrollX() + getWidth()){//scrolled to the end
			if(onBorderListener!=null){
				onBorderListener.onEnd();
			}
		}else if(getScrollX()==0){//scrolled to the start
			if(onBorderListener!=null){
				onBorderListener.onStart();
			}
		}
	}

	public BorderScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnBorderListener(OnBorderListener onBorderListener){
		Log.d("setOnBorderListener");
		this.onBorderListener=onBorderListener;
		if(this.onBorderListener==null ){
			return;
		}

		if(contentView == null){
			// Captures the first child only once; later listener changes keep the same reference.
			contentView = getChildAt(0);
		}
	}

	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,
			int scrollY, int scrollRangeX, int scrollRangeY,
			int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		Log.d("overScrollBy"
				+ deltaX + ","
				+ scrollX + ","
				+ scrollRangeX+","
				+ maxOverScrollX+isTouchEvent);
		// Growth is measured only after a first non-zero range, e.g. a range of 500 followed by
		// 800 gives scrollBackPosition 300; a shrinking range leaves it unchanged.
		if(previousRange!=0&& scrollRangeX>previousRange)
		{scrollBackPosition=scrollRangeX-previousRange;
		Log.d("overScrollBy.scrollBackPosition = "+scrollBackPosition);}
		previousRange=scrollRangeX;
		return super.overScrollBy(deltaX, deltaY, scrollX, scrollY,
				scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY,
				isTouchEvent);
	}

	public void scrollToPrevious() {
		Log.d("scrollToPrevious.scrollBackPosition = "+scrollBackPosition);
		// One-shot: the offset is cleared after use, so a second call does nothing until the range
		// grows again.
		if(scrollBackPosition!=0){scrollTo(scrollBackPosition, 0);scrollBackPosition=0;}
	}

}
