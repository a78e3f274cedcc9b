/*
 * Base class for the app's screens: onCreate restores the system manager if needed, calls
 * initContentView, binds views with ButterKnife, then runs initView, initListener and
 * initPresenter in that order. onResume and onPause pair up to register a foreground listener,
 * fetch and release mAndroidServices, and set the shared BaseConfig.foreground flag, while onStart
 * and onStop start and stop the report sender. Helpers cover three kinds of progress indicator,
 * two toast styles, and activity launches that attach request codes. Touch input is blocked by the
 * startActivity(Intent) override and unblocked in the next onResume.
 */
package com.almero.humiditrak.ui.base;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.ralrovo.Callback;
import com.ralrovo.Foreground;
import com.ralrovo.SystemManager;
import com.almero.humiditrak.R;
import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.app.AppManager;
import com.almero.humiditrak.app.BaseConfig;
import com.almero.humiditrak.injection.component.ActivityComponent;
import com.almero.humiditrak.injection.component.ApplicationComponent;
import com.almero.humiditrak.injection.component.DaggerActivityComponent;
import com.almero.humiditrak.injection.module.ActivityModule;
import com.almero.humiditrak.newarchitecture.sendreport.SendReportManager;
import com.almero.humiditrak.repository.AndroidServices;
import com.almero.humiditrak.repository.PermissionsCallback;
import com.almero.humiditrak.service.MonitorService;
import com.almero.humiditrak.ui.branding.BrandingManager;
import com.almero.humiditrak.ui.custom.LoadingDialog;
import com.almero.humiditrak.ui.my_instruments.BaseMyInstrumentBriefListActivity;
import com.almero.humiditrak.ui.splash.SplashActivity;
import com.almero.humiditrak.ui.view.IBaseView;
import com.almero.humiditrak.utils.DensityUtil;
import com.almero.humiditrak.utils.PermissionUtils;
import com.almero.humiditrak.utils.Permissions;
import com.almero.humiditrak.utils.PopupWheelHelper;
import com.almero.humiditrak.utils.PopupWheelHelperCallback;
import com.almero.humiditrak.utils.ServiceUtil;
import com.almero.humiditrak.utils.SpCache;
import com.almero.humiditrak.utils.StatusBarUtils;
import com.almero.humiditrak.utils.Common;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.mustafaferhan.debuglog.DebugLog;

import io.ralrovo.logger.Log;

import java.util.Locale;

/**
 * activity的基类。
 */

