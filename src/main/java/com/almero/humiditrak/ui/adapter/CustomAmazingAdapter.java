package com.almero.humiditrak.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.foound.widget.AmazingAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter base for lists shown in an AmazingListView: rows grouped in sections, where the first
 * row of each section shows the section header. Subclasses build the rows in getAmazingView and
 * say where sections start through SectionIndexer.
 */
public abstract class CustomAmazingAdapter<T> extends AmazingAdapter {

    protected Context mContext;
    protected List<T> datas = new ArrayList<>();

    public CustomAmazingAdapter(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Keeps the given list itself; a null list shows as empty.
     */
    public void setData(List<T> data) {
        // The list is kept, not copied, so later changes to it show after the next
        // notifyDataSetChanged.
        datas = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public T getItemData(int position) {
        // Throws for positions outside the list.
        return datas.get(position);
    }

    @Override
    public int getCount() {
        // Also guards a subclass that sets datas to null directly.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemData(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever rows are added or removed.
        return position;
    }

    /**
     * A row is the first of its section when its section starts at its own position; only then
     * is its header shown.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = getAmazingView(position, convertView, parent);
        // Example: with sections starting at rows 0 and 3, row 3 gets its header and row 4 does
        // not.
        bindSectionHeader(view, position, getPositionForSection(getSectionForPosition(position)) == position);
        return view;
    }

    public abstract View getAmazingView(int position, View convertView, ViewGroup parent);

    protected abstract void bindSectionHeader(View view, int position, boolean displaySectionHeader);

    /**
     * Asks for the given page of further rows; lists that get all rows at once through setData
     * have nothing to load.
     */
    protected abstract void onNextPageRequested(int page);

    @Override
    public abstract String[] getSections();
}
