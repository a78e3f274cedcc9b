/*
 * Drives the navigation drawer of the instrument screen: it shows the signed-in user's name, email
 * and avatar, the app version, and a menu list. Taps on the list open account, care, support, shop
 * and what's-new screens, turn on auto-connect, reset Bluetooth or log out. When safeCheck passes,
 * each onResume re-reads the user from SystemManager, takes the temperature unit from the user's
 * metadata, writes it back and builds the menu adapter the first time. It then registers a local
 * receiver that repeats those reads on sync broadcasts until onPause. Unit toggles go through
 * onCheckedChanged into the shared BaseConfig.in_celsius flag, the user metadata, SpCache and a
 * TEMPERATURE_UNIT_ACTION broadcast.
 */
package com.almero.humiditrak.ui.my_instruments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrovo.Callback;
import com.ralrovo.Container;
import com.ralrovo.SystemManager;
import com.ralrovo.User;
import com.crashlytics.android.Crashlytics;
import com.almero.humiditrak.R;
import com.almero.humiditrak.app.AppBrand;
import com.almero.humiditrak.app.AppConfig;
import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.app.BaseConfig;
import com.almero.humiditrak.app.menu.MenuItemController;
import com.almero.humiditrak.app.ui.my_instruments.MyInstrumentActivity;
import com.almero.humiditrak.ui.activity.TextViewActivity;
import com.almero.humiditrak.ui.activity.WhatsNewActivity;
import com.almero.humiditrak.ui.base.BaseFragment;
import com.almero.humiditrak.ui.custom.BSCircleImageView;
import com.almero.humiditrak.ui.custom.BSUnderline;
import com.almero.humiditrak.ui.instrument_details.ConfirmDialog;
import com.almero.humiditrak.ui.login.LoginActivity;
import com.almero.humiditrak.ui.my_account.MyAccountActivity;
import com.almero.humiditrak.ui.my_instruments.adapter.InstrumentLeftMenuAdapter;
import com.almero.humiditrak.ui.shop.ShopActivity;
import com.almero.humiditrak.utils.ChooseAvatarPopUp;
import com.almero.humiditrak.utils.Common;
import com.almero.humiditrak.utils.DensityUtil;
import com.almero.humiditrak.utils.SpCache;
import com.idevicesinc.sweetblue.BleManager;

import io.ralrovo.logger.Log;

import java.util.List;

import org.json.JSONObject;

/**
 * Serves as the unit switch listener, the menu list's click listener and the brief-list view; the
 * brief-list callbacks have empty bodies here.
 */
