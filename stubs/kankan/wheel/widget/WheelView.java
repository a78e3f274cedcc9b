// Stand-in for the kankan wheel library (not served): a vertical list of the adapter's rows
// around the current item, which sits in the middle at full strength while its neighbours are
// faded. Tapping a row makes it the current item.
package kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import kankan.wheel.widget.adapters.WheelViewAdapter;

public class WheelView extends LinearLayout {

    private WheelViewAdapter adapter;
    private int visibleItems = 5;
    private int currentItem;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        this.adapter = adapter;
        int count = adapter != null ? adapter.getItemsCount() : 0;
        if (currentItem >= count) {
            currentItem = Math.max(count - 1, 0);
        }
        rebuild();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        rebuild();
    }

    /** An index outside the adapter's rows is ignored and the current item stays. */
    public void setCurrentItem(int index) {
        if (index < 0 || (adapter != null && index >= adapter.getItemsCount())) {
            return;
        }
        currentItem = index;
        rebuild();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * The wheel is rebuilt on each change and never scrolls or flings, unlike the kankan wheel,
     * whose rows move by dragging.
     */
    private void rebuild() {
        removeAllViews();
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int half = visibleItems / 2;
        for (int index = currentItem - half; index < currentItem - half + visibleItems; index++) {
            boolean exists = index >= 0 && index < adapter.getItemsCount();
            // Rows past either end keep their place, empty, so the current row stays centred.
            View row = adapter.getItem(exists ? index : currentItem, null, this);
            row.setVisibility(exists ? VISIBLE : INVISIBLE);
            row.setAlpha(index == currentItem ? 1f : 0.4f);
            final int target = index;
            row.setOnClickListener(v -> setCurrentItem(target));
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
