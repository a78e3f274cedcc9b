/*
 * Hosts the instrument list screen as a drawer layout, with the brief-list fragment in the main
 * frame and the left-menu fragment in the menu frame. initView builds the presenter and both
 * fragments and starts the monitor service. initListener then wires the drawer and fragment
 * callbacks, so initView must run first. applyBranding passes configuration on to whichever
 * fragments exist, and drawer slides shift the main content sideways.
 */
package com.almero.humiditrak.ui.my_instruments;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import ralrovo.Log;

import butterknife.Bind;

import com.almero.humiditrak.R;
import com.almero.humiditrak.service.MonitorService;
import com.almero.humiditrak.ui.activity.WhatsNewActivity;
import com.almero.humiditrak.ui.base.BaseActivity;
import com.almero.humiditrak.utils.ServiceUtil;

public class MyInstrumentActivity extends BaseActivity implements DrawerLayout.f, IMyInstrumentBriefListActivity, MyInstrumentBriefListFragment.OnDrawerClickListener {

    /**
     * Static copy of the application context, set in initView; getContextOfApplication returns
     * null until some instance has run initView.
     */
    public static Context contextOfApplication;
    public static Context getContextOfApplication() {
        return contextOfApplication;
    }

    @Bind(R.id.dl_main)
    protected DrawerLayout dl_main;

    @Bind(R.id.fl_main)
    FrameLayout fl_main;

    MyInstrumentBriefListFragment contentFragment;
    MyInstrumentLeftMenuFragment leftMenuFragment;

    private IMyInstrumentBriefListPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // presenter is only assigned in initView, so this call throws NullPointerException if
        // onStart runs before initView.
        presenter.onStart();
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_my_instrument);
    }

    @Override
    public void initView() {
        presenter = activityComponent().provideMyInstrumentBriefListPresenter();

        setStatusBar();

        contentFragment = new MyInstrumentBriefListFragment();
        contextOfApplication = getApplicationContext();

        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // commit() schedules the replacement rather than running it at once, so presenter.init
        // below receives fragment instances whose views may not exist yet.
        transaction.replace(R.id.fl_main, contentFragment).commit();

        leftMenuFragment = new MyInstrumentLeftMenuFragment();
        manager.beginTransaction().replace(R.id.fl_menu, leftMenuFragment).commit();

        presenter.init(contentFragment, leftMenuFragment);

        // Only on releases above KitKat does the drawer layout paint the status bar background
        // with statusbar_color.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.KITKAT) {
            dl_main.setStatusBarBackgroundColor(statusbar_color);
        }

        // Start the monitor service
        ServiceUtil.startService(this, MonitorService.class);

        // Hook up 'whats new'
        if (presenter.shouldShowWhatsNew()) {
            openActivity(WhatsNewActivity.class);
        }
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initListener() {
        // contentFragment is created in initView, so this throws NullPointerException unless
        // initView has already run.
        dl_main.setDrawerListener(this);
        contentFragment.setDrawerClickListener(this);
    }

    @Override
    public void onDialogCancel() {

    }

    @Override
    public void onBackPressed() {
        // When dl_main.f(Gravity.START) is true, back only closes the drawer. Otherwise the
        // activity finishes only if the list fragment's shouldFinish() agrees, and a false result
        // swallows the press.
        if(dl_main.f(Gravity.START)) {
            closeDrawer();
        } else if(contentFragment.shouldFinish()){
            super.onBackPressed();
        }
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        // Moves the main frame right by the drawer's measured width times the offset. For example,
        // a 300 px drawer at offset 0.5 shifts it 150 px, so the content slides along with the
        // drawer.
        fl_main.setTranslationX(drawerView.getMeasuredWidth() * slideOffset);
    }

    @Override
    public void onDrawerOpened(View drawerView) {

    }

    @Override
    public void onDrawerClosed(View drawerView) {
        // Lets the left menu react once the drawer has fully closed.
        leftMenuFragment.onDrawerClosed();
    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    @Override
    public void openDrawer() {
        dl_main.e(Gravity.START);
    }

    @Override
    public void closeDrawer() {
        dl_main.b();
    }

    @Override
    public void lockDrawer() {
        dl_main.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    public void unlockDrawer() {
        dl_main.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    @Override
    public boolean isDrawerLocked() {
        // Any mode other than unlocked or 3 counts as locked, such as the LOCK_MODE_LOCKED_CLOSED
        // set by lockDrawer.
        int status = dl_main.a(dl_main);
        // 3 is the undefined lock mode
        return !(status == 3 || status == DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    @Override
    public void applyBranding(MyInstrumentListBrandingConfiguration listConfiguration,
                              MyInstrumentLeftMenuBrandingConfiguration leftMenuConfiguration,
                              AddNewInstrumentBrandingConfiguration addNewInstrumentConfiguration) {
        // Fragments are null before initView, hence the checks. An exception from the list
        // fragment is logged and also skips the left menu's branding.
        try {
            if (contentFragment != null) {
                contentFragment.applyBranding(listConfiguration, addNewInstrumentConfiguration);
            }

            if (leftMenuFragment != null) {
                leftMenuFragment.applyBranding(leftMenuConfiguration);
            }
        } catch(Exception ex) {
            Log.BSLog("Error applying branding", ex);
        }
    }

    public IMyInstrumentBriefListFragment getMainFragment() {
        return contentFragment;
    }

    public IMyInstrumentBriefListFragment getLeftMenuFragment() {
        return leftMenuFragment;
    }
}
