/*
 * Generic holder base that binds the subclass's ButterKnife-annotated fields against the item view
 * at construction and requires a bind method; applyBranding is a no-op that overrides must call
 * through.
 */
package com.almero.humiditrak.ui.my_instruments.adapter.view_holder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.almero.humiditrak.ui.branding.IBrandingConfiguration;

public abstract class BaseViewHolder<T extends IBrandingConfiguration> extends RecyclerView.ViewHolder {

    @SuppressWarnings("SameParameterValue")
    public BaseViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

    }

    public abstract void bind();

    @CallSuper
    public void applyBranding(T brandingConfig) {
    }


}
