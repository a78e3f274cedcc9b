/*
 * Shows the user's containers in a RecyclerView, with a branded toolbar, an empty-list placeholder
 * and an entry point for linking a sensor. It is the view half of a presenter pair. The presenter
 * comes from the activity component and pushes lists through showBriefList and
 * showRefreshBriefList, which feed the adapter and decide whether the placeholder shows. onResume
 * wires row clicks, starts a 30-second refresh loop, schedules a one-time coach mask and registers
 * the presenter's receiver, and onPause undoes each of these, so the two must stay paired. The
 * right toolbar button passes Bluetooth, location-permission and subclass checks before opening
 * either a link dialog or the link screen.
 */
package com.almero.humiditrak.ui.my_instruments;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrovo.Container;
import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.almero.humiditrak.R;
import com.almero.humiditrak.app.AppBrand;
import com.almero.humiditrak.app.BaseConfig;
import com.almero.humiditrak.repository.PermissionsCallback;
import com.almero.humiditrak.ui.branding.BrandingStrings;
import com.almero.humiditrak.ui.custom.BSKerningTextView;
import com.almero.humiditrak.ui.custom.drawertip.DrawerTip;
import com.almero.humiditrak.ui.learn_more.LearnMoreActivity;
import com.almero.humiditrak.ui.link_sensor.LinkSensorActivity;
import com.almero.humiditrak.ui.my_instruments.adapter.MyInstrumentListAdapter;
import com.almero.humiditrak.utils.Common;
import com.almero.humiditrak.utils.DialogUtils;
import com.almero.humiditrak.utils.ImpactUtils;
import com.almero.humiditrak.utils.SpCache;
import com.almero.humiditrak.utils.Utils;
import com.mustafaferhan.debuglog.DebugLog;

import io.reactivex.annotations.Nullable;

import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

public abstract class BaseInstrumentRecyclerViewFragment extends InstrumentBaseFragment implements ItemClickSupport.OnItemClickListener, IMyInstrumentBriefListFragment {
    /**
     * Milliseconds that showBriefList waits before showing the empty placeholder, which gives the
     * adapter time to receive rows.
     */
    private static int CONNECTION_NO_DATA_DELAY = 2000;

    /**
     * Fetched in both onCreate and initView, and used without null checks by onResume, onPause and
     * the tap handlers, so it must be set before they run.
     */
    IMyInstrumentBriefListPresenter presenter;

    @BindView(R.id.rl_instrument_brief_list)
    protected RelativeLayout rl_instrument_brief_list;
    protected MyInstrumentListAdapter myInstrumentListAdapter;
    /**
     * Set by applyBranding and read by getAdapter; an adapter built before branding gets the
     * configuration later through setBrandingConfiguration.
     */
    protected MyInstrumentListBrandingConfiguration brandingConfigurationLocal;
    /**
     * The last container opened from the list; buySensorAction passes its identifier, or null if
     * no row has been opened yet.
     */
    protected Container selectedContainer;

    @BindView(R.id.rl_container) protected RelativeLayout rl_container;
    @BindView(R.id.rl_content) protected RelativeLayout rl_content;
    @BindView(R.id.rv_list) protected RecyclerView rv_list;

    /**
     * Empty-list placeholder; initView hides it, and only showBriefList's delayed check or
     * showRefreshBriefList shows it.
     */
    @BindView(R.id.valuables_list_empty) RelativeLayout valuables_list_empty;
    @BindView(R.id.tv_list_empty) @Nullable protected BSKerningTextView tv_list_empty;
    @BindView(R.id.tv_list_empty_tip) @Nullable protected BSKerningTextView tv_list_empty_tip;
    @BindView(R.id.tb_menu) protected View tb_menu;
    @BindView(R.id.iv_sensor) protected ImageView iv_sensor;
    @BindView(com.ralrovo.humiditrak.R.id.toolbarTitleTextView) protected TextView tv_toolbar_title;
    @BindView(com.ralrovo.humiditrak.R.id.toolbarLeftImageView) protected ImageView iv_toolbar_left;
    @BindView(R.id.toolbarRightImageView) protected ImageView iv_toolbar_right;

