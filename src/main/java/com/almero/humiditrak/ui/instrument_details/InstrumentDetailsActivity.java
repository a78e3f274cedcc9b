/*
 * Hosts an instrument details fragment under a toolbar whose title can be changed by local
 * broadcasts, and treats every back action as abandoning an incomplete pairing. Both toolbar back
 * and system back open a full-screen confirmation popup. Confirming finds the container matching
 * AppConfig.selectedIdentifier, unlinks its device if it has one, then removes the container,
 * clears its stored data and the pairing key, and finishes all activities. The func field tells
 * the popup's confirm button which action to run. The title receiver is registered in onResume and
 * unregistered in onPause.
 */
package com.almero.humiditrak.ui.instrument_details;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ralrovo.Container;
import ralrovo.SystemManager;

import butterknife.Bind;
import butterknife.OnClick;

import com.almero.humiditrak.R;
import com.almero.humiditrak.app.AppConfig;
import com.almero.humiditrak.app.AppManager;
import com.almero.humiditrak.ui.base.BaseActivity;
import com.almero.humiditrak.ui.custom.BSKerningTextView;
import com.almero.humiditrak.utils.DatabaseUtil;
import com.almero.humiditrak.utils.SpCache;

import java.util.List;

import kankan.wheel.widget.WheelView;

public class InstrumentDetailsActivity extends BaseActivity implements IInstrumentDetailsActivity {

    @Bind(R.id.tv_toolbar_title)
    protected BSKerningTextView tv_toolbar_title;
    @Bind(R.id.iv_toolbar_back)
    protected ImageView iv_toolbar_back;
    @Bind(R.id.rl_toolbar)
    protected RelativeLayout rl_toolbar;
    @Bind(R.id.ll_container)
    protected LinearLayout ll_container;
    /**
     * Built lazily by initPop and set to null on each button dismissal, so the next showPopup
     * inflates a fresh popup.
     */
    private PopupWindow popWindow;
    /**
     * Selects the confirm button's action; 0 falls to the default branch and does nothing, and
     * onBack sets CANCEL_PAIRING.
     */
    private int func = 0;

    protected TextView tv_done;
    protected TextView tv_cancel;
    protected WheelView ctm_wv_data;

    protected TextView tv_type_done;
    protected TextView tv_type_cancel;
    private PopupWindow typePopWindow;
    private TextView tv_notice;

    private final int CANCEL_PAIRING = 0x1;

    IInstrumentDetailsPresenter presenter;
    InstrumentDetailsFragment fragment;