public class MyInstrumentLeftMenuFragment extends BaseFragment implements
        CompoundButton.OnCheckedChangeListener, ItemClickSupport.OnItemClickListener, IMyInstrumentBriefListFragment {

    /**
     * Root view of the hosting activity's window, captured when the content view is created and
     * passed to the avatar popup as the parent it shows over.
     */
    private ViewGroup root;

    /**
     * Taken from the activity component in initView and handed to the menu adapter when
     * receiveUser first creates it.
     */
    private IMyInstrumentBriefListPresenter presenter;

    @BindView(R.id.sv_left_menu)
    protected ScrollView sv_left_menu;

    @BindView(R.id.ll_menu_content)
    protected LinearLayout ll_menu_content;

    @BindView(R.id.ctm_cirle_image_view_avatar)
    protected BSCircleImageView ctm_cirle_image_view_avatar;

    @BindView(R.id.tv_user_name)
    protected TextView tv_user_name;

    @BindView(R.id.tv_email)
    protected TextView tv_email;

    @BindView(R.id.tv_version)
    protected TextView tv_version;

    @BindView(R.id.tv_user_name_underline)
    protected BSUnderline tv_user_name_underline;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Created in onCreate; permission and activity results reaching this fragment are forwarded to
     * it.
     */
    private ChooseAvatarPopUp chooseAvatarPopup;

    /**
     * Handles the care and support menu rows.
     */
    private MenuItemController menuItemController = new MenuItemController();

    /**
     * Null until the first receiveUser call; after that it is reused and only its units are
     * updated.
     */
    private InstrumentLeftMenuAdapter adapter;

    /**
     * Set only by applyBranding; read when building the adapter, when deciding whether logout
     * needs confirmation, and when styling the confirmation dialog.
     */
    private MyInstrumentLeftMenuBrandingConfiguration brandingConfiguration;

    /**
     * 0 selects Celsius and 1 the other unit; receiveUser falls back to 1 when the metadata has no
     * usable UNITS value.
     */
    int units;

    @Override
    public View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needs the fragment to be attached, since getActivity() is dereferenced directly.
        root = (ViewGroup) getActivity().getWindow().getDecorView().getRootView();
        return inflater.inflate(R.layout.fragment_left_menu, container, false);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        // The presenter is stored here because receiveUser passes it into the adapter it creates.
        presenter = activityComponent().provideMyInstrumentBriefListPresenter();
        fixLayout();
        initVersionInfo();
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void showBriefList(List<Container> list) {

    }

    @Override
    public void showRefreshBriefList(List<Container> list) {

    }

    @Override
    public void updateSingleContainer(Container container) {

    }

    @Override
    public void hideBackButton(boolean hide) {

    }

    private void fixLayout() {
        // From KitKat on, the content is pushed down by the status bar height so the header is not
        // drawn under the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (getActivity() != null) {
                int paddingTop = DensityUtil.getStatusBarHeight3(getActivity());
                ll_menu_content.setPadding(0, paddingTop, 0, 0);
            }
        }
    }

    private void initRecyclerView(InstrumentLeftMenuAdapter adapter) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        // Size the list to its full content height so the surrounding scroll view scrolls it
        recyclerView.post(() -> {
            ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
            // computeVerticalScrollRange returns the total content height in pixels, for example 8
            // rows of 56 px give 448 px. Posting the change lets the rows be laid out before they
            // are measured.
            layoutParams.height = recyclerView.computeVerticalScrollRange();
            recyclerView.setLayoutParams(layoutParams);
        });
        // Routes row taps to onItemClicked.
        ItemClickSupport.addTo(recyclerView, false).setOnItemClickListener(this);
    }

    private void initVersionInfo() {
        // The text starts as the version label, the version name and a newline; beta builds append
        // more lines below.
        StringBuilder version = new StringBuilder();
        version.append(getString(R.string.version));
        version.append(Common.getAppVersionName(getActivity()));
        version.append("\n");

        if (AppConfig.APP_IS_BETA && safeCheck()) {
            version.append("Sulley: ").append("5.0.0").append("\n");
            version.append("Framework: ").append("2.7.4").append("\n");
            // Server enum name after the first underscore, capitalized
            String fullServerName = SystemManager.shared().getConfig().getServer().toString();
            // For example "SERVER_PRODUCTION" becomes "production" and then "Production". A name
            // without an underscore gives indexOf -1, so the whole name is kept.
            String serverName = fullServerName.substring(fullServerName.indexOf("_") + 1).toLowerCase();
            String formattedServerName = serverName.substring(0, 1).toUpperCase() + serverName.substring(1);
            version.append("Server: ").append(formattedServerName);
        }
        tv_version.setText(version.toString());
    }

    /**
     * Applies each mapper of the configuration to its matching view and then passes the
     * configuration to the adapter. An exception from any step is logged and the steps after it
     * are skipped, but the stored configuration is kept for the adapter and the logout dialog.
     */
    public void applyBranding(MyInstrumentLeftMenuBrandingConfiguration configuration) {
        brandingConfiguration = configuration;
        try {
            configuration.getScrollViewMapper().applyBranding(sv_left_menu);
            configuration.getContainerMapper().applyBranding(ll_menu_content);
            configuration.getAccountImageMapper().applyBranding(ctm_cirle_image_view_avatar);
            configuration.getAccountNameMapper().applyBranding(tv_user_name);
            configuration.getAccountEmailMapper().applyBranding(tv_email);
            configuration.getSeparatorMapper().applyBranding(tv_user_name_underline);
            configuration.getVersionMapper().applyBranding(tv_version);
            adapter.setBrandingConfiguration(configuration);
        } catch (Exception e) {
            Log.e("Error applying branding " + e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // When the check fails, nothing is refreshed and no receiver is registered for this
        // resume.
        if (!safeCheck()) return;
        receiveUser();
        receiveUserImage();
        // Paired with the unregistration in onPause, so sync broadcasts are only handled while the
        // fragment is resumed.
        registerReceiver();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDrawerClosed() {
    }

    @Override
    public void onDialogCancel() {

    }

    @OnClick(R.id.ctm_cirle_image_view_avatar)
    protected void onAvatar(View v) {
        chooseAvatarPopup.showPopupWindow(v, root);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        chooseAvatarPopup = new ChooseAvatarPopUp(this);
        // A bitmap chosen in the popup is shown at once and stored on the cloud user, which
        // receiveUserImage later reads.
        chooseAvatarPopup.setListener(bitmap -> {
            ctm_cirle_image_view_avatar.setImageBitmap(bitmap);
            SystemManager.shared().getCloud().getUser().setImage(bitmap);
        });
    }

    @OnClick(R.id.tv_version)
    protected void onVersion(View v) {
        Bundle bundle = new Bundle();
        // TextViewActivity receives the asset file name and the screen title as extras.
        bundle.putString("file", "OpenSourceLicenses.txt");
        bundle.putString("title", getString(R.string.open_source_libraries));
        openActivity(TextViewActivity.class, bundle);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        chooseAvatarPopup.onRequestPermissionsResult(requestCode, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        chooseAvatarPopup.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!safeCheck()) return;
        // A checked switch means Celsius (units 0, in_celsius true); an unchecked switch gives
        // units 1 and in_celsius false.
        if (isChecked) {
            units = 0;
            BaseConfig.in_celsius = true;
        } else {
            units = 1;
            BaseConfig.in_celsius = false;
        }

        changeUnitsInMeta();
    }

    /**
     * Stores units under "UNITS" in the user's metadata, creating the object when it is null, and
     * saves in_celsius to SpCache under the same key. If put throws, the metadata is still set
     * back and the local TEMPERATURE_UNIT_ACTION broadcast is still sent.
     */
    private void changeUnitsInMeta() {
        User user = SystemManager.shared().getCloud().getUser();
        JSONObject jsonObject = user.getMetadata();
        if (jsonObject == null) jsonObject = new JSONObject();
        try {
            jsonObject.put("UNITS", units);
            SpCache.putBoolean("UNITS", BaseConfig.in_celsius);
        } catch (Exception e) {
            e.printStackTrace();
        }
        user.setMetadata(jsonObject);

        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("TEMPERATURE_UNIT_ACTION"));

    }

    /**
     * Builds the display name as first name, a space and last name. A first name alone leaves a
     * trailing space, and two empty parts leave just " ", which is replaced by the default name
     * string.
     */
    private void receiveUser() {
        if (!safeCheck()) return;
        User user = SystemManager.shared().getCloud().getUser();
        if (user == null) return;

        StringBuilder fullName = new StringBuilder();

        if (!TextUtils.isEmpty(user.getFirstName())) {
            fullName.append(user.getFirstName());
        }
        fullName.append(" ");
        if (!TextUtils.isEmpty(user.getLastName())) {
            fullName.append(user.getLastName());
        }

        String name = fullName.toString();

        if (" ".equals(name)) {
            name = getString(R.string.default_container_name);
        }
        tv_user_name.setText(name);
        tv_email.setText(user.getUsername());

        try {
            // A null metadata object or a UNITS value that is not an int ends in the catch block,
            // which also falls back to 1.
            if (user.getMetadata().has("UNITS")) {
                units = user.getMetadata().getInt("UNITS");
            } else {
                units = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            units = 1;
        }
        BaseConfig.in_celsius = units == 0;
        // Writing the resolved value back keeps the metadata, SpCache and listeners in step even
        // when the default of 1 was used.
        changeUnitsInMeta();

        // The adapter is created only once; later calls from onResume or the sync receiver only
        // update its units.
        if (adapter == null) {
            adapter = new InstrumentLeftMenuAdapter(units, this, presenter, brandingConfiguration);
            initRecyclerView(adapter);
        } else {
            adapter.setUnits(units);
        }
    }

    private void receiveUserImage() {
        if (!safeCheck()) return;
        User user = SystemManager.shared().getCloud().getUser();
        // With no user or no image the default avatar is shown and the color filter is left as it
        // is; a real image also clears the filter.
        if (user == null || user.getImage() == null) {
            ctm_cirle_image_view_avatar.setImageResource(R.drawable.menu_avatar_default);
        } else {
            ctm_cirle_image_view_avatar.setImageBitmap(user.getImage());
            ctm_cirle_image_view_avatar.setColorFilter(null);
        }
    }

    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("USER_SYNCED_ACTION");
        intentFilter.addAction("USER_IMAGE_SYNCED_ACTION");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mMessageReceiver, intentFilter);
    }

    private void unRegisterReceiver() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMessageReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();
        unRegisterReceiver();
    }

    /**
     * The two checks are independent, so each action triggers only its matching refresh.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("USER_SYNCED_ACTION".equals(intent.getAction())) {
                receiveUser();
            }
            if ("USER_IMAGE_SYNCED_ACTION".equals(intent.getAction())) {
                receiveUserImage();
            }
        }
    };

    @Override
    public void onItemClicked(RecyclerView parent, int position, View v) {
        // Assumes the host activity is a MyInstrumentActivity; every branch except logout and the
        // default closes its drawer.
        MyInstrumentActivity mActivity = (MyInstrumentActivity) getActivity();

        // Each row's view tag holds its layout resource id as text, so the id is parsed and
        // compared with the layout ids below.
        switch (Integer.parseInt(v.getTag().toString())) {
            case R.layout.account_item:
                openActivity(MyAccountActivity.class);
                mActivity.closeDrawer();
                break;
            case R.layout.care_item:
                menuItemController.onCareClicked(getContext());
                mActivity.closeDrawer();
                break;
            case R.layout.faq_item:
                menuItemController.onSupportClicked(getContext());
                mActivity.closeDrawer();
                break;
            case R.layout.reconnect_item:
                // With SystemManager available, every container that has a device gets
                // auto-connect turned on; otherwise a toast reports the problem.
                if (SystemManager.shared() == null) {
                    showToast(R.string.something_wrong);
                } else {
                    for (Container container : SystemManager.shared().getContainerManager().getContainers()) {
                        if (container.getDevice() != null)
                            container.getDevice().setAutoConnect(true);
                    }
                }
                mActivity.closeDrawer();
                break;

            case R.layout.refresh_ble_test_item:
                Log.i("Nuking BLE");
                // Resets the Bluetooth stack through the BLE manager for this context.
                BleManager.get(getContext()).nukeBle();
                mActivity.closeDrawer();
                break;

            case R.layout.logout_item:
                if (SystemManager.shared() == null) {
                    showToast(R.string.something_wrong);
                    return;
                }
                // The branding decides whether the user must confirm first; the drawer is left
                // open in both cases.
                if (brandingConfiguration.isConfirmLogoutEnabled()) {
                    showConfirmLogOutDialog();
                } else {
                    logout();
                }
                break;
            case R.layout.whats_new_item:
                openActivity(WhatsNewActivity.class);
                mActivity.closeDrawer();
                break;
            case R.layout.shop_item:
                openActivity(ShopActivity.class);
                mActivity.closeDrawer();
                break;
            default:
                break;
        }
    }

    private void showConfirmLogOutDialog() {
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.setListener(new ConfirmDialog.Listener() {
            @Override
            public void onCancelClicked() {
                dialog.dismiss();
            }

            @Override
            public void onConfirmClicked() {
                // Progress is shown before the call; logout's success handler hides it after
                // opening the login screen.
                showProgress();
                dialog.dismiss();
                logout();
            }
        });
        dialog.setBranding(brandingConfiguration);
        dialog.show(getFragmentManager(), ConfirmDialog.class.getCanonicalName());
    }

    private void logout() {
        // The cleanup runs only in onSuccess: purchase sync is told about the logout, UI sync
        // stops, the crash-report email is cleared, the brand is reset, and the login screen
        // replaces this activity.
        SystemManager.shared().getCloud().logout(new Callback() {
            @Override
            public void onSuccess() {
                applicationComponent().provideSyncController().getPurchaseSyncController().onLogout();
                ((AppContext) getActivity().getApplicationContext()).stopUISyncManager();
                Crashlytics.setUserEmail(null);
                AppBrand.updateBrand(getActivity().getApplicationContext(), null);

                finishAndOpenActivity(LoginActivity.class);

                hideProgress();
            }
        });
    }
}
