/*
 * Shows a full-screen notice that a linking is incomplete and, on confirmation, cancels it for the
 * selected container. With a root view the branded layout is used, dimming root and styling the
 * views from the branding configuration; without one, a plain layout is used. Confirming unlinks
 * the container's device if it has one, then removes the container through the container manager,
 * clears its local database data and finishes all activities, reporting start, success or failure
 * to the Listener.
 */
package com.almero.humiditrak.utils;

import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralrovo.Callback;
import com.ralrovo.Container;
import com.ralrovo.Device;
import com.ralrovo.SystemManager;
import com.almero.humiditrak.R;
import com.almero.humiditrak.app.AppManager;
import com.almero.humiditrak.ui.custom.BSKerningTextView;
import com.almero.humiditrak.ui.instrument_details.InstrumentDetailsBrandingConfiguration;
import com.mustafaferhan.debuglog.DebugLog;

import mehdi.sakout.fancybuttons.FancyButton;

public class LinkingCancellation {
    // Request priority is Remove linking -> Delete container -> Remove from local db
    private PopupWindow popWindow;

    /**
     * Held only by the branded popup; the plain variant looks up its views into locals.
     */
    private BSKerningTextView tv_title, tv_notice;
    private ImageView iv_close;
    private LinearLayout ll_container;
    private FancyButton btn_cancel, btn_confirm;

    private LayoutInflater inflater;
    private Resources resources;
    private Listener listener;
    private DatabaseUtil databaseUtil;
    private ViewGroup root;
    private InstrumentDetailsBrandingConfiguration brandConf;
    private Container selectedContainer;

    public LinkingCancellation(Resources resources, LayoutInflater inflater, DatabaseUtil databaseUtil,
                               Listener listener, InstrumentDetailsBrandingConfiguration brandConf, ViewGroup root,
                               Container selectedContainer) {
        this.resources = resources;
        this.inflater = inflater;
        this.databaseUtil = databaseUtil;
        this.listener = listener;
        this.brandConf = brandConf;
        this.root = root;
        this.selectedContainer = selectedContainer;
    }

    /**
     * Leaves root and brandConf null, which makes cancelLinking build the plain popup; the branded
     * one needs brandConf.
     */
    public LinkingCancellation(Resources resources, LayoutInflater inflater, DatabaseUtil databaseUtil,
                               Listener listener, Container selectedContainer) {
        this.resources = resources;
        this.inflater = inflater;
        this.databaseUtil = databaseUtil;
        this.listener = listener;
        this.selectedContainer = selectedContainer;
    }

