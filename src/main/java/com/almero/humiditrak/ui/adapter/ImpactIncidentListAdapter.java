/*
 * Shows impacts as a list grouped under date header sections, with a pinned header. setData sorts
 * the impacts by reversing their natural order and parses each date. It then formats a header
 * string and appends a time-and-magnitude row to the section with that header, creating the
 * section the first time the header appears. getSectionForPosition and getPositionForSection
 * translate between flat positions and sections by summing row counts, and the header binders use
 * them to pick header text. getAmazingView draws each row from the sorted impact list, so
 * positions there must line up with the section row counts.
 */
package com.almero.humiditrak.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrovo.database.ImpactData;
import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.branding.BrandingFont;
import com.almero.humiditrak.ui.custom.ImpactRowData;
import com.almero.humiditrak.ui.custom.ImpactRowValues;
import com.almero.humiditrak.utils.CalendarUtil;
import com.almero.humiditrak.utils.DateFormat;
import com.mustafaferhan.debuglog.DebugLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ImpactIncidentListAdapter extends CustomAmazingAdapter<ImpactData> {

    /**
     * Sections in display order; each holds its header string in date and one ImpactRowValues per
     * impact. It stays null until setData runs, and the section methods read it directly.
     */
    ArrayList<ImpactRowData> impactDataList;
    UpdateImpactButtonTextListener mImpactButtonListener=null;
    BrandingFont timeFont = null;
    BrandingFont valueFont = null;


    public ImpactIncidentListAdapter(Context cxt) {
        super(cxt);
    }
    
    @Override
    protected void bindSectionHeader(View v, int position, boolean displaySectionHeader) {
        // Shows the header strip inside a row view only when this row starts a section, filled
        // with that section's string; otherwise it hides the strip if the view has one.
        if (v != null) {
            if (displaySectionHeader) {
                    v.findViewById(R.id.impact_row_header).setVisibility(View.VISIBLE);
                    TextView date = (TextView) v.findViewById(R.id.impact_date);
                    date.setText(getSections()[getSectionForPosition(position)]);
                    if(timeFont != null){
                        date.setTypeface(timeFont.getFontTypeface(getContext()));

                    }
                } else {
                    View header = v.findViewById(R.id.impact_row_header);
                    if(header != null) {
                        header.setVisibility(View.GONE);
                    }
                }
        }
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        // Any exception, such as one raised before setData has built sections, is swallowed, so
        // the pinned header keeps its previous text.
        try {
            TextView dateHeader = (TextView) header.findViewById(R.id.impact_date);
            int section = getSectionForPosition(position);
            if (section != -1) {
                dateHeader.setText(getSections()[section]);
                if(timeFont != null){
                    dateHeader.setTypeface(timeFont.getFontTypeface(getContext()));
                }
                notifyDataSetChanged();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public View getAmazingView(int position, View view, ViewGroup viewGroup) {
        // Positions past the end of the impact list get no view.
        if (position >= datas.size()) return null;
        ImpactData impactData = getItemData(position);

        RowViewHolder holder = null;
        LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (view == null) {
            // Inflated without a parent, so no parent layout params are applied; the holder is
            // kept in the tag for reuse.
            view = inflater.inflate(mContext.getResources().getLayout(R.layout.layout_impact_row), null);
            holder = new RowViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (RowViewHolder) view.getTag();
        }

        // Zebra striping by flat position: position 3 gets the blue highlight, position 4 a
        // transparent background. Both branches set a colour, so a recycled view never keeps the
        // previous row's stripe.
        if(position%2 == 1){
            holder.impact_row.setBackgroundColor(ContextCompat.getColor(mContext, R.color.detail_grid_select_blue));

        }else {
            holder.impact_row.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.transparent));
        }

        if(timeFont != null){
            holder.tv_impact_time.setTypeface(timeFont.getFontTypeface(getContext()));
        }

        if(valueFont != null){
            holder.tv_impact_g_value.setTypeface(valueFont.getFontTypeface(getContext()));
        }

        String rawDate = impactData.getDate();
        // If parsing fails, the row shows the current time instead of its own.
        Date convertedDate = CalendarUtil.getCurrentDate();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DateFormat.DATE_HOUR_FORMAT, Locale.getDefault());
        try {
            convertedDate = simpleDateFormat.parse(rawDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String formattedDate = CalendarUtil.getUIStringByFormat(mContext, convertedDate, DateFormat.IMPACT_LIST_ITEM_DATE_FORMAT);
        holder.tv_impact_time.setText(formattedDate);
        // The magnitude text comes from a string resource format applied to getG(), not from the
        // value stored in the sections.
        String cap = String.format(mContext.getString(R.string.impact_list_magnitude_format), impactData.getG());
        holder.tv_impact_g_value.setText(cap);
        return view;
    }

    @Override
    protected void onNextPageRequested(int page) {

    }

    /**
     * Fast jump: jump between section
     */
    @Override
    public int getPositionForSection(int section) {
        // Clamps section into range, then sums the row counts of the sections before it. With
        // counts 2 and 3, section 1 starts at position 2, and section 7 is clamped to 1, giving 2
        // as well. With no sections the loop never runs and 0 is returned.
        if (section < 0) {
            section = 0;
        }
        if (section >= impactDataList.size()) {
            section = impactDataList.size() - 1;
        }
        int c = 0;
        for (int i = 0; i < impactDataList.size(); i++) {
            if (section == i) {
                return c;
            }
            c += impactDataList.get(i).rowValues.size();
        }
        return 0;
    }

    /**
     * Indexer between section
     */
    @Override
    public int getSectionForPosition(int position) {
        // Keeps the running start position c. A negative position, or one at or past the total row
        // count, matches no section and yields -1, which configurePinnedHeader checks before
        // indexing.
        int c = 0;
        for (int i = 0; i < impactDataList.size(); i++) {
            // The upper bound is exclusive, so with counts 2 and 3 position 2 matches section 1.
            if (position >= c && position < c + impactDataList.get(i).rowValues.size()) {
                return i;
            }
            c += impactDataList.get(i).rowValues.size();
        }
        return -1;
    }

    /**
     * Create a new Dataset
     */
    @Override
    public void setData(List<ImpactData> impactDatas) {
        // The given list itself becomes datas and is sorted in place, so the caller's list order
        // changes too.
        this.datas = impactDatas;
        Collections.sort(datas, Collections.<ImpactData>reverseOrder());
        // Earlier sections are cleared, so calling setData again rebuilds the groups.
        if (impactDataList != null) impactDataList.clear();
        for (ImpactData impactData : impactDatas) {
            String rawDate = impactData.getDate();
            String hourWithMin = impactData.getDate();
            // Fallback used when neither date pattern parses: the impact is filed under the
            // current time's header.
            Date convertedDate = CalendarUtil.getCurrentDate();
            SimpleDateFormat simpleDateFormat = null;
            try{
                simpleDateFormat = new SimpleDateFormat(DateFormat.DATE_HOUR_FORMAT_WITH_MILLISECONDS, Locale.getDefault());
            }catch (Exception e){
                e.printStackTrace();
            }


            // Tries the millisecond pattern first; on ParseException it retries with the plain
            // pattern, and if that also fails, convertedDate keeps the fallback.
            try {
                convertedDate = simpleDateFormat.parse(rawDate);
            } catch (ParseException e) {
                try {
                    DebugLog.d("Couldn't parse with Milliseconds. Attempting to parse without milliseconds.....");
                    simpleDateFormat = new SimpleDateFormat(DateFormat.DATE_HOUR_FORMAT, Locale.getDefault());
                    convertedDate = simpleDateFormat.parse(rawDate);
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }
            }

            try {
                // All impacts whose dates format to the same header text land in one section. If
                // formatting throws, hourWithMin stays the raw date string.
                simpleDateFormat  = new SimpleDateFormat(DateFormat.IMPACT_LIST_HEADER_FORMAT, Locale.getDefault());
                hourWithMin = simpleDateFormat.format(convertedDate);
            }catch (Exception e){
                e.printStackTrace();
            }

            try {
                if (impactDataList == null) {
                    impactDataList = new ArrayList<>();
                }
                ImpactRowData impactRowData = new ImpactRowData(hourWithMin);
                // Each header string gets one section; every impact adds a row to its section.
                if (!impactDataList.contains(impactRowData)) {
                    impactDataList.add(impactRowData);
                }
                String formattedDateforDisplay = CalendarUtil.getUIStringByFormat(mContext, convertedDate, DateFormat.IMPACT_LIST_ITEM_DATE_FORMAT);
                // One decimal in the default locale, e.g. 2.36 becomes 2.4g.
                String impactString = String.format(Locale.getDefault(), "%1$.1fg", impactData.getG());
                formattedDateforDisplay = formattedDateforDisplay.toLowerCase();
                // contains and indexOf rely on ImpactRowData.equals, so a section is found again
                // only as far as that method matches equal header strings.
                int indexofImpactData = impactDataList.indexOf(new ImpactRowData(hourWithMin));
                ImpactRowData impactRowData1 = impactDataList.get(indexofImpactData);
                ImpactRowValues impactRowValues = new ImpactRowValues(formattedDateforDisplay, impactString);
                impactRowData1.rowValues.add(impactRowValues);

                // Called after every added row, so the list is refreshed once per impact.
                notifyDataSetChanged();
            }catch (Exception e){
                e.printStackTrace();
            }

        }

    }

    public void setTimeFont(BrandingFont timeFont) {
        this.timeFont = timeFont;
    }

    public void setValueFont(BrandingFont valueFont) {
        this.valueFont = valueFont;
    }

    /**
     * All sections
     */
    @Override
    public String[] getSections() {
        // Header strings in section order, indexed the same way as the values
        // getSectionForPosition returns.
        String[] res = new String[impactDataList.size()];
        for (int i = 0; i < impactDataList.size(); i++) {
            res[i] = impactDataList.get(i).date;
        }
        return res;
    }

    static class HeaderViewHolder {
        @BindView(R.id.impact_date)
        TextView tv_impact_date;

        public int position;

        public HeaderViewHolder(View v){
            ButterKnife.bind(this, v);
        }
    }

    static class RowViewHolder {
        @BindView(R.id.tv_impact_time)
        TextView tv_impact_time;

        @BindView(R.id.tv_impact_g_value)
        TextView tv_impact_g_value;

        @BindView(R.id.impact_row)
        RelativeLayout impact_row;

        public int position;

        public RowViewHolder(View v){
            ButterKnife.bind(this, v);
        }
    }

    public interface UpdateImpactButtonTextListener {
        void onUpdateImpactButtonText(String text);
    }

    public void setUpdateImpactButtonTextListener(UpdateImpactButtonTextListener listener) {
        this.mImpactButtonListener = listener;
    }
}
