/*
 * Shows the impact records stored on one container's tag, for the container whose id was passed in
 * the launching intent, and refreshes them when a local broadcast reports a new acceleration read
 * for that same container. newInstance builds the launching intent, and initView reads its
 * "container_id" extra back to look up the container, title the toolbar and attach an adapter over
 * an empty list. initPresenter shows a progress indicator and then calls showImpacts, which hides
 * the indicator on every path. The receiver is registered in onResume and removed in onPause, so
 * broadcasts are handled only while the activity is in the foreground.
 */
package com.almero.humiditrak.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrovo.Container;
import com.ralrovo.SystemManager;
import com.ralrovo.database.ImpactData;
import com.almero.humiditrak.R;
import com.almero.humiditrak.app.AppManager;
import com.almero.humiditrak.ui.adapter.ImpactIncidentAdapter;
import com.almero.humiditrak.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ImpactIncidentActivity extends BaseActivity {

    @BindView(R.id.rl_container)
    protected RelativeLayout rl_container;

    @BindView(com.ralrovo.humiditrak.R.id.toolbarTitleTextView)
    protected TextView tv_toolbar_title;

    @BindView(R.id.lv_impact_incident)
    protected ListView lv_impact_incident;

    @BindView(R.id.tv_no_impacts)
    protected TextView tv_no_impacts;

    /**
     * Resolved in initView from the id extra; stays null when the id matches no container, which
     * turns showImpacts into a no-op.
     */
    Container selectedContainer;
    /**
     * Only the adapter's starting data: showImpacts hands the adapter the tag's list directly, so
     * this list is never filled.
     */
    List<ImpactData> mList;
    /**
     * Created only once initView passes its checks, so a null adapter here means setup stopped
     * early.
     */
    ImpactIncidentAdapter adapter;

    /**
     * Create a new ImpactIncidentActivity Intent
     */
    public static Intent newInstance(Context context, String containerId) {
        Intent intent = new Intent(context, ImpactIncidentActivity.class);
        // The key must match the one initView reads; with another key the lookup would get null
        // and show the error toast.
        intent.putExtra("container_id", containerId);
        return intent;
    }

    /**
     * Re-reads the impacts when an acceleration read arrives for the container on screen; reads
     * for other containers are ignored.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            switch (action) {
                // The only action the receiver acts on, and the only one onResume adds to the
                // filter.
                case "CONTAINER_ACC_READ_ACTION":
                    String callBackContainerId = intent.getStringExtra("com.ralrovo.container");
                    // The extra is dereferenced directly, so the broadcast must carry
                    // "com.ralrovo.container". selectedContainer must also be non-null by this
                    // point.
                    if (callBackContainerId.equals(selectedContainer.getIdentifier())) {
                        showImpacts();
                    }
                    break;
            }
        }
    };

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_impact_incident);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initPresenter() {
        showProgress();
        showImpacts();
    }

    @Override
    public void initView() {
        String containerId = getIntent().getStringExtra("container_id");
        selectedContainer = SystemManager.shared().getContainerManager().getContainerById(containerId);
        AppManager.getAppManager().addActivity(this);
        this.setStatusBar();
        // The default title is set before the early returns below, so the toolbar is never left
        // blank when setup stops.
        tv_toolbar_title.setText(R.string.default_container_name);
        if (!safeCheck()) {
            return;
        }
        // Showing a toast and returning leaves the adapter null, which showImpacts treats as
        // "nothing to show".
        if (selectedContainer == null) {
            showToast(R.string.something_wrong);
            return;
        }
        String containerName = selectedContainer.getName();

        if (!TextUtils.isEmpty(selectedContainer.getName())) {
            tv_toolbar_title.setText(selectedContainer.getName());
        }
        // The adapter starts on an empty list so the ListView can be attached before any impacts
        // are loaded.
        mList = new ArrayList<>();
        adapter = new ImpactIncidentAdapter(this);
        adapter.setData(mList);
        adapter.setContainerName(containerName);
        lv_impact_incident.setAdapter(adapter);

        // Adds a transparent spacer of height R.dimen.y1 above the first row; as a ListView header
        // it also shifts every row position by one.
        View headView = new View(this);
        headView.setBackgroundColor(getResources().getColor(R.color.transparent));
        int padding = (int) getResources().getDimension(R.dimen.y1);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                padding);
        headView.setLayoutParams(lp);
        lv_impact_incident.addHeaderView(headView);

    }

    @OnClick(com.ralrovo.humiditrak.R.id.toolbarLeftImageView)
    @SuppressWarnings("unused")
    protected void onBack(View v) {
        finishActivity();
    }

    @Override
    public void onDialogCancel() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so the receiver never stays registered after
        // the activity leaves the foreground.
        LocalBroadcastManager.getInstance(ImpactIncidentActivity.this).unregisterReceiver(
                mMessageReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction("CONTAINER_ACC_READ_ACTION");
        LocalBroadcastManager.getInstance(ImpactIncidentActivity.this).registerReceiver(
                mMessageReceiver, filter);
    }

    public void showImpacts() {
        // Hides the progress indicator even on this early return, so the spinner shown by
        // initPresenter does not stay up.
        if (selectedContainer == null || adapter == null) {
            hideProgress();
            return;
        }
        // Reads the impacts straight from the container's tag on each call, so every broadcast
        // shows the tag's current data.
        List<ImpactData> impactList = selectedContainer.getTag().getImpactData();

        // A non-empty list replaces the adapter data and shows the list; an empty one shows the
        // "no impacts" text instead and leaves the old adapter data in place.
        if (!impactList.isEmpty()) {
            tv_no_impacts.setVisibility(View.GONE);
            lv_impact_incident.setVisibility(View.VISIBLE);
            adapter.setData(impactList);
            adapter.notifyDataSetChanged();
        } else {
            tv_no_impacts.setVisibility(View.VISIBLE);
            lv_impact_incident.setVisibility(View.GONE);
        }
        hideProgress();

    }


}