public abstract class BaseActivity extends AppCompatActivity implements DialogInterface.OnCancelListener, View.OnFocusChangeListener,
        IBaseView {

    /**
     * Static, so one value is shared by every activity subclass in the process.
     */
    protected static boolean useBLE = true;
    /**
     * Request code for every launch made by the openActivity overloads, so their results reach
     * onActivityResult with this code; it is public and non-final, so other code can change it.
     */
    public static int REQUEST_CODE_SETTINGS = 1000;
    public static int ACTIVITY_RESULT_SENSOR_DELETED = 224272;
    /**
     * Created lazily by showBaseDialog and reused; onDestroy dismisses it through
     * cancelBaseDialog.
     */
    protected ProgressDialog baseDialog;
    /**
     * Created lazily by showLoadingDialog and reused; showProgress, hideProgress and
     * showNonCancelableProgress all act on this one instance.
     */
    protected LoadingDialog loadingDialog;
    /**
     * Built once by showProgressHUD; cancelling it does not reach onDialogCancel, since no cancel
     * listener is set on it.
     */
    protected KProgressHUD kProgressHUD;
    /**
     * Assigned in onCreate after initContentView, so subclasses can read it from initView onward.
     */
    protected int statusbar_color;
    private AppContext mAppContext;
    private BrandingManager mBrandingManager;
    /**
     * Shared by both toast paths: showShortToast replaces it with a new instance, while
     * showCustomToast reuses whatever instance is already there.
     */
    private Toast mToast;
    private ActivityComponent mActivityComponent;
    // 用来控制点击2次退出的时候间的间隔时间
    private long exitTime = 0;
    /**
     * Created with this activity during construction and set to null in onDestroy.
     */
    protected Permissions humiPermissions = new Permissions(this);
    /**
     * Set to null in onPause and restored in onResume; the foreground listener reads it when the
     * app comes back to the foreground.
     */
    protected Activity mActivity = this;
    /**
     * Never assigned here; subclasses set it. The popup is closed on pause, on any EditText focus
     * change, and on some back presses.
     */
    protected PopupWheelHelper popupWheelHelper;
    /**
     * Fetched in onResume only when mApplicationComponent is already cached, so it stays null
     * unless applicationComponent() or activityComponent() ran first.
     */
    AndroidServices mAndroidServices;

    private ApplicationComponent mApplicationComponent;

    /**
     * Only logs the outcome; it changes no state.
     */
    private Callback resumeAppCallback = new Callback() {
        @Override
        public void onFailure(Throwable e) {
            Log.e("resumeAppCallback.onFailure()", e);
        }

        @Override
        public void onSuccess() {
            Log.i("resumeAppCallback.onSuccess()");
        }
    };

    /**
     * Built on the first call from the application component and a new ActivityModule for this
     * activity; later calls return the same instance.
     */
    public ActivityComponent activityComponent() {
        if (null == mActivityComponent) {
            mActivityComponent =
                    DaggerActivityComponent.builder().applicationComponent(applicationComponent()).activityModule(new ActivityModule(this)).build();
        }
        return mActivityComponent;
    }

    /**
     * The only place mApplicationComponent is set, and onResume needs it set before it can obtain
     * mAndroidServices.
     */
    public ApplicationComponent applicationComponent() {
        if (null == mApplicationComponent) {
            mApplicationComponent = AppContext.get(this).getApplicationComponent();
        }

        return mApplicationComponent;
    }

    /**
     * Called in onCreate before ButterKnife.bind, so the content view must be set here or the
     * bound views will not be found.
     */
    public abstract void initContentView();

    /**
     * onBackPressed looks up the current fragment in this container; override it when a screen
     * hosts its fragments elsewhere.
     */
    protected int getFragmentContainerLayoutId() {
        return R.id.rl_content;
    }

    /**
     * 发送设备参数到硬件,只有子类需要发送的才需要重写
     */
    protected void sendDeviceParams() {

    }

    /**
     * Runs after ButterKnife.bind, so bound view fields are usable here.
     */
    public abstract void initView();

    public abstract void initListener();

    public abstract void initPresenter();

    /**
     * Called through onCancel whenever baseDialog or loadingDialog is cancelled, because both
     * register this activity as their cancel listener.
     */
    public abstract void onDialogCancel();

    /**
     * A new listener is created in each onResume and removed in onPause, so at most one listener
     * per activity is registered at a time.
     */
    private Foreground.Listener mAppForegroundListener;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the system manager is restored before any other setup
        // code in this activity runs.
        reInitSystemManagerIfNeed();
        super.onCreate(savedInstanceState);
        Log.i(getClass().getSimpleName());
        SpCache.remove("PAIRING_CONTAINER_ID");

        // 默认关闭软件盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        initContentView();

        // 初始化状态栏颜色
        statusbar_color = DensityUtil.getColor(BaseActivity.this, R.color.status_bar);
        // 封装了几乎所有控件的初始化
        ButterKnife.bind(this);
        initView();
        initListener();
        initPresenter();
        // Created last in onCreate; onStart calls start on it, which the lifecycle always runs
        // after onCreate.
        sendReportManager = new SendReportManager(this);

    }

    private SendReportManager sendReportManager;

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the touch block that the startActivity override set, so touch works again when
        // this screen comes back.
        unBlockUi();
        ServiceUtil.startService(getApplicationContext(), MonitorService.class, true);

        // Needed because onPause set it to null; without this, the listener below would
        // dereference null.
        if (mActivity == null) {
            mActivity = this;
        }

        // When the app returns to the foreground, any screen except the splash screen asks
        // mAndroidServices to confirm the required services; the callback only runs the default
        // handling.
        mAppForegroundListener = new Foreground.Listener() {
            @Override
            public void onBecameForeground() {
                // Compares exact runtime classes, so a subclass of SplashActivity still runs the
                // check.
                if (mActivity.getClass() != SplashActivity.class) {
                    if (mAndroidServices != null) {
                        mAndroidServices.confirmRequiredServices(mActivity, new PermissionsCallback() {
                            @Override
                            public void onPermissionCheckComplete() {
                                super.onPermissionCheckComplete();
                            }
                        });
                    }
                }
            }

            @Override
            public void onBecameBackground() {

            }

        };

        // Activity A's onPause runs before activity B's onResume, so during a switch the flag is
        // briefly false and then true again.
        BaseConfig.foreground = true;
        DebugLog.d(getClass().getSimpleName());
        if (mApplicationComponent != null) {
            mAndroidServices = mApplicationComponent.provideAndroidServices();
        }
        // Registered after the field is assigned, so the listener added here is the same one
        // removed in onPause.
        Foreground.get(getApplication()).addListener(mAppForegroundListener);
    }

    @Override
    protected void onPause() {
        BaseConfig.foreground = false;
        DebugLog.d(getClass().getSimpleName());

        if (mAndroidServices != null) {
            // The reference is dropped only when releaseActivity reports true; otherwise the same
            // instance is kept across pauses.
            if (mAndroidServices.releaseActivity()) {
                mAndroidServices = null;
            }

        }

        // Must run before the field is set to null, since removal needs the same listener instance
        // that was added.
        Foreground.get(getApplication()).removeListener(mAppForegroundListener);
        mActivity = null;
        mAppForegroundListener = null;
        dismissPopup();
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        DebugLog.d(getClass().getSimpleName());
        // Paired with stop in onStop, so the report sender runs only while this screen is visible.
        sendReportManager.start();
    }

    @Override
    protected void onStop() {
        DebugLog.d(getClass().getSimpleName());
        sendReportManager.stop();
        super.onStop();
    }

    @Override
    protected void onRestart() {
        DebugLog.d(getClass().getSimpleName());
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        // Dismisses the progress dialog while the window still exists; the loading dialog and HUD
        // are not touched here.
        cancelBaseDialog();
        humiPermissions = null;
        DebugLog.d(getClass().getSimpleName());
        super.onDestroy();
    }

    /**
     * Sets FLAG_NOT_TOUCHABLE, so the window ignores all touches until unBlockUi clears it.
     */
    public void blockUi() {
        Log.d("blockUi");
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    public void unBlockUi() {
        Log.d("unBlockUi");
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    @Override
    public void startActivity(Intent intent) {
        // 跳转期间屏蔽触摸，onResume时恢复
        blockUi();
        // Only this one-argument overload blocks touch; the openActivity and openActivityForResult
        // helpers call startActivityForResult and leave touch enabled.
        startActivity(intent, null);
    }

    // 显示对话框
    protected void showBaseDialog() {
        showBaseDialog(true, null);
    }

    protected void showBaseDialog(boolean cancelable) {
        showBaseDialog(cancelable, null);
    }

    protected void showBaseDialog(String message) {
        showBaseDialog(true, message);
    }

    /**
     * If the dialog is already showing, the call does nothing, including any new cancelable value
     * or message. An empty message keeps the text from an earlier call. All exceptions are
     * swallowed.
     */
    protected void showBaseDialog(boolean cancelable, String message) {
        try {
            if (baseDialog == null) {
                baseDialog = new ProgressDialog(this);
                // 点击屏幕不会使对话框消失
                baseDialog.setCanceledOnTouchOutside(false);
                baseDialog.setOnCancelListener(this);
            }
            if (!baseDialog.isShowing()) {
                // 按返回对话框是否可以消失
                baseDialog.setCancelable(cancelable);
                if (!TextUtils.isEmpty(message)) {
                    baseDialog.setMessage(message);
                }
                baseDialog.show();
            }
        } catch (Exception ex) {
            // 忽略异常
        }
    }

    /**
     * Does nothing if the dialog was never created or is already hidden.
     */
    protected void cancelBaseDialog() {
        try {
            if (baseDialog != null) {
                if (baseDialog.isShowing()) {
                    baseDialog.dismiss();
                }
            }
        } catch (Exception ex) {
            // 忽略异常
        }
    }

    protected void showLoadingDialog() {
        showLoadingDialog(true, false, null);
    }

    protected void showLoadingDialog(boolean cancelable) {
        showLoadingDialog(cancelable, false, null);
    }

    protected void showLoadingDialog(boolean cancelable, boolean autoStart) {
        showLoadingDialog(cancelable, autoStart, null);
    }

    /**
     * Follows the same create-once, show-if-hidden pattern as showBaseDialog, but without a try
     * block; showProgress and showNonCancelableProgress add one around it.
     */
    protected void showLoadingDialog(boolean cancelable, boolean autoStart, String message) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            // 点击屏幕不会使对话框消失
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setOnCancelListener(this);
        }
        if (!loadingDialog.isShowing()) {
            // 按返回对话框是否可以消失
            loadingDialog.setCancelable(cancelable);
            if (!TextUtils.isEmpty(message)) {
                loadingDialog.setMessage(message);
            }
            loadingDialog.start(autoStart);
        }
    }

    protected void cancelLoadingDialog() {
        try {
            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        } catch (Exception ex) {
            // 忽略异常
        }
    }

    /**
     * The back key cannot dismiss this dialog, so callers must close it with hideProgress or
     * cancelLoadingDialog.
     */
    public void showNonCancelableProgress() {
        try {
            showLoadingDialog(false, false);
        } catch (Exception ex) {
            // 忽略异常
        }
    }

    protected void showProgressHUD() {
        showProgressHUD(true, null, null);
    }

    protected void showProgressHUD(boolean cancellable) {
        showProgressHUD(cancellable, null, null);
    }

    /**
     * Created once with a spinning style, speed 1 and no background dimming. A null label or
     * details label keeps the text from an earlier call instead of clearing it.
     */
    protected void showProgressHUD(boolean cancellable, String label, String detailsLabel) {
        try {
            if (kProgressHUD == null) {
                kProgressHUD = KProgressHUD.create(this)
                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                        .setAnimationSpeed(1)
                        .setDimAmount(0);
            }
            if (!kProgressHUD.isShowing()) {
                if (label != null) {
                    kProgressHUD.setLabel(label);
                }
                if (detailsLabel != null) {
                    kProgressHUD.setDetailsLabel(detailsLabel);
                }
                // 按返回对话框是否可以消失
                kProgressHUD.setCancellable(cancellable).show();
            }
        } catch (Exception ex) {
            // 忽略异常
        }
    }

    protected void cancelProgressHUD() {
        try {
            if (kProgressHUD != null) {
                if (kProgressHUD.isShowing()) {
                    kProgressHUD.dismiss();
                }
            }
        } catch (Exception ex) {
            // 忽略异常
        }
    }

    // 结束当前Activity
    protected void finishActivity() {
        // Calls super.finish directly, so any finish override in a subclass is skipped.
        super.finish();
    }

    // 打开另外一个Activity,此方法在打开以后并不会销毁当前Activity
    protected void openActivity(Class<?> pClass) {
        openActivity(pClass, null);
    }

    // 打开另外一个Activity,此方法在打开以后会销毁当前Activity
    protected void finishAndOpenActivity(Class<?> pClass) {
        super.finish();
        // The current screen is finished before the launch; the new screen still opens with
        // REQUEST_CODE_SETTINGS.
        openActivity(pClass);
    }

    // 打开另外一个Activity,此方法在打开以后会销毁当前Activity
    protected void finishAndOpenActivity(Class<?> pClass, Bundle pBundle) {
        super.finish();
        openActivity(pClass, pBundle);
    }

    // 打开另外一个Activity,此方法在打开以后并不会销毁当前Activity
    protected void openActivity(Class<?> pClass, Bundle pBundle) {
        Intent intent = new Intent();
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }

        // Built from the application context, which is enough for setClass because only the
        // package name and class are needed.
        intent.setClass(getApplicationContext(), pClass);
        startActivityForResult(intent, REQUEST_CODE_SETTINGS);
    }

    protected void openActivity(Intent intent) {
        startActivityForResult(intent, REQUEST_CODE_SETTINGS);
    }

    /**
     * Goes through the Intent overload, which adds the "requestCode" extra.
     */
    protected void openActivityForResult(Class<?> clz, int requestCode) {
        openActivityForResult(clz, new Intent(), requestCode);
    }

    @TargetApi(16)
    protected void openActivityForResult(Class<?> clz, Bundle pBundle, int requestCode) {
        Intent intent = new Intent();
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }

        // On API 16 and above, pBundle is passed both as extras and as launch options, and no
        // "requestCode" extra is added; below 16, the three-argument path below adds that extra.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            intent.setClass(this, clz);
            startActivityForResult(intent, requestCode, pBundle);
        } else {
            openActivityForResult(clz, intent, requestCode);
        }
    }

    protected void openActivityForResult(Intent intent, int requestCode) {
        openActivityForResult(null, intent, requestCode);
    }

    /**
     * A null intent is replaced with a new one. A null class keeps the intent's own target, which
     * is how openActivityForResult(Intent, int) launches. The request code is copied into the
     * "requestCode" extra so the target can read it.
     */
    protected void openActivityForResult(Class<?> clz, Intent intent, int requestCode) {
        if (null == intent) {
            intent = new Intent();
        }
        intent.putExtra("requestCode", requestCode);
        if (null != clz) {
            intent.setClass(this, clz);
        }
        startActivityForResult(intent, requestCode);
    }

    public void setStatusBar() {
        StatusBarUtils.INSTANCE.setStatusBar(this, getWindow());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for codes 100 and 400 go to mAndroidServices; they are skipped when onPause has
        // cleared it.
        if ((requestCode == Common.REQUEST_ENABLE_BT || requestCode == Common.REQUEST_CHECK_LOCATION_SETTINGS) && mAndroidServices != null) {
            mAndroidServices.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 发送报告所需的权限请求
        if (requestCode == 3 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                sendReportManager.onPermissionGranted();
            } else {
                // On denial, the check is left to PermissionUtils, which is passed the first
                // permission name.
                PermissionUtils.INSTANCE.checkIfDeniedPermanently(this, permissions[0]);
            }
        }
    }

    /**
     * Reads this activity's manifest label resource and shows it in the given TextView; a lookup
     * failure is only printed.
     */
    protected void setTitle(TextView pTitle) {
        try {
            PackageManager pm = getPackageManager();
            ActivityInfo info = pm.getActivityInfo(this.getComponentName(), PackageManager.GET_ACTIVITIES);
            pTitle.setText(info.labelRes);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        onDialogCancel();
    }

    /**
     * 点击两次退出程序
     */
    protected void onBackExit() {
        setResult(Activity.RESULT_OK);
        // Example: exitTime is 0 and the first press comes at t=10000, so 10000 > 2000; a toast is
        // shown and exitTime becomes 10000. A press at 11500 (1500 ms later) finishes all
        // activities. A press at 12500 instead (2500 ms later) shows the toast again and restarts
        // the window. setResult(RESULT_OK) runs on every press.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            showShortToast("再按一次退出");
            exitTime = System.currentTimeMillis();
        } else {
            exitTime = 0;
            AppManager.getAppManager().finishAllActivities();
        }
    }

    @Override
    public void showProgress() {
        try {
            showLoadingDialog(false);
        } catch (Exception ex) {
            // 忽略异常
        }
    }

    @Override
    public void hideProgress() {
        try {
            cancelLoadingDialog();
        } catch (Exception ex) {
            // 忽略异常
        }
    }

    @Override
    public void showToast(int messageID) {
        try {
            showCustomCenterShortToast(getString(messageID));
        } catch (Exception ex) {
            // 忽略异常
        }
    }

    @Override
    public void showToast(final String message) {
        try {
            showCustomCenterShortToast(message);
        } catch (Exception ex) {
            // 忽略异常
        }
    }

    @Override
    public void onLowMemory() {
        Log.i("MEMORY_WARNING! Service onLowMemory called.. OS is telling us that NO background processes can run. All background apps/processes have been killed");
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        String message;
        switch (level) {
            case TRIM_MEMORY_COMPLETE:
                message = "TRIM_MEMORY_COMPLETE: We are background, and App will be killed shortly if resources are not freed for the system";
                break;
            case TRIM_MEMORY_MODERATE:
                message = "TRIM_MEMORY_MODERATE: We are background, and OS is requesting we free some resources if possible.";
                break;
            case TRIM_MEMORY_BACKGROUND:
                message = "TRIM_MEMORY_BACKGROUND: App has gone onto the LRU list...";
                break;
            case TRIM_MEMORY_RUNNING_MODERATE:
                message = "TRIM_MEMORY_RUNNING_MODERATE: We are foreground, and OS is requesting we free some resources if possible.";
                break;
            case TRIM_MEMORY_RUNNING_LOW:
                message = "TRIM_MEMORY_RUNNING_LOW: We are foreground, but system is asking us to free up some resources if we can...";
                break;
            case TRIM_MEMORY_RUNNING_CRITICAL:
                message = "TRIM_MEMORY_RUNNING_CRITICAL: We are foreground, but system is about to be unable to run background processes.. Free some resources if possible...";
                break;
            case TRIM_MEMORY_UI_HIDDEN:
                message = "TRIM_MEMORY_UI_HIDDEN: App is no longer showing a UI";
                break;
            default:
                message = "Unknown level... WARNING! We could be killed at any time...";
                break;
        }

        // Instances of BaseMyInstrumentBriefListActivity, including its subclasses, get their own
        // label in the log line; all other screens are logged as "Activity".
        String Activity = (this instanceof BaseMyInstrumentBriefListActivity) ? "MyInstrumentBriefListActivity" : "Activity";

        Log.i(String.format(Locale.getDefault(), "%s onTrimMemory(%d) called.. %s", Activity, level, message));
        super.onTrimMemory(level);
    }

    @Override
    public void onBackPressed() {

        // With no fragment, or a fragment that does not implement PopupWheelHelperCallback,
        // default back handling runs. For a fragment that does implement it, a true result still
        // falls through to default handling. Back is consumed without default handling only when
        // the fragment returns false and the popup is open; in that case the popup is closed.
        Fragment fragment = getSupportFragmentManager().findFragmentById(getFragmentContainerLayoutId());
        if (fragment == null) {
            super.onBackPressed();
        } else {
            if (fragment instanceof PopupWheelHelperCallback) {
                if (!((BaseFragment) fragment).onBackPressed()) {
                    if (popupWheelHelper != null && popupWheelHelper.isOpened()) {
                        dismissPopup();
                    } else {
                        super.onBackPressed();
                    }
                } else {
                    super.onBackPressed();
                }
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Does nothing when there is no helper or the popup is already closed, so lifecycle and focus
     * code can call it freely.
     */
    protected void dismissPopup() {
        if (popupWheelHelper != null && popupWheelHelper.isOpened()) {
            popupWheelHelper.dismissPopup();
        }
    }

    protected void showLongToast(final String message) {
        // Despite the method name it calls, the duration passed is LENGTH_LONG.
        showShortToast(message, Gravity.BOTTOM, Toast.LENGTH_LONG);
    }

    protected void showShortToast(final String message) {
        showShortToast(message, Gravity.BOTTOM, Toast.LENGTH_SHORT);
    }

    protected void showCenterShortToast(final String message) {
        showShortToast(message, Gravity.CENTER, Toast.LENGTH_SHORT);
    }

    protected void showCenterLongToast(final String message) {
        showShortToast(message, Gravity.CENTER, Toast.LENGTH_LONG);
    }

    /**
     * The previous Toast is cancelled and a new one shown, so a new message replaces the current
     * one instead of queuing behind it.
     */
    protected void showShortToast(final String message, final int gravity, final int duration) {
        try {
            if (mToast != null) {
                mToast.cancel();
            }
            // Made from the application context, so the Toast holds no reference to this activity.
            mToast = Toast.makeText(getApplicationContext(), message, duration);
            mToast.setDuration(duration);
            mToast.setGravity(gravity, 0, 0);
            mToast.show();
        } catch (Exception ex) {
            // 忽略异常
        }
    }

    protected void showCustomShortToast(final String message) {
        showCustomToast(message, Gravity.BOTTOM, Toast.LENGTH_SHORT);
    }

    protected void showCustomLongToast(final String message) {
        showCustomToast(message, Gravity.BOTTOM, Toast.LENGTH_LONG);
    }

    protected void showCustomCenterShortToast(final String message) {
        showCustomToast(message, Gravity.CENTER, Toast.LENGTH_SHORT);
    }

    protected void showCustomCenterLongToast(final String message) {
        showCustomToast(message, Gravity.CENTER, Toast.LENGTH_LONG);
    }

    @SuppressLint("InflateParams")
    protected void showCustomToast(final String message, final int gravity, final int duration) {
        try {
            // The layout is inflated on every call, with ll_toast from the current content as the
            // root view.
            View layout = getLayoutInflater().inflate(R.layout.layout_toast, (ViewGroup) findViewById(R.id.ll_toast));

            TextView tv_toast = layout.findViewById(R.id.tv_toast);
            tv_toast.setGravity(gravity);
            tv_toast.setText(message);

            // Unlike showShortToast, this does not cancel the previous Toast; it reuses the
            // existing instance, which may be one made by makeText, and swaps in the new view.
            if (mToast == null) {
                mToast = new Toast(getApplicationContext());
            }
            mToast.setDuration(duration);
            mToast.setGravity(gravity, 0, 0);
            mToast.setView(layout);
            mToast.show();
        } catch (Exception ex) {
            // 忽略异常
        }
    }

    @Override
    public boolean safeCheck() {
        if (!reInitSystemManagerIfNeed()) {
            showToast(R.string.something_wrong);
            return false;
        }

        return true;
    }

    protected boolean reInitSystemManagerIfNeed() {
        // Reinitializes only when no shared instance exists; then reloads the Celsius preference,
        // which defaults to false.
        if (SystemManager.shared() == null) {
            ((AppContext) getApplicationContext()).initSystemManger();
            BaseConfig.in_celsius = SpCache.getBoolean("UNITS", false);
        }

        // Returns whether a shared instance exists after the attempt.
        return SystemManager.shared() != null ? true : false;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Views other than EditText return before dismissPopup, so focusing them leaves the popup
        // open.
        if (!(v instanceof EditText)) {
            return;
        }
        dismissPopup();
        EditText editText = (EditText) v;
        // On focus, the hint is moved into the view's tag and cleared, overwriting any earlier
        // tag; on losing focus, it is restored from the tag. Example: hint "Name" becomes tag
        // "Name" and an empty hint, then "Name" again when focus leaves.
        if (hasFocus) {
            if (editText.getHint() != null) {
                editText.setTag(editText.getHint().toString());
                editText.setHint("");
            }
        } else {
            if (editText.getTag() != null) {
                editText.setHint(editText.getTag().toString());
            }
        }
    }

}
