// Stand-in for the AmazingListView library's adapter (not served): the adapter that an
// AmazingListView asks to fill its pinned header for the row at the top of the list.
package com.foound.widget;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

public abstract class AmazingAdapter extends BaseAdapter implements SectionIndexer {

    public abstract void configurePinnedHeader(View header, int position, int alpha);
}