    /**
     * The popup is built on the first call and reused afterwards; which variant gets built depends
     * on root at that first call.
     */
    public void cancelLinking(View parent) {
        if (root != null) {
            if (popWindow == null) {
                initPopUp();
            }
        } else {
            if (popWindow == null) {
                initPopUpForTaylor();
            }
        }

        popWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);

    }

    private void initPopUp() {
        View view = inflater.inflate(R.layout.layout_notice_branded, null);
        popWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, true);

        // Dims root to 0.5 while the popup is shown and clears the dim whenever it is dismissed,
        // by any path.
        if (root != null) {
            ImageTools.applyDim(root, 0.5f);
            popWindow.setOnDismissListener(() -> ImageTools.clearDim(root, 300));
        }

        popWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // The notice text is the linking_incomplete string formatted with the app name; the title
        // is left empty.
        String text = resources.getString(R.string.linking_incomplete, resources.getString(R.string.app_name));

        ll_container = view.findViewById(R.id.ll_container);
        iv_close = view.findViewById(R.id.iv_close);

        tv_title = view.findViewById(R.id.tv_title);
        btn_cancel = view.findViewById(R.id.btn_cancel);
        btn_confirm = view.findViewById(R.id.btn_confirm);

        tv_notice = view.findViewById(R.id.tv_notice);
        tv_notice.setText(text);
        tv_title.setText("");

        // Branding config
        brandConf.getTitleDialogMapper().applyBranding(tv_notice);
        brandConf.getTitleDialogMapper().applyBranding(tv_title);
        brandConf.getDialogButtonCancelMapper().applyBranding(btn_cancel);
        brandConf.getDialogButtonMapper().applyBranding(btn_confirm);

        setOnClickListeners();
    }

    /**
     * Shared by the background container, close icon and cancel button in both variants; it only
     * closes the popup without cancelling anything.
     */
    private View.OnClickListener dismissOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (popWindow != null) {
                popWindow.dismiss();
            }
        }
    };

    private void initPopUpForTaylor() {
        View view = inflater.inflate(R.layout.layout_notice, null);
        popWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, true);

        popWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        String text = resources.getString(R.string.linking_incomplete, resources.getString(R.string.app_name));

        TextView tv_notice = view.findViewById(R.id.tv_notice);
        tv_notice.setText(text);

        TextView title = view.findViewById(R.id.tv_title);
        title.setText("");

        setOnClickListenersTaylor(view);
    }

    /**
     * Only the confirm button starts the cancellation; every other control just dismisses.
     */
    private void setOnClickListeners() {
        ll_container.setOnClickListener(dismissOnClickListener);
        iv_close.setOnClickListener(dismissOnClickListener);
        btn_cancel.setOnClickListener(dismissOnClickListener);
        btn_confirm.setOnClickListener(v -> onConfirmClicked());
    }

    private void setOnClickListenersTaylor(View v) {
        LinearLayout ll_container = v.findViewById(R.id.ll_container);
        ImageView iv_close = v.findViewById(R.id.iv_close);
        Button btn_cancel = v.findViewById(R.id.btn_cancel);
        Button btn_confirm = v.findViewById(R.id.btn_confirm);

        ll_container.setOnClickListener(dismissOnClickListener);
        iv_close.setOnClickListener(dismissOnClickListener);
        btn_cancel.setOnClickListener(dismissOnClickListener);
        btn_confirm.setOnClickListener(v1 -> onConfirmClicked());

    }

    /**
     * Cancels the linking: unlinks the device if there is one, then removes the container.
     */
    private void onConfirmClicked() {
        // The listener hears about the start before any request goes out; the popup is dismissed
        // right away while the unlink and removal finish asynchronously and report back through
        // the listener.
        listener.onStartCancellation();
        // A container with no device has nothing to unlink, so it goes straight to removal.
        if (selectedContainer.getDevice() == null) {
            removeContainer(selectedContainer);
        } else {
            unLinkDevice(selectedContainer);
        }
        popWindow.dismiss();
    }

    private void removeContainer(Container container) {
        SystemManager.shared().getContainerManager().removeContainer(container, new Callback() {
            @Override
            public void onFailure(Throwable t) {
                // On failure the local data is kept, and only the listener and the debug log are
                // told.
                listener.onFailure();
                DebugLog.t(t);
            }

            @Override
            public void onSuccess() {
                DebugLog.d("delete success");
                // Local data is cleared only after the container removal succeeded; its result is
                // only logged, so listener.onSuccess is called even if clearing failed, after all
                // activities are finished.
                boolean isSuccessed = databaseUtil.clearData(container.getIdentifier());
                AppManager.getAppManager().finishAllActivities();
                String info = isSuccessed ? "clear success" : "clear failed";
                DebugLog.d(info);
                listener.onSuccess();
            }
        });
    }

    private void unLinkDevice(Container container) {
        // The device is read before unlinking so the success callback can switch auto-connect off
        // on that same device.
        Device device = container.getDevice();
        container.getLinkingController().unlinkDevice(new Callback() {

            @Override
            public void onSuccess() {
                device.setAutoConnect(false);
                DebugLog.d("Unlinking Success");
                removeContainer(container);
            }

            @Override
            public void onFailure(Throwable t) {
                // The container is removed even when unlinking fails; only auto-connect is left as
                // it was.
                removeContainer(container);
                DebugLog.t(t);
            }
        });
    }

    /**
     * onStartCancellation comes first, then one of onSuccess or onFailure once the container
     * removal answers.
     */
    public interface Listener {
        void onStartCancellation();

        void onSuccess();

        void onFailure();
    }

}
