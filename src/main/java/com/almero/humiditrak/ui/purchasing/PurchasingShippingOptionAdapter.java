/*
 * Shows a list of ShippingOption entries as rows with carrier and name, transit time and price.
 * setData replaces the list and asks the list view to redraw. getAmazingView then inflates a row
 * or reuses a recycled one, keeping its views in a RowViewHolder stored as the view's tag.
 * Branding is applied only when a row is first inflated, so setPurchasingBrandingConfiguration
 * should be called before rows are built. The section and pinned-header hooks return fixed values
 * or do nothing, so the list has no sections.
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

import com.ralrovo.purchasing.models.ShippingOption;
import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.adapter.CustomAmazingAdapter;
import com.almero.humiditrak.ui.branding.BrandingFont;
import com.almero.humiditrak.ui.custom.BSKerningTextView;
import com.almero.humiditrak.ui.custom.BSUnderline;

import io.ralrovo.logger.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PurchasingShippingOptionAdapter extends CustomAmazingAdapter<ShippingOption> {
    private Context mContext;
    /**
     * Optional fonts: while null, the row text keeps the typeface from the layout or branding.
     */
    BrandingFont itemNameFont = null;
    BrandingFont itemPriceFont = null;
    ArrayList<ShippingOption> addressDataList;
    PurchasingBrandingConfiguration purchasingBrandingConfiguration;

    /**
     * ButterKnife.bind fills the annotated fields from the given view through the matching
     * _ViewBinding class.
     */
    static class HeaderViewHolder {
        @BindView(R.id.tv_store_item_group_description)
        TextView tv_store_item_group_description;
        @BindView(R.id.ul_store_item_group_underline)
        BSUnderline ul_store_item_group_underline;
        public int position;

        public HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class RowViewHolder {
        @BindView(R.id.rl_shipping_option_row)
        RelativeLayout rl_shipping_option_row;
        @BindView(R.id.tv_description)
        BSKerningTextView tv_description;
        @BindView(R.id.tv_name)
        BSKerningTextView tv_name;
        @BindView(R.id.tv_price)
        BSKerningTextView tv_price;
        @BindView(R.id.ul_shipping_option_underline)
        BSUnderline ul_shipping_option_underline;
        public int position;

        public RowViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * A null configuration leaves the row as inflated. The name and the description both take
         * the description mapper's styling.
         */
        public void applyBranding(PurchasingBrandingConfiguration purchasingBrandingConfiguration) {
            if (purchasingBrandingConfiguration != null) {
                purchasingBrandingConfiguration.getStoreListSeparatorMapper().applyBranding(this.ul_shipping_option_underline);
                purchasingBrandingConfiguration.getBackgroundMapper().applyBranding(this.rl_shipping_option_row);
                purchasingBrandingConfiguration.getStoreListItemPriceMapper().applyBranding(this.tv_price);
                purchasingBrandingConfiguration.getStoreListItemDescriptionMapper().applyBranding(this.tv_name);
                purchasingBrandingConfiguration.getStoreListItemDescriptionMapper().applyBranding(this.tv_description);
            }
        }
    }

    @Override
    public void configurePinnedHeader(View view, int i, int i2) {
    }

    @Override
    public int getPositionForSection(int i) {
        return 0;
    }

    @Override
    public int getSectionForPosition(int i) {
        return 0;
    }

    @Override
    public String[] getSections() {
        return null;
    }

    @Override
    protected void onNextPageRequested(int i) {
    }

    public PurchasingShippingOptionAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public View getAmazingView(int i, View view, ViewGroup viewGroup) {
        RowViewHolder rowViewHolder;
        ShippingOption itemData = getItemData(i);
        // The string "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
        LayoutInflater layoutInflater = (LayoutInflater) this.mContext.getSystemService("layout_inflater");
        if (view == null) {
            // Inflating with a null parent means the row's root layout parameters from XML are not
            // applied.
            view = layoutInflater.inflate(this.mContext.getResources().getLayout(R.layout.layout_purchasing_shipping_option_row), null);
            rowViewHolder = new RowViewHolder(view);
            view.setTag(rowViewHolder);
            // Branding runs only here, so a recycled row keeps the branding it received when it
            // was created.
            rowViewHolder.applyBranding(this.purchasingBrandingConfiguration);
        } else {
            rowViewHolder = (RowViewHolder) view.getTag();
        }
        // This runs on every bind, new or recycled, so it sets the background after the branding
        // step above.
        rowViewHolder.rl_shipping_option_row.setBackgroundColor(ContextCompat.getColor(this.mContext, android.R.color.transparent));
        BrandingFont brandingFont = this.itemNameFont;
        if (brandingFont != null) {
            rowViewHolder.tv_name.setTypeface(brandingFont.getFontTypeface(getContext()));
            rowViewHolder.tv_description.setTypeface(this.itemNameFont.getFontTypeface(getContext()));
        }
        BrandingFont brandingFont2 = this.itemPriceFont;
        if (brandingFont2 != null) {
            rowViewHolder.tv_price.setTypeface(brandingFont2.getFontTypeface(getContext()));
        }
        // For example, carrier "UPS", name "Ground", transit days 3 and price 5.9 produce "UPS
        // Ground", "Delivered in 3 business days" and "$5.9". %s uses the value's string form, so
        // the price is not rounded to two decimals and a null value prints as "null".
        rowViewHolder.tv_name.setText(String.format(Locale.getDefault(), "%s %s", itemData.getCarrier(), itemData.getName()));
        rowViewHolder.tv_description.setText(String.format(Locale.getDefault(), "Delivered in %s business days", itemData.getTransitDays()));
        rowViewHolder.tv_price.setText(String.format(Locale.getDefault(), "$%s", itemData.getPrice()));
        return view;
    }

    @Override
    protected void bindSectionHeader(View view, int i, boolean z) {
    }

    @Override
    public void setData(List<ShippingOption> list) {
        // The list reference is stored as given, without copying, in the inherited datas field.
        // notifyDataSetChanged makes the list view call getAmazingView again for the visible rows.
        this.datas = list;
        notifyDataSetChanged();
    }

    public void setPurchasingBrandingConfiguration(PurchasingBrandingConfiguration purchasingBrandingConfiguration) {
        // A null argument is only logged, so any earlier configuration stays in place.
        if (purchasingBrandingConfiguration != null) {
            this.purchasingBrandingConfiguration = purchasingBrandingConfiguration;
        } else {
            Log.i("PurchasingBrandingConfiguration is NULL;");
        }
    }
}
