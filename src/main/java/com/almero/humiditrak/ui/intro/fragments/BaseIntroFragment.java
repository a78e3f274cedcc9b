/*
 * Common base for the intro pager pages. onCreateView asks the subclass to inflate its layout,
 * binds the annotated view fields to that layout through ButterKnife, then passes the stored
 * branding configuration to the subclass so it can restyle the bound views. The configuration is
 * injected with setBrandingConfiguration before the fragment is shown.
 */
package com.almero.humiditrak.ui.intro.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.almero.humiditrak.ui.intro.IntroViewBrandingConfiguration;

public abstract class BaseIntroFragment extends Fragment {

    protected static final String POSITION_KEY = "position";

    private View rootView;
    /**
     * This is kept only in this field and not in the arguments Bundle, so a fragment that the
     * framework recreates through its no-arg constructor sees null here. Subclasses skip branding
     * in that case.
     */
    private IntroViewBrandingConfiguration mBrandingConfiguration = null;

    public IntroViewBrandingConfiguration getBrandingConfiguration() {
        return mBrandingConfiguration;
    }

    public View getRootView() {
        return rootView;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = initView(inflater, container, savedInstanceState);
        // Binding must follow inflation and come before applyBranding, because applyBranding reads
        // the bound fields.
        ButterKnife.bind(this, rootView);

        applyBranding(getBrandingConfiguration());

        return rootView;
    }

    public abstract View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    public abstract void applyBranding(IntroViewBrandingConfiguration configuration);

    public void setBrandingConfiguration(IntroViewBrandingConfiguration introViewBrandingConfiguration) {
        this.mBrandingConfiguration = introViewBrandingConfiguration;
    }
}
