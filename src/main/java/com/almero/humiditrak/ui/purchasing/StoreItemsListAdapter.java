/*
 * Turns a flat list of store items into sections, one for each item group, and shows them as rows
 * with optional group headers. setData sorts the items, groups them into storeItemSectionDataList
 * and writes a flattened copy into the adapter's data in section order. getSections,
 * getPositionForSection and getSectionForPosition all walk that section list, so setData must run
 * before any of them. Row views are inflated once and recycled through a holder kept in the view
 * tag. Branding is applied when a row is inflated, and fonts and content are applied on every
 * bind.
 */
package com.almero.humiditrak.ui.purchasing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrovo.purchasing.models.StoreItem;
import com.ralrovo.purchasing.models.StoreItemGroup;
import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.adapter.CustomAmazingAdapter;
import com.almero.humiditrak.ui.branding.BrandingFont;
import com.almero.humiditrak.ui.custom.BSKerningTextView;
import com.almero.humiditrak.ui.custom.BSUnderline;
import com.almero.humiditrak.ui.custom.StoreItemRowData;
import com.almero.humiditrak.ui.custom.UIStoreItem;
import com.squareup.picasso.Picasso;

import io.ralrovo.logger.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Custom Adapter for Store Items
 */
public class StoreItemsListAdapter extends CustomAmazingAdapter<UIStoreItem> {

    /**
     * When non-null, this font is applied to both item names and group header text; when null, the
     * views keep their existing typeface.
     */
    BrandingFont itemNameFont = null;
    BrandingFont itemPriceFont = null;
    /**
     * The sections in the order each group first appears among the sorted items, each with its
     * group and its items. The list stays null until the first setData call.
     */
    ArrayList<StoreItemRowData> storeItemSectionDataList;
    /**
     * The configuration is read only when a row is inflated, so setting it after rows exist
     * affects only rows created later.
     */
    PurchasingBrandingConfiguration purchasingBrandingConfiguration;
    private Context mContext;

    /**
     * @param context Context
     */
    public StoreItemsListAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public String[] getSections() {
        // The titles come out in the same order as the sections, so an index from
        // getSectionForPosition selects the matching title.
        String[] sections = new String[storeItemSectionDataList.size()];

        for (int i = 0; i < storeItemSectionDataList.size(); i++) {
            sections[i] = storeItemSectionDataList.get(i).itemGroup.getTitle();
        }

        return sections;
    }

    @Override
    protected void bindSectionHeader(View view, int position, boolean displaySectionHeader) {
        // Shows or hides the group header
        if (displaySectionHeader) {
            // The row layout carries its own header, which is shown or hidden per row, since
            // recycled views may arrive in either state.
            view.findViewById(R.id.rl_store_item_group_header).setVisibility(View.VISIBLE);
            TextView kerningTvDescrip = view.findViewById(R.id.tv_store_item_group_description);
            kerningTvDescrip.setText(getSections()[this.getSectionForPosition(position)]);
            if (itemNameFont != null) {
                kerningTvDescrip.setTypeface(itemNameFont.getFontTypeface(getContext()));
            }
        } else {
            view.findViewById(R.id.rl_store_item_group_header).setVisibility(View.GONE);
        }
    }

    @Override
    public View getAmazingView(int position, View convertView, ViewGroup parent) {

        View row = convertView;
        RowViewHolder holder;

        StoreItem data = this.getItemData(position);

        // A null convertView means no view is available for reuse, so a new row is inflated and
        // its holder is saved as the tag for later reuse.
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(this.mContext.getResources().getLayout(R.layout.layout_store_item_row), null);
            holder = new RowViewHolder(row);
            row.setTag(holder);

            holder.applyBranding(purchasingBrandingConfiguration);
        } else {
            holder = (RowViewHolder) row.getTag();
        }

