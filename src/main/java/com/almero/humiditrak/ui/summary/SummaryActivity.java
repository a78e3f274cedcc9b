/*
 * Hosts the summary screen for one container. It is started through newInstance with a container
 * id. initView resolves that id through the SystemManager container manager and places a summary
 * fragment built for that container into rl_content. The activity itself handles only the toolbar:
 * branding, title, back, and a right-hand action that opens settings or details for the same
 * container. A local broadcast receiver registered in initView lets other code replace the toolbar
 * title. Several ISummaryActivity methods have empty bodies here.
 */
package com.almero.humiditrak.ui.summary;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrovo.Container;
import com.ralrovo.SystemManager;
import com.ralrovo.humiditrak.R;
import com.almero.humiditrak.app.AppManager;
import com.almero.humiditrak.ui.activity.DetailsActivity;
import com.almero.humiditrak.ui.base.NextDoneHandlerActivity;
import com.almero.humiditrak.ui.branding.BrandingStrings;
import com.almero.humiditrak.ui.custom.BSKerningTextView;
import com.almero.humiditrak.ui.instrument_settings.BaseInstrumentDetailsSettingsActivity;

import io.ralrovo.logger.Log;

public class SummaryActivity extends NextDoneHandlerActivity implements ISummaryActivity {

    ///////////////////////////////////////////////////////////////////////////
    // Toolbar
    ///////////////////////////////////////////////////////////////////////////
    @BindView(com.almero.humiditrak.R.id.menu_include)
    protected View menu_include;

    @BindView(R.id.toolbarLeftImageView)
    protected ImageView iv_toolbar_left;

    @BindView(R.id.toolbarTitleTextView)
    protected BSKerningTextView tv_toolbar_title;

    @BindView(com.almero.humiditrak.R.id.toolbarRightImageView)
    protected ImageView iv_toolbar_right;

    @BindView(com.almero.humiditrak.R.id.toolbarRightTextView)
    protected BSKerningTextView tv_menu_button_next;

    ///////////////////////////////////////////////////////////////////////////
    // Fragment
    ///////////////////////////////////////////////////////////////////////////
    SummaryFragment fragment;
    /**
     * Resolved in initView and used by the toolbar action to pass the same identifier on.
     */
    private Container selectedContainer;

    ///////////////////////////////////////////////////////////////////////////
    // Navigation
    ///////////////////////////////////////////////////////////////////////////

    @OnClick(R.id.toolbarLeftImageView)
    protected void onBack(View view) {
        finish();
    }


    /**
     * The id travels as the "container_id" extra, which initView reads back, so both sides must
     * use the same key.
     */
    public static Intent newInstance(Context context, String containerId) {
        Intent intent = new Intent(context, SummaryActivity.class);
        intent.putExtra("container_id", containerId);
        return intent;
    }

    @Override
    public void applyBranding(SummaryBrandingConfiguration branding) {
        // The mappers run in order, and any exception is logged and swallowed. A throwing mapper
        // skips the ones after it but does not crash the screen.
        try {
            branding.getToolbarMenuMapper().applyBranding(menu_include);
            branding.getLeftToolbarImageMapper().applyBranding(iv_toolbar_left);
            branding.getRightToolbarImageMapper().applyBranding(iv_toolbar_right);
            branding.getTitleLabelMapper().applyBranding(tv_toolbar_title);
        } catch (Exception e) {
            Log.e("Error applying branding", e);
        }
    }

    @Override
    protected ImageView getAlternativeIv() {
        // Supplies NextDoneHandlerActivity with the right toolbar image view.
        return iv_toolbar_right;
    }

    @Override
    protected TextView getNextDoneButton() {
        // Supplies NextDoneHandlerActivity with the right toolbar text view used as the Next/Done
        // button.
        return tv_menu_button_next;
    }

    @Override
    public void initContentView() {
        setContentView(com.almero.humiditrak.R.layout.activity_summary);
    }

    @Override
    public void initUI(String title) {
        tv_toolbar_title.setText(title);
    }

    @Override
    public void initView() {

        String containerId = getIntent().getStringExtra("container_id");
        selectedContainer = SystemManager.shared().getContainerManager().getContainerById(containerId);
        // Registered with AppManager here, but removed in onStop rather than onDestroy.
        AppManager.getAppManager().addActivity(this);

        setStatusBar();
        // The fragment receives the resolved container's identifier, not the raw extra.
        fragment = BaseSummaryFragment.newInstance(selectedContainer.getIdentifier());
        FragmentManager manager = getSupportFragmentManager();
        // The UI is blocked before the fragment transaction; nothing in this method unblocks it
        // again.
        blockUi();
        // replace removes any fragment already in rl_content. commit is asynchronous, so the
        // fragment is not yet attached when initView returns.
        manager.beginTransaction().replace(com.almero.humiditrak.R.id.rl_content, fragment).commit();
        // The receiver is registered here and unregistered in onDestroy.
        registerReceiver();
    }

    @Override
    public void refresh() {
    }

    /**
     * Bound to both the right toolbar image and tv_next, so either view triggers the same
     * navigation.
     */
    @OnClick({com.almero.humiditrak.R.id.toolbarRightImageView, com.almero.humiditrak.R.id.tv_next})
    protected void onToolbarRight(View view) {

        // The constant is compared case-insensitively with "Humiditrak". A match opens the
        // instrument settings screen; anything else opens the details screen, both for the same
        // container identifier.
        if ("Humiditrak".equalsIgnoreCase(BrandingStrings.TAYLOR)) {
            openActivity(BaseInstrumentDetailsSettingsActivity.newInstance(this,
                    selectedContainer.getIdentifier()));
        } else {
            openActivity(DetailsActivity.newInstance(this, selectedContainer.getIdentifier()));
        }
    }

    @Override
    public void onDialogCancel() {

    }

    @Override
    public void setDials(String current_humidity, String formattedCurrentTemperature, float min_temp,
                         float max_temp, float min_humid, float max_humid, float humiditrak_from_container,
                         float driver_humidity_reading, boolean isAlien) {

    }

    @Override
    public void setLastUpdated(String last_pulled) {

    }

    @Override
    public void setNone() {

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Removes the activity from AppManager before the platform stop runs.
        AppManager.getAppManager().removeActivity(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in initView, so title broadcasts stop reaching a destroyed
        // activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void showAlertMessageAndFinish(String title, String message) {

    }

    /**
     * Be notified that the title of the screen has changed
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "com.ralrovo.title.changed":
                    String newTitle = intent.getStringExtra("title");
                    tv_toolbar_title.setText(newTitle);
                    break;
            }
        }
    };

    public void registerReceiver() {
        // Filters on the same action string the receiver switches on, so the two literals must
        // match.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ralrovo.title.changed");
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
    }
}
