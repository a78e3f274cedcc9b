/*
 * Keeps a list of containers for a brief-list fragment and refreshes it from the container manager
 * on resume, on explicit refresh, and on local broadcasts about a device or container.
 * Construction stores the activity, app context and branding manager. init then sets the fragment,
 * the list and the broadcast context, so it must run before resume, refreshData or
 * registerReceiver. onStart loads two branding configurations and applies them to the activity.
 * Until onStart runs, the branding getters use the global configuration or resource colours.
 */
package com.almero.humiditrak.ui.my_instruments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ralrovo.Container;
import com.ralrovo.SystemManager;
import com.almero.humiditrak.R;
import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.ui.branding.BrandingManager;
import com.almero.humiditrak.ui.branding.BrandingView;

import java.util.ArrayList;
import java.util.List;

public class MyInstrumentBriefListPresenter implements IMyInstrumentBriefListPresenter {

    private IMyInstrumentBriefListFragment mMainFragment;
    private BaseMyInstrumentBriefListActivity mMainActivity;
    /**
     * The same list instance is cleared and refilled in place by updateContainers and passed to
     * the fragment on every show or refresh call.
     */
    private List<Container> mList;
    private BrandingManager mBrandingManager;
    private AppContext	mAppContext;
    /**
     * Null until init. It is the context both registerReceiver and unRegisterReceiver hand to
     * LocalBroadcastManager.
     */
    private Context context;

    /**
     * Both branding fields stay null until onStart. While they are null, every getter below takes
     * its fallback branch.
     */
    private MyInstrumentListBrandingConfiguration myMyInstrumentListBrandingConfiguration;
    private MyInstrumentLeftMenuBrandingConfiguration myInstrumentLeftMenuBrandingConfiguration;


    public MyInstrumentBriefListPresenter(BaseMyInstrumentBriefListActivity mainActivity, AppContext appContext, BrandingManager brandingManager) {
        mMainActivity = mainActivity;
        mAppContext = appContext;
        mBrandingManager = brandingManager;

    }

    @Override
    public void init(IMyInstrumentBriefListFragment main, IMyInstrumentBriefListFragment search) {
        this.mMainFragment = main;

        mList = new ArrayList<>();

        // The activity doubles as the Context for broadcast registration.
        context = mMainActivity;
    }
    private void initData() {
        updateContainers();
        mMainFragment.showBriefList(mList);
    }

    private void update() {
        mMainFragment.showRefreshBriefList(mList);
    }

    /**
     * The whole list is reloaded before the fragment is told about the one changed container, so
     * the list it holds is already current when it redraws that entry.
     */
    private void updateContainer(Container container) {
        updateContainers();
        mMainFragment.updateSingleContainer(container);
    }

    /**
     * The serial is read from the "com.ralrovo.device" extra first and then from
     * "com.ralrovo.container". With neither extra present nothing is refreshed. Each container
     * whose linked serial matches calls updateContainer, and every such call reloads the whole
     * list.
     */
    private void updateContainerIfSerialNumberMatches(Intent intent) {
        for (Container container : SystemManager.shared().getContainerManager().getContainers()) {
            String serialNumber = intent.getStringExtra("com.ralrovo.device");
            if (serialNumber == null) {
                serialNumber = intent.getStringExtra("com.ralrovo.container");
            }
            // The incoming serial is the receiver of equals, so a container with no linked serial
            // simply fails to match.
            if (serialNumber != null && serialNumber.equals(container.getLinkedDeviceSerialNumber())) {
                updateContainer(container);
            }
        }
    }

    /**
     * getContainers is copied into the list with clear and addAll rather than assigned, so
     * references the fragment already holds stay valid.
     */
    private void updateContainers() {
        mList.clear();
        mList.addAll(SystemManager.shared().getContainerManager().getContainers());
    }

    /**
     * Returns the activity class to open when a container image is tapped. Returns null when there
     * is no list configuration or it has no image-tap view.
     */
    @Override
    public Class<?> getOnContainerImageTapAction() {
        if (myMyInstrumentListBrandingConfiguration != null) {
            BrandingView imageTapAction = myMyInstrumentListBrandingConfiguration.getOnContainerImageTapAction();
            if (imageTapAction != null) {
                return imageTapAction.mActivityClass;
            }
        }
        return null;
    }

    @Override
    public Class<?> getOnContainerTapAction() {
        if (myMyInstrumentListBrandingConfiguration != null) {
            BrandingView subView = myMyInstrumentListBrandingConfiguration.getSubView();
            if (subView != null) {
                return subView.mActivityClass;
            }
        }
        return null;
    }

    /**
     * The screen-level configuration wins whenever it is set, even if the branding manager is
     * present. For example, after onStart a non-null list configuration decides alone. With both
     * null the result is false.
     */
    @Override
    public boolean isPurchasingEnabled() {
        if (myMyInstrumentListBrandingConfiguration != null) {
            return myMyInstrumentListBrandingConfiguration.isPurchasingEnabled();
        } else if (mBrandingManager != null) {
            return mBrandingManager.getBrandingConfiguration().isPurchasingEnabled();
        }
        return false;
    }

