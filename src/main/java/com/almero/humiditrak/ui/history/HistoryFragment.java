/*
 * Drives a history screen for one container: a chart of humidity or temperature readings and a
 * list of impact incidents. A presenter does the work, and the fragment implements its view
 * interface. The presenter calls back to redraw the chart, fill the summary texts and refresh the
 * impact list. User actions on the date-range selector, the chart and the three data-type buttons
 * are passed to the presenter. The host activity's views are looked up in initView, which must run
 * before any listener, branding or refresh method. A single popWindow field is shared by the
 * detail menu and the sensor update notice, and dismissing either one clears it.
 */
package com.almero.humiditrak.ui.history;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralrovo.Container;
import com.ralrovo.SystemManager;
import com.ralrovo.database.ImpactData;
import com.almero.humiditrak.R;
import com.almero.humiditrak.app.AppManager;
import com.almero.humiditrak.app.BaseConfig;
import com.almero.humiditrak.ui.activity.DetailsActivity;
import com.almero.humiditrak.ui.activity.ImpactIncidentActivity;
import com.almero.humiditrak.ui.activity.SensorUpdateActivity;
import com.almero.humiditrak.ui.activity.SettingsActivity;
import com.almero.humiditrak.ui.adapter.ImpactIncidentListAdapter;
import com.almero.humiditrak.ui.adapter.ImpactIncidentRecyclerAdapter;
import com.almero.humiditrak.ui.base.BaseFragment;
import com.almero.humiditrak.ui.branding.BrandingStrings;
import com.almero.humiditrak.ui.calibration.CalibrationActivity;
import com.almero.humiditrak.ui.custom.BSKerningTextView;
import com.almero.humiditrak.ui.custom.BorderScrollView;
import com.almero.humiditrak.ui.custom.linechart.LineData;
import com.almero.humiditrak.utils.CalendarUtil;
import com.almero.humiditrak.utils.DensityUtil;
import com.almero.humiditrak.utils.SpCache;
import com.foound.widget.AmazingListView;

import io.ralrovo.logger.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Every view field except the three ButterKnife-bound ones is looked up in initView on the host
 * activity's view hierarchy. Any of those fields stays null when the id is absent there.
 */
public class HistoryFragment extends BaseFragment implements IHistoryFragment {

    private IHistoryDateRangeSelectorView historyDateRangeSelectorView;
    private IHistoryChartView historyChartView;
    private IHistoryDataTypeSelectorView historyDataTypeSelectorView;
    private IHistoryInfoTextView historyInfoTextView;
    private ImageView calibrationIcon;
    private IHistoryPresenter presenter;
    /**
     * Holds whichever popup is current, either the detail menu or the sensor update notice. Each
     * dismiss listener resets it to null, so a null value means nothing is built or showing.
     */
    private PopupWindow popWindow;
    /**
     * Message view inside the sensor update notice. It is set by initSensorUpdatePop so that
     * showSensorUpdateNotice can fill in the version text afterwards.
     */
    private TextView tv_notice;
    /**
     * Kept from applyBranding so the data-type listeners can restyle the date-range control when
     * the selected button changes. It stays null until branding is applied, and the listeners skip
     * that step in that case.
     */
    private HistoryBrandingConfiguration mHistoryBrandingConfiguration;

    private ImpactIncidentListAdapter mImpactListAdapter;
    private ImpactIncidentRecyclerAdapter recyclerAdapter;
    /**
     * Created empty in initView before either adapter is built, so both adapters start with a
     * non-null list.
     */
    private List<ImpactData> mImpactList;

    /**
     * Resolved in onCreate from the "container_id" argument and handed to the presenter in
     * initView. It can be null when the id matches no container, and initView then shows a toast
     * and stops.
     */
    private Container selectedContainer;


    protected AmazingListView impactList;
    protected FrameLayout impact_container;
    protected BSKerningTextView tv_placeholder_title;
    protected BSKerningTextView tv_placeholder_description;

    protected LinearLayout container_no_impacts;
    protected ImageView iv_no_impacts;
    @BindView(R.id.container) protected LinearLayout container;
    @BindView(R.id.last_calibrated_container) protected View last_calibrated_container;
    @BindView(R.id.impactsRecyclerView) protected RecyclerView impactsRecyclerView;


    /**
     * The presenter supplies resource ids for the placeholder image, title and description. The
     * configuration maps each id to a styling step that is applied to the matching view.
     */
    private void applyBrandingToImpactPlaceholder(HistoryBrandingConfiguration historyBrandingConfiguration) {

        Log.d("applyBrandingToImpactPlaceholder");

        historyBrandingConfiguration.getImpactPlaceholderMapper(this.presenter.getImpactPlaceholderId())
                .applyBranding(iv_no_impacts);

        historyBrandingConfiguration.getPlaceholderTitleMapper(this.presenter.getImpactPlaceholderTitleId()).applyBranding(tv_placeholder_title);
        historyBrandingConfiguration.getPlaceholderDescriptionMapper(this.presenter.getImpactPlaceholderDescriptionId()).applyBranding(tv_placeholder_description);
    }


