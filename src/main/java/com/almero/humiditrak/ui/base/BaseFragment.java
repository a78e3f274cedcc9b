/*
 * Serves as the base for fragments hosted in a BaseActivity. onCreateView inflates the subclass
 * layout and binds views, then onViewCreated runs initView, initListener and initPresenter in that
 * order. A progress dialog, a loading dialog, a progress HUD and a toast are each created on first
 * use and reused, so repeated show calls do not stack. Cancelling either of the two dialogs goes
 * to onDialogCancel. Starting another screen blocks touches on the host window, and the block is
 * lifted on the next resume.
 */
package com.almero.humiditrak.ui.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.ralrovo.Container;
import com.ralrovo.SystemManager;
import com.almero.humiditrak.R;
import com.almero.humiditrak.injection.component.ActivityComponent;
import com.almero.humiditrak.injection.component.ApplicationComponent;
import com.almero.humiditrak.injection.component.DaggerFragmentComponent;
import com.almero.humiditrak.injection.component.FragmentComponent;
import com.almero.humiditrak.injection.module.FragmentModule;
import com.almero.humiditrak.ui.custom.LoadingDialog;
import com.almero.humiditrak.ui.view.IBaseView;
import com.almero.humiditrak.utils.Permissions;
import com.almero.humiditrak.utils.PopupWheelHelper;
import com.almero.humiditrak.utils.SafeOnClickListener;
import com.kaopiz.kprogresshud.KProgressHUD;

import io.ralrovo.logger.Log;

public abstract class BaseFragment extends UIBlockerFragment implements IBaseView, DialogInterface.OnCancelListener, View.OnFocusChangeListener {

    /**
     * The one toast this fragment keeps. Plain toasts cancel it and replace it with a new one,
     * while custom toasts reuse it with a new view.
     */
    private    Toast              mToast;
    /**
     * Cached after the first call to fragmentComponent.
     */
    private    FragmentComponent  mFragmentComponent;
    /**
     * Created in the constructor around this fragment, so it exists before attach.
     */
    protected  Permissions        humiPermissions;
    /**
     * Not assigned here; subclasses set it. While it is null, no popup counts as open.
     */
    protected  PopupWheelHelper   popupWheelHelper;
    protected  SafeOnClickListener safeOnClickListener;
    /**
     * Created lazily by showBaseDialog and kept for reuse; the same holds for loadingDialog and
     * kProgressHUD with their own show methods.
     */
    protected  ProgressDialog      baseDialog;
    protected  LoadingDialog       loadingDialog;
    protected  KProgressHUD        kProgressHUD;

    public BaseFragment() {
        humiPermissions = new Permissions(this);
    }

    /**
     * Folds the null check in, so callers can ask about the popup before a helper exists.
     */
    private boolean isPopupOpened(){
        return popupWheelHelper != null && popupWheelHelper.isOpened();
    }

    /**
     * Casts the host to BaseActivity and asks it for the component; returns null while no activity
     * is attached.
     */
    public ActivityComponent activityComponent() {
        if (getActivity() != null)
            return ((BaseActivity) getActivity()).activityComponent();
        else
            return null;
    }

    /**
     * Same host lookup as activityComponent, but for the application-wide component.
     */
    public ApplicationComponent applicationComponent() {
        if (getActivity() != null)
            return ((BaseActivity) getActivity()).applicationComponent();
        else
            return null;
    }

    /**
     * Dismisses only a dialog that is showing, and ignores any exception thrown while dismissing.
     */
    protected void cancelBaseDialog() {
        try {
            if (baseDialog != null && baseDialog.isShowing()) {
                baseDialog.dismiss();
            }
        } catch (Exception ignored) {

        }
    }

    protected void cancelLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    protected void cancelProgressHUD() {
        if (kProgressHUD != null && kProgressHUD.isShowing()) {
            kProgressHUD.dismiss();
        }
    }

    protected void dismissPopup(){

        if (isPopupOpened()){
            popupWheelHelper.dismissPopup();
        }

    }

    /**
     * The host is finished first and the new activity started after. With no host, only the start
     * is attempted, and openActivity catches a failure.
     */
    protected void finishAndOpenActivity(Class<?> cls) {
        if (getActivity() != null) {
            getActivity().finish();
        }
        openActivity(cls);
    }

