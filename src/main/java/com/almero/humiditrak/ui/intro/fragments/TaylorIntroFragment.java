/*
 * Intro page with three icon rows, each with a title and a description, whose content is chosen
 * from the position in the arguments. The base class's onCreateView binds the nine views and
 * applies title and pager text branding. onViewCreated then loads the icons through Picasso and
 * sets the string resources for the chosen page.
 */
package com.almero.humiditrak.ui.intro.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.intro.IntroViewBrandingConfiguration;
import com.squareup.picasso.Picasso;

public class TaylorIntroFragment extends BaseIntroFragment {

    @BindView(R.id.icon_1)
    protected ImageView icon_1;
    @BindView(R.id.icon_2)
    protected ImageView icon_2;
    @BindView(R.id.icon_3)
    protected ImageView icon_3;
    @BindView(R.id.tv_title_1)
    protected TextView tv_title_1;
    @BindView(R.id.tv_title_2)
    protected TextView tv_title_2;
    @BindView(R.id.tv_title_3)
    protected TextView tv_title_3;
    @BindView(R.id.tv_description_1)
    protected TextView tv_description_1;
    @BindView(R.id.tv_description_2)
    protected TextView tv_description_2;
    @BindView(R.id.tv_description_3)
    protected TextView tv_description_3;

    /**
     * The position is stored in the arguments and survives recreation; the branding configuration
     * is set on the instance only.
     */
    public static TaylorIntroFragment newInstance(int position, IntroViewBrandingConfiguration introViewBrandingConfiguration) {
        Bundle args = new Bundle();
        TaylorIntroFragment taylorIntoViewFragment = new TaylorIntroFragment();
        args.putInt(TaylorIntroFragment.POSITION_KEY, position);
        taylorIntoViewFragment.setBrandingConfiguration(introViewBrandingConfiguration);
        taylorIntoViewFragment.setArguments(args);
        return taylorIntoViewFragment;
    }

    /**
     * Filled when position is 1. The first icon is scaled to fit inside a d40 by d40 box with its
     * aspect ratio kept, while the other two icons load at their natural size.
     */
    private void prepareGuitarCarePage(Picasso picasso) {
        picasso.load(R.mipmap.play_taylor_onboarding).resizeDimen(R.dimen.d40, R.dimen.d40).centerInside().into(icon_1);
        picasso.load(R.mipmap.question_taylor_onboarding).into(icon_2);
        picasso.load(R.drawable.ic_care).into(icon_3);

        tv_title_1.setText(R.string.taylor_intro_title_0_1);
        tv_title_2.setText(R.string.taylor_intro_title_0_2);
        tv_title_3.setText(R.string.taylor_intro_title_0_3);

        tv_description_1.setText(R.string.taylor_intro_description_0_1);
        tv_description_2.setText(R.string.taylor_intro_description_0_2);
        tv_description_3.setText(R.string.taylor_intro_description_0_3);
    }

    /**
     * Filled when position is 0; each row gets its own icon, title and description resource.
     */
    private void prepareTaylorSensePage(Picasso picasso) {
        picasso.load(R.mipmap.temp_taylor_icon).into(icon_1);
        picasso.load(R.mipmap.battery_taylor_icon).into(icon_2);
        picasso.load(R.mipmap.impact_taylor_icon).into(icon_3);

        tv_title_1.setText(R.string.taylor_intro_title_1_1);
        tv_title_2.setText(R.string.taylor_intro_title_1_2);
        tv_title_3.setText(R.string.taylor_intro_title_1_3);

        tv_description_1.setText(R.string.taylor_intro_description_1_1);
        tv_description_2.setText(R.string.taylor_intro_description_1_2);
        tv_description_3.setText(R.string.taylor_intro_description_1_3);
    }

    @Override
    public void applyBranding(IntroViewBrandingConfiguration configuration) {
        // Titles and descriptions use separate mappers, so the three titles share one style and
        // the three descriptions share another. A null configuration leaves the layout styling in
        // place.
        if (configuration != null) {
            configuration.getTitleTextMapper().applyBranding(tv_title_1);
            configuration.getTitleTextMapper().applyBranding(tv_title_2);
            configuration.getTitleTextMapper().applyBranding(tv_title_3);
            configuration.getPagerTextMapper().applyBranding(tv_description_1);
            configuration.getPagerTextMapper().applyBranding(tv_description_2);
            configuration.getPagerTextMapper().applyBranding(tv_description_3);
        }
    }

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.taylor_intro_page, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Picasso picasso = Picasso.with(getActivity());

        // A missing key reads as 0 and selects the sense page.
        int position = getArguments().getInt(POSITION_KEY);

        // Only positions 0 and 1 set content. Any other value leaves the icons and texts as the
        // layout defines them.
        switch (position) {
            case 0:
                prepareTaylorSensePage(picasso);
                break;
            case 1:
                prepareGuitarCarePage(picasso);
                break;
        }
    }
}
