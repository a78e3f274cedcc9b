/*
 * Supplies one row per Address through CustomAmazingAdapter, and leaves that base class's section
 * and paging hooks empty. getAmazingView inflates the address row layout when no view is passed in
 * for reuse, keeps a RowViewHolder in the view's tag and applies the branding configuration only
 * at inflation time. On each call it then resets the background, sets fonts when a name font is
 * present, and fills in the name, address and city/state/zip text. setData swaps the backing list
 * and refreshes the view. The branding configuration must be set before rows are inflated for it
 * to reach them.
 */
package com.almero.humiditrak.ui.purchasing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrovo.purchasing.models.Address;
import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.adapter.CustomAmazingAdapter;
import com.almero.humiditrak.ui.branding.BrandingFont;
import com.almero.humiditrak.ui.custom.BSKerningTextView;
import com.almero.humiditrak.ui.custom.BSUnderline;

import io.ralrovo.logger.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PurchasingAddressListAdapter extends CustomAmazingAdapter<Address> {

    /**
     * Used in getAmazingView to reach the inflater, the resources and colors.
     */
    private Context mContext;

    public PurchasingAddressListAdapter(Context context) {
        super(context);
        mContext = context;
    }

    ArrayList<Address> addressDataList;
    PurchasingBrandingConfiguration purchasingBrandingConfiguration;

    /**
     * When non-null, its typeface is applied to all three text views of a row on each bind; when
     * null the rows keep their layout typeface.
     */
    BrandingFont itemNameFont = null;
    BrandingFont itemPriceFont = null;

    @Override
    protected void onNextPageRequested(int page) {

    }

    @Override
    protected void bindSectionHeader(View view, int position, boolean displaySectionHeader) {

    }

    @Override
    public View getAmazingView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        // Row data comes from the base adapter's storage, which setData fills.
        Address storeItem = getItemData(position);
        RowViewHolder rowViewHolder;
        LayoutInflater li = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null convertView means no recycled row is available, so a new row is inflated and its
        // holder is stored in the tag for reuse.
        if (vi == null) {
            // Inflated with a null parent, so the row is created without being attached to the
            // list.
            vi = li.inflate(mContext.getResources().getLayout(R.layout.layout_purchasing_address_row), null);
            rowViewHolder = new RowViewHolder(vi);
            vi.setTag(rowViewHolder);

            // Branding reaches only freshly inflated rows: a configuration set after rows exist
            // does not reach recycled views, and applyBranding skips a null configuration.
            rowViewHolder.applyBranding(purchasingBrandingConfiguration);
        } else {
            // A recycled row already carries its holder and the branding applied when it was
            // inflated.
            rowViewHolder = (RowViewHolder) vi.getTag();
        }


        // Runs on every bind, after branding, so the row background ends up transparent even if
        // the background mapper colored it at inflation.
        rowViewHolder.rl_address_row.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.transparent));

        if(itemNameFont != null){
            rowViewHolder.tv_name.setTypeface(itemNameFont.getFontTypeface(this.getContext()));
            rowViewHolder.tv_address.setTypeface(itemNameFont.getFontTypeface(this.getContext()));
            rowViewHolder.tv_city_state_zip.setTypeface(itemNameFont.getFontTypeface(this.getContext()));
        }

        // Given name and surname are joined by one space; with %s, a null part is shown as the
        // text null.
        rowViewHolder.tv_name.setText(String.format(Locale.getDefault(),"%s %s", storeItem.getGivenName(), storeItem.getSurname()));

        // Example: a first line A and a second line B give A, a newline, then B. A null or empty
        // second line leaves just A.
        String addressComposite = String.format(Locale.getDefault(),"%s", storeItem.getFirstAddress());
        if( storeItem.getSecondAddress()!=null && !storeItem.getSecondAddress().isEmpty() ) {
            addressComposite = String.format(Locale.getDefault(),"%s\n%s", addressComposite, storeItem.getSecondAddress());
        }
        rowViewHolder.tv_address.setText(addressComposite);

        // Example: city C, state S and zip Z are shown as "C, S Z".
        rowViewHolder.tv_city_state_zip.setText(String.format(Locale.getDefault(),"%s, %s %s", storeItem.getCity(), storeItem.getState(), storeItem.getZipCode()));

        return vi;
    }

    @Override
    public int getPositionForSection(int section) {
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

    @Override
    public String[] getSections() {
        return null;
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {

    }

    @Override
    public void setData(List<Address> data) {
        // Stores the given list reference itself, then notifies the list so every visible row is
        // rebuilt from it.
        datas = data;

        this.notifyDataSetChanged();
    }

    public void setPurchasingBrandingConfiguration(PurchasingBrandingConfiguration pbc) {
        // A null configuration is logged and ignored, which keeps any configuration set earlier.
        if(pbc != null){
            purchasingBrandingConfiguration = pbc;
        }else{
            Log.i("PurchasingBrandingConfiguration is NULL;");
        }
    }


    /**
     * Holds one row's views, bound on construction; the holder is kept in the row's tag so
     * recycled rows skip the lookups.
     */
    static class RowViewHolder {
        public int position;

        @BindView(R.id.tv_name)
        BSKerningTextView tv_name;

        @BindView(R.id.tv_address)
        BSKerningTextView tv_address;

        @BindView(R.id.tv_city_state_zip)
        BSKerningTextView tv_city_state_zip;

        @BindView(R.id.ul_address_underline)
        BSUnderline ul_address_underline;

        @BindView(R.id.rl_address_row)
        RelativeLayout rl_address_row;


        public RowViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * The store-list item price mapper styles all three text views; with a null configuration
         * the row keeps its layout styling.
         */
        public void applyBranding(PurchasingBrandingConfiguration c) {
            if (c != null) {
                c.getStoreListSeparatorMapper().applyBranding(ul_address_underline);
                c.getBackgroundMapper().applyBranding(rl_address_row);
                c.getStoreListItemPriceMapper().applyBranding(tv_name);
                c.getStoreListItemPriceMapper().applyBranding(tv_address);
                c.getStoreListItemPriceMapper().applyBranding(tv_city_state_zip);
            }
        }
    }

    /**
     * Holds a section header's description text and underline, bound on construction the same way
     * as RowViewHolder.
     */
    static class HeaderViewHolder {
        public int position;

        @BindView(R.id.tv_store_item_group_description)
        TextView tv_store_item_group_description;
        @BindView(R.id.ul_store_item_group_underline)
        BSUnderline ul_store_item_group_underline;

        public HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