    OnDrawerClickListener listener;

    /**
     * ADDSENSOR and BLE_OFF are the two values of func, which picks the notice popup's button
     * layout and what its confirm button does.
     */
    final int ADDSENSOR    = 0;
    final int BLE_OFF      = 1;

    /**
     * Makes applyBranding style the views once, even if the first attempt threw.
     */
    private boolean mIsBranded = false;
    /**
     * While true, onResume skips presenter.resume; showBriefList resets it to false.
     */
    boolean linking = false;

    /**
     * Cached notice popup. showPopup builds it only when it is null, and the cancel, OK and
     * confirm buttons set it back to null so the next show rebuilds it.
     */
    private PopupWindow     popWindow;
    private TextView        tv_notice;

    /**
     * Set to BLE_OFF when the Bluetooth check fails in onToolbarRight, and read later by initPop
     * and showPopup.
     */
    private int  func;

    // Bluetooth must be enabled before a sensor can be linked
    protected boolean canLink() {
        return Common.ensureBLEEnabled(getActivity().getApplicationContext());
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_instrument_rv, container, false);
    }

    @Override
    public void initView() {
        // The presenter is fetched before safeCheck, so it is set even when the rest of the setup
        // is skipped.
        presenter = activityComponent().provideMyInstrumentBriefListPresenter();
        if (!safeCheck()) {
            return;
        }
        // getAdapter is the subclass hook; the list also needs the layout manager from
        // initRecyclerView before it can lay out rows.
        myInstrumentListAdapter = getAdapter();
        initRecyclerView();
        rv_list.setAdapter(myInstrumentListAdapter);
        valuables_list_empty.setVisibility(View.GONE);
    }

    protected void initItemClickListener() {
        // ItemClickSupport sends row taps to onItemClicked; initListener calls this again on every
        // onResume.
        ItemClickSupport.addTo(rv_list, true).setOnItemClickListener(this);
    }

    @Override
    public void initListener() {
        if (rv_list != null) {
            initItemClickListener();
        }
    }

    @Override
    public void setDrawerClickListener(OnDrawerClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDrawerClosed() {

    }

    @Override
    public void onDialogCancel() {

    }

    protected MyInstrumentListAdapter getAdapter() {
        // On the first build brandingConfigurationLocal and selectedContainer may still be null;
        // applyBranding pushes the configuration in afterwards.
        return new MyInstrumentListAdapter(this, brandingConfigurationLocal, selectedContainer);
    }

    @Override
    public void applyBranding(MyInstrumentListBrandingConfiguration configuration) {
        // Don't update branding every time onResume is called.
        if (!mIsBranded) {
            this.brandingConfigurationLocal = configuration;
            myInstrumentListAdapter.setBrandingConfiguration(configuration);
            // Each mapper styles one view; if any mapper throws, the ones after it are skipped and
            // the exception is swallowed.
            try {
                configuration.getTitleMapper().applyBranding(tb_menu);
                // The title label is looked up inside tb_menu by the bound title view's id, so the
                // copy inside this toolbar is the one styled.
                configuration.getToolbarMenuTitleLabelMapper().applyBranding((TextView)tb_menu.findViewById(tv_toolbar_title.getId()));

                configuration.getLeftToolbarImageMapper().applyBranding(iv_toolbar_left);
                configuration.getRightToolbarImageMapper().applyBranding(iv_toolbar_right);

                configuration.getToolbarMenuMapper().applyBranding(tb_menu);

                configuration.getEmptyValuableListTextMapper().applyBranding(tv_list_empty);
                configuration.getEmptyValuableListTipTextMapper().applyBranding(tv_list_empty_tip);

                configuration.getLeftToolbarImageMapper().applyBranding(iv_toolbar_left);
                // The empty-list image is branded only when BrandingStrings.BOVEDA matches this
                // name, ignoring case; otherwise the sensor image is hidden.
                if ("Humiditrak".equalsIgnoreCase(BrandingStrings.BOVEDA)) {
                    configuration.getEmptyValuableListImageMapper().applyBranding(iv_sensor);
                }
                else {
                    iv_sensor.setVisibility(View.GONE);
                }
            }
            catch (Exception e) {
                // Branding is applied on a best-effort basis
            }
            finally {
                // Set in finally, so a failed pass is not retried on later calls either.
                mIsBranded = true;
            }
        }
    }

    @OnClick(R.id.toolbarLeftImageView)
    protected void onToolbarBack(View view) {
    }

    @OnClick(R.id.toolbarLeftImageView)
    protected void onToolbarLeft(View view) {
        // listener comes from setDrawerClickListener and must be set before the left toolbar image
        // is tapped.
        listener.openDrawer();
    }

    @OnClick(R.id.toolbarTitleTextView)
    protected void onToolbarTitleClick(View view) {
    }

    /**
     * Subclass hook that runs after the Bluetooth and permission checks; returning true means the
     * subclass took over, and goToNextScreen is skipped.
     */
    protected boolean startSpecificFlow() {
        // NO-OP
        return false;
    }
    @OnClick(R.id.toolbarRightImageView)
    protected void onToolbarRight(View view) {
        if (!safeCheck()) return;

        //First step is to check if BLE is enabled
        if (!canLink()) {
            // Recorded so that a notice popup shown later uses the single OK-button layout.
            func = BLE_OFF;
            DialogUtils.showEnableBluetoothDialog(getContext());
            return;
        }
        //Second step is to check if location is enabled
        if (!Common.ensureLocationPermissionsGranted(getActivity())) {
            // The permission check is asynchronous. The callback checks again and, if the
            // permission was granted, goes straight to goToNextScreen without calling
            // startSpecificFlow; if it is still missing, nothing happens.
            applicationComponent()
                    .provideAndroidServices()
                    .confirmRequiredServices(getActivity(), new PermissionsCallback() {
                        @Override
                        public void onPermissionCheckComplete() {
                            if (Common.ensureLocationPermissionsGranted(getActivity())) {
                                goToNextScreen();
                            }
                        }
                    });
            return;
        }

        if (startSpecificFlow()) {
            return;
        }

        goToNextScreen();
    }

    private void goToNextScreen() {
        // The branding configuration chooses between a dialog offering to buy or link a sensor and
        // opening the link screen directly.
        if (myInstrumentListAdapter.getConfiguration().isLinkDialog()) {
            showNewSensorOptionDialog();
        } else {
            doLinkSensor();
        }
    }

    private void initRecyclerView() {
        rv_list.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /******************************************** Operation *************************************************/
    @Override
    public void showBriefList(final List<Container> containers) {
        // A non-empty list hides the placeholder at once; an empty one does not show it until the
        // delayed check below.
        if (containers.size() > 0)
            valuables_list_empty.setVisibility(View.GONE);

        // After 2000 ms the placeholder is shown if the adapter still has no rows, for example
        // when an empty list arrives and no later update fills it. The Handler posts to the
        // calling thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (myInstrumentListAdapter.getItemCount() <= 0 && valuables_list_empty != null) {
                    valuables_list_empty.setVisibility(View.VISIBLE);
                }
            }
        }, CONNECTION_NO_DATA_DELAY);

        // Clearing the flag lets the next onResume resume the presenter again.
        linking = false;
        tb_menu.setVisibility(View.VISIBLE);
        hideBackButton(true);
        rl_instrument_brief_list.setVisibility(View.VISIBLE);
        iv_toolbar_left.setEnabled(true);
        iv_toolbar_right.setEnabled(true);

        iv_toolbar_left.setVisibility(View.VISIBLE);
        iv_toolbar_right.setVisibility(View.VISIBLE);

        AppBrand.updateBrand(getActivity().getApplicationContext(), containers);
        myInstrumentListAdapter.setDataNotify(containers);

        // Clears the keep-screen-on window flag, so the screen may sleep once the list is shown.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void showRefreshBriefList(List<Container> containers) {
        // A null list keeps the adapter's current data but still redraws it and rechecks the
        // placeholder against the item count.
        if ( containers != null) {
            myInstrumentListAdapter.setData(containers);
            AppBrand.updateBrand(getActivity().getApplicationContext(), containers);
        }
        myInstrumentListAdapter.notifyDataSetChanged();
        if (myInstrumentListAdapter.getItemCount() > 0) {
            valuables_list_empty.setVisibility(View.GONE);
        } else {
            valuables_list_empty.setVisibility(View.VISIBLE);
        }
    }


    public void showNewSensorOptionDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.new_sensor_option_dialog_layout);

        // One listener serves all three buttons; cancel matches no case, so it only closes the
        // dialog, and every path ends by cancelling it.
        View.OnClickListener onClickListener = v -> {
            switch (v.getId()) {
                case R.id.buy_sensor:
                    buySensorAction();
                    break;
                case R.id.link_sensor:
                    doLinkSensor();
                    break;
            }
            dialog.cancel();
        };

        BSKerningTextView title = dialog.findViewById(R.id.title);
        FancyButton buySensorButton = dialog.findViewById(R.id.buy_sensor);
        FancyButton linkSensorButton = dialog.findViewById(R.id.link_sensor);
        FancyButton cancelButton = dialog.findViewById(R.id.cancel);

        myInstrumentListAdapter.getConfiguration().getTitleLinkDialogMapper().applyBranding(title);
        myInstrumentListAdapter.getConfiguration().getLinkDialogButtonMapper().applyBranding(buySensorButton);
        myInstrumentListAdapter.getConfiguration().getLinkDialogButtonMapper().applyBranding(linkSensorButton);
        myInstrumentListAdapter.getConfiguration().getLinkDialogCancelButtonMapper().applyBranding(cancelButton);

        buySensorButton.setOnClickListener(onClickListener);
        linkSensorButton.setOnClickListener(onClickListener);
        cancelButton.setOnClickListener(onClickListener);

        dialog.show();
    }

    private void buySensorAction() {
        String buySensorLink = myInstrumentListAdapter.getConfiguration().getBuySensorLink();
        String identifier = selectedContainer != null ? selectedContainer.getIdentifier() : null;
        // identifier is null when no row has been opened; the last argument is the drawable
        // resource for the close icon.
        LearnMoreActivity.startActivity(getActivity(), buySensorLink, identifier, null, R.drawable.cancel);
    }

    private void doLinkSensor() {
        Intent i = new Intent(getActivity(), LinkSensorActivity.class);
        i.putExtra("showTimeline", false);
        i.putExtra("showLinkingTips", false);
        startActivity(i);
    }

    @Override
    public void showTips(View view, String text, String containerId, String impactId, boolean clearTipCount) {
        DrawerTip drawerTip = new DrawerTip(getActivity(), R.layout.layout_tips, (contentView)-> ((TextView) contentView.findViewById(R.id.tv_tips)).setText(text));
        if(clearTipCount) {
            drawerTip.setListener(() -> {
                // containerId is resolved through getContainer, the impact is marked read, and
                // every row is redrawn so the cleared count shows.
                ImpactUtils.setImpactReadStatus(getContainer(containerId), impactId);
                myInstrumentListAdapter.notifyDataSetChanged();
            });
        }
        drawerTip.show(view);
    }

    @Override
    public void updateSingleContainer(Container container) {
        // indexOf relies on Container.equals, so the container must already be in the adapter's
        // list for set and notifyItemChanged to receive a valid position.
        int index = myInstrumentListAdapter.getData().indexOf(container);
        myInstrumentListAdapter.getData().set(index, container);
        myInstrumentListAdapter.notifyItemChanged(index);
    }
    /*********************************************************************************************************/

    //Callback methods for item click listeners
    @Override
    public void onContainerTapAction(final Container container) {
        if (container != null) {
            // The presenter decides which screen a row tap opens; a null class means the tap is
            // ignored.
            openNextScreenOnTap(container, presenter.getOnContainerTapAction());
        }
    }

    //Callback methods for item value detail click listeners
    @Override
    public void onContainerImageTapAction(final Container container) {
        if(container != null) {
            openNextScreenOnTap(container, presenter.getOnContainerImageTapAction());
        }
    }

    private void openNextScreenOnTap(Container container, @Nullable Class<?> openScreen) {
        if (openScreen != null) {
            // The selection is kept both in the field and in SpCache under SELECTED_IDENTIFIER
            // before the screen opens, and its identifier also goes into the activity's bundle.
            selectedContainer = container;
            SpCache.putString("SELECTED_IDENTIFIER", selectedContainer.getIdentifier());
            openActivity(openScreen, Utils.getContainerIdBundle(selectedContainer.getIdentifier()));
        }
    }

    @Override
    public void hideBackButton(boolean hide) {
        // Returns without doing anything when the toolbar views are not bound yet.
        if(iv_toolbar_left == null) {
            return;
        }

        if (hide) {
            iv_toolbar_left.setVisibility(View.GONE);
        } else {
            iv_toolbar_left.setVisibility(View.VISIBLE);
        }

        iv_toolbar_left.setEnabled(!hide);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched here as well, so the presenter exists before initView runs.
        presenter = activityComponent().provideMyInstrumentBriefListPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Closes an open swipe row, otherwise opens the tapped container.
     *
     * @param recyclerView The view which had the click happen.
     * @param position  The adapter position
     * @param v The view which had a click
     */
    @Override
    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
        // If the tapped row's swipe layout is open, this tap only closes it, with animation, and
        // does not open the container; a row without a swipe layout goes straight to the
        // container.
        SwipeRevealLayout swipeRevealLayout = (SwipeRevealLayout) v.findViewById(R.id.swipe_item);

        if (swipeRevealLayout != null && !swipeRevealLayout.isClosed()) {
            swipeRevealLayout.close(true);
        } else {
            Container model = myInstrumentListAdapter.getItemAtPosition(position);

            if(model != null) {
                onContainerTapAction(model);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Global flag for whether this list is in front; onResume sets it back to true.
        BaseConfig.foreground = false;
        presenter.unRegisterReceiver();
        rl_container.removeCallbacks(showMaskRunnable);
        // Removing the runnable and then nulling it means each resume posts a fresh one bound to
        // the current state.
        showMaskRunnable = null;

        if (listRefreshHandler != null) {
            listRefreshHandler.removeCallbacks(listRefreshRunnable);
            listRefreshHandler = null;
        }
        listRefreshRunnable = null;
    }

    private Handler listRefreshHandler;
    private Runnable listRefreshRunnable;
    private Runnable showMaskRunnable;

    @Override
    public void onResume() {
        super.onResume();
        if (!safeCheck()) {
            return;
        }
        // Refreshes through the presenter, then posts itself again 30 000 ms later. It reads
        // listRefreshHandler when it runs, so onPause removes it before clearing that field.
        listRefreshRunnable = new Runnable() {
            @Override
            public void run() {
                DebugLog.d("Refreshing MyInstruments list view......");
                presenter.refreshData();

                // Now post the runnable again for the next pass
                listRefreshHandler.postDelayed(this, Math.round(30 * 1000));

            }
        };

        showMaskRunnable = () -> {
            // Retries every 250 ms until the container is attached to a window and the presenter
            // reports its what's-new screen as complete, then shows the mask.
            if (rl_container.getWindowToken() != null && presenter.isWhatsNewActivityComplete()) {
                showMask(rl_container);
            } else {
                rl_container.postDelayed(showMaskRunnable, 250);
            }
        };

        initListener();

        // MYINSTRUMENT_MASK defaults to true and is set to false when the mask is dismissed, so
        // after one dismissal the mask is no longer scheduled.
        if (SpCache.getBoolean("MYINSTRUMENT_MASK", true)) {
            rl_container.post(showMaskRunnable);
        }
        presenter.registerReceiver();

        if (!linking)
            presenter.resume();

        BaseConfig.foreground = true;
        // onStart normally creates the handler; this covers a resume after onPause cleared it
        // without an onStop in between.
        if (listRefreshHandler == null) {
            listRefreshHandler = new Handler();
        }
        // The first refresh runs right away and repeats every 30 seconds after that.
        listRefreshHandler.post(listRefreshRunnable);
    }

    private void showMask(View parent) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.layout_mask, null);
        // Full-screen, focusable popup; a tap on the mask image or outside it dismisses it.
        final PopupWindow popWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        RelativeLayout rl_container = (RelativeLayout) view.findViewById(R.id.rl_container);
        rl_container.setBackgroundResource(R.mipmap.my_instrument_mask);
        rl_container.setOnClickListener(v -> popWindow.dismiss());

        // Any dismissal, including an outside tap, clears the flag.
        popWindow.setOnDismissListener(() -> SpCache.putBoolean("MYINSTRUMENT_MASK", false));

        popWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStop clears this handler and onResume recreates it if it is missing, so the refresh
        // loop only runs between start and stop.
        listRefreshHandler = new Handler();
    }

    @Override
    public void onStop() {
        super.onStop();
        listRefreshHandler = null;
    }

    private void initPop(View parent, String notice, String title) {
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
        // Fills popWindow and tv_notice; showPopup sets the notice text after this returns.
        final View view = inflater.inflate(R.layout.layout_notice, null);
        popWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        LinearLayout ll_container = (LinearLayout) view.findViewById(R.id.ll_container);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        tv_notice = (TextView)view.findViewById(R.id.tv_notice);

        if (title != null) {
            TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_title.setText(title);
        }

        Button button = (Button) view.findViewById(R.id.btn_cancel);
        Button confirm = (Button) view.findViewById(R.id.btn_confirm);
        // Tapping the background or the close icon dismisses the popup but keeps popWindow, so the
        // next showPopup shows the same window again with its old title.
        ll_container.setOnClickListener(v -> popWindow.dismiss());

        iv_close.setOnClickListener(v -> popWindow.dismiss());

        button.setOnClickListener(v -> {
            popWindow.dismiss();
            popWindow = null;
        });

        // For BLE_OFF, the cancel and confirm buttons give way to a single OK label that dismisses
        // the popup and drops it.
        if(func == BLE_OFF) {
            TextView tv_ok = (TextView)view.findViewById(R.id.tv_ok);
            button.setVisibility(View.GONE);
            confirm.setVisibility(View.GONE);
            tv_ok.setVisibility(View.VISIBLE);
            tv_ok.setOnClickListener(v -> {
                popWindow.dismiss();
                popWindow = null;
            });
        }

        confirm.setOnClickListener(v -> {
            // Confirm opens the link screen only for ADDSENSOR; for any other func value it just
            // dismisses.
            if(func == ADDSENSOR) {
                Intent i = new Intent(getActivity(), LinkSensorActivity.class);
                i.putExtra("showTimeline", false);
                i.putExtra("showLinkingTips", false);
                startActivity(i);
            }
            popWindow.dismiss();
            popWindow = null;
        });
    }

    private void showNotice(View parent, String notice) {
        showPopup(parent, notice);
    }

    private void showPopup(View parent, String notice) {
        showPopup(parent, notice, null);
    }

    private void showNotice(View parent, String notice, String title) {
        showPopup(parent, notice, title);
    }

    /**
     * The text is set on every show because the window may be reused. Center alignment is set only
     * for BLE_OFF and is kept on a reused popup.
     */
    private void showPopup(View parent, String notice, String title) {
        // initialize the popup window
        if (popWindow == null) {
            initPop(parent, notice, title);
        }
        tv_notice.setText(notice);
        if (func == BLE_OFF) {
            tv_notice.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }

        popWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    /**
     * Opens the link screen without the extras that doLinkSensor passes;
     * LinkSensorPermissionCallback calls it.
     */
    final void startLinkSensorActivity() { startActivity(new Intent(getActivity(), LinkSensorActivity.class)); }
}