    /**
     * Copies the "title" extra into the toolbar title; it only receives broadcasts between
     * onResume and onPause.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "com.ralrovo.title.changed":
                    String title = intent.getStringExtra("title");
                    tv_toolbar_title.setText(title);
                    break;
            }
        }
    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    protected void onStart() {
        super.onStart();
        // presenter is assigned in initPresenter, and it must be set before onStart runs or this
        // call throws NullPointerException.
        presenter.onStart();
    }

    protected void onResume() {
        super.onResume();
        // Registration here is paired with the unregister in onPause, so title broadcasts sent
        // while the activity is paused are not received.
        registerReceiver();
    }

    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
    }

    @Override
    public void onDialogCancel() {

    }

    public void initContentView() {
        setContentView(R.layout.activity_details);
    }

    public void initView() {
        fragment = InstrumentDetailsFragment.newInstance();
        // Replaces whatever occupies rl_content, so repeated initView calls do not stack
        // fragments.
        getFragmentManager().beginTransaction().replace(R.id.rl_content, fragment).commit();
        setStatusBar();
        fixLayout(ll_container);
        setTitle(tv_toolbar_title);
    }

    public void registerReceiver() {
        // register broadcast
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("com.ralrovo.title.changed");
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, mFilter);
    }

    public void initListener() {
    }

    public void initPresenter() {
        presenter = activityComponent().provideInstrumentDetailsPresenter();
    }

    public void onBackPressed() {
        // System back does not close the activity directly; it goes through the same confirmation,
        // with the decor view as the popup anchor.
        onBack(getWindow().getDecorView());
    }

    @OnClick({R.id.iv_toolbar_back})
    protected void onBack(View v) {
        // func must be set before the popup appears, because confirm reads it when clicked.
        func = CANCEL_PAIRING;
        // The title is "" rather than null, so a newly built popup gets an empty title text.
        showNotice(v, "Pairing incomplete, are you sure you want to abandon this Humiditrak?", "");
    }

    private void showNotice(View v, String notice, String title) {
        showPopup(v, notice, title);
    }

    private void showPopup(View v, String msg) {
        showPopup(v, msg, null);
    }

    /**
     * An existing popup is reused: the title is applied only when the popup is created, while the
     * message is set on every call.
     */
    private void showPopup(View v, String msg, String title) {
        if (popWindow == null) {
            initPop(v, msg, title);
        }
        tv_notice.setText(msg);
        popWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    private void initPop(View v, String msg, String title) {
        // inflate pop layout
        LayoutInflater inflater = (LayoutInflater) v.getContext().getSystemService(
                v.getContext().LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.layout_notice, null);
        // Full-screen and focusable, so the popup takes input while it is shown.
        popWindow = new PopupWindow(layout,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        popWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        // A background drawable is what lets outside touches dismiss the popup on older Android
        // versions; such a dismissal does not null popWindow, so that instance is reused later.
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        //composable with adjustresize
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // This local ll_container belongs to the popup layout and hides the activity field of the
        // same name.
        LinearLayout ll_container = (LinearLayout) layout.findViewById(R.id.ll_container);
        ImageView iv_close = (ImageView) layout.findViewById(R.id.iv_close);
        tv_notice = (TextView) layout.findViewById(R.id.tv_notice);
        if (title != null) {
            ((TextView) layout.findViewById(R.id.tv_title)).setText(title);
        }
        Button btn_cancel = (Button) layout.findViewById(R.id.btn_cancel);
        Button btn_confirm = (Button) layout.findViewById(R.id.btn_confirm);


        // Tapping the popup's container behaves like cancel: it dismisses and drops the popup.
        ll_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                popWindow = null;
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                popWindow = null;
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                popWindow = null;
            }
        });

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only CANCEL_PAIRING does any work; any other func value just dismisses.
                switch (func) {
                    case CANCEL_PAIRING:
                        InstrumentDetailsActivity.this.showProgress();
                        List<Container> containers = SystemManager.shared().getContainerManager().getContainers();
                        boolean isDelete = false;
                        // The first container whose identifier matches wins; the break stops the
                        // scan.
                        for (Container container : containers) {
                            if (AppConfig.selectedIdentifier.equals(container.getIdentifier())) {
                                isDelete = true;
                                // A container without a device is removed at once; otherwise
                                // unLinkDevice unlinks it first and then removes it.
                                if (container.getDevice() == null) {
                                    removeContainer(container);
                                } else {
                                    unLinkDevice(container);
                                }
                                break;
                            }
                        }
                        // No container matched, so nothing async was started and the progress
                        // shown above must be hidden here.
                        if (!isDelete) {
                            com.d.a.a_2.c("delete failed");
                            InstrumentDetailsActivity.this.hideProgress();
                            InstrumentDetailsActivity.this.showToast(R.string.delete_failed);
                        }
                        break;
                    default:
                        break;
                }
                // The popup is dismissed right away, even while removal is still pending in its
                // callback.
                popWindow.dismiss();
                popWindow = null;
            }
        });
    }

    /**
     * Progress is hidden on both outcomes. Success clears local data, drops the pairing key, sets
     * RESULT_OK and finishes all activities; failure only shows a toast and logs, and the screen
     * stays open.
     */
    private void removeContainer(final Container container) {
        SystemManager.shared().getContainerManager().removeContainer(container, new ralrovo.Callback() {
            @Override
            public void onSuccess() {
                com.d.a.a_2.c("delete success");

                // The result of clearing the data only picks the log message; it does not stop the
                // finish.
                boolean isSuccess = DatabaseUtil.getInstance(getBaseContext()).clearData(container.getIdentifier());

                InstrumentDetailsActivity.this.hideProgress();
                SpCache.remove("PAIRING_CONTAINER_ID");
                setResult(RESULT_OK);
                AppManager.getAppManager().finishAllActivities();
                if (isSuccess) {
                    com.d.a.a_2.c("clear success");
                } else {
                    com.d.a.a_2.c("clear failed");
                }
                finishActivity();
            }

            @Override
            public void onFailure(Throwable error) {
                InstrumentDetailsActivity.this.hideProgress();
                InstrumentDetailsActivity.this.showToast(R.string.delete_failed);
                com.d.a.a_2.a(error);
            }
        });
    }

    private void unLinkDevice(final Container container) {
        // Both outcomes go on to removeContainer, so a failed unlink does not block deletion.
        container.getLinkingController().unlinkDevice(new ralrovo.Callback() {
            @Override
            public void onSuccess() {
                com.d.a.a_2.c("Unlinking Success");
                removeContainer(container);

            }

            @Override
            public void onFailure(Throwable error) {
                removeContainer(container);
                com.d.a.a_2.a(error);
            }
        });
    }

    @Override
    public void finishActivity(int resultCode) {
        // The result is set before finish so the caller receives it.
        setResult(resultCode);
        finish();
    }

    /**
     * Ensures branding is applied only once: the first non-null configuration wins, later calls
     * are ignored, and a null call leaves the flag unset.
     */
    private boolean appliedBranding = false;
    @Override
    public void applyBranding(InstrumentDetailsBrandingConfiguration configuration){
        if(configuration != null && !this.appliedBranding){
            configuration.getTitleMapper().applyBranding(rl_toolbar);
            configuration.getLeftToolbarImageMapper().applyBranding(iv_toolbar_back);
            configuration.getTitleLabelMapper().applyBranding(tv_toolbar_title);
            this.appliedBranding = true;
        }
    }
}
