/*
 * Hosts a tabbed screen for one container, looked up from the "container_id" intent extra, with a
 * bottom navigation bar and a toolbar holding a title, a back image, a settings image and a
 * next/done text button. Tab selections, tab-background painting and back handling go to an
 * IInstrumentTabsPresenter, and next/done clicks go to an IPurchasingPresenter or to the details
 * screen, depending on which fragment fills R.id.content. initView must set selectedContainer
 * before onCreate hands it to both presenters. A local broadcast receiver that updates the title
 * is registered in onResume and unregistered in onPause. A sensor-update popup is built on first
 * use and rebuilt after either of its buttons closes it.
 */
package com.almero.humiditrak.ui.instrument_tabs;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrovo.Container;
import com.ralrovo.SystemManager;
import com.almero.humiditrak.R;
import com.almero.humiditrak.app.AppManager;
import com.almero.humiditrak.ui.activity.DetailsActivity;
import com.almero.humiditrak.ui.activity.SensorUpdateActivity;
import com.almero.humiditrak.ui.base.BaseActivity;
import com.almero.humiditrak.ui.base.NextDoneHandlerActivity;
import com.almero.humiditrak.ui.custom.BSKerningTextView;
import com.almero.humiditrak.ui.purchasing.IPurchasingFragment;
import com.almero.humiditrak.ui.purchasing.IPurchasingPresenter;
import com.almero.humiditrak.ui.purchasing.PurchasingBrandingConfiguration;
import com.almero.humiditrak.ui.summary.ISummaryFragment;
import com.almero.humiditrak.ui.summary.SummaryBrandingConfiguration;
import com.almero.humiditrak.utils.CalendarUtil;
import com.almero.humiditrak.utils.SpCache;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import io.ralrovo.logger.Log;

public abstract class BaseInstrumentTabsActivity extends NextDoneHandlerActivity implements IInstrumentTabsActivity {

	/**
	 * Content descriptions for views: initView puts the EDIT value on the next/done text button
	 * and the BACK value on the left toolbar text view.
	 */
	private static final String ACCESSIBILITY_ID_EDIT = "btn_goTo_settings";
	private static final String ACCESSIBILITY_ID_BACK = "toolbar_back";

	@BindView(R.id.toolbarLeftTextView)
	protected TextView toolbarLeftTextView;
	@BindView(R.id.container)
	protected LinearLayout rl_container;
	@BindView(com.ralrovo.humiditrak.R.id.toolbarLeftImageView)
	protected ImageView iv_toolbar_left;
	@BindView(com.ralrovo.humiditrak.R.id.toolbarTitleTextView)
	protected BSKerningTextView tv_toolbar_title;
	@BindView(R.id.toolbarRightImageView)
	protected ImageView iv_toolbar_right;
	@BindView(R.id.menu_include)
	protected View menu_include;
	@BindView(R.id.tv_bottom_navigation)
	protected BottomNavigationView tv_bottom_navigation;
	@BindView(R.id.toolbarRightTextView)
	protected BSKerningTextView tv_menu_button_next;

	/**
	 * Resolved in initView and used for both presenters, the details and sensor-update launches,
	 * and the reminder key written by the Later button.
	 */
	protected Container selectedContainer;

