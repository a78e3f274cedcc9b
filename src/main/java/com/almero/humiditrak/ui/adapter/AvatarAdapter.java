/*
 * Turns a list of drawable resource ids into avatar rows, each shown in a circular image view held
 * by a small view holder. When a branding configuration was passed to the constructor, its avatar
 * selector mapper restyles every bound image; without one the images appear unstyled.
 */
package com.almero.humiditrak.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.custom.BSCircleImageView;
import com.almero.humiditrak.ui.instrument_details.InstrumentDetailsBrandingConfiguration;

public class AvatarAdapter extends CustomBaseAdapter<Integer> {

    InstrumentDetailsBrandingConfiguration instrumentDetailsBrandingConfiguration;

    public AvatarAdapter(InstrumentDetailsBrandingConfiguration instrumentDetailsBrandingConfiguration, Context cxt){
        super(cxt);
        this.instrumentDetailsBrandingConfiguration = instrumentDetailsBrandingConfiguration;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        Integer imgResId = getItemData(position);
        ViewHoler holder = null;
        // Inflates item_avatar only for a fresh view and keeps its holder in the tag; a recycled
        // view reuses that holder and skips the view lookups.
        if(view == null) {
            view = getItemView(R.layout.item_avatar, viewGroup);
            holder = new ViewHoler(view);
            view.setTag(holder);
        } else {
            holder = (ViewHoler)view.getTag();
        }

        holder.ctm_cirle_image_view_avatar.setImageResource(imgResId);
        // Applied on every bind so recycled views get the branding again; a null configuration
        // simply skips it.
        if(instrumentDetailsBrandingConfiguration != null){ instrumentDetailsBrandingConfiguration.getAvatarImageSelectorMapper().applyBranding(holder.ctm_cirle_image_view_avatar); }
        return view;
    }

    static class ViewHoler {
        @BindView(R.id.ctm_cirle_image_view_avatar)
        BSCircleImageView ctm_cirle_image_view_avatar;

        public ViewHoler(View v){
            ButterKnife.bind(this, v);
        }
    }
}
