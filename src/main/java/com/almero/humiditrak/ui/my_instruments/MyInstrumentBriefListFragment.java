/*
 * Shows the user's containers in a list fed by a presenter, and starts sensor linking from the
 * toolbar's right button. onResume creates a Handler and posts self-repeating runnables on it: a
 * data refresh every 30 seconds and, in no-MTA mode, a row redraw every 5 seconds while BLE
 * scanning runs. It also polls until it can show a one-time overlay mask. onPause removes these
 * runnables and sets the handler to null, so the handler exists only between resume and pause. The
 * presenter pushes data back through showBriefList, showRefreshBriefList and
 * updateSingleContainer. The func field decides how the shared notice popup is built and what its
 * buttons do.
 */
package com.almero.humiditrak.ui.my_instruments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrovo.Container;
import com.ralrovo.Device;
import com.ralrovo.SystemManager;
import com.ralrovo.User;
import com.almero.humiditrak.R;
import com.almero.humiditrak.app.AppBrand;
import com.almero.humiditrak.app.AppConfig;
import com.almero.humiditrak.app.BaseConfig;
import com.almero.humiditrak.repository.PermissionsCallback;
import com.almero.humiditrak.ui.branding.BrandingStrings;
import com.almero.humiditrak.ui.custom.BSKerningTextView;
import com.almero.humiditrak.ui.custom.drawertip.DrawerTip;
import com.almero.humiditrak.ui.learn_more.LearnMoreActivity;
import com.almero.humiditrak.ui.link_sensor.LinkSensorActivity;
import com.almero.humiditrak.ui.my_instruments.adapter.InstrumentBriefAdapter;
import com.almero.humiditrak.utils.Common;
import com.almero.humiditrak.utils.DialogUtils;
import com.almero.humiditrak.utils.ImpactUtils;
import com.almero.humiditrak.utils.SafeOnClickListener;
import com.almero.humiditrak.utils.SpCache;
import com.almero.humiditrak.utils.Utils;
import com.mustafaferhan.debuglog.DebugLog;

import io.ralrovo.logger.Log;

import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * Handles list row taps itself and receives data and branding from the presenter through the
 * IMyInstrumentBriefListFragment view interface.
 */
public class MyInstrumentBriefListFragment extends InstrumentBaseFragment implements AdapterView.OnItemClickListener, IMyInstrumentBriefListFragment {

	/**
	 * ADDSENSOR and BLE_OFF are the two values func is compared against; func starts at 0, which
	 * equals ADDSENSOR.
	 */
	private final int  ADDSENSOR = 0;
	private final int  BLE_OFF = 1;
	/**
	 * Set to BLE_OFF when linking is chosen while Bluetooth is off, and read by showPopup and
	 * initPop to pick the popup's layout and confirm action.
	 */
	private int func;

	private IMyInstrumentBriefListPresenter presenter;

	@BindView(com.ralrovo.humiditrak.R.id.toolbarLeftImageView)
	protected ImageView iv_toolbar_left;

	@BindView(R.id.tb_menu)
	protected View tb_menu;
	/**
	 * Not bound by annotation; initView looks it up inside tb_menu so the title can be
	 * personalised.
	 */
	protected TextView tv_toolbar_title;
	protected TextView tv_toolbarBack_title;

	@BindView(R.id.toolbarRightImageView)
	protected ImageView iv_toolbar_right;

	@BindView(R.id.iv_sensor)
	protected ImageView iv_sensor;

	@BindView(R.id.rl_sensor)
	protected RelativeLayout rl_sensor;

    @BindView(R.id.btn_retry)
    protected FancyButton btn_retry;

    @BindView(R.id.btn_cancel)
    protected FancyButton btn_cancel;

    @BindView(R.id.rl_instrument_brief_list)
    protected RelativeLayout rl_instrument_brief_list;

    @BindView(R.id.lv_instrument_list)
    protected ListView lv_instrument_list;

