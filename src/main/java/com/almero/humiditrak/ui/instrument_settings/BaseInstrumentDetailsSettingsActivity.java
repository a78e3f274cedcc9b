package com.almero.humiditrak.ui.instrument_settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrovo.Container;
import com.ralrovo.SystemManager;
import com.almero.humiditrak.R;
import com.almero.humiditrak.app.AppManager;
import com.almero.humiditrak.ui.base.BaseActivity;
import com.almero.humiditrak.ui.custom.BSKerningTextView;
import com.almero.humiditrak.ui.instrument_details.BaseInstrumentDetailsFragment;

/**
 * One instrument's details (name, photo, type and fields, edited in place) above its settings
 * menu. Any change to the details makes the screen return RESULT_OK.
 */
public class BaseInstrumentDetailsSettingsActivity extends BaseActivity implements IInstrumentSettingsActivity {

    @BindView(R.id.rl_toolbar)
    protected RelativeLayout rl_toolbar;
    @BindView(R.id.iv_toolbar_back)
    protected ImageView iv_toolbar_back;
    @BindView(R.id.tv_toolbar_title)
    protected BSKerningTextView tv_toolbar_title;

    private IInstrumentSettingsPresenter presenter;
    /**
     * Keeps the toolbar from being styled again on each later onStart.
     */
    private boolean appliedBranding = false;

    /**
     * The container id travels as the "container_id" extra, which both fragments are given.
     */
    public static Intent newInstance(Context context, String containerId) {
        Intent intent = new Intent(context, InstrumentDetailsSettingsActivity.class);
        intent.putExtra("container_id", containerId);
        return intent;
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_instrument_details_settings);
    }

    @Override
    public void initView() {
        setStatusBar();
        // Registered so that deleting the instrument, which finishes every activity, closes this
        // screen too.
        AppManager.getAppManager().addActivity(this);
        // A missing or unknown id leaves the layout's own title. Both fragments are still given
        // the id as it came.
        String containerId = getIntent().getStringExtra("container_id");
        Container container = SystemManager.shared().getContainerManager().getContainerById(containerId);
        if (container != null) {
            tv_toolbar_title.setText(container.getName());
        }
        // replace rather than add, so running initView again swaps each container's fragment
        // instead of stacking a second copy.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.rl_content, BaseInstrumentDetailsFragment.newInstance(containerId))
                .replace(R.id.fl_settings, InstrumentSettingsFragment.newInstance(containerId))
                .commit();
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initPresenter() {
        presenter = activityComponent().provideInstrumentSettingsPresenter();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Branding is offered on every start. applyBranding uses only the first one.
        presenter.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with addActivity in initView, so a finished screen no longer counts among the
        // app's activities.
        AppManager.getAppManager().removeActivity(this);
    }

    @OnClick(R.id.iv_toolbar_back)
    protected void onBack(View view) {
        finish();
    }

    /**
     * Called by the details fragment when a field or the photo changes.
     */
    public void onSettingsChanged() {
        // Only RESULT_OK is ever set here. If nothing changed, the caller gets the default
        // RESULT_CANCELED.
        setResult(Activity.RESULT_OK);
    }

    @Override
    public void onDialogCancel() {
    }

    /**
     * Applied at most once; a null configuration is ignored.
     */
    @Override
    public void applyBranding(InstrumentSettingsBrandingConfiguration configuration) {
        // Without the flag, each return to the screen would run the mappers over the toolbar
        // again.
        if (configuration != null && !appliedBranding) {
            configuration.getTitleMapper().applyBranding(rl_toolbar);
            configuration.getLeftToolbarImageMapper().applyBranding(iv_toolbar_back);
            configuration.getTitleLabelMapper().applyBranding(tv_toolbar_title);
            appliedBranding = true;
        }
    }
}