    @Override
    public boolean isCalibrationEnabled() {
        if (myMyInstrumentListBrandingConfiguration != null) {
            return myMyInstrumentListBrandingConfiguration.isCalibrationEnabled();
        } else if (mBrandingManager != null) {
            return mBrandingManager.getBrandingConfiguration().isCalibrationEnabled();
        }
        return false;
    }

    @Override
    public boolean isMtaEnabled() {
        if (myMyInstrumentListBrandingConfiguration != null) {
            return myMyInstrumentListBrandingConfiguration.isMtaEnabled();
        } else if (mBrandingManager != null) {
            return mBrandingManager.getBrandingConfiguration().isMtaEnabled();
        }
        return false;
    }

    /**
     * Without a left-menu configuration, the colour comes from the units_nor resource, and the
     * unselected colour below falls back to white.
     */
    @Override
    public int getUnitsSelectedColor() {
        if (myInstrumentLeftMenuBrandingConfiguration != null) {
            return myInstrumentLeftMenuBrandingConfiguration.getUnitsSelectedColor();
        }
        return mAppContext.getResources().getColor(R.color.units_nor);
    }

    @Override
    public int getUnitsUnselectedColor() {
        if (myInstrumentLeftMenuBrandingConfiguration != null) {
            return myInstrumentLeftMenuBrandingConfiguration.getUnitsUnselectedColor();
        }
        return mAppContext.getResources().getColor(R.color.white);
    }

    @Override
    public boolean shouldShowWhatsNew() {
        return false;
    }

    @Override
    public void onStart() {
        // These two assignments are what switch the getters above from their fallbacks to the
        // branded values.
        myMyInstrumentListBrandingConfiguration = mBrandingManager.getBrandingConfiguration().getMyInstrumentListBrandingConfiguration();
        myInstrumentLeftMenuBrandingConfiguration = mBrandingManager.getBrandingConfiguration().getMyInstrumentLeftMenuBrandingConfiguration();
        mMainActivity.applyBranding(myMyInstrumentListBrandingConfiguration, myInstrumentLeftMenuBrandingConfiguration);
    }

    @Override
    public void refreshData() {
        updateContainers();
        mMainFragment.showRefreshBriefList(mList);
    }

    @Override
    public void registerReceiver() {
        // Every action added here has a matching case in the receiver's switch. An action added
        // here without a case there would be delivered but ignored.
        IntentFilter intent = new IntentFilter();
        intent.addAction("CONTAINER_SYNCED_ACTION");
        intent.addAction("CONTAINER_IMAGE_SYNCED_ACTION");
        intent.addAction("CONTAINER_ENV_DATA_SYNCED_ACTION");
        intent.addAction("CONTAINER_BATTERY_SYNCED_ACTION");
        intent.addAction("CONTAINER_ACC_READ_ACTION");
        intent.addAction("CONTAINER_ACTIVITY_SYNCED_ACTION");
        intent.addAction("DEVICE_CONNECTED_ACTION");
        intent.addAction("DEVICE_DISCONNECTED_ACTION");
        intent.addAction("USER_SYNCED_ACTION");
        intent.addAction("TEMPERATURE_UNIT_ACTION");
        intent.addAction("com.ralrovo.device.advertising");
        LocalBroadcastManager.getInstance(context).registerReceiver(mMessageReceiver, intent);
    }

    /**
     * shouldShowWhatsNew always returns false, so this always reports true.
     */
    @Override
    public boolean isWhatsNewActivityComplete() {
        return !shouldShowWhatsNew();
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void resume() {
        // When the fragment fails its safeCheck, nothing is reloaded and the list keeps its
        // previous contents.
        if (!mMainFragment.safeCheck()) return;
        // initData uses showBriefList, while refreshData uses showRefreshBriefList on the same
        // freshly reloaded list.
        initData();

    }

    @Override
    public void unRegisterReceiver() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mMessageReceiver);
    }

    /**
     * Created once with the presenter, so the same receiver object is passed to register and
     * unregister, which lets unRegisterReceiver remove it.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "CONTAINER_SYNCED_ACTION":
                case "CONTAINER_IMAGE_SYNCED_ACTION":
                case "CONTAINER_ACTIVITY_SYNCED_ACTION":
                case "CONTAINER_ENV_DATA_SYNCED_ACTION":
                case "CONTAINER_BATTERY_SYNCED_ACTION":
                case "CONTAINER_ACC_READ_ACTION":
                case "DEVICE_CONNECTED_ACTION":
                case "DEVICE_DISCONNECTED_ACTION":
                case "USER_SYNCED_ACTION":
                case "TEMPERATURE_UNIT_ACTION":
                case "com.ralrovo.device.advertising":
                    // Each listed action is handled the same way: the intent's serial extra picks
                    // which containers to refresh, and actions outside the list fall through the
                    // switch with no effect.
                    updateContainerIfSerialNumberMatches(intent);
                    break;
            }
        }
    };

}
