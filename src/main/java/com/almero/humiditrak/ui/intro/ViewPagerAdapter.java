/*
 * Fixed-size pager adapter that builds one SASIntroFragment per page index, each given the
 * branding configuration held at the moment it is built.
 */
package com.almero.humiditrak.ui.intro;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.almero.humiditrak.ui.intro.fragments.SASIntroFragment;

public class ViewPagerAdapter extends FragmentPagerAdapter {

    private int num_pages;
    private IntroViewBrandingConfiguration mBrandingConfiguration = null;

    ViewPagerAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        // The page count is fixed here; IntroViewActivity passes 3 to match its page indicator.
        this.num_pages = NumOfTabs;
    }

    @Override
    public int getCount() {
        return num_pages;
    }

    @Override
    public Fragment getItem(int i) {


        // i runs from 0 to num_pages - 1, and mBrandingConfiguration is still null if
        // setBrandingConfiguration has not run yet.
        return SASIntroFragment.newInstance(i, mBrandingConfiguration);


    }


    public void setBrandingConfiguration(IntroViewBrandingConfiguration introViewBrandingConfiguration) {
        mBrandingConfiguration = introViewBrandingConfiguration;
    }
}