    @BindView(R.id.rl_container)
    protected RelativeLayout rl_container;

    @BindView(R.id.rl_content)
    protected RelativeLayout rl_content;

    @BindView(R.id.tv_list_empty)
    protected BSKerningTextView tv_list_empty;

    @BindView(R.id.tv_list_empty_tip)
    protected BSKerningTextView tv_list_empty_tip;

    @BindView(R.id.valuables_list_empty)
    LinearLayout valuables_list_empty;

	/**
	 * Created in onResume and set to null at the end of onPause; every periodic runnable here
	 * reposts itself through it.
	 */
	private Handler listRefreshHandler;
	private Runnable listRefreshRunnable;
	private Runnable advertisementDateCheckRunnable;
	/**
	 * Reposts itself on rl_container every 250 ms until the mask can be shown.
	 */
	private Runnable showMaskRunnable;

	/**
	 * While true, onResume skips presenter.resume() and shouldFinish returns false; showBriefList
	 * clears it.
	 */
	private boolean linking = false;

	private InstrumentBriefAdapter instrumentAdapter;
	/**
	 * Makes applyBranding map views only once, even if that first attempt throws.
	 */
	private boolean mIsBranded = false;
	private MediaPlayer mCurrentMediaPlayer;
	private OnDrawerClickListener listener;
    private Container selectedContainer;
    private MyInstrumentListBrandingConfiguration myInstrumentListBrandingConfiguration;

	/**
	 * Built lazily by initPop and reused; only the cancel, OK and confirm handlers set it back to
	 * null, which forces a rebuild on the next show.
	 */
	private PopupWindow popWindow;
	private TextView tv_notice;



	public MyInstrumentBriefListFragment() {
		// Required empty public constructor
	}

