/*
 * Shows one instrument's details screen: a details fragment, built from the container id in the
 * launching intent, fills the content area under a toolbar. initView needs the layout from
 * initContentView to be set first, because otherwise its findViewById calls find nothing. The
 * injected presenter is started in onStart, and applyBranding and finishActivity are its ways back
 * into this screen. While the screen is resumed, a local broadcast receiver copies the "title"
 * extra of the title-changed action into the toolbar.
 */
package com.almero.humiditrak.ui.instrument_details;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.almero.humiditrak.R;
import com.almero.humiditrak.app.ui.instrument_details.InstrumentDetailsActivity;
import com.almero.humiditrak.ui.base.BaseActivity;
import com.almero.humiditrak.ui.custom.BSKerningTextView;

/**
 * Hosts the details fragment of one instrument (name, photo, type and its fields) under a toolbar
 * whose title follows the "com.ralrovo.title.changed" broadcast.
 */
public class BaseInstrumentDetailsActivity extends BaseActivity implements IInstrumentDetailsActivity {

    protected BSKerningTextView tv_toolbar_title;
    protected ImageView iv_toolbar_back;
    protected RelativeLayout rl_toolbar;

    private IInstrumentDetailsPresenter presenter;
    private boolean appliedBranding = false;

    /**
     * Title updates arrive only between onResume and onPause. A broadcast sent while the screen is
     * paused reaches no receiver, and the toolbar keeps its previous text.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.ralrovo.title.changed".equals(intent.getAction())) {
                tv_toolbar_title.setText(intent.getStringExtra("title"));
            }
        }
    };

    /**
     * The container id travels as the "container_id" extra, which initView hands to the fragment.
     */
    public static Intent newInstance(FragmentActivity activity, String containerId) {
        // The intent targets InstrumentDetailsActivity rather than this class, and the activity
        // argument serves only as the Context.
        Intent intent = new Intent(activity, InstrumentDetailsActivity.class);
        intent.putExtra("container_id", containerId);
        return intent;
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_details);
    }

    @Override
    public void initView() {
        tv_toolbar_title = findViewById(R.id.tv_toolbar_title);
        iv_toolbar_back = findViewById(R.id.iv_toolbar_back);
        rl_toolbar = findViewById(R.id.rl_toolbar);
        setStatusBar();
        // replace rather than add: if rl_content already holds a fragment, as after the activity
        // is recreated, that fragment is swapped out instead of a second one stacking on top.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.rl_content, BaseInstrumentDetailsFragment.newInstance(getIntent().getStringExtra("container_id")))
                .commit();
    }

    @Override
    public void initListener() {
        iv_toolbar_back.setOnClickListener(v -> finish());
    }

    @Override
    public void initPresenter() {
        // presenter stays null until this runs, and onStart dereferences it, so initPresenter must
        // be called before onStart.
        presenter = activityComponent().provideInstrumentDetailsPresenter();
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with the unregister in onPause, so the receiver is active only while this screen
        // is in the foreground.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter("com.ralrovo.title.changed"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
    }

    /**
     * The fragment ends the screen through finishActivity(RESULT_OK); here that sets the result
     * and finishes this activity.
     */
    @Override
    public void finishActivity(int resultCode) {
        setResult(resultCode);
        finish();
    }

    @Override
    public void onDialogCancel() {
    }

    /**
     * Applied at most once; later calls and a null configuration are ignored.
     */
    @Override
    public void applyBranding(InstrumentDetailsBrandingConfiguration configuration) {
        // The flag flips only after all three mappers have run, so an exception in one of them
        // leaves it false and a later call retries from the start. The three toolbar views must
        // already be set by initView.
        if (configuration != null && !appliedBranding) {
            configuration.getTitleMapper().applyBranding(rl_toolbar);
            configuration.getLeftToolbarImageMapper().applyBranding(iv_toolbar_back);
            configuration.getTitleLabelMapper().applyBranding(tv_toolbar_title);
            appliedBranding = true;
        }
    }
}