	/**
	 * Null means no popup is built yet. Both popup buttons reset it to null, so the next notice
	 * inflates a fresh popup.
	 */
	private PopupWindow popWindow;
	private TextView tv_notice;
	/**
	 * Holds the order value of the last tab the user picked, which onActivityResult passes back to
	 * setSelectedItemId.
	 */
	private int selectedIndex;
	private IPurchasingPresenter purchasingPresenter;
	private IInstrumentTabsPresenter presenter;
	/**
	 * Starts true so the first layout pass paints the checked tab. Each selection sets it true
	 * again, and setBottomNavigationBackground clears it after one repaint.
	 */
	private boolean doRefreshTabBackground = true;
	/**
	 * Fires on every global layout pass of the navigation bar; the flag above keeps this from
	 * repainting on each pass.
	 */
	ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener = () -> setBottomNavigationBackground();
	/**
	 * Routes clicks on the toolbar's right text button by the type of the fragment in
	 * R.id.content. The two checks are independent, so a fragment that implements both interfaces
	 * gets both actions.
	 */
	View.OnClickListener mNextOrDoneListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			Fragment activeFragment = getSupportFragmentManager().findFragmentById(R.id.content);
			if (activeFragment instanceof IPurchasingFragment) {
				if (view instanceof TextView) {
					purchasingPresenter.onNextOrDoneClicked(getNextOrDoneButtonType(view));
				}
			}
			if (activeFragment instanceof ISummaryFragment) {
				if (view.getId() == R.id.toolbarRightTextView) {
					onToolbarRightClick();
				}
			}
		}
	};

	/**
	 * Records the tab and requests a repaint before delegating. The presenter's return value
	 * decides whether the bar shows the item as selected.
	 */
	private BottomNavigationView.OnNavigationItemSelectedListener
			mOnNavigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
		@Override
		public boolean onNavigationItemSelected(@NonNull MenuItem item) {
			selectedIndex = item.getOrder();
			doRefreshTabBackground = true;
			return presenter.onNavigationItemSelected(item);
		}
	};

	/**
	 * Always targets the concrete InstrumentTabsActivity. The "container_id" key must match the
	 * one read in initView.
	 */
	public static Intent newInstance(Context context, String containerId) {
		Intent intent = new Intent(context, InstrumentTabsActivity.class);
		intent.putExtra("container_id", containerId);
		return intent;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// After returning from settings, reselects the remembered tab so the bar and the content
		// agree again.
		if (requestCode == BaseActivity.REQUEST_CODE_SETTINGS) {
			tv_bottom_navigation.setSelectedItemId(selectedIndex);
		}
	}

	@Override
	protected int getFragmentContainerLayoutId() {
		return R.id.content;
	}

	@Override
	public void initContentView() {
		setContentView(R.layout.activity_instrument_tabs);
	}

	@Override
	public void initView() {
		String selectedContainerId = getIntent().getStringExtra("container_id");
		selectedContainer = SystemManager.shared().getContainerManager().getContainerById(selectedContainerId);
		// Registers with AppManager; onDestroy removes it.
		AppManager.getAppManager().addActivity(this);
		setStatusBar();
		tv_bottom_navigation.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
		setTitle(tv_toolbar_title);
		menu_include.findViewById(R.id.toolbarUnderline).setBackgroundColor(Color.BLACK);
		// The next/done button starts hidden.
		setNextOrDoneVisible(false);
		toolbarLeftTextView.setContentDescription(ACCESSIBILITY_ID_BACK);
		tv_menu_button_next.setContentDescription(ACCESSIBILITY_ID_EDIT);
	}

	@Override
	public void initPresenter() {
	}

	@Override
	public BottomNavigationView getBottomNavigationView() {
		return tv_bottom_navigation;
	}

	@Override
	public void initListener() {

	}

	@Override
	public void onDialogCancel() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The presenter is fetched on the next line, after this listener is set; it must exist
		// before any tab selection arrives.
		tv_bottom_navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
		presenter = activityComponent().provideInstrumentTabsPresenter();
		presenter.setContainer(selectedContainer);
		purchasingPresenter = applicationComponent().providePurchasingPresenter();
		purchasingPresenter.setContainer(selectedContainer);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.getAppManager().removeActivity(this);
		// Removes the layout listener so that later layout passes no longer reach the presenter.
		tv_bottom_navigation.getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
		tv_bottom_navigation.setOnNavigationItemSelectedListener(null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the unregister call in onPause, so title broadcasts only take effect while
		// the screen is in the foreground.
		registerReceiver();
		presenter.onResume();
		// The click listener is attached on each resume and cleared in onPause.
		tv_menu_button_next.setOnClickListener(mNextOrDoneListener);
	}

	@Override
	protected ImageView getAlternativeIv() {
		return iv_toolbar_right;
	}

	@OnClick(com.ralrovo.humiditrak.R.id.toolbarLeftImageView)
	protected void onBack(View v) {
		// Finishes only when the presenter reports the root level; otherwise this handler does
		// nothing.
		if (presenter.isRoot()) {
			finishActivity();
		}
	}

	@OnClick(R.id.toolbarRightImageView)
	protected void onToolbarRight(View v) {
		onToolbarRightClick();
	}

	/**
	 * Also reached from the next/done listener when a summary fragment is showing.
	 */
	protected void onToolbarRightClick() {
		Intent intent = DetailsActivity.newInstance(this, selectedContainer.getIdentifier());
		openActivity(intent);
	}

	@Override
	protected void onStart() {
		super.onStart();
		presenter.onStart();
		purchasingPresenter.onStart();
	}


	@Override
	protected void onPause() {
		super.onPause();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
		tv_menu_button_next.setOnClickListener(null);
	}

	@Override
	protected void onStop() {
		super.onStop();
		purchasingPresenter.onStop();
	}

	/**
	 * Finds the first checked menu item and, only while the refresh flag is set, asks the
	 * presenter to paint for that item's id, then clears the flag. Example: the user taps the
	 * second tab, the flag becomes true, the next layout pass finds that item checked and paints
	 * once, and later passes skip the paint.
	 */
	public void setBottomNavigationBackground() {

		Menu menu = tv_bottom_navigation.getMenu();
		for (int i = 0; i < tv_bottom_navigation.getMenu().size(); i++) {
			MenuItem item = menu.getItem(i);
			if (item.isChecked()) {
				if (doRefreshTabBackground) {
					presenter.setBottomNavigationBackround(tv_bottom_navigation, item.getItemId());
					doRefreshTabBackground = false;
				}
				break;
			}
		}
	}

	/**
	 * Passes a color into the same presenter method that the no-argument overload calls with a
	 * menu item id.
	 */
	@Override
	public void setBottomNavigationBackground(int color) {
		presenter.setBottomNavigationBackround(tv_bottom_navigation, color);
	}

	@Override
	public void applyBranding(InstrumentTabsBrandingConfiguration branding) {
		// Mappers run in order. An exception is logged and skips the remaining mappers and the
		// color call, leaving any branding already applied in place.
		try {
			branding.getTabViewMapper().applyBranding(tv_bottom_navigation);

			branding.getTitleMapper().applyBranding(menu_include);
			branding.getLeftToolbarImageMapper().applyBranding(iv_toolbar_left);
			branding.getRightToolbarImageMapper().applyBranding(iv_toolbar_right);
			branding.getTitleLabelMapper().applyBranding(tv_toolbar_title);
			branding.getToolbarMenuMapper().applyBranding(menu_include);

			presenter.setBottomNavigationBackgroundColor(branding.getTabNavigationColor());
		} catch (Exception e) {
			Log.e("Error applying branding", e);
		}
	}

	@Override
	protected TextView getNextDoneButton() {
		return tv_menu_button_next;
	}

	@Override
	public void setTitle(String title) {

		// A null or empty title falls back to the default_container_name string.
		if (!TextUtils.isEmpty(title)) {
			tv_toolbar_title.setText((CharSequence) title);
		} else {
			tv_toolbar_title.setText(getString(R.string.default_container_name));
		}
	}

	public void hideSettings(boolean hidden) {
		iv_toolbar_right.setVisibility(hidden ? View.GONE : View.VISIBLE);
	}

	@SuppressLint("InflateParams")
	private void initSensorUpdatePop(final String updateMessage) {
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View popupWindowView = layoutInflater.inflate(R.layout.layout_notice, null);

		// create the popup window
		int width = LinearLayout.LayoutParams.MATCH_PARENT;
		int height = LinearLayout.LayoutParams.MATCH_PARENT;
		// A full-screen, focusable popup that can be touched outside.
		popWindow = new PopupWindow(popupWindowView, width, height, true);
		popWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
		popWindow.setFocusable(true);
		popWindow.setOutsideTouchable(true);
		popWindow.setBackgroundDrawable(new BitmapDrawable());
		popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		ImageView iv_close = (ImageView) popupWindowView.findViewById(R.id.iv_close);
		// The close icon is hidden, so the Now and Later buttons are the popup's own controls.
		iv_close.setVisibility(View.GONE);

		TextView tv_notice_title = (TextView) popupWindowView.findViewById(R.id.tv_notice_title);
		tv_notice_title.setVisibility(View.VISIBLE);
		tv_notice_title.setText("Sensor Update");
		LinearLayout ll_container = (LinearLayout) popupWindowView.findViewById(R.id.ll_container);
		tv_notice = (TextView) popupWindowView.findViewById(R.id.tv_notice);
		Button btn_cancel = (Button) popupWindowView.findViewById(R.id.btn_cancel);
		Button btn_confirm = (Button) popupWindowView.findViewById(R.id.btn_confirm);

		tv_notice.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
		//Button bottom margin
		ViewGroup.MarginLayoutParams marginButtonLayoutParams
				= (ViewGroup.MarginLayoutParams) btn_confirm.getLayoutParams();
		// Converts 5 dp to pixels for the current display; at density 3.0 this gives 15 px.
		marginButtonLayoutParams.bottomMargin
				= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
		btn_confirm.setBackgroundResource(0);
		btn_confirm.setBackgroundColor(
				ContextCompat.getColor(getApplicationContext(), R.color.transparent));
		btn_confirm.setTextColor(
				ContextCompat.getColor(getApplicationContext(), R.color.otau_blue));
		btn_confirm.setText("Now");
		// Now closes the popup, clears the reference so a later notice rebuilds it, and opens the
		// sensor update screen for this container.
		btn_confirm.setOnClickListener(v -> {
			popWindow.dismiss();
			popWindow = null;
			openActivity(SensorUpdateActivity.newInstance(this, selectedContainer.getIdentifier()));
		});
		View vw_separator = (View) popupWindowView.findViewById(R.id.vw_separator);
		vw_separator.setVisibility(View.GONE);

		View vw_now_later_separator = (View) popupWindowView.findViewById(R.id.vw_now_later_top_separator);
		vw_now_later_separator.setVisibility(View.VISIBLE);

		View vw_now_later_bottom_separator = (View) popupWindowView.findViewById(R.id.vw_now_later_separator);
		vw_now_later_bottom_separator.setVisibility(View.VISIBLE);

		LinearLayout ll_now_later_layout = (LinearLayout) popupWindowView.findViewById(R.id.ll_now_later_layout);

		if (ll_now_later_layout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
			// cast it to margin layout params
			ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) ll_now_later_layout.getLayoutParams();
			// Clears the start, end and bottom margins of the now/later row and keeps its top
			// margin.
			marginLayoutParams.setMargins(0, marginLayoutParams.topMargin, 0, 0);
			marginLayoutParams.setMarginEnd(0);
			marginLayoutParams.setMarginStart(0);
			ll_now_later_layout.setLayoutParams(marginLayoutParams);
		}
		//Button bottom margin
		ViewGroup.MarginLayoutParams marginButtonCancelLayoutParams
				= (ViewGroup.MarginLayoutParams) btn_cancel.getLayoutParams();
		btn_cancel.setBackgroundResource(0);
		// Same 5 dp bottom margin as the Now button.
		marginButtonCancelLayoutParams.bottomMargin
				= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
		btn_cancel.setBackgroundColor(
				ContextCompat.getColor(getApplicationContext(), R.color.transparent));
		btn_cancel.setTextColor(
				ContextCompat.getColor(getApplicationContext(), R.color.otau_blue));
		btn_cancel.setText("Later");
		btn_cancel.setOnClickListener(v -> {
			// Later stores the current time under a key for each container; an identifier "abc"
			// gives "LAST_SENSOR_UPDATE_REMINDER_abc".
			SpCache.putLong("LAST_SENSOR_UPDATE_REMINDER_" + selectedContainer.getIdentifier(), CalendarUtil.getCurrentDate().getTime());
			popWindow.dismiss();
			popWindow = null;
		});
	}

	/**
	 * Two overloads apply the next-button mapper from either the purchasing or the summary
	 * branding to the same toolbar button.
	 */
	public void applyNextOrDoneBranding(PurchasingBrandingConfiguration branding) {
		branding.getNextButtonToolbarMapper().applyBranding(tv_menu_button_next);
	}

	public void applyNextOrDoneBranding(SummaryBrandingConfiguration branding) {
		branding.getNextButtonToolbarMapper().applyBranding(tv_menu_button_next);
	}

	@Override
	public void showSensorUpdateNotice(String updateMessage) {

		// Builds the popup only when none exists; otherwise the existing popup and its tv_notice
		// are reused with the new text.
		if (popWindow == null) {
			Log.i("Showed sensor update notice to user.");
			initSensorUpdatePop(updateMessage);
		}
		tv_notice.setText(updateMessage);
		// Showing is posted to the container's message queue, so it runs on a later turn of the UI
		// thread instead of inside the current call.
		rl_container.post(() -> popWindow.showAtLocation(rl_container, Gravity.CENTER, 0, 0));
	}

	private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// The filter registered in registerReceiver admits only the title-changed action, so
			// only that case does any work.
			switch (action) {
				case "com.ralrovo.title.changed":
					String titleString = intent.getStringExtra("title");
					// Goes through setTitle, so a missing extra falls back to the default
					// container name.
					setTitle(titleString);
					break;
				default:
					break;
			}
		}
	};

	public void registerReceiver() {

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.ralrovo.title.changed");
		LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, intentFilter);
	}

	/**
	 * Sets the label of the toolbar's right text button.
	 */
	public void setNextText(String text) {
		tv_menu_button_next.setText(text);
	}
}