        // Fonts are set on every bind, not only at inflation, so a recycled row also picks up the
        // current fonts.
        if (itemNameFont != null) {
            holder.tv_store_item_name.setTypeface(itemNameFont.getFontTypeface(getContext()));
        }
        if (itemPriceFont != null) {
            holder.tv_store_item_price.setTypeface(itemPriceFont.getFontTypeface(getContext()));
        }

        holder.tv_store_item_name.setText(data.getName());
        // The price's string form is prefixed with a dollar sign; a price of 4.99 shows as
        // "$4.99".
        holder.tv_store_item_price.setText(String.format("$%s", data.getPrice()));

        String imageUrl = "";
        if (!data.getUrl().contains("http")) {
            imageUrl = "https://" + data.getUrl();
        } else {
            imageUrl = data.getUrl();
        }

        // fit() makes Picasso wait until the image view has been measured and then scale the image
        // to its bounds.
        Picasso.with(mContext)
                .load(imageUrl)
                .fit()
                .into(holder.iv_store_item_image);

        return row;

    }

    /**
     * Paging is not used, so a request for the next page does nothing.
     */
    @Override
    protected void onNextPageRequested(int page) {
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
    }

    /**
     * An out-of-range section is clamped to the nearest valid index. The result is the sum of the
     * sizes of the earlier sections: with sizes 3, 2 and 4, section 2 gives 5, and section 9 is
     * clamped to 2 and also gives 5. With no sections the loop never runs and the result is 0.
     */
    public int getPositionForSection(int section) {
        if (section < 0) {
            section = 0;
        }
        if (section >= storeItemSectionDataList.size()) {
            section = storeItemSectionDataList.size() - 1;
        }

        int c = 0;
        for (int i = 0; i < storeItemSectionDataList.size(); i++) {
            if (section == i) {
                return c;
            } else {
                c += storeItemSectionDataList.get(i).storeItems.size();
            }
        }

        return 0;
    }

    /**
     * This walks the running start offsets: with sizes 3, 2 and 4, position 4 fails section 0 (0
     * to 2), then falls in section 1 (3 to 4) and returns 1. A position past every section returns
     * -1.
     */
    public int getSectionForPosition(int position) {
        int c = 0;
        for (int i = 0; i < storeItemSectionDataList.size(); i++) {
            if (position >= c && position < c + storeItemSectionDataList.get(i).storeItems.size()) {
                return i;
            }
            c += storeItemSectionDataList.get(i).storeItems.size();
        }

        return -1;
    }

    public StoreItemGroup getStoreItemGroupForSection(int section) {
        // No clamping is done here, so an invalid section index throws IndexOutOfBoundsException.
        return storeItemSectionDataList.get(section).itemGroup;
    }

    public void setData(List<UIStoreItem> storeItemList) {

        List<UIStoreItem> items = new ArrayList<>();

        if (storeItemSectionDataList != null) {
            // The same list is reused and emptied, so the sections are rebuilt only from the new
            // items.
            storeItemSectionDataList.clear();
        }

        // UIStoreItem's natural ordering sorts the caller's list in place, and that order decides
        // both the order of the sections and the order of items within each section.
        Collections.sort(storeItemList);

        // iterate over flat list of store items (with possible multiple item groups)
        for (StoreItem storeItem : storeItemList) {
            // An item that belongs to several groups is added to each of those sections, so it
            // appears once per group in the flattened data.
            for (StoreItemGroup group : storeItem.getItemGroups()) {
                try {
                    // The list is created once and cleared at the start of each setData call, so
                    // groups are rebuilt from the new items only.
                    if (storeItemSectionDataList == null) {

                        storeItemSectionDataList = new ArrayList<>();
                    }
                    StoreItemRowData rowData =
                            new StoreItemRowData(group.getId());

                    // If an equal StoreItemRowData built from this group's id is already listed,
                    // the item joins that section. Otherwise the new one becomes a section, with
                    // this group supplying its title.
                    if (storeItemSectionDataList.contains(rowData)) {
                        StoreItemRowData existingRowData = storeItemSectionDataList.get(storeItemSectionDataList
                                .indexOf(rowData));
                        existingRowData.storeItems.add(storeItem);
                    } else {
                        rowData.itemGroup = group;
                        rowData.storeItems.add(storeItem);
                        storeItemSectionDataList.add(rowData);
                    }
                } catch (Exception e) {
                    // A failure while handling one group is printed and skipped, and the remaining
                    // groups and items are still processed.
                    e.printStackTrace();
                }


            }
        }

        if (storeItemSectionDataList != null) {
            for (StoreItemRowData rowData : storeItemSectionDataList) {
                // The section items are viewed as UIStoreItem through a raw cast. They all came
                // from the UIStoreItem input list.
                for (UIStoreItem item : (ArrayList<UIStoreItem>) (ArrayList) rowData.storeItems) {
                    // The items are flattened in section order, which is the layout that the
                    // position-to-section arithmetic above relies on.
                    items.add(item);
                }
            }
        }
        // With an empty input, the data becomes an empty list, and any earlier sections have
        // already been cleared.
        this.datas = items;

        notifyDataSetChanged();
    }

    public void setPurchasingBrandingConfiguration(PurchasingBrandingConfiguration brandingConfiguration) {

        // A null configuration only logs a message and keeps any configuration set earlier.
        if (brandingConfiguration != null) {
            // set local
            this.purchasingBrandingConfiguration = brandingConfiguration;
        } else {
            Log.i("PurchasingBrandingConfiguration is NULL;");
        }
    }

    /**
     * Holds the header's description and underline views, bound from the given view when the
     * holder is created.
     */
    static class HeaderViewHolder {

        @BindView(R.id.ul_store_item_group_underline)
        BSUnderline ul_store_item_group_underline;
        @BindView(R.id.tv_store_item_group_description)
        TextView tv_store_item_group_description;
        public int position;


        public HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds one row's views, found once by ButterKnife and then reused for every bind of a
     * recycled row.
     */
    static class RowViewHolder {
        @BindView(R.id.iv_store_item_image)
        ImageView iv_store_item_image;
        @BindView(R.id.tv_store_item_name)
        BSKerningTextView tv_store_item_name;
        @BindView(R.id.tv_store_item_price)
        BSKerningTextView tv_store_item_price;
        @BindView(R.id.ul_store_item_underline)
        BSUnderline ul_store_item_underline;
        @BindView(R.id.rl_store_item_row)
        ConstraintLayout rl_store_item_row;
        @BindView(R.id.tv_store_item_group_description)
        BSKerningTextView tv_store_item_group_description;
        @BindView(R.id.ul_store_item_group_underline)
        BSUnderline ul_store_item_group_underline;
        public int position;


        public RowViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * A null configuration leaves the views unchanged. Otherwise each view gets its mapper:
         * the separator mapper for both underlines, and the matching mappers for the cell, the
         * group header, the name and the price.
         */
        public void applyBranding(PurchasingBrandingConfiguration purchasingBrandingConfiguration) {
            if (purchasingBrandingConfiguration != null) {
                purchasingBrandingConfiguration.getStoreListSeparatorMapper().applyBranding(ul_store_item_group_underline);
                purchasingBrandingConfiguration.getStoreListSeparatorMapper().applyBranding(ul_store_item_underline);
                purchasingBrandingConfiguration.getConstraintCellMapper().applyBranding(rl_store_item_row);
                purchasingBrandingConfiguration.getStoreListGroupHeaderMapper().applyBranding(tv_store_item_group_description);
                purchasingBrandingConfiguration.getStoreListItemNameMapper().applyBranding(tv_store_item_name);
                purchasingBrandingConfiguration.getStoreListItemPriceMapper().applyBranding(tv_store_item_price);
            }
        }

    }

}
