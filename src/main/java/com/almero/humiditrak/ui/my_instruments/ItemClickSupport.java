/*
 * Adds item click and long-click callbacks to a RecyclerView by installing listeners on each child
 * as it is attached to the window. One instance per RecyclerView lives under the
 * R.id.item_click_support tag, which addTo reuses and removeFrom looks up to detach. Listeners are
 * read at attach time, so children already attached when a listener is set get nothing until they
 * reattach.
 */
package com.almero.humiditrak.ui.my_instruments;

import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.almero.humiditrak.R;
import com.almero.humiditrak.utils.SafeOnClickListener;

public class ItemClickSupport {
  private final RecyclerView mRecyclerView;
  private boolean mIsSwipeTouch = false;
  private OnItemClickListener mOnItemClickListener;
  private OnItemLongClickListener mOnItemLongClickListener;
  /**
   * Raw screen coordinates of the last ACTION_DOWN; one touch listener serves every child, so
   * these are shared.
   */
  float positionX;
  float positionY;
  private SafeOnClickListener mOnClickListener = new SafeOnClickListener(new View.OnClickListener() {
    @Override public void onClick(View view) {
      if (mOnItemClickListener != null) {
        RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(view);
        mOnItemClickListener.onItemClicked(mRecyclerView, holder.getAdapterPosition(), view);
      }
    }
  });
  private View.OnLongClickListener mOnLongClickListener = new View.OnLongClickListener() {
    @Override public boolean onLongClick(View view) {
      if (mOnItemLongClickListener != null) {
        RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(view);
        return mOnItemLongClickListener.onItemLongClicked(mRecyclerView, holder.getAdapterPosition(), view);
      }
      return false;
    }
  };
  private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
    @Override public boolean onTouch(final View v, MotionEvent event) {
      switch (MotionEventCompat.getActionMasked(event)) {
        case MotionEvent.ACTION_DOWN:
          positionY = event.getRawY();
          positionX = event.getRawX();
          break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
          // Only treat the gesture as a click when the finger did not move.
          if (positionY == event.getRawY() && positionX == event.getRawX()) {
            if (mOnItemClickListener != null) {
              // Views whose holder reports RecyclerView.NO_POSITION, such as one being removed,
              // are skipped.
              if (mRecyclerView.getChildViewHolder(v).getAdapterPosition() == RecyclerView.NO_POSITION) {

              } else {
                mOnClickListener.onClick(v);
              }
            }
          }
          break;
      }
      // Returning false leaves the event to the view's own handling, so pressed state and long
      // clicks still work.
      return false;
    }
  };
  private RecyclerView.OnChildAttachStateChangeListener mAttachListener = new RecyclerView.OnChildAttachStateChangeListener() {
    @Override public void onChildViewAttachedToWindow(View view) {
      // A child gets the touch listener in swipe mode or the click listener otherwise, never both;
      // a null click listener at attach time leaves it with neither.
      if (mOnItemClickListener != null && mIsSwipeTouch) {
        view.setOnTouchListener(onTouchListener);
      } else if (mOnItemClickListener != null) {
        view.setOnClickListener(mOnClickListener);
      }
      if (mOnItemLongClickListener != null) {
        view.setOnLongClickListener(mOnLongClickListener);
      }
    }

    @Override public void onChildViewDetachedFromWindow(View view) {

    }
  };

  private ItemClickSupport(RecyclerView recyclerView, boolean isSwipeTouch) {
    mRecyclerView = recyclerView;
    mIsSwipeTouch = isSwipeTouch;
    mRecyclerView.setTag(R.id.item_click_support, this);
    mRecyclerView.addOnChildAttachStateChangeListener(mAttachListener);
  }

  /**
   * If the RecyclerView already has an instance, that one is returned and isSwipeTouch is ignored.
   * Motion event splitting is turned off so a multi-finger touch is not split across two children.
   */
  public static ItemClickSupport addTo(RecyclerView view, boolean isSwipeTouch) {
    view.setMotionEventSplittingEnabled(false);
    ItemClickSupport support = (ItemClickSupport) view.getTag(R.id.item_click_support);
    if (support == null) {
      support = new ItemClickSupport(view, isSwipeTouch);
    }
    return support;
  }

  private void detach(RecyclerView view) {
    view.removeOnChildAttachStateChangeListener(mAttachListener);
    // Clearing the tag lets a later addTo create a fresh instance; listeners already set on
    // attached children stay in place.
    view.setTag(R.id.item_click_support, null);
  }

  public static ItemClickSupport removeFrom(RecyclerView view) {
    ItemClickSupport support = (ItemClickSupport) view.getTag(R.id.item_click_support);
    if (support != null) {
      support.detach(view);
    }
    return support;
  }

  public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
    mOnItemClickListener = listener;
    return this;
  }

  public ItemClickSupport setOnItemLongClickListener(OnItemLongClickListener listener) {
    mOnItemLongClickListener = listener;
    return this;
  }

  public interface OnItemClickListener {
    void onItemClicked(RecyclerView recyclerView, int position, View view);
  }

  public interface OnItemLongClickListener {
    boolean onItemLongClicked(RecyclerView recyclerView, int position, View view);
  }
}
