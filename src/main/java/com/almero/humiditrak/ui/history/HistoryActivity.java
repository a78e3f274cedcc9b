/*
 * Shows the history screen for one container. newInstance puts the container id into the launch
 * intent; initView reads it back, looks up the container, and places a HistoryFragment for that id
 * into rl_content. The toolbar title is set from the container name on each resume, and from
 * "com.ralrovo.title.changed" local broadcasts, whose receiver stays registered until onDestroy.
 * The left toolbar image finishes the activity, and the right one asks the fragment to show its
 * popup anchored on the content area.
 */
package com.almero.humiditrak.ui.history;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrovo.Container;
import com.ralrovo.SystemManager;
import com.ralrovo.humiditrak.R;
import com.almero.humiditrak.ui.base.BaseActivity;
import com.almero.humiditrak.ui.custom.BSKerningTextView;

import io.ralrovo.logger.Log;

public class HistoryActivity extends BaseActivity implements IHistoryActivity {
    /**
     * The "container_id" extra key written here must match the key initView reads, or initView
     * gets a null id.
     */
    public static Intent newInstance(Context context, String containerId) {
        Intent i = new Intent(context, HistoryActivity.class);
        i.putExtra("container_id", containerId);
        return i;
    }

    // region FIELDS
    @BindView(com.almero.humiditrak.R.id.menu_include)
    protected View menu_include;
    @BindView(R.id.toolbarLeftImageView)
    protected ImageView iv_toolbar_left;
    @BindView(R.id.toolbarTitleTextView)
    protected BSKerningTextView tv_toolbar_title;
    @BindView(com.almero.humiditrak.R.id.toolbarRightImageView)
    protected ImageView iv_toolbar_right;

    /**
     * Stays null until initView runs, which is why onToolbarRight checks it before use.
     */
    private HistoryFragment fragment;
    /**
     * Kept only for the toolbar title; updateContainerName leaves the title unchanged when this or
     * its name is null.
     */
    private Container selectedContainer;
    // endregion

    @Override
    public void applyBranding(HistoryBrandingConfiguration configuration) {
        // One try wraps all four mappers, so an exception in an early mapper is logged and the
        // mappers after it are not applied.
        try {
            // The title mapper only sets a background colour, and it is applied to the included
            // menu view rather than to the title text.
            configuration.getTitleMapper().applyBranding(menu_include);
            configuration.getLeftToolbarImageMapper().applyBranding(iv_toolbar_left);
            configuration.getRightToolbarImageMapper().applyBranding(iv_toolbar_right);
            configuration.getTitleLabelMapper().applyBranding(tv_toolbar_title);
        } catch (Exception e) {
            Log.e("Error applying branding", e);
        }
    }

    @Override
    public void initContentView() {
        setContentView(com.almero.humiditrak.R.layout.activity_history);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        String containerId = getIntent().getStringExtra("container_id");
        // The fragment receives only the id, while the activity holds the container object itself
        // so it can read the name.
        selectedContainer = SystemManager.shared().getContainerManager().getContainerById(containerId);
        fragment = HistoryFragment.newInstance(containerId);
        FragmentManager fm = getSupportFragmentManager();
        blockUi();
        // replace swaps out any fragment already in rl_content instead of stacking a second one on
        // top.
        fm.beginTransaction().replace(com.almero.humiditrak.R.id.rl_content, fragment).commit();
        // The receiver is registered on every initView call and unregistered in onDestroy.
        registerReceiver();
    }

    // region ACTIONS
    @OnClick(R.id.toolbarLeftImageView)
    protected void onBack(View v) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a non-null stored name overwrites a title that a broadcast set
        // earlier.
        updateContainerName();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, pairing with the registration made in initView.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    @OnClick(com.almero.humiditrak.R.id.toolbarRightImageView)
    protected void onToolbarRight(View v) {
        if (fragment != null) {
            // The content area is passed as the view the popup is anchored to.
            fragment.showPopup(findViewById(com.almero.humiditrak.R.id.rl_content));
        }
    }
    // endregion

    // region Overrides
    @Override
    public void onDialogCancel() {

    }

    public void registerReceiver() {
        IntentFilter i = new IntentFilter();
        i.addAction("com.ralrovo.title.changed");
        // Registered with LocalBroadcastManager, so only broadcasts sent through that manager
        // inside this app reach mMessageReceiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, i);
    }

    public void updateContainerName() {
        if (selectedContainer != null && selectedContainer.getName() != null) {
            tv_toolbar_title.setText(selectedContainer.getName());
        }
    }
    // endregion

    // region PRIVATEs
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked for null before equals is called on it.
            if (intent.getAction() != null) {
                if (intent.getAction().equals("com.ralrovo.title.changed")) {
                    // The "title" extra is applied as it is, without the null check that
                    // updateContainerName makes.
                    String containerTitle = intent.getStringExtra("title");
                    tv_toolbar_title.setText(containerTitle);
                }
            }
        }
    };
    // endregion

}
