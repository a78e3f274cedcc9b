/*
 * Intro screen showing a three-page pager with page dots, left and right arrows, and two buttons
 * that both lead to the login screen, one with a sign-up extra. onCreate takes the presenter from
 * the activity component. onStart asks the presenter for branding, which comes back through
 * applyBranding to style the buttons, logo, layout, indicator and pager. A login screen result
 * under request code 2 that carries both credentials is handed to the presenter. On success the
 * presenter calls openMyInstrumentActivity to move on to the main screen.
 */
package com.almero.humiditrak.ui.intro;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.almero.humiditrak.R;
import com.almero.humiditrak.app.ui.my_instruments.MyInstrumentActivity;
import com.almero.humiditrak.newarchitecture.tabs.TabsActivity;
import com.almero.humiditrak.ui.base.BaseActivity;
import com.almero.humiditrak.ui.branding.BrandingStrings;
import com.almero.humiditrak.ui.custom.bsviewpager.BSViewPagerWithDuration;
import com.almero.humiditrak.ui.login.LoginActivity;
import com.almero.humiditrak.utils.Constant;
import com.rd.pageindicatorview.view.PageIndicatorView;
import com.rd.pageindicatorview.view.animation.AnimationType;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * IntroViewActivity displays three fragments using ViewPager. The Login and Next buttons
 * navigate to the Login activity.
 */

public class IntroViewActivity extends BaseActivity implements IIntroViewActivity, ViewPager.OnPageChangeListener {

    /**
     * Assigned in onCreate and dereferenced in onStart and onActivityResult, so it must be set
     * before either of them runs; setPresenter never touches it.
     */
    public IIntroViewPresenter presenter;

    @BindView(R.id.pageIndicatorView)
    PageIndicatorView pageIndicatorView;

    @BindView(R.id.pager)
    BSViewPagerWithDuration pager;

    @BindView(R.id.btn_next)
    FancyButton btn_next;

    @BindView(R.id.right)
    ImageView right;

    @BindView(R.id.left)
    ImageView left;

    @BindView(R.id.btn_login)
    TextView btn_login;

    @BindView(R.id.logo)
    ImageView iv_intro_logo;
    @BindView(R.id.rl_content)
    RelativeLayout rl_content;
    @Nullable
    @BindView(R.id.tv_title)
    TextView tv_title;
    @Nullable
    @BindView(R.id.tv_description)
    TextView tv_description;
    /**
     * Stays null until applyBranding stores a configuration; initView hands whatever it holds at
     * that moment to the new adapter.
     */
    private IntroViewBrandingConfiguration introViewBrandingConfiguration = null;

    @Override
    public void applyBranding(IntroViewBrandingConfiguration introViewBrandingConfiguration) {
        // The cast assumes the pager holds the ViewPagerAdapter created in initView; fragments the
        // adapter builds after this call receive the new configuration.
        this.introViewBrandingConfiguration = introViewBrandingConfiguration;
        ((ViewPagerAdapter) pager.getAdapter()).setBrandingConfiguration(introViewBrandingConfiguration);
        // btn_next is styled with the sign-up mapper; getNextButtonMapper is not used on this
        // screen.
        introViewBrandingConfiguration.getSingUpButtonMapper().applyBranding(btn_next);
        introViewBrandingConfiguration.getLoginButtonMapper().applyBranding(btn_login);
        introViewBrandingConfiguration.getImageViewMapper().applyBranding(iv_intro_logo);
        introViewBrandingConfiguration.getRelativeLayoutMapper().applyBranding(rl_content);
        introViewBrandingConfiguration.getPageIndicatorViewMapper().applyBranding(pageIndicatorView);

        // getColorByName must not return null here, and Color.parseColor throws
        // IllegalArgumentException if the primary color string is not a color it recognizes.
        pager.setBackgroundColor(
                Color.parseColor(introViewBrandingConfiguration.getColorByName(BrandingStrings.USER_INTERFACE_COLOR_PRIMARY).value
                ));
    }

    @Override
    public void openMyInstrumentActivity() {
        // The literal is compared with the constant ignoring case: a match opens TabsActivity,
        // anything else opens MyInstrumentActivity.
        if ("Humiditrak".equalsIgnoreCase(BrandingStrings.HUMIDITRAK_2)) {
            finishAndOpenActivity(TabsActivity.class);
        } else {
            finishAndOpenActivity(MyInstrumentActivity.class);
        }
    }

    @Override
    public void onDialogCancel() {
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_intro);
    }

    @Override
    public void initPresenter() {
        //nothing to do
    }

    @Override
    public void initListener() {
        // Registers this activity so that onPageSelected keeps the dots in step with both swipes
        // and arrow scrolls.
        pager.addOnPageChangeListener(this);
    }

    @Override
    public void initView() {


        // Dots switch without animation: white for the current page, grey for the others.
        pageIndicatorView.setAnimationType(AnimationType.NONE);
        pageIndicatorView.setSelectedColor(ContextCompat.getColor(this, R.color.white));
        pageIndicatorView.setUnselectedColor(ContextCompat.getColor(this, R.color.grey));

        setStatusBar();
        // The dot count here and the adapter's page count below are both 3 and must be changed
        // together, so each page keeps exactly one dot.
        pageIndicatorView.setCount(3);

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(), 3);

        // If no branding has arrived yet this passes null; applyBranding later gives the same
        // adapter the real configuration.
        adapter.setBrandingConfiguration(introViewBrandingConfiguration);

        pager.setAdapter(adapter);

        pager.setDurationOfScroll(400);


    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 2 is handled. getStringExtra returns null for a missing extra and
        // TextUtils.isEmpty treats null as empty, so a result without a non-empty EMAIL and
        // PASSWORD never reaches the presenter.
        if (requestCode == 2) {
            if (data != null) {
                if (!TextUtils.isEmpty(data.getStringExtra("EMAIL"))
                        && !TextUtils.isEmpty(data.getStringExtra("PASSWORD"))) {
                    presenter.login(data.getStringExtra("EMAIL"), data.getStringExtra("PASSWORD"));

                }
            }
        }

    }


    @OnClick({R.id.right, R.id.left})
    public void onClick(View view) {

        // Only the left and right arrows are bound to this handler, so any id other than left
        // scrolls one page to the right.
        if (view.getId() == R.id.left)
            pager.arrowScroll(View.FOCUS_LEFT);
        else
            pager.arrowScroll(View.FOCUS_RIGHT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must happen here, because onStart dereferences presenter right after this method.
        presenter = activityComponent().provideIntroViewPresenter();
    }

    @OnClick(R.id.btn_login)
    protected void onLogin() {
        // Plain login with no extras, unlike onNextClick.
        openActivity(LoginActivity.class);
        finishActivity();
    }

    @OnClick(R.id.btn_next)
    protected void onNextClick(View view) {
        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
        // Constant.SHOW_SIGNUP_AT_LOGIN travels as an extra under the key "requestCode", not as a
        // real request code; startActivity returns no result, so this launch never reaches
        // onActivityResult.
        intent.putExtra("requestCode", Constant.SHOW_SIGNUP_AT_LOGIN);
        startActivity(intent);
        finishActivity();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // position runs from 0 to 2, the same index the dots use.
        pageIndicatorView.setSelection(position);


    }

    @Override
    protected void onStart() {
        super.onStart();
        // Branding is fetched and applied on every start, not only the first one.
        presenter.onStart();
    }

    /**
     * The presenter comes from the activity component in onCreate, so the argument here is
     * ignored.
     */
    @Override
    public void setPresenter(Object o) {
    }
}
