/*
 * Hosts a drawer screen with a main content fragment in fl_main and a left menu fragment in
 * fl_menu, both created lazily, cached and handed to one shared presenter. initView sets the
 * status bar, commits both fragments through postFragments, copies the presenter's isMtaEnabled
 * result into BaseConfig and opens WhatsNewActivity when the presenter asks. The activity is its
 * own DrawerListener, and it is the OnDrawerClickListener through which the main fragment opens,
 * closes, locks and unlocks the drawer.
 */
package com.almero.humiditrak.ui.my_instruments;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.almero.humiditrak.R;
import com.almero.humiditrak.app.BaseConfig;
import com.almero.humiditrak.ui.activity.WhatsNewActivity;
import com.almero.humiditrak.ui.base.BaseActivity;

import io.ralrovo.logger.Log;

/**
 * ui:持有InstrumentBaseFragment和MyInstrumentLeftMenuFragment。
 * ui:负责初始化两个fragment。
 */
public abstract class BaseMyInstrumentBriefListActivity extends BaseActivity implements
    DrawerLayout.DrawerListener, OnDrawerClickListener {
  /**
   * Static copy of the application context, null until the first postFragments call assigns it.
   */
  public static Context contextOfApplication;
  @BindView(R.id.dl_main) protected DrawerLayout dl_main;
  @BindView(R.id.fl_main) FrameLayout fl_main;

  private IMyInstrumentBriefListPresenter presenter;
  private InstrumentBaseFragment contentFragment;
  private MyInstrumentLeftMenuFragment leftMenuFragment;

  public static Context getContextOfApplication() {
    return contextOfApplication;
  }

  public void applyBranding(MyInstrumentListBrandingConfiguration contentBranding,
      MyInstrumentLeftMenuBrandingConfiguration leftBranding) {
    // One try block covers both fragments, so an exception from the content branding also skips
    // the menu branding; it is logged, not rethrown.
    try {
      if (getMainFragment() != null)
        getMainFragment().applyBranding(contentBranding);
      if (getLeftMenuFragment() != null)
        getLeftMenuFragment().applyBranding(leftBranding);
    } catch (Exception e) {
      Log.e("Error applying branding", e);
    }
  }

  @Override public void closeDrawer() {
    dl_main.closeDrawers();
  }

  public MyInstrumentLeftMenuFragment getLeftMenuFragment() {
    if (leftMenuFragment == null)
      leftMenuFragment = new MyInstrumentLeftMenuFragment();
    return leftMenuFragment;
  }

  /**
   * Created on first call and then reused, so the fragment committed to fl_main is the same
   * instance passed to the presenter and given the drawer listener.
   */
  public InstrumentBaseFragment getMainFragment() {
    if (contentFragment == null)
      contentFragment = initMainFragment();
    return contentFragment;
  }

  public IMyInstrumentBriefListPresenter getPresenter() {
    if (presenter == null) {
      presenter = activityComponent().provideMyInstrumentBriefListPresenter();
    }
    return presenter;
  }

  @Override public void initContentView() {
    setContentView(R.layout.activity_my_instrument);
  }

  @Override public void initListener() {
    dl_main.setDrawerListener(this);
    getMainFragment().setDrawerClickListener(this);
  }

  @Override public void initPresenter() {

  }

  /**
   * Picks InstrumentRecyclerViewFragment when isMtaEnabled is true and
   * MyInstrumentBriefListFragment otherwise; getMainFragment caches the result, so the choice
   * holds for this activity instance.
   */
  public InstrumentBaseFragment initMainFragment() {
    if (getPresenter().isMtaEnabled()) {
      return new InstrumentRecyclerViewFragment();
    } else {
      return new MyInstrumentBriefListFragment();
    }
  }

  @Override public void initView() {
    setStatusBar();
    postFragments();
    BaseConfig.mtaEnabled = getPresenter().isMtaEnabled();
    if (getPresenter().shouldShowWhatsNew()) {
      openActivity(WhatsNewActivity.class);
    }
    dl_main.setStatusBarBackgroundColor(statusbar_color);
  }

  /**
   * Only LOCK_MODE_UNDEFINED and LOCK_MODE_UNLOCKED on the start edge count as unlocked;
   * locked-closed and locked-open both return true.
   */
  @Override public boolean isDrawerLocked() {
    int lockState = dl_main.getDrawerLockMode(Gravity.START);
    if (lockState != DrawerLayout.LOCK_MODE_UNDEFINED
            && lockState != DrawerLayout.LOCK_MODE_UNLOCKED)
      return true;
    return false;
  }

  @Override public void lockDrawer() {
    dl_main.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
  }

  @Override public void onBackPressed() {
    // isDrawerVisible is true while the drawer is even partly open, so back closes a half-dragged
    // drawer.
    if (dl_main.isDrawerVisible(Gravity.START)) {
      closeDrawer();
    } else {
      super.onBackPressed();
    }
  }

  @Override public void onDialogCancel() {

  }

  @Override public void onDrawerClosed(View drawerView) {
    getLeftMenuFragment().onDrawerClosed();
  }

  @Override public void onDrawerOpened(View drawerView) {
  }

  @Override public void onDrawerSlide(View drawerView, float slideOffset) {
    // Moves the content by the drawer's width times its open fraction: a 300 px drawer at offset
    // 0.5 shifts fl_main 150 px right, and fully open shifts it 300 px.
    fl_main.setTranslationX(drawerView.getMeasuredWidth() * slideOffset);
  }

  @Override public void onDrawerStateChanged(int newState) {

  }

  @Override public void onStart() {
    super.onStart();
    getPresenter().onStart();
  }

  @Override public void openDrawer() {
    dl_main.openDrawer(Gravity.START);
  }

  public void postFragments() {
    contextOfApplication = getApplicationContext();
    FragmentManager fm = getSupportFragmentManager();
    blockUi();
    fm.beginTransaction().replace(R.id.fl_main, getMainFragment()).commit();
    fm.beginTransaction().replace(R.id.fl_menu, getLeftMenuFragment()).commit();
    // The transactions above commit asynchronously, so init receives the fragment objects before
    // their views exist; the cast throws ClassCastException if the main fragment does not
    // implement IMyInstrumentBriefListFragment.
    getPresenter().init((IMyInstrumentBriefListFragment) getMainFragment(), getLeftMenuFragment());
  }

  @Override public void unlockDrawer() {
    dl_main.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
  }
}