	@Override
	public View initContentView(LayoutInflater inflater, ViewGroup previewLayout, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_my_instrument, previewLayout, false);
	}

	@Override
	public void initView() {
		if (!safeCheck()) {
			return;
		}
		// The presenter is also fetched in onCreate; fetching it here as well means initView has
		// one even if it runs first.
		presenter = activityComponent().provideMyInstrumentBriefListPresenter();

        tv_toolbar_title = (TextView) tb_menu.findViewById(com.ralrovo.humiditrak.R.id.toolbarTitleTextView);

		if (!safeCheck()) {
			return;
		}

		// With a matching branding string and a signed-in user, the title becomes "X's
		// Instruments" for a first name X, or "My Instruments" when the first name is null. With
		// no user, the layout's title stays.
		if("Humiditrak".equalsIgnoreCase(BrandingStrings.BOVEDA)) {
			User u = SystemManager.shared().getCloud().getUser();

			if (u != null) {
				String firstName = u.getFirstName();
				String newTitle = (firstName != null ? firstName + "'s " : "My ") + "Instruments";
				tv_toolbar_title.setText(newTitle);
			}
		}

		instrumentAdapter = new InstrumentBriefAdapter(this);

		// spacer view added as list header
        View footerView = new View(getActivity());
        // The header adds one child ahead of the data rows. defineIndex adds getHeaderViewsCount()
        // to make up for it, and tapping it yields a null item, which onItemClick ignores.
        footerView.setLayoutParams(new AbsListView.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                (int) getResources().getDimension(R.dimen.y1)));

        lv_instrument_list.setAdapter(instrumentAdapter);
        lv_instrument_list.addHeaderView(footerView);

        // Starts hidden; showBriefList makes it the list's empty view only after a delay.
        valuables_list_empty.setVisibility(View.GONE);
	}

	@Override
	public void initListener() {
		// onPause clears this listener and onResume sets it again, so rows ignore taps while
		// paused.
		if (null != lv_instrument_list) {
			lv_instrument_list.setOnItemClickListener(this);
		}
	}

	@Override
	public void initPresenter() {
		// Empty presenter
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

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

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDialogCancel() {

	}

	@Override
	public void setDrawerClickListener(OnDrawerClickListener listener) {
		this.listener = listener;
	}

	@OnClick(R.id.toolbarLeftImageView)
	protected void onToolbarLeft(View view) {
		listener.openDrawer();
	}

	@Override
	public void onDrawerClosed() {

	}

	@OnClick(R.id.toolbarLeftImageView)
	protected void onToolbarBack(View view) {

	}

	@OnClick(R.id.toolbarTitle)
	protected void onToolbarTitleClick(View view) {

	}

	@OnClick(R.id.toolbarRightImageView)
	protected void onToolbarRight(View view) {
		if (!safeCheck()) {
			return;
		}

		// If location permission is missing, the required services are requested. The callback
		// checks again and continues only if permission is now granted, so a refusal leaves the
		// screen unchanged.
		if(!Common.ensureLocationPermissionsGranted(getActivity())) {
			applicationComponent().provideAndroidServices().confirmRequiredServices(getActivity(), new PermissionsCallback() {
				@Override
				public void onPermissionCheckComplete() {
					if(Common.ensureLocationPermissionsGranted(getActivity())) {
						goToNextScreen();
					}
				}
			});
		} else {
			goToNextScreen();
		}
	}

	/**
	 * Branding decides whether a buy-or-link choice dialog comes first or linking starts at once.
	 */
	private void goToNextScreen(){
		if (instrumentAdapter.getMyInstrumentListBrandingConfiguration().isLinkDialog()){
			showNewSensorOptionDialog();
		} else {
			doLinkSensor();
		}
	}

	private void doLinkSensor(){
		// The same two false extras are used when linking is started from the notice popup's
		// confirm button.
		Intent intent = new Intent(getActivity(), LinkSensorActivity.class);
		intent.putExtra("showTimeline", false);
		intent.putExtra("showLinkingTips", false);
		startActivity(intent);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!safeCheck()) {
			return;
		}

		// A fresh Handler is made each resume because onPause sets it to null. The refresh
		// runnable asks the presenter for data, then reposts itself 30000 ms later, and keeps
		// going until onPause removes it.
		listRefreshHandler = new Handler();
		listRefreshRunnable = new Runnable() {
			@Override
			public void run() {
				DebugLog.d("Refreshing MyInstruments list view......");
				presenter.refreshData();
				listRefreshHandler.postDelayed(this, Math.round(1000 * 30));
			}
		};

		// in no-MTA mode, redraw the list periodically
		if (AppConfig.V4_NO_MTA_MODE) {
			// Redraws the rows every 5000 ms without new data, so time-based row content stays
			// current while scanning.
			advertisementDateCheckRunnable = new Runnable() {

				@Override
				public void run() {
					Log.d("advertisementDateCheckRunnable.run");

					lv_instrument_list.invalidateViews();
					instrumentAdapter.notifyDataSetChanged();

					listRefreshHandler.postDelayed(this, 5000);
				}
			};

			listRefreshHandler.post(advertisementDateCheckRunnable);
		}

		showMaskRunnable = new Runnable() {

			@Override
			public void run() {

				// PopupWindow.showAtLocation needs an attached anchor, so this waits for a
				// non-null window token. It also waits for the presenter to report the what's-new
				// screen done, retrying every 250 ms until both are true.
				if (null != rl_container.getWindowToken() && presenter.isWhatsNewActivityComplete()) {
					showMask(rl_container);
				}
				else {
					rl_container.postDelayed(showMaskRunnable, 250);
				}
			}
		};


		if (null != lv_instrument_list) {
			lv_instrument_list.setOnItemClickListener(this);
		}

		// The mask shows only while the "MYINSTRUMENT_MASK" preference is true (default true) and
		// the branding string matches; dismissing the mask writes false, so it appears once.
		if (SpCache.getBoolean("MYINSTRUMENT_MASK", true) && "Humiditrak".equalsIgnoreCase(BrandingStrings.HUMIDITRAK)) {
			rl_container.post(showMaskRunnable);
		}

		presenter.registerReceiver();

		if(!linking) {
			presenter.resume();
		}

		// Set back to false in onPause.
		BaseConfig.foreground = true;
		listRefreshHandler.post(listRefreshRunnable);

		// Scanning starts only when the no-MTA redraw runnable was created and BLE is supported,
		// matching the stopScanning condition in onPause.
		if (null != advertisementDateCheckRunnable) {
			if (SystemManager.shared().getConfig().getBLESupported()) {
				SystemManager.shared().getDeviceManager().startScanning();
			}
		}
	}


	private void showMask(View anchor) {
		LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popView = inflater.inflate(R.layout.layout_mask, null);

		int _popWindowWidth = ViewGroup.LayoutParams.MATCH_PARENT;
		int _popWindowHeight = ViewGroup.LayoutParams.MATCH_PARENT;

		// Full-screen and focusable. The background drawable together with outside-touchable lets
		// outside taps and back presses dismiss the mask, which also runs the dismiss listener.
		final PopupWindow maskWindow = new PopupWindow(popView, _popWindowWidth,
				_popWindowHeight, true);
		maskWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
		maskWindow.setFocusable(true);
		maskWindow.setOutsideTouchable(true);
		maskWindow.setBackgroundDrawable(new BitmapDrawable());
		maskWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		RelativeLayout rlContainer = (RelativeLayout) popView.findViewById(R.id.rl_container);

		rlContainer.setBackgroundResource(R.mipmap.my_instrument_mask);

		rlContainer.setOnClickListener(view -> maskWindow.dismiss());

		// Every way of dismissing the mask persists the flag, not just tapping the image.
		maskWindow.setOnDismissListener(() -> SpCache.putBoolean("MYINSTRUMENT_MASK", false));

		//上下左右都居中
		maskWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
	}

	@Override
	public void onPause() {
		super.onPause();
		BaseConfig.foreground = false;
		presenter.unRegisterReceiver();
		// Callbacks are removed before the fields are set to null, since removeCallbacks needs the
		// same Runnable instances that were posted.
		listRefreshHandler.removeCallbacks(listRefreshRunnable);
        rl_container.removeCallbacks(showMaskRunnable);
		listRefreshRunnable = null;
        showMaskRunnable = null;

        // Row taps are ignored until onResume attaches the listener again.
        lv_instrument_list.setOnItemClickListener(null);

		// stop scanning and do not reschedule more checks
		if (null != advertisementDateCheckRunnable) {
			// The redraw loop stops and scanning stops only when that loop was active.
			listRefreshHandler.removeCallbacks(advertisementDateCheckRunnable);
			advertisementDateCheckRunnable = null;
			if (SystemManager.shared().getConfig().getBLESupported()) {
				SystemManager.shared().getDeviceManager().stopScanning();
			}
		}

		listRefreshHandler = null;
	}

	public boolean shouldFinish() {
		// Reports false while a link is in progress.
		return !linking;
	}

	@Override
	@Deprecated
	public void updateSingleContainer(Container container) {
		// Swaps in the new container at the position indexOf finds through equals. The row is then
		// rebound in place instead of redrawing the whole list.
		int index = instrumentAdapter.getData().indexOf(container);
		instrumentAdapter.getData().set(index, container);

		// getChildAt returns null for a row that is scrolled off screen, which fails the CardView
		// check. In that case only the data is updated and the row is rebound later by the
		// adapter.
		View view = lv_instrument_list.getChildAt(defineIndex(container));
		if (!(view instanceof CardView)) {
			return;
		}

		Device device = container.getDevice();

		// A new holder is built over the existing row view and stored as its tag, replacing
		// whatever holder the adapter had set.
		InstrumentBriefAdapter.ViewHolder viewHolder = new InstrumentBriefAdapter.ViewHolder(view);
		view.setTag(viewHolder);

		if (null != container.getImage()) {
			viewHolder.getCtm_cirle_image_view_avatar().setImageBitmap(container.getImage());
		}
		else {
			viewHolder.getCtm_cirle_image_view_avatar().setImageResource(R.drawable.default_container_avatar);
		}

		viewHolder.getCtm_cirle_image_view_avatar().setOnClickListener(new SafeOnClickListener(view1 -> onContainerImageTapAction(container)));
		viewHolder.getTv_instrument_name().setText(TextUtils.isEmpty(container.getName()) ? getString(R.string.default_container_name) : container.getName());

		// check updating
		instrumentAdapter.setUpdateAvailable(viewHolder, container);
		// A container with no device shows the unlinked marker and hides every reading; the update
		// time is hidden first and shown again only for the matching branding.
		viewHolder.getUnlinked_state().setVisibility(device == null ? View.VISIBLE : View.GONE);
		viewHolder.getTv_update_time().setVisibility(View.GONE);
		if (null == device) {
			viewHolder.setSensorNotConnected(false);
			viewHolder.getTv_humidity().setVisibility(View.GONE);
			viewHolder.getTv_temperature().setVisibility(View.GONE);
			viewHolder.getIv_battery().setVisibility(View.GONE);
			viewHolder.getIv_impact().setVisibility(View.GONE);
		}
		else {
			if ("Humiditrak".equals(BrandingStrings.HUMIDITRAK)) {
				viewHolder.getTv_update_time().setVisibility(View.VISIBLE);
				// The brand image depends on the device type: the TKL type gets its own image and
				// every other type gets the default.
				if(device.getType().equals(Device.DeviceType.DEVICE_TYPE_TKL)){
					viewHolder.getIv_container_brand().setImageResource(R.mipmap.device_brand_tkl);
				}else {
					viewHolder.getIv_container_brand().setImageResource(R.mipmap.device_brand_almero);
				}
			}

			viewHolder.getTv_humidity().setVisibility(View.VISIBLE);
			viewHolder.getTv_temperature().setVisibility(View.VISIBLE);
			viewHolder.getIv_battery().setVisibility(View.VISIBLE);

			// The adapter's own binding helpers fill the readings, so this path matches what
			// getView shows.
			instrumentAdapter.setLastUpdated(viewHolder, container);
			instrumentAdapter.setEnv(viewHolder, container);
			instrumentAdapter.setBattery(viewHolder, container);
			instrumentAdapter.setImpact(viewHolder, container);
			viewHolder.setSensorConnectionState(device);
		}
		// Branding is applied last because the setters above may have reset colours and fonts on
		// the row.
		viewHolder.applyBranding(myInstrumentListBrandingConfiguration);
	}

	@Override
	public void hideBackButton(boolean hide) {
		if (null == iv_toolbar_left) {
			return;
		}

		if (hide) {
			iv_toolbar_left.setVisibility(View.GONE);
		}
		else {
			iv_toolbar_left.setVisibility(View.VISIBLE);
		}

		// The enabled state follows visibility, so a hidden button also cannot take clicks.
		iv_toolbar_left.setEnabled(!hide);
	}

	/**
	 * Converts a position in the adapter data into a child index of the list view. Visible
	 * children start at getFirstVisiblePosition(), and the header view count adds back the header
	 * spacer row. Example: 5 containers all visible plus the header gives first visible 0 and one
	 * header, so data index 2 maps to 2 - 0 + 1 = 3.
	 */
	private int defineIndex(Container curCnt) {
		return instrumentAdapter.getData().indexOf(curCnt)
				- lv_instrument_list.getFirstVisiblePosition()
				+ lv_instrument_list.getHeaderViewsCount();
	}

	/**
	 * Delay in milliseconds before the empty-state layout is attached in showBriefList.
	 */
	private static int CONNECTION_NO_DATA_DELAY = 2 * 1000; // 2 sec
	@Override
	public void showBriefList(List<Container> list) {
		// Until this runs, an empty adapter shows no empty-state layout. The null checks cover the
		// view being destroyed before the delay ends.
		new Handler().postDelayed(() -> {
			if(lv_instrument_list != null && rl_instrument_brief_list != null) {
				lv_instrument_list.setEmptyView(rl_instrument_brief_list.findViewById(R.id.valuables_list_empty));
			}
		}, CONNECTION_NO_DATA_DELAY);

		linking = false;
		tb_menu.setVisibility(View.VISIBLE);
		// The statements below enable the left image and set it visible again, so it ends up
		// visible and enabled despite this call.
		hideBackButton(true);
		rl_instrument_brief_list.setVisibility(View.VISIBLE);
		iv_toolbar_left.setEnabled(true);
		iv_toolbar_right.setEnabled(true);
		iv_toolbar_left.setVisibility(View.VISIBLE);
		iv_toolbar_right.setVisibility(View.VISIBLE);
		instrumentAdapter.setData(list);
		// Branding is updated from the new list before the adapter redraws.
		AppBrand.updateBrand(getActivity().getApplicationContext(), list);
		instrumentAdapter.notifyDataSetChanged();
		// Any keep-screen-on request made earlier is cleared once the list is shown.
		getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
	public void showRefreshBriefList(List<Container> list) {
		// A null list keeps the current data, but the rows are still redrawn.
		if (null != list) {
			instrumentAdapter.setData(list);
			AppBrand.updateBrand(getActivity().getApplicationContext(), list);
		}
		instrumentAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The spacer header maps to a null item, so tapping it does nothing.
		Container container = (Container) parent.getItemAtPosition(position);
		if (container != null) {
			onContainerTapAction(container);
		}

	}

	@Override
    public void onContainerImageTapAction(Container container) {
        if (container != null) {
            selectedContainer = container;
            SpCache.putString("SELECTED_IDENTIFIER", selectedContainer.getIdentifier());
            Class targetFragment = presenter.getOnContainerImageTapAction();
            if (null != targetFragment) {
                openActivity(targetFragment, Utils.getContainerIdBundle(selectedContainer.getIdentifier()));
            }
        }
	}

	@Override
	public void showTips(View anchor, String address, String identifier, String impactFlag, boolean isFromUw) {
		// The tip's text is the given address. For an isFromUw tip, closing it marks that impact
		// flag as read on the container found by identifier, then redraws the list.
		DrawerTip tip = new DrawerTip(getActivity(), R.layout.layout_tips, view -> {
			TextView tipsTv = (TextView) view.findViewById(R.id.tv_tips);
			tipsTv.setText(address);
		});

		if(isFromUw){
			tip.setListener(() -> {
				Container container = getContainer(identifier);
				ImpactUtils.setImpactReadStatus(container, impactFlag);
				instrumentAdapter.notifyDataSetChanged();
			});
		}
		tip.show(anchor);
	}

	@Override
	public void onContainerTapAction(Container container) {
		if (container != null) {
            Class targetFragment = presenter.getOnContainerTapAction();
			if (null != targetFragment) {
                selectedContainer = container;
                SpCache.putString("SELECTED_IDENTIFIER", selectedContainer.getIdentifier());
                openActivity(targetFragment, Utils.getContainerIdBundle(selectedContainer.getIdentifier()));
            }
		}
	}

    @Override
    public void applyBranding(MyInstrumentListBrandingConfiguration myInstrumentListBrandingConfiguration) {
		// The configuration is always stored for updateSingleContainer, but the views are mapped
		// only on the first call. An exception is logged and still marks branding as done, so a
		// failed attempt is not retried.
		this.myInstrumentListBrandingConfiguration = myInstrumentListBrandingConfiguration;

        if (!mIsBranded) {
            try {
                instrumentAdapter.setMyInstrumentListBrandingConfiguration(myInstrumentListBrandingConfiguration);
                myInstrumentListBrandingConfiguration.getContainerMapper().applyBranding(rl_content);
                myInstrumentListBrandingConfiguration.getTitleMapper().applyBranding(tb_menu);
                myInstrumentListBrandingConfiguration.getToolbarMenuTitleLabelMapper().applyBranding(tv_toolbar_title);
                myInstrumentListBrandingConfiguration.getToolbarBackTitleLabelMapper().applyBranding(tv_toolbarBack_title);
                myInstrumentListBrandingConfiguration.getLeftToolbarImageMapper().applyBranding(iv_toolbar_left);
                myInstrumentListBrandingConfiguration.getRightToolbarImageMapper().applyBranding(iv_toolbar_right);
                myInstrumentListBrandingConfiguration.getToolbarMenuMapper().applyBranding(tb_menu);
                myInstrumentListBrandingConfiguration.getEmptyValuableListTextMapper().applyBranding(tv_list_empty);
                myInstrumentListBrandingConfiguration.getEmptyValuableListTipTextMapper().applyBranding(tv_list_empty_tip);
                myInstrumentListBrandingConfiguration.getEmptyValuableListImageMapper().applyBranding(iv_sensor);
            } catch (Exception e) {
                Log.e("Error applying branding", e);
            } finally {
                mIsBranded = true;
            }
        }
    }


	/**
	 * Show a PopupWindow and display given text
	 * @param anchor The view that anchors the PopupWindow
	 * @param content String text to be displayed in PopupWindow
	 */
	private void showNotice(View anchor, String content) {
		// Shows the notice with no title, leaving the layout's default title.
		showPopup(anchor, content);
	}

	private void showNotice(View anchor, String content, String windTitle) {
		showPopup(anchor, content, windTitle);
	}


	private void showPopup(View anchor, String content) {
		showPopup(anchor, content, null);
	}

	/**
	 * The title is applied only when the popup is built. A reused popup keeps its earlier title,
	 * while the text is reset on every call.
	 */
	private void showPopup(View anchor, String content, String windTitle) {
		if (null == popWindow) {
			initPop(anchor, content, windTitle);
		}
		tv_notice.setText(content);
		// Centred text applies only in Bluetooth-off mode; alignment set earlier persists on a
		// reused popup.
		if(func == BLE_OFF)
			tv_notice.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
		//上下左右都居中
		popWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
	}

	/**
	 * Initialize PopupWindow
	 * @param anchor
	 */
	private void initPop(View anchor, String content, String windTitle) {
		// The layout is inflated from the anchor's context, so this works without reading the
		// fragment's activity.
		LayoutInflater inflater = (LayoutInflater) anchor.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popView = inflater.inflate(R.layout.layout_notice, null);

		int _popWindowWidth = ViewGroup.LayoutParams.MATCH_PARENT;
		int _popWindowHeight = ViewGroup.LayoutParams.MATCH_PARENT;

		popWindow = new PopupWindow(popView, _popWindowWidth, _popWindowHeight, true);
		popWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
		popWindow.setFocusable(true);
		popWindow.setOutsideTouchable(true);
		popWindow.setBackgroundDrawable(new BitmapDrawable());
		popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		LinearLayout container = (LinearLayout) popView.findViewById(R.id.ll_container);
		ImageView iv_close = (ImageView) popView.findViewById(R.id.iv_close);
		tv_notice = (TextView) popView.findViewById(R.id.tv_notice);
		if (windTitle != null) {
			TextView title = (TextView) popView.findViewById(R.id.tv_title);
			title.setText(windTitle);
		}

		Button btn_cancel = (Button) popView.findViewById(R.id.btn_cancel);
		Button btn_confirm = (Button) popView.findViewById(R.id.btn_confirm);

		// Tapping the background or the close icon only hides the popup and keeps the instance for
		// reuse.
		container.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popWindow.dismiss();
			}
		});
		iv_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popWindow.dismiss();
			}
		});
		// Cancel discards the instance, so the next showPopup rebuilds it with the then-current
		// func and title.
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popWindow.dismiss();
				popWindow = null;
			}
		});

		// In Bluetooth-off mode the cancel and confirm buttons are replaced by a single OK that
		// dismisses and discards the popup.
		if(func == BLE_OFF){
			TextView tv_ok = (TextView) popView.findViewById(R.id.tv_ok);
			btn_cancel.setVisibility(View.GONE);
			btn_confirm.setVisibility(View.GONE);
			tv_ok.setVisibility(View.VISIBLE);
			tv_ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popWindow.dismiss();
					popWindow = null;
				}
			});
		}

		btn_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only ADDSENSOR opens linking; any other func value just dismisses and discards
				// the popup.
				switch(func){
					case ADDSENSOR:
						Intent intent = new Intent(getActivity(), LinkSensorActivity.class);
						intent.putExtra("showTimeline", false);
						intent.putExtra("showLinkingTips", false);
						startActivity(intent);
						break;
				}
				popWindow.dismiss();
				popWindow = null;
			}
		});
	}

	// show new sensor option dialog
	@SuppressWarnings("Duplicates")
	public void showNewSensorOptionDialog() {
		// Buy opens the buy page and link starts linking when Bluetooth is on. Neither the
		// dialog's cancel button nor an unknown id matches a case, so they fall through to
		// dialog.cancel().
		Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.new_sensor_option_dialog_layout);

		View.OnClickListener listener =(v) -> {
			switch (v.getId()) {
				case R.id.buy_sensor:
					buySensorAction();
					break;
				case R.id.link_sensor:
					if(Common.ensureBLEEnabled(getActivity().getApplicationContext())) {
						doLinkSensor();
					}else{
						// With Bluetooth off, func switches to BLE_OFF and the enable dialog is
						// shown. The early return skips cancel, so this choice dialog stays open
						// behind it.
						func = BLE_OFF;
						DialogUtils.showEnableBluetoothDialog(getContext());
						return;
					}
					break;
			}
					dialog.cancel();
		};
		BSKerningTextView title = (BSKerningTextView) dialog.findViewById(R.id.title);
		FancyButton buySensor = (FancyButton) dialog.findViewById(R.id.buy_sensor);
		FancyButton linkSensor = (FancyButton) dialog.findViewById(R.id.link_sensor);
		FancyButton cancel = (FancyButton) dialog.findViewById(R.id.cancel);

		// The dialog reads branding from the adapter's configuration, which applyBranding places
		// there.
		instrumentAdapter.getMyInstrumentListBrandingConfiguration().getTitleLinkDialogMapper().applyBranding(title);
		instrumentAdapter.getMyInstrumentListBrandingConfiguration().getLinkDialogButtonMapper().applyBranding(buySensor);
		instrumentAdapter.getMyInstrumentListBrandingConfiguration().getLinkDialogButtonMapper().applyBranding(linkSensor);
		instrumentAdapter.getMyInstrumentListBrandingConfiguration().getLinkDialogCancelButtonMapper().applyBranding(cancel);

		buySensor.setOnClickListener(listener);
		linkSensor.setOnClickListener(listener);
		cancel.setOnClickListener(listener);

		dialog.show();
	}

	private void buySensorAction() {
		String uri = instrumentAdapter.getMyInstrumentListBrandingConfiguration().getBuySensorLink();
		// The identifier is that of the last tapped container, or an empty string if none has been
		// selected.
		String identifier = selectedContainer != null ? selectedContainer.getIdentifier() : "";
		String title = getString(R.string.buy_a_sensor);


		LearnMoreActivity.startActivity(getActivity(), uri, identifier, title, R.drawable.ic_close_white);
	}
}