    /**
     * Called from onCreateView; the view returned here is what ButterKnife binds against and what
     * the fragment displays.
     */
    public abstract View initContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState);

    /**
     * Runs in onViewCreated after initView and before initPresenter.
     */
    public abstract void initListener();

    public abstract void initPresenter();

    public abstract void initView();

    /**
     * Built on first use from the host's application component and a FragmentModule wrapping this
     * fragment, then reused for later injections.
     */
    public FragmentComponent fragmentComponent() {
        if (mFragmentComponent == null) {
            mFragmentComponent = DaggerFragmentComponent.builder().applicationComponent(applicationComponent())
                    .fragmentModule(new FragmentModule(this)).build();
        }
        return mFragmentComponent;
    }

    /**
     * Linear scan over every container the shared SystemManager holds. It returns the first one
     * whose identifier equals the argument, or null when none matches.
     */
    @Nullable
    protected Container getContainer(String containerUniqueIdentifier) {
        for (Container container : SystemManager.shared().getContainerManager().getContainers()) {
            if (container.getIdentifier().equals(containerUniqueIdentifier)) {
                return container;
            }
        }
        return null;
    }

    @Override
    public void hideProgress() {
        // Closes only the loading dialog that showProgress opens; the base dialog and the HUD stay
        // up.
        cancelLoadingDialog();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d("LifecycleLog " + this.getClass().getSimpleName());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Reached through onCancel when the user cancels baseDialog or loadingDialog, both of which
     * register this fragment as their cancel listener. The HUD does not.
     */
    public abstract void onDialogCancel();

    @Override
    public void onCancel(DialogInterface dialog) {
        onDialogCancel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("LifecycleLog " + this.getClass().getSimpleName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound right after inflation so that the init hooks in onViewCreated can use
        // them.
        View contentView = initContentView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, contentView);
        // Pan mode is set on the whole host window, so it stays in effect for other content in
        // that activity.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        Log.d("LifecycleLog " + BaseFragment.this.getClass().getSimpleName());
        return contentView;
    }

    @Override
    public void onDestroy() {
        Log.d("LifecycleLog " + this.getClass().getSimpleName());
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        Log.d("LifecycleLog " + this.getClass().getSimpleName());
        super.onDetach();
    }

    /**
     * Hides an EditText hint while the field has focus by moving it into the view tag, then
     * restores it from the tag when focus leaves. Example: hint "Name" becomes tag "Name" and an
     * empty hint on focus, then hint "Name" again on blur. Any other tag on the field is
     * overwritten, and views that are not EditText are ignored.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!(v instanceof EditText)) {
            return;
        }
        EditText eTxt = ((EditText) v);
        if (hasFocus) {
            if (eTxt.getHint() != null) {
                eTxt.setTag(eTxt.getHint().toString());
                eTxt.setHint("");
            }
        } else {
            if (eTxt.getTag() != null) {
                eTxt.setHint(eTxt.getTag().toString());
            }
        }
    }

    /**
     * Returns true when the back press was used to close an open popup; false means nothing was
     * handled here.
     */
    public boolean onBackPressed(){

        if (isPopupOpened()){
            dismissPopup();
            return  true;
        }

        return false;

    }

    @Override
    public void onPause() {
        Log.d("LifecycleLog " + this.getClass().getSimpleName());
        // Closes the popup before pausing so that it does not stay open over a screen that is
        // leaving.
        dismissPopup();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("LifecycleLog " + this.getClass().getSimpleName());
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d("LifecycleLog " + this.getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        Log.d("LifecycleLog " + this.getClass().getSimpleName());
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d("LifecycleLog " + BaseFragment.this.getClass().getSimpleName());
        // Views are set up first, listeners are attached next, and the presenter hook runs last,
        // after both.
        initView();
        initListener();
        initPresenter();
    }

    protected void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    protected void openActivityForResult(Class<?> pClass, int code) {
        // Starts from an empty intent; the three-argument overload adds the target class and the
        // requestCode extra.
        openActivityForResult(pClass, new Intent(), code);
    }

    @Override
    public boolean safeCheck() {
        // Returns false when detached or when the host is not a BaseActivity; otherwise the host
        // decides.
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            return ((BaseActivity) getActivity()).safeCheck();
        } else {
            return false;
        }

    }

    protected void setStatusBar() {
        ((BaseActivity) getActivity()).setStatusBar();
    }

    /**
     * Shows the label declared for the host activity's component, read from the package manager. A
     * failed lookup only prints the stack trace and leaves the text as it was.
     */
    protected void setTitle(TextView displayTextView) {
        try {
            displayTextView.setText(getActivity().getPackageManager().getActivityInfo(getActivity().getComponentName(), PackageManager.GET_ACTIVITIES).loadLabel(getActivity().getPackageManager()));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }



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
     * While the dialog is already showing, a call changes nothing, including the cancelable flag
     * and the message. A null or empty message keeps whatever message was set before. Any
     * exception is ignored.
     */
    protected void showBaseDialog(boolean cancelable, String message) {
        try {
            if (baseDialog == null) {
                baseDialog = new ProgressDialog(getActivity());
                baseDialog.setCanceledOnTouchOutside(false);
                baseDialog.setOnCancelListener(this);
            }
            if (!baseDialog.isShowing()) {
                baseDialog.setCancelable(cancelable);
                if (!TextUtils.isEmpty(message)) {
                    baseDialog.setMessage(message);
                }
                baseDialog.show();
            }
        } catch (Exception ignored) {

        }
    }

    protected void showCenterLongToast(String msg) {
        // Passes the long duration to the three-argument showShortToast, which uses the duration
        // it is given.
        showShortToast(msg, Gravity.CENTER, Toast.LENGTH_LONG);
    }

    protected void showCenterShortToast(String msg) {
        showShortToast(msg, Gravity.CENTER, Toast.LENGTH_SHORT);
    }

    /**
     * These four variants only pick the gravity (center or bottom) and the duration for
     * showCustomToast.
     */
    protected void showCustomCenterLongToast(String msg) {
        showCustomToast(msg, Gravity.CENTER, Toast.LENGTH_LONG);
    }

    protected void showCustomCenterShortToast(String msg) {
        showCustomToast(msg, Gravity.CENTER, Toast.LENGTH_SHORT);
    }

    protected void showCustomLongToast(String msg) {
        showCustomToast(msg, Gravity.BOTTOM, Toast.LENGTH_LONG);
    }

    protected void showCustomShortToast(String msg) {
        showCustomToast(msg, Gravity.BOTTOM, Toast.LENGTH_SHORT);
    }

    /**
     * Shows Toast with the custom toast layout
     *
     * @param gravity Position for Toast to appear
     */
    protected void showCustomToast(String msg, int gravity, int duration) {
        // Inflate the Layout
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();

        // The host's ll_toast view is passed as the inflate root; when the host has no such view,
        // the root is null and the toast layout is inflated detached.
        View layout = layoutInflater.inflate(R.layout.layout_toast, (ViewGroup) getActivity().findViewById(R.id.ll_toast));

        TextView text = (TextView) layout.findViewById(R.id.tv_toast);

        text.setText(msg);

        // The toast object is reused across calls and only its duration, gravity and view are
        // replaced. Unlike showShortToast, the previous toast is not cancelled first.
        if (mToast == null) {
            mToast = new Toast(getActivity().getApplicationContext());
        }

        mToast.setDuration(duration);
        mToast.setGravity(gravity, 0, 0);
        mToast.setView(layout);
        mToast.show();
    }



    protected void showLoadingDialog() {
        showLoadingDialog(true);
    }

    protected void showLoadingDialog(boolean cancelable) {
        showLoadingDialog(cancelable, null);
    }

    /**
     * Same reuse rules as showBaseDialog: a dialog that is already showing keeps its flag and
     * message, a null or empty message keeps the old one, and exceptions are ignored.
     */
    protected void showLoadingDialog(boolean cancelable, String message) {
        try {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(getActivity());
                loadingDialog.setCanceledOnTouchOutside(false);
                loadingDialog.setOnCancelListener(this);
            }
            if (!loadingDialog.isShowing()) {
                loadingDialog.setCancelable(cancelable);
                if (!TextUtils.isEmpty(message)) {
                    loadingDialog.setMessage(message);
                }
                loadingDialog.start(false);
            }
        } catch (Exception e) {
        }
    }

    protected void showLongToast(String msg) {
        // Bottom position with the long duration.
        showShortToast(msg, Gravity.BOTTOM, Toast.LENGTH_LONG);
    }

    /**
     * A back press cannot cancel this dialog. If the loading dialog is already showing, it keeps
     * its previous cancelable flag.
     */
    public void showNonCancelableProgress(){
        showLoadingDialog(false);
    }

    @Override
    public void showProgress() {
        showLoadingDialog();

    }

    protected void showProgressHUD() {
        showProgressHUD(true);
    }

    protected void showProgressHUD(boolean cancelable) {
        showProgressHUD(cancelable, null, null);
    }

    /**
     * Built once as a spinner with animation speed 2 and no background dimming. Label and details
     * text are set only when non-null, so passing null keeps the text from an earlier call.
     */
    protected void showProgressHUD(boolean cancelable, String label, String detailsLabel) {

        try {
            if (kProgressHUD == null) {
                kProgressHUD = KProgressHUD.create(getActivity())
                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                        .setAnimationSpeed(2)
                        .setDimAmount(0.0f);

            }
            if (!kProgressHUD.isShowing()) {
                if (label != null) {
                    kProgressHUD.setLabel(label);
                }
                if (detailsLabel != null) {
                    kProgressHUD.setDetailsLabel(detailsLabel);
                }
                kProgressHUD.setCancellable(cancelable).show();
            }
        } catch (Exception e) {

        }
    }

    protected void showShortToast(String msg) {
        showShortToast(msg, Gravity.BOTTOM, Toast.LENGTH_SHORT);
    }

    /**
     * Cancels the previous toast and builds a new one each time, so quick calls replace the
     * message instead of queueing it. Any exception, such as one from getActivity() returning null
     * after detach, is ignored.
     */
    protected void showShortToast(String msg, int gravity, int duration) {
        try {
            if (mToast != null) {
                mToast.cancel();
            }
            mToast = Toast.makeText(getActivity().getApplicationContext(), msg, duration);
            mToast.setText(msg);
            mToast.setDuration(duration);
            mToast.setGravity(gravity, 0, 0);
            mToast.show();
        } catch (Exception ignored) {

        }
    }

    /**
     * Both showToast overloads use the centered custom toast with the short duration.
     */
    @Override
    public void showToast(int msgId) {
        showCustomCenterShortToast(getString(msgId));
    }

    @Override
    public void showToast(String msg) {
        showCustomCenterShortToast(msg);
    }
    @Override
    public void startActivity(Intent intent) {
        // Touches on the host window are blocked before launching; UIBlockerFragment.onResume
        // clears the flag when this fragment resumes.
        blockUi();
        super.startActivity(intent);

    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        blockUi();
        super.startActivityForResult(intent, requestCode);
    }

    /**
     * A failed start only prints the stack trace; the bundle, when given, is copied into the
     * intent's extras.
     */
    protected void openActivity(Class<?> cls, Bundle bundle) {
        try {
            Intent intent = new Intent();
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            intent.setClass(getActivity(), cls);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void openActivityForResult(Intent data, int code) {
        // Passes a null class, so the caller's intent keeps its own target and gets no requestCode
        // extra.
        openActivityForResult(null, data, code);
    }

    /**
     * Unlike the Intent-based overload, this one does not add a requestCode extra, and any
     * exception is ignored.
     */
    protected void openActivityForResult(Class<?> pClass, Bundle bundle, int code) {
        try {
            Intent intent = new Intent();
            intent.setClass(getActivity(), pClass);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            startActivityForResult(intent, code);
        } catch (Exception ignored) {

        }
    }

    /**
     * When cls is given, the caller's intent is changed in place: its target is set and the code
     * is copied into the "requestCode" extra, so code 5 leaves requestCode=5 on data.
     */
    protected void openActivityForResult(Class<?> cls, Intent data, int code) {
        try {
            if (cls != null) {
                data.setClass(getActivity(), cls);
                data.putExtra("requestCode", code);
            }
            startActivityForResult(data, code);
        } catch (Exception ignored) {

        }
    }

    /**
     * Finishes the host, then starts cls with the bundle as extras.
     */
    protected void finishAndOpenActivity(Class<?> cls, Bundle bundle) {
        getActivity().finish();
        openActivity(cls, bundle);
    }

}