    /**
     * Sets up the AmazingListView path, which is used when the branding comparison in initView
     * picks the list instead of the RecyclerView.
     */
    private void initImpactList() {

        Log.d("initImpactList");

        mImpactListAdapter = new ImpactIncidentListAdapter(getActivity());
        // The adapter reports the latest impact text, and it is copied onto the impact button of
        // the data-type selector.
        mImpactListAdapter.setUpdateImpactButtonTextListener(latestImpact ->
                historyDataTypeSelectorView.setText(IHistoryDataTypeSelectorView.AvailableButtonsEnum.AVAILABLE_BUTTONS_IMPACT, latestImpact));
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View impactHeaderView = layoutInflater.inflate(R.layout.layout_impact_row_header, impactList, false);
        // The pinned header is inflated with the list as parent and attach set to false, so its
        // layout params are resolved without adding it as a child.
        impactList.setPinnedHeaderView(impactHeaderView);
        // A transparent spacer one R.dimen.y1 tall sits at the top of the list. Passing false as
        // the last argument to addHeaderView keeps it from being selectable.
        View header = new View(getActivity());
        header.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                (int) getResources().getDimension(R.dimen.y1));
        header.setLayoutParams(layoutParams);
        // The header is added before setAdapter, which older platform versions require for header
        // views.
        impactList.addHeaderView(header, null, false);
        impactList.setAdapter(mImpactListAdapter);

