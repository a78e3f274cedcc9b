/*
 * RecyclerView adapter for the shop list. Brand entries from the branding configuration are kept
 * when they match the BRAND metadata of the user's containers and have a shop URL. Each row is
 * styled through the branding configuration, and tapping a row opens that brand's shop URL in a
 * Custom Tab.
 */
package com.almero.humiditrak.ui.shop.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrovo.Container;
import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.branding.BrandingFeatureContainerMetadataBrandField;
import com.almero.humiditrak.ui.shop.ShopBrandingConfiguration;

import java.util.ArrayList;
import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

public class ShopListAdapter extends RecyclerView.Adapter<ShopListAdapter.ViewHolder> {

    private ShopBrandingConfiguration brandingConfiguration;
    /**
     * The rows actually shown. setItems only appends to it, so refresh clears it first to avoid
     * duplicating every entry.
     */
    private List<BrandingFeatureContainerMetadataBrandField> arrayList = new ArrayList<>();
    private Context context;
    /**
     * Stays empty unless the three-argument constructor receives a non-null list, and in that case
     * setItems adds no rows.
     */
    private List<Container> myContainers = new ArrayList<>();

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * This constructor leaves myContainers empty, so setItems adds no rows here or on a later
     * refresh.
     */
    public ShopListAdapter(Context context, ShopBrandingConfiguration brandingConfiguration) {
        this.brandingConfiguration = brandingConfiguration;
        this.context = context;
        setItems(brandingConfiguration.getBrands());
    }

    public void refresh() {
        arrayList.clear();
        setItems(brandingConfiguration.getBrands());
    }

    // Keeps the brands of the user's containers that have a shop URL.
    public void setItems(List<BrandingFeatureContainerMetadataBrandField> items) {
        // For each container, every brand whose name equals the container's BRAND ignoring case
        // and whose shopURL is non-empty is added. Two containers with BRAND "A" add brand A
        // twice. A container without BRAND yields "", which matches only a brand with an empty
        // name.
        if (!myContainers.isEmpty()) {
            for (Container container: myContainers
            ) {
                String brandOfAdapter = container.getMetadataString(
                        "BRAND",
                        ""
                );
                for (BrandingFeatureContainerMetadataBrandField field: items
                ) {
                    if (field.brandName.equalsIgnoreCase(brandOfAdapter) && !field.shopURL.isEmpty()) {
                        arrayList.add(field);
                    }
                }
            }
        }
        // The whole list is redrawn even when nothing was added.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        viewHolder.bind(arrayList.get(i));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_of_shop_list,  viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * A null list keeps the empty default. A non-null list is stored by reference, so the caller's
     * later changes to it are seen on the next refresh.
     */
    public ShopListAdapter(Context context, ShopBrandingConfiguration brandingConfiguration, @Nullable List<Container> containers) {
        this.brandingConfiguration = brandingConfiguration;
        this.context = context;
        if (containers != null) {
            this.myContainers = containers;
        }
        setItems(brandingConfiguration.getBrands());
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        @BindView(R.id.rl_container) RelativeLayout rl_container;
        @BindView(R.id.iv_brand) ImageView iv_brand;
        @BindView(R.id.tv_title) TextView tv_title;
        @BindView(R.id.tv_subtitle) TextView tv_subtitle;
        @BindView(R.id.fb_shop) FancyButton fb_shop;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The click listener is set on the whole row container, not only on the shop button.
            rl_container.setOnClickListener(this);
        }

        public void bind(BrandingFeatureContainerMetadataBrandField brandingFeatureContainerMetadataBrandField)
        {
            // The image and button mappers are rebuilt on every bind from the entry's image name
            // and the shared shop button settings.
            brandingConfiguration.getBrandImageMapper(brandingFeatureContainerMetadataBrandField.shopItemImageName).applyBranding(iv_brand);
            brandingConfiguration.getShopButtonMapper().applyBranding(fb_shop);
            tv_title.setText(brandingFeatureContainerMetadataBrandField.shopItemTitle);
            tv_subtitle.setText(brandingFeatureContainerMetadataBrandField.shopItemSubtitle);
        }

        @Override
        public void onClick(View v) {
            // The URL is read from the current list at the row's adapter position when the row is
            // clicked. A null or empty URL does nothing, and otherwise a Custom Tab is launched
            // with the adapter's context.
            String url = arrayList.get(getAdapterPosition()).shopURL;
            if(null!=url && !url.isEmpty()) {
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                CustomTabsIntent customTabsIntent = builder.build();
                customTabsIntent.launchUrl(context, Uri.parse(url));
            }
        }
    }
}
