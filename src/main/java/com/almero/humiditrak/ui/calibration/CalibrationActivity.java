/*
 * Hosts the calibration screen for one container. The launch intent carries a container id, which
 * initPresenter resolves through the shared container manager and hands to the calibration
 * presenter before calling init with this activity. Toolbar back taps and the system back button
 * both go to the presenter first, and the presenter can consume the event. Branding supplied by
 * the presenter is applied at most once per activity creation, guarded by a flag that onCreate
 * clears.
 */
package com.almero.humiditrak.ui.calibration;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrovo.Container;
import com.ralrovo.SystemManager;
import com.ralrovo.humiditrak.R;
import com.almero.humiditrak.ui.base.BaseActivity;
import com.almero.humiditrak.ui.custom.BSKerningTextView;


public class CalibrationActivity extends BaseActivity implements ICalibrationActivity {

    @BindView(com.almero.humiditrak.R.id.menu_include)
    protected View menu_include;

    @BindView(R.id.toolbarLeftImageView)
    protected ImageView iv_toolbar_back;

    @BindView(R.id.toolbarTitleTextView)
    protected BSKerningTextView tv_toolbar_title;

    ICalibrationPresenter presenter;

    private boolean appliedBranding;

    /**
     * The "container_id" extra key must match the key initPresenter reads back.
     */
    public static Intent newInstance(Context context, String containerId) {
        Intent intent = new Intent(context, CalibrationActivity.class);
        intent.putExtra("container_id", containerId);
        return intent;
    }

    @Override
    public void onDialogCancel() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initUI(String text) {

    }

    @Override
    public void showAlertMessageAndFinish(final String title, final String message) {

    }

    @Override
    public void initContentView() {
        setContentView(com.almero.humiditrak.R.layout.activity_calibration);
    }

    /**
     * Sends toolbar back taps through onBackPressed so the presenter decides them the same way as
     * the system back button.
     */
    @OnClick(R.id.toolbarLeftImageView)
    protected void onBack(View view) {
        onBackPressed();

    }

    @Override
    public void initPresenter() {
        presenter = applicationComponent().provideCalibrationPresenter();

        String containerId = getIntent().getStringExtra("container_id");
        // The container is resolved once, at presenter setup, from the id in the launch intent.
        Container container = SystemManager.shared().getContainerManager().getContainerById(containerId);
        presenter.setContainer(container);
        presenter.init(this);
    }

    @Override
    public void applyBranding(CalibrationBrandingConfiguration config) {
        // Guarded so that repeated calls from the presenter do not re-apply mappers to the same
        // views; only the first call after onCreate does the work.
        if (!appliedBranding) {

            appliedBranding = true;
            // The menu include receives two mappers, the title mapper first and then the toolbar
            // menu mapper.
            config.getTitleMapper().applyBranding(menu_include);
            config.getLeftToolbarImageMapper().applyBranding(iv_toolbar_back);
            config.getTitleLabelMapper().applyBranding(tv_toolbar_title);
            config.getToolbarMenuMapper().applyBranding(menu_include);
        }
    }

    @Override
    public void initView() {
        setStatusBar();
    }

    @Override
    public void refresh() {

    }

    @Override
    public void setPresenter(Object presenter) {

    }

    @Override
    public void onBackPressed() {
        // The presenter returns true when it has handled back itself, for example by stepping
        // within the flow; only a false result lets the default back handling run.
        if(!presenter.onToolbarBack()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dereferences presenter immediately after super.onCreate, so the field must already be
        // assigned during the base class's creation path, or this throws NullPointerException.
        presenter.reset();
        // Cleared so that a newly created activity instance applies branding again.
        appliedBranding = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