        mImpactListAdapter.setData(mImpactList);
        mImpactListAdapter.notifyDataSetChanged();
    }

    private void initImpactView() {

        Log.d("initImpactView");

        // Both views come from the try block in initView. If either is missing, nothing is wired
        // and the impact container's visibility is left alone.
        if (impactList != null && impact_container != null) {
            impactList.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // On press, the list's grandparent is told not to intercept, so a
                            // vertical drag scrolls the impact list rather than the outer
                            // scrolling container.
                            v.getParent().getParent().requestDisallowInterceptTouchEvent(true);
                            break;
                        case MotionEvent.ACTION_UP:
                            // Allow ScrollView to intercept touch events.
                            v.getParent().getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                    // Returning false leaves the event unconsumed, so the list still handles its
                    // own scrolling and item clicks.
                    return false;
                }
            });

            // When the list over-scrolls at either end, interception is re-enabled so that the
            // outer container can carry on the scroll.
            impactList.SetOnOverScrolledListener((scrollX, scrollY, clampedX, clampedY) ->
                    impactList.getParent().getParent().requestDisallowInterceptTouchEvent(false));
            // The impact section starts hidden. Only the impact data-type button makes it visible.
            impact_container.setVisibility(View.GONE);
        }
    }

    /**
     * Configures the detail menu window built by showPopup. Each menu item closes the window and
     * then opens a screen for selectedContainer's identifier.
     */
    private void initPop(View contentView) {

        Log.d("initPop");

        // The window is focusable and outside-touchable with a non-null background, so touches
        // outside it and the back key can dismiss it.
        popWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        RelativeLayout rl_container = (RelativeLayout) contentView.findViewById(R.id.rl_container);
        TextView tv_motion = (TextView) contentView.findViewById(R.id.tv_motion);
        TextView tv_details = (TextView) contentView.findViewById(R.id.tv_details);
        TextView tv_settings = (TextView) contentView.findViewById(R.id.tv_settings);
        TextView tv_cancel = (TextView) contentView.findViewById(R.id.tv_cancel);

        // Any dismissal clears popWindow, so the next showPopup or showSensorUpdateNotice builds
        // a new window.
        popWindow.setOnDismissListener(() -> popWindow = null);
        // rl_container is the full-screen backdrop of the menu layout, so tapping outside the menu
        // entries closes it.
        rl_container.setOnClickListener(v -> popWindow.dismiss());

        tv_motion.setOnClickListener(v -> {
            popWindow.dismiss();
            // The dismiss listener already clears the field. Setting null here as well leaves the
            // field cleared before the new activity starts.
            popWindow = null;
            startActivity(ImpactIncidentActivity.newInstance(getActivity(), selectedContainer.getIdentifier()));
        });


        tv_details.setOnClickListener(v -> {
            popWindow.dismiss();
            popWindow = null;
            startActivity(DetailsActivity.newInstance(getActivity(), selectedContainer.getIdentifier()));
        });

        tv_settings.setOnClickListener(v -> {
            popWindow.dismiss();
            popWindow = null;
            startActivity(SettingsActivity.newInstance(getActivity(), selectedContainer.getIdentifier()));
        });

        tv_cancel.setOnClickListener(v -> {
            popWindow.dismiss();
            popWindow = null;
        });

    }


    private void initRecyclerView(){

        this.impactsRecyclerView.setHasFixedSize(true);
        this.impactsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        this.recyclerAdapter = new ImpactIncidentRecyclerAdapter(this.getContext(), this.mImpactList);
        this.recyclerAdapter.setData(this.mImpactList);

        this.impactsRecyclerView.setAdapter(this.recyclerAdapter);
        this.impactsRecyclerView.addItemDecoration(new HeaderItemDecoration(this.impactsRecyclerView, this.recyclerAdapter));

    }


    /**
     * Builds the sensor update notice by adapting the shared layout_notice layout. It hides the
     * close icon, shows a title and turns the two buttons into transparent "Now" and "Later" text
     * buttons.
     */
    private void initSensorUpdatePop() {

        Log.d("initSensorUpdatePop");

        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = layoutInflater.inflate(R.layout.layout_notice, null);
        // The window is full-screen, so the layout's own backdrop covers the whole screen behind
        // the notice.
        popWindow = new PopupWindow(contentView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, true);
        popWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        ImageView iv_close = (ImageView) contentView.findViewById(R.id.iv_close);
        TextView tv_notice_title = (TextView) contentView.findViewById(R.id.tv_notice_title);
        // Clears the shared field on any dismissal, as the detail menu does, so the next call to
        // showSensorUpdateNotice builds the notice again.
        popWindow.setOnDismissListener(() -> popWindow = null);
        tv_notice = (TextView) contentView.findViewById(R.id.tv_notice);
        Button btn_cancel = (Button) contentView.findViewById(R.id.btn_cancel);
        Button btn_confirm = (Button) contentView.findViewById(R.id.btn_confirm);

        iv_close.setVisibility(View.GONE);
        tv_notice_title.setVisibility(View.VISIBLE);
        tv_notice_title.setText("Humiditrak Update");
        tv_notice.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

        ((ViewGroup.MarginLayoutParams) btn_confirm.getLayoutParams()).bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        // The background resource is cleared first so that the transparent color replaces the
        // layout's drawable rather than tinting it.
        btn_confirm.setBackgroundResource(0);
        btn_confirm.setBackgroundColor(ContextCompat.getColor(
                getActivity().getApplicationContext(), R.color.transparent));
        btn_confirm.setTextColor(ContextCompat.getColor(
                getActivity().getApplicationContext(), R.color.otau_blue));
        btn_confirm.setText("Now");
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                popWindow.dismiss();
                popWindow = null;
                // "Now" closes the notice and opens the sensor update screen without recording a
                // reminder time.
                openActivity(SensorUpdateActivity.class);

            }
        });


        // Swaps the layout's separators: the single separator is hidden, and the top and middle
        // separators of the side-by-side Now/Later row are shown.
        contentView.findViewById(R.id.vw_separator).setVisibility(View.GONE);
        contentView.findViewById(R.id.vw_now_later_top_separator).setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.vw_now_later_separator).setVisibility(View.VISIBLE);

        LinearLayout ll_now_later_layout = (LinearLayout) contentView.findViewById(R.id.ll_now_later_layout);
        // The cast is guarded so that a parent whose params carry no margins is left unchanged.
        // Only the top margin is kept, and the start and end margins are zeroed too so that
        // RTL-aware margins do not survive.
        if (ll_now_later_layout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) ll_now_later_layout.getLayoutParams();
            p.setMargins(0, p.topMargin, 0, 0);
            p.setMarginEnd(0);
            p.setMarginStart(0);
            ll_now_later_layout.setLayoutParams(p);
        }

        btn_cancel.setBackgroundResource(0);
        ((ViewGroup.MarginLayoutParams) btn_cancel.getLayoutParams()).bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        btn_cancel.setBackgroundColor(ContextCompat.getColor(
                getActivity().getApplicationContext(), R.color.transparent));
        btn_cancel.setTextColor(ContextCompat.getColor(
                getActivity().getApplicationContext(), R.color.otau_blue));
        btn_cancel.setText("Later");
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // "Later" stores the current time under a key that is unique to each container,
                // then closes the notice. The presenter can read this key to delay the next
                // reminder.
                SpCache.putLong("LAST_SENSOR_UPDATE_REMINDER_"+selectedContainer.getIdentifier(), CalendarUtil.getCurrentDate().getTime());

                popWindow.dismiss();
                popWindow = null;
            }
        });

    }

    /**
     * The container id travels in the fragment arguments under "container_id". That lets onCreate
     * recover it after the system recreates the fragment. Creating the fragment any other way
     * leaves getArguments null in onCreate.
     */
    public static HistoryFragment newInstance(String containerId) {
        HistoryFragment historyFragment = new HistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("container_id", containerId);
        historyFragment.setArguments(bundle);
        return historyFragment;
    }


    /**
     * Shows a one-time full-screen overlay image. Tapping anywhere dismisses it, and the dismissal
     * writes DETAIL_MASK as false so initView stops showing it.
     */
    private void showMask(View anchor) {
        Log.d("showMask");
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = layoutInflater.inflate(R.layout.layout_mask, null);
        // This local window is separate from the popWindow field, so the overlay never interferes
        // with the detail menu or the update notice.
        PopupWindow popWindow = new PopupWindow(contentView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, true);
        popWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        RelativeLayout rl_container = (RelativeLayout) contentView.findViewById(R.id.rl_container);

        rl_container.setBackgroundResource(R.mipmap.detail_mask);
        rl_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });

        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                SpCache.putBoolean("DETAIL_MASK", false);
            }
        });

        // Called only through container.post in initView, after the anchor has been attached and
        // has a window token, which showAtLocation needs.
        popWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }


    /**
     * Styles the host activity and every section of the screen from one configuration. Any
     * exception is logged, and the steps after the failing one are skipped.
     */
    @Override
    public void applyBranding(HistoryBrandingConfiguration historyBrandingConfiguration) {

        Log.d("applyBranding");

        try {
            // Branding is forwarded to the host only when it is a HistoryActivity, so this
            // fragment can be hosted by other activities.
            if (getActivity() instanceof HistoryActivity) {
                ((IHistoryActivity) getActivity()).applyBranding(historyBrandingConfiguration);
            }

            // The configuration is stored before the mapper calls, so the data-type listeners can
            // still use it even if a later mapper throws.
            this.mHistoryBrandingConfiguration = historyBrandingConfiguration;

            historyBrandingConfiguration.getContainerMapper().applyBranding(container);

            historyBrandingConfiguration.getDateRangeSelectorViewMapper().applyBranding(historyDateRangeSelectorView);

            historyBrandingConfiguration.getChartViewMapper().applyBranding(historyChartView);

            historyBrandingConfiguration.getCalibrationIconMapper().applyBranding(calibrationIcon);

            if (historyBrandingConfiguration.isCalibrationEnabled()) {
                // The calibration row becomes clickable only when the configuration enables
                // calibration. Otherwise no click listener is set on it.
                last_calibrated_container.setOnClickListener(view -> onCalibrateClick(view));
            }

            historyBrandingConfiguration.getDataTypeSelectorViewMapper().applyBranding(historyDataTypeSelectorView);

            historyBrandingConfiguration.getInfoTextViewMapper().applyBranding(historyInfoTextView);

            historyBrandingConfiguration.getCalibrateSensorButtonMapper().applyBranding(historyInfoTextView.getCalibrateSensorButton());

            // In the RecyclerView branch mImpactListAdapter is never created, so this mapper
            // receives null.
            historyBrandingConfiguration.getImpactListMapper().applyBranding(mImpactListAdapter);

            historyBrandingConfiguration.getNoImpactContainerMapper().applyBranding(container_no_impacts);

            applyBrandingToImpactPlaceholder(historyBrandingConfiguration);

        }catch (Exception e){

            Log.e("Error applying branding to history fragment", e);
        }
    }

    /**
     * Returns the size of mImpactList, or 0 before initView has created it.
     */
    @Override
    public int getImpactCount() {

        Log.d("getImpactCount");
        if(mImpactList != null){
            return mImpactList.size();
        }

        return 0;
    }

    @Override
    public View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_history, container, false);
    }


    /**
     * Must run after initView, because it dereferences historyChartView and
     * historyDataTypeSelectorView without null checks.
     */
    @Override
    public void initListener() {

        Log.d("initListener");

        if (historyDateRangeSelectorView != null) {
            // Each range option maps to one presenter call. The chart then jumps to its right
            // edge, where the newest points are drawn.
            historyDateRangeSelectorView.setOnCheckedChangeListener(selectorOptions -> {
                switch (selectorOptions) {
                    case SELECTOR_OPTIONS_HOURLY:
                        presenter.setHourly();
                        break;
                    case SELECTOR_OPTIONS_DAILY:
                        presenter.setDaily();
                        break;
                    case SELECTOR_OPTIONS_MONTHLY:
                        presenter.setMonthly();
                        break;
                }

                scrollToRight();
            });
        }

        historyChartView.setDrawFinishListener(() -> presenter.drawChartFinish());
        historyChartView.setOnGridClickListener(index -> presenter.onChartItemClick(index));
        historyChartView.setOnBorderListener(new BorderScrollView.OnBorderListener() {
            @Override
            public void onEnd() {

                Log.d("onEnd");
            }

            @Override
            public void onStart() {

                Log.d("onStart");
                presenter.getMore();
            }
        });

        // The three data-type buttons behave like radio buttons. Checking one unchecks the other
        // two and switches the visible section, while an unchecked state is ignored. Example:
        // tapping Impact while Humidity is checked unchecks Humidity and Temperature, hides the
        // chart and date range, and shows the impact list.
        historyDataTypeSelectorView.setOnStateChangeListener(IHistoryDataTypeSelectorView.AvailableButtonsEnum.AVAILABLE_BUTTONS_HUMIDITY, new OnStateChangedListener() {
            @Override
            public void onStateChanged(boolean state) {
                Log.d("onStateChanged");
                if (state) {
                    historyDataTypeSelectorView.setChecked(IHistoryDataTypeSelectorView.AvailableButtonsEnum.AVAILABLE_BUTTONS_TEMPERATURE, false);
                    historyDataTypeSelectorView.setChecked(IHistoryDataTypeSelectorView.AvailableButtonsEnum.AVAILABLE_BUTTONS_IMPACT, false);
                    historyChartView.setVisibility(View.VISIBLE);
                    impact_container.setVisibility(View.GONE);
                    historyDateRangeSelectorView.setVisibility(View.VISIBLE);

                    if(mHistoryBrandingConfiguration != null) {
                        mHistoryBrandingConfiguration.updateHistoryDateRangeControl(getActivity(), IHistoryDataTypeSelectorView.AvailableButtonsEnum.AVAILABLE_BUTTONS_HUMIDITY,
                                historyDateRangeSelectorView);
                    }

                    // The presenter is told last, after the chart is visible again, so a redraw it
                    // triggers happens on a shown view.
                    presenter.setHumidity();
                }
            }
        });

        historyDataTypeSelectorView.setOnStateChangeListener(IHistoryDataTypeSelectorView.AvailableButtonsEnum.AVAILABLE_BUTTONS_TEMPERATURE, new OnStateChangedListener() {
            @Override
            public void onStateChanged(boolean state) {
                Log.d("onStateChanged");
                if (state) {
                    historyDataTypeSelectorView.setChecked(IHistoryDataTypeSelectorView.AvailableButtonsEnum.AVAILABLE_BUTTONS_HUMIDITY, false);
                    historyDataTypeSelectorView.setChecked(IHistoryDataTypeSelectorView.AvailableButtonsEnum.AVAILABLE_BUTTONS_IMPACT, false);
                    impact_container.setVisibility(View.GONE);
                    historyChartView.setVisibility(View.VISIBLE);
                    historyDateRangeSelectorView.setVisibility(View.VISIBLE);

                    if(mHistoryBrandingConfiguration != null) {
                        mHistoryBrandingConfiguration.updateHistoryDateRangeControl(getActivity(), IHistoryDataTypeSelectorView.AvailableButtonsEnum.AVAILABLE_BUTTONS_TEMPERATURE,
                                historyDateRangeSelectorView);
                    }

                    presenter.setTemperature();
                }
            }
        });


        historyDataTypeSelectorView.setOnStateChangeListener(IHistoryDataTypeSelectorView.AvailableButtonsEnum.AVAILABLE_BUTTONS_IMPACT, state -> {
            if (state) {
                historyDataTypeSelectorView.setChecked(IHistoryDataTypeSelectorView.AvailableButtonsEnum.AVAILABLE_BUTTONS_HUMIDITY, false);
                historyDataTypeSelectorView.setChecked(IHistoryDataTypeSelectorView.AvailableButtonsEnum.AVAILABLE_BUTTONS_TEMPERATURE, false);
                // In impact mode the chart and date-range selector are hidden, because impact
                // incidents are listed rather than plotted by range.
                impact_container.setVisibility(View.VISIBLE);
                historyChartView.setVisibility(View.GONE);
                historyDateRangeSelectorView.setVisibility(View.GONE);

                if(mHistoryBrandingConfiguration != null) {
                    mHistoryBrandingConfiguration.updateHistoryDateRangeControl(getActivity(), IHistoryDataTypeSelectorView.AvailableButtonsEnum.AVAILABLE_BUTTONS_IMPACT,
                            historyDateRangeSelectorView);
                }

                presenter.setImpact();
            }

        });


    }

    /**
     * Only logs. The presenter is obtained in initView.
     */
    @Override
    public void initPresenter() {

        Log.d("initPresenter");
    }

    @Override
    public void initUI(String content) {

        Log.d("initUI");
    }

    /**
     * Wires the whole screen in a fixed order: find views, build the impact adapter, create and
     * start the presenter, configure the chart, then validate and load the impact data.
     */
    @Override
    public void initView() {

        Log.d("initView");

        // Registers the host activity with the app-wide manager. onDestroy removes it again.
        AppManager.getAppManager().addActivity(getActivity());
        setStatusBar();

        historyDateRangeSelectorView = (IHistoryDateRangeSelectorView) getActivity().findViewById(R.id.historyDateRangeSelectorView);
        historyChartView = (IHistoryChartView) getActivity().findViewById(R.id.historyChartView);
        calibrationIcon = getActivity().findViewById(R.id.calibrationIcon);
        historyDataTypeSelectorView = (IHistoryDataTypeSelectorView) getActivity().findViewById(R.id.historyDataTypeSelectorView);
        historyInfoTextView = (IHistoryInfoTextView) getActivity().findViewById(R.id.historyInfoTextView);

        // A failed lookup or cast here is logged, and the remaining impact views stay null.
        // refreshImpactData and initImpactView then return without doing anything.
        try {

            impactList = getActivity().findViewById(R.id.lv_impact_list);
            impact_container = getActivity().findViewById(R.id.fl_impact_container);
            container_no_impacts = getActivity().findViewById(R.id.ll_container_no_impacts);
            iv_no_impacts = getActivity().findViewById(R.id.iv_no_impacts);
            tv_placeholder_title = getActivity().findViewById(R.id.tv_placeholder_title);
            tv_placeholder_description = getActivity().findViewById(R.id.tv_placeholder_description);


        } catch (Exception e) {

            Log.e("Failed to get history view objects", e);
        }

        mImpactList = new ArrayList<>();

        // The branding comparison chooses the impact adapter: the RecyclerView with sticky header
        // decoration, or the AmazingListView with a pinned header. refreshImpactData repeats the
        // same test to feed the same adapter.
        if ("Humiditrak".equals(BrandingStrings.BOVEDA) || "Humiditrak".equals(BrandingStrings.SAFEANDSOUND)) {

            initRecyclerView();
        }
        else {

            initImpactList();
        }

        // The presenter is created here rather than in initPresenter. It receives the container
        // before onStart, so it starts working on the selected container.
        presenter = fragmentComponent().provideHistoryPresenter();
        presenter.setContainer(selectedContainer);
        presenter.onStart();

        // Fixes each chart column at R.dimen.x80 and turns off auto-scaling, so setChartRange
        // alone sets the vertical bounds.
        historyChartView.setmGridWidth(DensityUtil.getDimension(getActivity(), R.dimen.x80));
        historyChartView.setAutoScale(false);
        historyChartView.setIncludeLabel(false);
        historyChartView.setSmoothScrollingEnabled(true);

        // When safeCheck fails, the method stops after the presenter has started but before the
        // mask and the impact data.
        if (!safeCheck())
            return;

        if (selectedContainer == null) {
            showToast(R.string.something_wrong);
            return;
        }

        // Unless the branding comparison matches, the overlay is shown once. It keeps appearing
        // until its dismissal stores false under DETAIL_MASK.
        if (!"Humiditrak".equalsIgnoreCase(BrandingStrings.BOVEDA)) {

            if (SpCache.getBoolean("DETAIL_MASK", true)) {
                container.post(() -> showMask(container));
            }
        }

        // Loads with shouldShowData false, so the list fills only if it is already visible.
        // initImpactView then hides the impact section until the impact button is chosen.
        refreshImpactData(false);
        initImpactView();
    }

    /**
     * The chart is given new data, re-laid out and then redrawn. Layout comes first because new
     * data can change how wide the scrollable chart is.
     */
    @Override
    public void invalidateChart(LineData lineData) {

        Log.d("invalidateChart" + lineData.hashCode());
        historyChartView.setData(lineData);
        historyChartView.requestLayoutChart();
        historyChartView.invalidateChart();
    }


    /**
     * Bound only when branding enables calibration. It assumes selectedContainer is non-null.
     */
    public void onCalibrateClick(View v) {
        startActivity(CalibrationActivity.newInstance(getActivity(), selectedContainer.getIdentifier()));
    }

    @Override
    public void onChartItemSelect(int index) {
        Log.d("onChartItemSelect");
        // Highlights the column at the index the presenter chose, after onChartItemClick reported
        // a tap.
        historyChartView.setTouchDownIndex(index);
        historyChartView.invalidateChart();
    }

    /**
     * getArguments is non-null only for instances built by newInstance. The container is looked up
     * once here and kept for the fragment's lifetime.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        String containerId = getArguments().getString("container_id");
        selectedContainer = SystemManager.shared().getContainerManager().getContainerById(containerId);
    }


    @Override
    public void onDestroy() {

        Log.d("onDestroy");
        super.onDestroy();
        AppManager.getAppManager().removeActivity(getActivity());
    }

    @Override
    public void onDialogCancel() {

        Log.d("onDialogCancel");
    }


    /**
     * The presenter is stopped on pause and resumed on resume, and the shared foreground flag
     * follows the same pairing.
     */
    @Override
    public void onPause() {

        Log.d("onPause");
        super.onPause();
        BaseConfig.foreground = false;
        presenter.uninit();
    }


    @Override
    public void onResume() {

        Log.d("onResume");
        super.onResume();
        BaseConfig.foreground = true;
        presenter.resume();
    }

    /**
     * The interface form always shows the data, unlike the initial load in initView.
     */
    @Override
    public void refreshImpactData() {

        Log.d("refreshImpactData");
        refreshImpactData(true);
    }

    @Override
    public void resetChartItemSelect() {

        Log.d("resetChartItemSelect");

        // Passing -1 clears the highlighted column. The info text is restored if setNone hid it.
        historyChartView.setTouchDownIndex(-1);
        if (historyInfoTextView.getViewVisibility() == View.GONE) {
            historyInfoTextView.setViewVisibility(View.VISIBLE);
        }
    }

    @Override
    public void scrollToLeft() {

        Log.d("scrollToLeft");
        historyChartView.fullScroll(View.FOCUS_LEFT);
    }

    @Override
    public void scrollToPrevious() {

        Log.d("scrollToPrevious");
        historyChartView.scrollToPrevious();
    }

    @Override
    public void scrollToRight() {

        Log.d("scrollToRight");
        historyChartView.fullScroll(View.FOCUS_RIGHT);
    }

    /**
     * Fills the humidity and temperature button labels, then asks the presenter to refresh.
     */
    @Override
    public void setBottomHumidityTemperature(String humidity, String temperature) {

        Log.d("setBottomHumidityTemperature");

        historyDataTypeSelectorView.setText(IHistoryDataTypeSelectorView.AvailableButtonsEnum.AVAILABLE_BUTTONS_HUMIDITY, humidity);
        historyDataTypeSelectorView.setText(IHistoryDataTypeSelectorView.AvailableButtonsEnum.AVAILABLE_BUTTONS_TEMPERATURE, temperature);

        Log.i("ALEX_CHART_REFRESH_DEBUG_LOG - setBottomHumidityTemperature calling presenter.refresh()!");
        presenter.refresh();
    }

    /**
     * The presenter supplies the bounds, because auto-scaling is switched off in initView.
     */
    @Override
    public void setChartRange(int minY, int maxY) {

        Log.d("setChartRange");
        historyChartView.setMinYValue(minY);
        historyChartView.setMaxYValue(maxY);
    }

    @Override
    public void setDailyHumidityBottom(boolean hasHumidityAvg, String humidityAvg, String humidityAvgTime, boolean hasHumidityMax, String humidityMax, String humidityMaxTime, boolean hasHumidityMin, String humidityMin, String humidityMinTime) {

        Log.d("setDailyHumidityBottom");
        historyInfoTextView.setDailyHumidityBottom(hasHumidityAvg, humidityAvg, humidityAvgTime, hasHumidityMax, humidityMax, humidityMaxTime, hasHumidityMin, humidityMin, humidityMinTime);
    }

    @Override
    public void setDailyTemperatureBottom(boolean hasTemperatureAvg, String temperatureAvg, String temperatureAvgTime, boolean hasTemperatureMax, String temperatureMax, String temperatureMaxTime, boolean hasTemperatureMin, String temperatureMin, String temperatureMinTime) {

        Log.d("setDailyTemperatureBottom");
        historyInfoTextView.setDailyTemperatureBottom(hasTemperatureAvg, temperatureAvg, temperatureAvgTime, hasTemperatureMax, temperatureMax, temperatureMaxTime, hasTemperatureMin, temperatureMin, temperatureMinTime);
    }

    @Override
    public void setHourlyHumidityBottom(boolean hasHumidityMax, String humidityMax, String humidityMaxTime, boolean hasHumidityMin, String humidityMin, String humidityMinTime) {

        Log.d("setHourlyHumidityBottom");
        historyInfoTextView.setHourlyHumidityBottom(hasHumidityMax, humidityMax, humidityMaxTime, hasHumidityMin, humidityMin, humidityMinTime);
    }

    @Override
    public void setHourlyTemperatureBottom(boolean hasTemperatureMax, String temperatureMax, String temperatureMaxTime, boolean hasTemperatureMin, String temperatureMin, String temperatureMinTime) {

        Log.d("setHourlyTemperatureBottom");
        historyInfoTextView.setHourlyTemperatureBottom(hasTemperatureMax, temperatureMax, temperatureMaxTime, hasTemperatureMin, temperatureMin, temperatureMinTime);
    }


    @Override
    public void setImpact(String latestImpactValue) {

        Log.d("setImpact");
        historyDataTypeSelectorView.setText(IHistoryDataTypeSelectorView.AvailableButtonsEnum.AVAILABLE_BUTTONS_IMPACT, latestImpactValue);
    }

    @Override
    public void setLastCalibratedText(String lastCalibratedText) {

        Log.d("setLastCalibratedText");

        historyInfoTextView.setLastCalibratedText(lastCalibratedText);
    }


    /**
     * Used when there is no data: every button shows the N/A string, the info text is hidden, and
     * removing the border listener stops scrolling to the left edge from asking for more history.
     */
    @Override
    public void setNone() {

        Log.d("setNone");

        historyDataTypeSelectorView.setText(IHistoryDataTypeSelectorView.AvailableButtonsEnum.AVAILABLE_BUTTONS_HUMIDITY, getString(R.string.na));
        historyDataTypeSelectorView.setText(IHistoryDataTypeSelectorView.AvailableButtonsEnum.AVAILABLE_BUTTONS_TEMPERATURE, getString(R.string.na));
        historyDataTypeSelectorView.setText(IHistoryDataTypeSelectorView.AvailableButtonsEnum.AVAILABLE_BUTTONS_IMPACT, getString(R.string.na));
        historyInfoTextView.setViewVisibility(View.GONE);
        historyChartView.setOnBorderListener(null);
    }

    /**
     * The activity is captured up front, because getActivity() can return null once the fragment
     * is detached, while the dialog callbacks may run later. Both OK and cancelling the dialog,
     * through back or an outside tap, finish the activity.
     */
    @Override
    public void showAlertMessageAndFinish(String title, String message) {

        Log.i("Showed alert to user. title: " + title + " message: " + message);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final Activity finalActivity = getActivity();
        builder.setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        finalActivity.finish();
                    }
                });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finalActivity.finish();
            }
        });

        builder.create().show();
    }

    @Override
    public void showPopup(View anchor) {

        Log.d("showPopup");

        // Builds a new window unless one is showing, since a dismissed window is cleared.
        if (popWindow == null) {
            LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View contentView = layoutInflater.inflate(R.layout.layout_detail_menu, null);
            popWindow = new PopupWindow(contentView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, true);
            initPop(contentView);
        }
        popWindow.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void showProgress() {

        Log.d("showProgress");
        showNonCancelableProgress();
    }


    /**
     * Builds the notice only when no popup exists. It then sets the version text and posts the
     * show call so it runs once container is attached.
     */
    @Override
    public void showSensorUpdateNotice(String versionInfo) {

        Log.d("showSensorUpdateNotice");

        if (popWindow == null) {
            Log.i("Showed sensor update notice to user.");
            initSensorUpdatePop();
        }
        tv_notice.setText(versionInfo);
        container.post(() ->  popWindow.showAtLocation(container,
                Gravity.CENTER, 0, 0));
    }

    /**
     * Only logs and ignores its argument.
     */
    @Override
    public void updateTopSelector(Boolean historyChartPointWasSelected){

        Log.d("updateTopSelector");
    }


    /**
     * Public methods
     */
    public void refreshImpactData(boolean shouldShowData) {

        Log.d("refreshImpactData");

        // Both impact views must have been found in initView. Without them the method returns
        // early, and hideProgress is not called.
        if (impactList == null || impact_container == null) {
            return;
        }

        List<ImpactData> impactList = presenter.getImpactData();
        if (impactList != null && !impactList.isEmpty()) {

            // Element 0 is taken as the latest impact. Its g value is shown with one decimal in
            // the default locale, so 0.76 becomes "0.8g", or "0,8g" under a comma-decimal locale.
            ImpactData latestImpact = impactList.get(0);
            float g = latestImpact.getG();
            String latestImpactValue = String.format(Locale.getDefault(),
                    "%.1fg", g);

            historyDataTypeSelectorView.setText(IHistoryDataTypeSelectorView.AvailableButtonsEnum.AVAILABLE_BUTTONS_IMPACT, latestImpactValue);

            // Adapters are updated only when the caller forces it or the list view is already
            // visible. The impact button text is updated in every case.
            if (shouldShowData || this.impactList.getVisibility() == View.VISIBLE) {

                if ("Humiditrak".equals(BrandingStrings.BOVEDA) || "Humiditrak".equals(BrandingStrings.SAFEANDSOUND)) {
                    this.recyclerAdapter.setData(impactList);
                    this.impactsRecyclerView.setVisibility(View.VISIBLE);
                    this.recyclerAdapter.notifyDataSetChanged();
                }

                else {

                    mImpactListAdapter.setData(impactList);
                    mImpactListAdapter.notifyDataSetChanged();
                    this.impactList.setVisibility(View.VISIBLE);
                }
                container_no_impacts.setVisibility(View.GONE);
            }
        } else {
            // A null or empty result hides the list view and shows the no-impacts placeholder,
            // whichever argument was passed.
            this.impactList.setVisibility(View.GONE);
            container_no_impacts.setVisibility(View.VISIBLE);
        }

        // Reached on every path except the early return, so a progress dialog opened before a
        // refresh is closed here.
        hideProgress();
    }

}
