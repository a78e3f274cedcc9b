/*
 * Builds a bottom-anchored popup holding a wheel picker over a list of strings, and ties its life
 * to the focus of a trigger view. The constructor does all setup before anything is shown: it
 * inflates the layout, creates the window, fills the wheel adapter, wires either Next or Done, and
 * prepares the trigger's focus handling. showPopupWheel focuses the trigger, shows the window and
 * pushes the activity content up by the popup's height. dismissPopup clears that margin, restores
 * the trigger's saved focus flags and closes the window.
 */
package com.almero.humiditrak.utils;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.almero.humiditrak.R;

import io.ralrovo.logger.Log;

import java.lang.ref.WeakReference;
import java.util.List;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class PopupWheelHelper {

    private PopupWheelHelperCallback popupWheelHelperCallback;

    private ViewGroup parentView;
    private PopupWindow popWindow;
    private View triggerView;
    private WeakReference<Activity> activityWeakReference;

    private WheelView ctm_wv_data;
    private TextView tv_done;
    private TextView tv_next;
    private AbstractWheelTextAdapter adapter;
    private List<String> data;
    private String initValue;
    private Boolean enableNextBtn;
    private int visibleItemsCount;

    /**
     * Null until showPopupWheel runs, then true while shown and false once dismissPopup closes an
     * existing window.
     */
    private Boolean isOpened;

    /**
     * Focus flags the trigger had before initTriggerView forced them on; dismissPopup writes them
     * back.
     */
    private Boolean originalIsFocusable;
    private Boolean originalIsFocusableInTouchMode;

    public PopupWheelHelper(View triggerView, String initValue, PopupWheelHelperCallback popupWheelHelperCallback, List<String> data, Boolean enableNextBtn) {
        // Defaults to seven visible rows on the wheel.
        this(triggerView, initValue, popupWheelHelperCallback, data, enableNextBtn, 7);
    }

    public PopupWheelHelper(View triggerView, String initValue, PopupWheelHelperCallback popupWheelHelperCallback, List<String> data, Boolean enableNextBtn, int visibleItemsCount) {
        this.initValue = initValue;
        this.popupWheelHelperCallback = popupWheelHelperCallback;
        this.data = data;
        this.enableNextBtn = enableNextBtn;
        this.visibleItemsCount = visibleItemsCount;
        this.triggerView = triggerView;

        // Everything is built here, so the callback must already have its activity; the popup
        // appears only when showPopupWheel is called.
        preparePopup();
    }

    private void initContext() {
        // The callback must be an Activity or a Fragment: activityWeakReference stays null for any
        // other type, and preparePopup dereferences it. parentView is the activity's content
        // frame, whose bottom margin later makes room for the popup.
        if (popupWheelHelperCallback instanceof Activity) {
            activityWeakReference = new WeakReference<>((Activity) popupWheelHelperCallback);
            parentView = (ViewGroup) ((Activity) popupWheelHelperCallback).getWindow().getDecorView().findViewById(android.R.id.content);
        } else if (popupWheelHelperCallback instanceof Fragment) {
            activityWeakReference = new WeakReference<>(((Fragment) popupWheelHelperCallback).getActivity());
            parentView = (ViewGroup) ((Fragment) popupWheelHelperCallback).getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        }
    }

    private void initPopup(View contentView) {
        // The window is created non-focusable, so the trigger keeps focus while the popup is up
        // and its focus listener can close the popup.
        popWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        popWindow.setOutsideTouchable(true);
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Returning true for ACTION_OUTSIDE consumes outside touches before PopupWindow handles
        // them, so a tap elsewhere does not close the popup this way; every other event is passed
        // on by returning false.
        popWindow.setTouchInterceptor((view, event) -> {
            view.performClick();
            if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                return true;
            }
            return false;
        });
    }

    private void initTriggerView() {
        originalIsFocusable = triggerView.isFocusable();
        originalIsFocusableInTouchMode = triggerView.isFocusableInTouchMode();
        // Forcing focusability lets the requestFocus in showPopupWheel succeed; losing that focus
        // later closes the popup.
        triggerView.setFocusable(true);
        triggerView.setFocusableInTouchMode(true);
        triggerView.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                dismissPopup();
            }
        });
    }

    private void initContentViews(View contentView) {
        TextView tv_cancel = contentView.findViewById(R.id.tv_cancel);
        tv_done = contentView.findViewById(R.id.tv_done);
        tv_next = contentView.findViewById(R.id.tv_next);

        ctm_wv_data = contentView.findViewById(R.id.ctm_wv_data);

        // Cancel closes the popup and drops the selected value without calling the callback.
        tv_cancel.setOnClickListener(v -> {
            getValueAndDismiss();
        });

        ctm_wv_data.setVisibleItems(visibleItemsCount);
        // The item count and labels are read from data on every call rather than copied.
        adapter = new AbstractWheelTextAdapter(activityWeakReference.get()) {
            @Override
            public int getItemsCount() {
                return data.size();
            }

            @Override
            protected CharSequence getItemText(int index) {
                return data.get(index);
            }
        };
        ctm_wv_data.setViewAdapter(adapter);
        // The wheel starts on the position of initValue within data, as found by equals.
        ctm_wv_data.setCurrentItem(data.indexOf(initValue));
    }

    private void initButtons() {
        // Only one of Next and Done is made visible, and both hand the selected string to the
        // callback after the popup closes.
        if (enableNextBtn) {
            tv_next.setVisibility(View.VISIBLE);
            tv_next.setOnClickListener(v -> {
                this.popupWheelHelperCallback.onNextOrDoneWheelViewClick(getValueAndDismiss());
                Log.i("Next was clicked...");
            });
        } else {
            tv_done.setVisibility(View.VISIBLE);
            tv_done.setOnClickListener(v -> {
                this.popupWheelHelperCallback.onNextOrDoneWheelViewClick(getValueAndDismiss());
                Log.i("Done was clicked...");
            });
        }
    }

    /**
     * Closes the popup first, then reads the wheel's current index: with data ["30%", "40%",
     * "50%"] and the wheel on index 1, it returns "40%".
     */
    private String getValueAndDismiss() {
        dismissPopup();
        return data.get(ctm_wv_data.getCurrentItem());
    }

    private void preparePopup() {
        initContext();

        // Inflation goes through the weakly held activity; if the inflater service is null,
        // nothing is built and popWindow stays null.
        LayoutInflater layoutInflater = (LayoutInflater) activityWeakReference.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (layoutInflater != null) {
            View contentView = layoutInflater.inflate(R.layout.layout_wheelview, null);
            initPopup(contentView);

            initContentViews(contentView);

            initButtons();

            initTriggerView();
        }
    }

    /**
     * Calls KeyBoardUtil.closeKeybord, then anchors the popup at the bottom centre of reference.
     */
    public static void showPopupWheel(final Activity activity, ViewGroup reference, PopupWindow popWindow) {
        KeyBoardUtil.closeKeybord(activity);
        popWindow.showAtLocation(reference, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // On each layout pass of the popup content, reference gets a bottom margin equal to the
        // content's height, so a 300 px popup leaves a 300 px margin and nothing sits hidden
        // behind it.
        popWindow.getContentView().getViewTreeObserver().addOnGlobalLayoutListener(() -> changeParentBottomMargin(reference, popWindow.getContentView().getHeight()));
    }

    /**
     * The cast is unchecked, so the view group's layout params must be MarginLayoutParams; calls
     * with a ViewGroup argument resolve to this overload as the more specific one.
     */
    private static void changeParentBottomMargin(ViewGroup viewGroup, int marginBottom) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewGroup.getLayoutParams();
        layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, marginBottom);
        viewGroup.setLayoutParams(layoutParams);
        viewGroup.requestLayout();
    }

    private static void changeParentBottomMargin(View view, int marginBottom) {
        // A view whose layout params carry no margins is left unchanged.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, marginBottom);
            view.setLayoutParams(layoutParams);
            view.requestLayout();
        }
    }

    /**
     * Static counterpart of dismissPopup for callers holding their own window: clears the margin,
     * then dismisses if a window exists.
     */
    public static void dismissPopup(ViewGroup viewGroup, PopupWindow popupWindow) {
        changeParentBottomMargin(viewGroup, 0);
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public void showPopupWheel() {
        // Focus must land on the trigger before showing, since losing it later is what dismisses
        // the popup.
        triggerView.requestFocus();
        showPopupWheel(activityWeakReference.get(), parentView, popWindow);
        isOpened = true;
    }

    public Boolean isOpened() {
        return isOpened;
    }

    public void dismissPopup() {
        // The margin reset runs even when popWindow is null; restoring focus, removing the
        // listener and setting isOpened to false happen only when a window exists.
        changeParentBottomMargin(parentView, 0);

        if (popWindow != null) {
            triggerView.setFocusable(originalIsFocusable);
            triggerView.setFocusableInTouchMode(originalIsFocusableInTouchMode);
            triggerView.setOnFocusChangeListener(null);

            popWindow.dismiss();
            isOpened = false;
        }
    }
}
