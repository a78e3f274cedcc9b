// Stand-in for the AmazingListView library (not served): a ListView that keeps a pinned header
// view drawn over its top edge while it has rows, filled by its AmazingAdapter for the top row,
// and tells a listener when a scroll runs into an edge.
package com.foound.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

public class AmazingListView extends ListView {

    private View pinnedHeader;
    private OnOverScrolledListener onOverScrolledListener;
    private int pinnedPosition = -1;
    private int pinnedCount = -1;

    public AmazingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPinnedHeaderView(View view) {
        pinnedHeader = view;
        requestLayout();
    }

    public void SetOnOverScrolledListener(OnOverScrolledListener listener) {
        onOverScrolledListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (pinnedHeader != null) {
            layoutPinnedHeader();
        }
    }

    /** The header spans the list's width at the height its content needs. */
    private void layoutPinnedHeader() {
        pinnedHeader.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        pinnedHeader.layout(0, 0, pinnedHeader.getMeasuredWidth(), pinnedHeader.getMeasuredHeight());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (pinnedHeader != null && getCount() > 0) {
            ListAdapter adapter = getAdapter() instanceof HeaderViewListAdapter
                    ? ((HeaderViewListAdapter) getAdapter()).getWrappedAdapter() : getAdapter();
            int position = Math.max(0, getFirstVisiblePosition() - getHeaderViewsCount());
            // Filled again only when the top row or the rows change, as filling may change the rows.
            if (adapter instanceof AmazingAdapter && (position != pinnedPosition || adapter.getCount() != pinnedCount)) {
                // The alpha is always 255 and the header never moves here. The library fades the
                // header and pushes it up as the next section header nears.
                pinnedPosition = position;
                pinnedCount = adapter.getCount();
                ((AmazingAdapter) adapter).configurePinnedHeader(pinnedHeader, position, 255);
                layoutPinnedHeader();
            }
            drawChild(canvas, pinnedHeader, getDrawingTime());
        }
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if (onOverScrolledListener != null) {
            onOverScrolledListener.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        }
    }
}
