/*
 * Feeds a RecyclerView with a list of Container entries plus, when a footer listener was supplied
 * and the list is not empty, one extra footer row after the last entry. getItemCount and
 * getItemViewType apply the same footer condition, and onCreateViewHolder turns the view type into
 * a holder class. onBindViewHolder hands off to the holder, which reads its entry back through
 * getItemAtPosition and styles itself from getConfiguration. setData replaces the list without
 * notifying; setDataNotify also redraws.
 */
package com.almero.humiditrak.ui.my_instruments.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrovo.Container;
import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.my_instruments.InstrumentBaseFragment;
import com.almero.humiditrak.ui.my_instruments.MyInstrumentListBrandingConfiguration;
import com.almero.humiditrak.ui.my_instruments.adapter.view_holder.BaseMyInstrumentsViewHolder;
import com.almero.humiditrak.ui.my_instruments.adapter.view_holder.CustomSensorViewHolder;
import com.almero.humiditrak.ui.my_instruments.adapter.view_holder.MyInstrumentsDefaultViewHolder;
import com.almero.humiditrak.ui.my_instruments.adapter.view_holder.TaylorFooterViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * RecyclerView Adapter for the "My Instruments" list.
 */
public class MyInstrumentListAdapter extends RecyclerView.Adapter<BaseMyInstrumentsViewHolder> {

    /**
     * Owned by the adapter: setData copies elements in, so later changes to the caller's list are
     * not seen here.
     */
    private List<Container> items = new ArrayList<>();
    private InstrumentBaseFragment fragment;
    private Container selectedContainer;
    @Nullable
    private TaylorFooterViewHolder.Listener listener;
    private MyInstrumentListBrandingConfiguration configuration;

    public MyInstrumentListAdapter(InstrumentBaseFragment fragment, MyInstrumentListBrandingConfiguration configuration, Container selectedContainer) {
        this(fragment, null, configuration, selectedContainer);
    }

    public MyInstrumentListAdapter(InstrumentBaseFragment fragment,
                                   @Nullable TaylorFooterViewHolder.Listener listener,
                                   MyInstrumentListBrandingConfiguration configuration,
                                   Container selectedContainer) {
        this.fragment = fragment;
        this.listener = listener;
        this.configuration = configuration;
        this.selectedContainer = selectedContainer;
    }

    /**
     * Always uses the lowercase form, so a null or empty name becomes "your sensor"; any other
     * name is returned unchanged.
     */
    public String fixName(String name) {
       return fixName(name, false);
    }


    /**
     * Substitutes a generic label only for null or zero-length names; start picks the capitalised
     * word for a sentence opening.
     */
    private String fixName(String name, boolean start) {
        if ((name == null) || (name.length() == 0)) {
            String firstLetter = (start ? "Your" : "your");
            name = String.format(Locale.getDefault(), "%s sensor", firstLetter);
        }
        return name;
    }

    public MyInstrumentListBrandingConfiguration getConfiguration() {
        return configuration;
    }

    public Context getContext() {
        return getFragment().getActivity();
    }


    public List<Container> getData() {
        return items;
    }

    public InstrumentBaseFragment getFragment() {
        return fragment;
    }

    /**
     * Positions at or beyond the list size, such as the footer slot, yield null instead of
     * throwing.
     */
    public Container getItemAtPosition(int position) {
        if (position < items.size()) {
            return items.get(position);
        } else {
            return null;
        }
    }

    @Override
    public int getItemCount() {
        int count = items.size();
        // With three entries and a listener the count is 4, the extra slot being the footer; with
        // no entries it stays 0, so an empty list shows no footer.
        if ((count > 0) && (listener != null)) {
            count++;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int type;

        // Must match getItemCount: only the slot just past the last entry is the footer, here
        // position 3 for three entries.
        if (     (listener != null)
              && !(items.isEmpty())
              && (position == items.size())) {
            type = BaseMyInstrumentsViewHolder.HolderType.TAYLOR_FOOTER.getValue();

        } else {
            // Every non-footer row takes one type from the current branding configuration.
            type = getConfiguration().getMyInstrumentsViewHolderType().getValue();
        }

        return type;
    }

    

    @Override
    public void onBindViewHolder(@NonNull BaseMyInstrumentsViewHolder holder, int position) {
        holder.bind();
    }


    @NonNull
    @Override
    public BaseMyInstrumentsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The instrument layout is inflated before the switch; the footer case discards it and
        // inflates its own layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_instrument_brief_new, parent, false);
        switch (BaseMyInstrumentsViewHolder.HolderType.from(viewType)) {
            case TAYLOR: {
                return  new CustomSensorViewHolder(view, this);
            }
            case TAYLOR_FOOTER: {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_taylor, parent, false);
                return  new TaylorFooterViewHolder(view, this, listener);
            } default: {
                return  new MyInstrumentsDefaultViewHolder(view, this);
            }
        }
    }



    public void setBrandingConfiguration(MyInstrumentListBrandingConfiguration configuration) {
        this.configuration = configuration;
    }

    /**
     * Does not notify observers; callers that need the list redrawn use setDataNotify.
     */
    public void setData(List<Container> containers) {
        items.clear();
        items.addAll(containers);
    }


    public void setDataNotify(List<Container> containers) {
        setData(containers);
        // Rebinds every visible row, since no per-item change information is computed.
        notifyDataSetChanged();
    }



}
