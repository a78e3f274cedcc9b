package com.almero.humiditrak.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter base over one list of items; subclasses build each row in getView. setData keeps
 * the given list itself, so callers that change it afterwards see the change on the next
 * notifyDataSetChanged.
 */
public abstract class CustomBaseAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> datas = new ArrayList<>();

    public CustomBaseAdapter(Context context) {
        mContext = context;
    }

    /**
     * Returns the adapter's own list, not a copy.
     */
    public List<T> getData() {
        return datas;
    }

    public void setData(List<T> values) {
        // Does not call notifyDataSetChanged; callers must. A null list shows as empty, but
        // getItem then fails.
        datas = values;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    public T getItemData(int position) {
        return getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates a row layout into the list without attaching it, as getView must return it.
     */
    protected View getItemView(int layoutId, ViewGroup parent) {
        return LayoutInflater.from(mContext).inflate(layoutId, parent, false);
    }
}
