/*
 * Hosts the purchasing flow: a toolbar with a back button, a title and a next/done control, plus a
 * content area R.id.rl_content where the presenter places the purchasing fragments. initView reads
 * the container id, an optional AddNewSensor action and a settings flag from the launching intent.
 * initPresenter then hands these values to the presenter, together with the activity itself as
 * host. Back presses are offered to the presenter first, and the next/done button reaches the
 * presenter only while the shown fragment is an IPurchasingFragment. Between onResume and onPause
 * the activity listens for local title-change broadcasts and keeps the next/done listener
 * attached.
 */
package com.almero.humiditrak.ui.purchasing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrovo.Container;
import com.ralrovo.SystemManager;
import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.base.NextDoneHandlerActivity;
import com.almero.humiditrak.ui.custom.BSKerningTextView;

public class PurchasingActivity extends NextDoneHandlerActivity implements IPurchasingActivity {

    /**
     * Intent extra key for the settings flag read in initView; when the extra is absent the flag
     * reads false.
     */
    private static final String IS_SETTINGS = "is_settings";
    @BindView(R.id.ll_container)
    protected LinearLayout ll_container;

    @BindView(com.ralrovo.humiditrak.R.id.toolbarLeftImageView)
    protected ImageView iv_toolbar_back;
    @BindView(com.ralrovo.humiditrak.R.id.toolbarTitleTextView)
    protected BSKerningTextView tv_toolbar_title;

    @BindView(R.id.toolbarRightImageView)
    protected ImageView iv_toolbar_right;
    @BindView(R.id.toolbarRightTextView)
    protected BSKerningTextView tv_menu_button_next;
    @BindView(R.id.menu_include)
    protected View menu_include;

    private Container selectedContainer;

    /**
     * Obtained from the application component in initPresenter; the lifecycle callbacks below
     * dereference it.
     */
    IPurchasingPresenter presenter;

    @Override
    protected TextView getNextDoneButton() {
        return tv_menu_button_next;
    }

    @Override
    protected ImageView getAlternativeIv() {
        return iv_toolbar_right;
    }

    /**
     * Attached in onResume and removed in onPause, so taps on next/done are ignored while the
     * activity is paused.
     */
    View.OnClickListener mNextOrDoneListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Looks at the fragment currently in the content area; if there is none, or it is not
            // an IPurchasingFragment, the click is dropped.
            Fragment f = getSupportFragmentManager().findFragmentById(R.id.rl_content);
            if (f instanceof IPurchasingFragment) {
                presenter.onNextOrDoneClicked(getNextOrDoneButtonType(view));
            }
        }
    };

    /**
     * Builds a launch intent without the settings extra, so initView reads the flag as false.
     */
    public static Intent newInstance(Context context, String containerId) {
        Intent intent = new Intent(context, PurchasingActivity.class);
        intent.putExtra("container_id", containerId);
        return intent;
    }

    /**
     * Same as the two-argument form, but also stores the settings flag under IS_SETTINGS.
     */
    public static Intent newInstance(Context context, String containerId, boolean isSetings) {
        Intent intent = new Intent(context, PurchasingActivity.class);
        intent.putExtra(IS_SETTINGS, isSetings);
        intent.putExtra("container_id", containerId);
        return intent;
    }

    /**
     * Both flags are set from the intent in initView and passed to the presenter in initPresenter.
     */
    private boolean mIsAddingSensor = false;
    private boolean mIsSettings = false;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_purchasing);
    }

    @Override
    public void initPresenter() {
        presenter = applicationComponent().providePurchasingPresenter();

        // init receives the activity as its view; setHostActivity gives the presenter the
        // container id where it swaps fragments.
        presenter.init(this);
        presenter.setHostActivity(this, R.id.rl_content);

        presenter.setIsAddingSensor(mIsAddingSensor);
        presenter.setIsSettings(mIsSettings);

        // Branding is read from the presenter, so this has to come after init; applyBranding
        // ignores later calls once it has run.
        applyBranding(presenter.getBrandingConfiguration());

        // Set only when initView resolved a container from the intent extra.
        if (selectedContainer != null) {
            presenter.setContainer(selectedContainer);
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        String containerId = getIntent().getStringExtra("container_id");
        selectedContainer = SystemManager.shared().getContainerManager().getContainerById(containerId);

        // The action is compared ignoring case; any other action, or no action, leaves
        // mIsAddingSensor false.
        if (getIntent().getAction() != null && getIntent().getAction().equalsIgnoreCase("AddNewSensor"))
            mIsAddingSensor = true;
        mIsSettings = getIntent().getBooleanExtra(IS_SETTINGS, false);

        // Next/done starts hidden until something calls setNextOrDoneVisible.
        setNextOrDoneVisible(false);
        setStatusBar();
        setTitle(tv_toolbar_title);
    }

    @OnClick(com.ralrovo.humiditrak.R.id.toolbarLeftImageView)
    protected void onBack(View view) {
        // When onToolbarBack returns false the presenter did not handle the back step, so the
        // activity closes itself.
        if (!presenter.onToolbarBack()) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Same rule as onBack, except that an unhandled back falls through to the default back
        // handling instead of calling finish.
        if (!presenter.onToolbarBack()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregisters the receiver registered in onResume so title broadcasts are not handled
        // while the activity is paused.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        tv_menu_button_next.setOnClickListener(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On resume the container name replaces the current title; while resumed, title-change
        // broadcasts can replace it again.
        if (selectedContainer != null) {
            tv_toolbar_title.setText(selectedContainer.getName());
        }
        registerReceiver();
        tv_menu_button_next.setOnClickListener(mNextOrDoneListener);
        // This runs on each onResume, so the presenter is notified each time the activity returns
        // to the foreground.
        presenter.buyButtonPressed();
    }

    @Override
    public void onDialogCancel() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.onStart();
    }
    @Override
    protected void onStop() {
        super.onStop();
        presenter.onStop();
    }

    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the title-changed action is handled, and the filter in registerReceiver admits
            // no other action.
            switch (action) {
                case "com.ralrovo.title.changed":
                    String newTitle = intent.getStringExtra("title");
                    setTitle(newTitle);
            }
        }
    };


    /**
     * Registering with LocalBroadcastManager means only broadcasts sent within this app's process
     * reach the receiver.
     */
    public void registerReceiver() {
        IntentFilter inf = new IntentFilter();
        inf.addAction("com.ralrovo.title.changed");
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, inf);
    }

    @Override
    public void finishActivity(int RESULT) {
        // The result code is set before finish so that the caller receives it.
        setResult(RESULT);
        finish();
    }

    /**
     * Makes applyBranding take effect only once per activity instance.
     */
    private boolean appliedBranding = false;

    @Override
    public void setTitle(String title) {
        tv_toolbar_title.setText(title);
    }

    @Override
    public void applyBranding(PurchasingBrandingConfiguration c) {
        // A null configuration leaves appliedBranding false, so a later call with a non-null
        // configuration still applies.
        if (c != null && !appliedBranding) {

            // root views
            c.getTitleMapper().applyBranding(menu_include);
            // Both the title mapper and the toolbar menu mapper act on the included toolbar root
            // view, in that order.
            c.getToolbarMenuMapper().applyBranding(menu_include);

            c.getLeftToolbarImageMapper().applyBranding(iv_toolbar_back);
            c.getTitleLabelMapper().applyBranding(tv_toolbar_title);
            c.getNextButtonToolbarMapper().applyBranding(tv_menu_button_next);
            appliedBranding = true;
        }
    }

    public void hideSettings(boolean b) {

    }
}
