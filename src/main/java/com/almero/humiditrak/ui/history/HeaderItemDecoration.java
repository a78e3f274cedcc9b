package com.almero.humiditrak.ui.history;

import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * This class is used to determine where to place a header
 * for a row above a header.
 */
public class HeaderItemDecoration extends RecyclerView.ItemDecoration {
    private StickyHeaderInterface mListener;
    private int mStickyHeaderHeight;

    public HeaderItemDecoration(RecyclerView recyclerView, @NonNull StickyHeaderInterface headerInterface) {
        mListener = headerInterface;
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Touches at or above the sticky header's bottom are intercepted, so rows drawn
                // under the header do not receive them. The height is 0 until the first header has
                // been laid out.
                boolean eventHandled = e.getY() <= mStickyHeaderHeight;
                return eventHandled;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        // Child 0 is the topmost visible row, and it decides which header is shown.
        View topChild = parent.getChildAt(0);
        if (topChild == null) {
            return;
        }

        int topChildPosition = parent.getChildAdapterPosition(topChild);
        if (topChildPosition == RecyclerView.NO_POSITION) {
            return;
        }
        // A new header view is inflated and bound on every draw pass.
        View currentHeader = getHeaderViewForItem(topChildPosition, parent);
        fixLayoutSize(parent, currentHeader);
        // The header's bottom edge is where it touches the next row.
        int contactPoint = currentHeader.getBottom();
        View childInContact = getChildInContact(parent, contactPoint);

        if (childInContact == null) {
            return;
        }

        // When the next header reaches the sticky one, the sticky header is pushed up instead of
        // being drawn at the top.
        if (mListener.isHeader(parent.getChildAdapterPosition(childInContact))) {
            moveHeader(c, currentHeader, childInContact);
            return;
        }
        drawHeader(c, currentHeader);
    }

    private View getHeaderViewForItem(int itemPosition, RecyclerView parent) {
        int headerPosition = mListener.getHeaderPositionForItem(itemPosition);
        int layoutResId = mListener.getHeaderLayout(headerPosition);
        View header = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        mListener.bindHeaderData(header, headerPosition);
        return header;
    }

    /**
     * This method is used to render a header row
     *
     * @param c    The canvas rendering the data onto.
     * @param header
     */
    private void drawHeader(Canvas c, View header) {
        c.save();
        c.translate(0, 0);
        header.draw(c);
        c.restore();
    }

    /**
     * This method is used to position a header row
     * @param c            The canvas to draw the header row on
     * @param currentHeader The current header view
     * @param nextHeader    The next view after the currentHeader
     */
    private void moveHeader(Canvas c, View currentHeader, View nextHeader) {
        c.save();
        // The header is moved so that its bottom meets the next header's top. For example, top 30
        // and height 50 give an offset of -20.
        c.translate(0, nextHeader.getTop() - currentHeader.getHeight());
        currentHeader.draw(c);
        c.restore();
    }

    private View getChildInContact(RecyclerView parent, int contactPoint) {
        View childInContact = null;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Picks the first child whose span covers the point, with top <= point < bottom.
            // Returns null if none does.
            if (child.getBottom() > contactPoint) {
                if (child.getTop() <= contactPoint) {
                    childInContact = child;
                    break;
                }
            }
        }
        return childInContact;
    }

    private void fixLayoutSize(ViewGroup parent, View view) {

        // The width is fixed to the list width, while the height may grow to whatever the header
        // needs.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);

        int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                parent.getPaddingLeft() + parent.getPaddingRight(),
                view.getLayoutParams().width);
        int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                parent.getPaddingTop() + parent.getPaddingBottom(),
                view.getLayoutParams().height);

        view.measure(childWidthSpec, childHeightSpec);

        // The measured height is recorded here for the touch interception check.
        view.layout(0, 0, view.getMeasuredWidth(), mStickyHeaderHeight = view.getMeasuredHeight());
    }

    public interface StickyHeaderInterface {
        /**
         * This code returns the position of the item for the header
         *
         * @param itemPosition
         * @return
         */
        int getHeaderPositionForItem(int itemPosition);

        /**
         * This code returns the resource to be used for the XML layout.
         *
         * @param headerPosition
         * @return
         */
        int getHeaderLayout(int headerPosition);

        /**
         * Used to bind values to the textviews in your header card
         */
        void bindHeaderData(View header, int headerPosition);

        /**
         * Used to determine if the current row is a header
         */
        boolean isHeader(int itemPosition);
    }
}
