/*
 * Shows impact records in a RecyclerView as date-grouped rows with sticky headers. setData sorts
 * the records in reverse natural order and flattens them into impactDataWithHeaders, one list
 * where a header entry comes before each run of records sharing the same formatted date text. Item
 * count, view type, binding and sticky-header lookup all read by position from that list. Until
 * setData is called the list is empty, so the records passed to the constructor are not shown.
 * Header and record entries share the ImpactDataWithHeader type and are told apart by its isHeader
 * flag.
 */
package com.almero.humiditrak.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrovo.database.ImpactData;
import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.history.HeaderItemDecoration;
import com.almero.humiditrak.utils.CalendarUtil;
import com.almero.humiditrak.utils.DateFormat;
import com.mustafaferhan.debuglog.DebugLog;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class ImpactIncidentRecyclerAdapter extends RecyclerView.Adapter<ImpactIncidentRecyclerAdapter.BaseViewHolder> implements HeaderItemDecoration.StickyHeaderInterface {

    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder; any value
     * other than HEADER_TYPE produces a record row.
     */
    private final int HEADER_TYPE = 0;
    private final int IMPACT_TYPE = 1;
    protected Context mContext;
    private List<ImpactData> impacts;
    /**
     * Flattened list of header and record entries, rebuilt in place by adaptDataSetWithHeaders;
     * every adapter position indexes this list, not impacts.
     */
    private List<ImpactDataWithHeader> impactDataWithHeaders = new ArrayList<>();

    public ImpactIncidentRecyclerAdapter(Context context, List<ImpactData> impacts) {
        this.mContext = context;
        this.impacts = impacts;
    }

    /**
     * Walks the records in their current order and starts a new group whenever a record's header
     * text differs from the previous record's. For header texts A, A, B, A the result is [header
     * A, rec, rec, header B, rec, header A, rec]: only neighbouring records merge, so a text that
     * returns later gets a header of its own. An empty record list yields an empty list; otherwise
     * position 0 is always a header.
     */
    private void adaptDataSetWithHeaders() {
        //prepare data set with headers
        String currentHeader = null;
        impactDataWithHeaders.clear();
        for (ImpactData impactData : impacts) {
            ImpactDataWithHeader impactDataWithHeader = new ImpactDataWithHeader(impactData);

            if (currentHeader == null) {
                currentHeader = impactDataWithHeader.getHeaderText();
                impactDataWithHeaders.add(new ImpactDataWithHeader(currentHeader));
            } else {
                if (!currentHeader.equals(impactDataWithHeader.headerText)) {
                    currentHeader = impactDataWithHeader.getHeaderText();
                    impactDataWithHeaders.add(new ImpactDataWithHeader(currentHeader));
                }
            }

            impactDataWithHeaders.add(impactDataWithHeader);
        }
    }

    @Override
    public void bindHeaderData(View header, int headerPosition) {
        TextView impactDateTextView = header.findViewById(R.id.impactDateTextView);
        impactDateTextView.setText(impactDataWithHeaders.get(headerPosition).getHeaderText());
    }

    @Override
    public int getHeaderLayout(int headerPosition) {
        return R.layout.layout_impact_row_header_new;
    }

    /**
     * Scans backward from itemPosition to the nearest header at or above it; for [H, R, R, H, R]
     * and itemPosition 4 it checks 4, then stops at 3. If no header is met, it returns 0.
     */
    @Override
    public int getHeaderPositionForItem(int itemPosition) {
        int headerPosition = 0;
        do {
            if (this.isHeader(itemPosition)) {
                headerPosition = itemPosition;
                break;
            }
            itemPosition -= 1;
        } while (itemPosition >= 0);
        return headerPosition;
    }

    @Override
    public int getItemCount() {
        return impactDataWithHeaders.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (impactDataWithHeaders.get(position).isHeader) {
            return HEADER_TYPE;
        }
        return IMPACT_TYPE;
    }

    @Override
    public boolean isHeader(int itemPosition) {
        return impactDataWithHeaders.get(itemPosition).isHeader;
    }


    /**
     * Sorts the given list itself, not a copy, with Collections.reverseOrder, which uses natural
     * ordering, so ImpactData must be Comparable. The sort has to come before grouping because
     * grouping only merges neighbouring records.
     */
    public void setData(List<ImpactData> impacts) {
        this.impacts = impacts;
        Collections.sort(this.impacts, Collections.reverseOrder());
        adaptDataSetWithHeaders();
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    @NonNull
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        switch (viewType) {
            case HEADER_TYPE:
                View headerLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_impact_row_header_new, parent, false);
                return new HeaderViewHolder(headerLayout);
            default:
                View impactLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_impact_row_new, parent, false);
                return new ImpactViewHolder(impactLayout);
        }
    }


    abstract class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public abstract void bind(int position);
    }

    class HeaderViewHolder extends BaseViewHolder {

        @BindView(R.id.impactDateTextView)
        TextView impactDateTextView;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public void bind(int position) {
            impactDateTextView.setText(impactDataWithHeaders.get(position).headerText);
        }
    }

    class ImpactViewHolder extends BaseViewHolder {

        @BindView(R.id.impactTimeTextView)
        TextView impactTimeTextView;

        @BindView(R.id.impactValueTextView)
        TextView impactValueTextView;

        @BindView(R.id.progressBar)
        ProgressBar progressBar;

        @BindView(R.id.dividerIv)
        ImageView dividerIv;

        public ImpactViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The date defaults to the current date, so a record whose date does not match
         * DATE_HOUR_FORMAT is shown with the present time rather than failing. Unlike the header,
         * no millisecond pattern is tried here.
         */
        public void bind(int position) {
            String dateString = impactDataWithHeaders.get(position).getDate();
            Date date = CalendarUtil.getCurrentDate();
            SimpleDateFormat parserSDF = new SimpleDateFormat(DateFormat.DATE_HOUR_FORMAT, Locale.getDefault());
            try {
                date = parserSDF.parse(dateString);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            String formattedDate = CalendarUtil.getUIStringByFormat(mContext, date, DateFormat.IMPACT_LIST_ITEM_DATE_FORMAT);
            impactTimeTextView.setText(formattedDate);
            impactValueTextView.setText(String.format(mContext.getString(R.string.impact_list_magnitude_format), impactDataWithHeaders.get(position).getG()));

            // Scales g by ten and rounds to a whole number with the '###' pattern, which has no
            // grouping or decimals, so parseInt accepts it: g 2.37 gives 23.7, formatted as 24 and
            // set as progress 24.
            DecimalFormat df = new DecimalFormat("###");
            String progressString = df.format(impactDataWithHeaders.get(position).getG() * 10.0f);
            progressBar.setProgress(Integer.parseInt(progressString));
            // Hides the divider when the next entry is a header, that is, under the last record of
            // a group. The final record of the whole list keeps its divider because no next entry
            // exists.
            if(shouldShowDivider(position)){
                dividerIv.setVisibility(View.GONE);
            }else {
                dividerIv.setVisibility(View.VISIBLE);
            }
        }

        private boolean shouldShowDivider(int position) {
            boolean nextItemExists = impactDataWithHeaders.size() > position + 1;
            boolean nextItemIsHeader = false;
            if (nextItemExists) {
                nextItemIsHeader = impactDataWithHeaders.get(position+1).isHeader;
            }
            return nextItemIsHeader;
        }
    }

    /**
     * Holds either a record copied field by field from an ImpactData together with its computed
     * header text, or a header entry built from text alone whose inherited record fields are not
     * copied from any record.
     */
    class ImpactDataWithHeader extends ImpactData {

        private boolean isHeader;
        private String headerText;

        public ImpactDataWithHeader(ImpactData impactData) {
            this.setDate(impactData.getDate());
            this.setId(impactData.getId());
            this.setG(impactData.getG());
            this.setIdentifier(impactData.getIdentifier());
            this.setStatus(impactData.getStatus());
            this.headerText = getFormattedDataString(impactData);
            this.isHeader = false;
        }

        /**
         * Tries the pattern with milliseconds first, then the date-hour pattern; if both fail the
         * current date is used, so the header shows today.
         */
        private String getFormattedDataString(ImpactData impactData) {
            String date = impactData.getDate();
            // Holds the raw date string so that, if formatting below throws, the header shows the
            // stored text unchanged.
            String formattedDate = impactData.getDate();
            Date dateObj = CalendarUtil.getCurrentDate();
            SimpleDateFormat parserSDF = null;
            try {
                parserSDF = new SimpleDateFormat(DateFormat.DATE_HOUR_FORMAT_WITH_MILLISECONDS, Locale.getDefault());
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                dateObj = parserSDF.parse(date);
            } catch (ParseException e) {
                try {
                    DebugLog.d("Couldn't parse with Milliseconds. Attempting to parse without milliseconds.....");
                    parserSDF = new SimpleDateFormat(DateFormat.DATE_HOUR_FORMAT, Locale.getDefault());
                    dateObj = parserSDF.parse(date);
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }
            }

            try {
                // Header text is formatted with Locale.US, so it does not follow the device
                // language. Records with equal formatted text fall into the same group, so this
                // pattern sets how fine the grouping is.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DateFormat.IMPACT_LIST_HEADER_FORMAT, Locale.US);
                formattedDate = simpleDateFormat.format(dateObj);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return formattedDate;
        }

        /**
         * Equality adds only isHeader to the superclass comparison and ignores headerText;
         * hashCode mixes in the same two parts, so equal entries hash alike.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof ImpactDataWithHeader)) return false;
            if (!super.equals(o)) return false;
            ImpactDataWithHeader that = (ImpactDataWithHeader) o;
            return isHeader == that.isHeader;
        }

        public String getHeaderText() {
            return headerText;
        }

        @Override
        public int hashCode() {
            return Objects.hash(super.hashCode(), isHeader);
        }

        public boolean isHeader() {
            return isHeader;
        }

        public void setHeaderText(String headerText) {
            this.headerText = headerText;
        }

        public ImpactDataWithHeader(String headerText) {
            this.headerText = headerText;
            this.isHeader = true;
        }
    }

}
