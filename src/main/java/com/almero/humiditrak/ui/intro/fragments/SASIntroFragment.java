/*
 * Intro page that shows one image and one line of text, picked by the page position stored in the
 * arguments. The branding mappers restyle the text and image while the view is created, and
 * onViewCreated fills in the content afterwards.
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
import com.squareup.picasso.RequestCreator;

public class SASIntroFragment extends BaseIntroFragment {

    @BindView(R.id.image)
    protected ImageView image;
    @BindView(R.id.text)
    protected TextView text;

    /**
     * The position goes into the arguments Bundle, so it survives recreation. The branding
     * configuration is only set on the instance.
     */
    public static SASIntroFragment newInstance(int position, IntroViewBrandingConfiguration introViewBrandingConfiguration) {
        Bundle args = new Bundle();
        SASIntroFragment sasIntroFragment = new SASIntroFragment();
        sasIntroFragment.setBrandingConfiguration(introViewBrandingConfiguration);
        args.putInt(SASIntroFragment.POSITION_KEY, position);
        sasIntroFragment.setArguments(args);
        return sasIntroFragment;
    }

    @Override
    public void applyBranding(IntroViewBrandingConfiguration configuration) {
        // The configuration is null when none was set or the fragment was recreated; the page then
        // keeps the styling from its layout.
        if (configuration != null) {
            configuration.getPagerTextMapper().applyBranding(text);
            configuration.getImageViewMapper().applyBranding(image);
        }
    }

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.page, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Picasso picasso = Picasso.with(getActivity());

        // getInt returns 0 when the key is absent, which selects the first page.
        int position = getArguments().getInt(POSITION_KEY);

        RequestCreator requestCreator;
        // Positions 0 to 2 each pick their own image and text. Any other value, such as 5 or -1,
        // falls back to the position 0 content.
        switch (position) {
            case 0:
                requestCreator = picasso.load(R.mipmap.guitar);
                text.setText(R.string.safe_sound_helps_protect_what_you_love);
                break;
            case 1:
                requestCreator = picasso.load(R.mipmap.edu);
                text.setText(R.string.page_2);
                break;
            case 2:
                requestCreator = picasso.load(R.mipmap.brands);
                text.setText(R.string.page_3);
                break;
            default:
                requestCreator = picasso.load(R.mipmap.guitar);
                text.setText(R.string.safe_sound_helps_protect_what_you_love);
                break;
        }
        // Picasso loads the chosen resource into the view asynchronously.
        requestCreator.into(image);
    }
}
