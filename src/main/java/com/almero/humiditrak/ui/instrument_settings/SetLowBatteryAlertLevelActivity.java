/*
 * Lets the user pick the low battery alert level for the container chosen by
 * AppConfig.selectedIdentifier. initView reads the stored integer "BTV" from that container's
 * metadata, falling back to 15, shows it through the R.string.percent format, and builds 101
 * choices for 0 to 100 in the same format. Tapping the row opens a wheel popup at the bottom,
 * placed at the shown value. Done parses the chosen text back to an integer, writes it as "BTV"
 * into the container metadata and updates the label. Label and list must share one format, because
 * the wheel position is found by matching strings.
 */
package com.almero.humiditrak.ui.instrument_settings;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovo.Container;
import com.ralrovo.SystemManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.almero.humiditrak.R;
import com.almero.humiditrak.app.AppConfig;
import com.almero.humiditrak.ui.base.BaseActivity;
import com.almero.humiditrak.ui.custom.BSKerningTextView;
import com.almero.humiditrak.ui.custom.BSUnderline;
import com.almero.humiditrak.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

import org.json.JSONObject;

public class SetLowBatteryAlertLevelActivity extends BaseActivity implements IInstrumentSettingsActivity{

    @BindView(R.id.ll_container)
    protected LinearLayout ll_container;
    @BindView(R.id.rl_toolbar)
    protected RelativeLayout rl_toolbar;
    @BindView(R.id.tv_toolbar_title)
    protected BSKerningTextView tv_toolbar_title;
    @BindView(R.id.low_battery_top_separator)
    protected BSUnderline low_battery_top_separator;
    @BindView(R.id.tv_low_battery)
    protected BSKerningTextView tv_low_battery;
    @BindView(R.id.tv_minimum_data)
    protected BSKerningTextView tv_minimum_data;
    @BindView(R.id.low_battery_bottom_separator)
    protected BSUnderline low_battery_bottom_separator;
    @BindView(R.id.rl_low_battery)
    protected RelativeLayout rl_low_battery;


    protected TextView tv_done;
    protected TextView tv_cancel;
    protected WheelView ctm_wv_data;
    private PopupWindow popWindow;
    /**
     * The adapter reads data on every call, so it shows whatever the list holds at that time.
     */
    AbstractWheelTextAdapter adapter;
    /**
     * Stays null until initView builds it; onLowBattery ignores taps while it is null.
     */
    List<String> data;

    IInstrumentSettingsPresenter presenter;

    @Override
    public void onDialogCancel() {

    }

    public void onStart() {
        super.onStart();
        // presenter comes from initPresenter and must be assigned before onStart, or this throws
        // NullPointerException.
        presenter.onStart();
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_set_low_battery_alert_level);
    }

    @Override
    public void initView() {

        setStatusBar();
        ll_container.setPadding(0, DensityUtil.getStatusBarHeight3(this), 0, 0);
        setTitle(tv_toolbar_title);
        // The list stays null when safeCheck fails or no identifier is selected, and the wheel is
        // then not opened.
        if (safeCheck()) {
            if (!TextUtils.isEmpty(AppConfig.selectedIdentifier)) {
                // If no container matches, this empty object makes getInt throw and btv keeps 15;
                // null metadata gives a NullPointerException, which the same catch absorbs.
                JSONObject jsonObject = new JSONObject();
                List<Container> containers = SystemManager.shared().getContainerManager().getContainers();
                for (Container container : containers) {
                    if (AppConfig.selectedIdentifier.equals(container.getIdentifier())) {
                        jsonObject = container.getMetadata();
                        break;
                    }
                }
                data = new ArrayList<>();
                int btv = 15;
                try {
                    btv = jsonObject.getInt("BTV");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The label shows btv unchanged, so a stored value outside 0..100 has no matching
                // list entry.
                tv_minimum_data.setText(getString(R.string.percent, btv));
                // Entry index equals the percent value, e.g. index 42 holds the text formatted
                // from 42.
                for (int i = 0; i <= 100; i++) {
                    data.add(getString(R.string.percent, i));
                }
            } else {
                showToast(R.string.something_wrong);
            }
        }

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initPresenter() {
        presenter = activityComponent().provideInstrumentSettingsPresenter();
    }


    @OnClick({R.id.iv_toolbar_back})
    protected void onBack(View v) {
        finishActivity();
    }

    @OnClick({R.id.rl_low_battery})
    protected void onLowBattery(View v) {
        if (data == null) {
            return;
        }
        showPopupWheel(v);
    }

    private void showPopupWheel(View v) {
        // The popup is built once and reused; it is never set back to null, so the listeners and
        // adapter from initPop last for the whole activity.
        if (popWindow == null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.layout_wheelview, null);
            popWindow = new PopupWindow(layout,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            initPop(layout);
        }
        // indexOf matches the label text against the list, e.g. the default 15 selects entry 15;
        // text not in the list gives -1.
        int i = data.indexOf(tv_minimum_data.getText().toString());
        ctm_wv_data.setCurrentItem(i);
        // Shown at the bottom edge, centered horizontally.
        popWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void initPop(View layout) {

        popWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        //composable with adjust_resize
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        tv_cancel = (TextView) layout.findViewById(R.id.tv_cancel);
        tv_done = (TextView) layout.findViewById(R.id.tv_done);
        ctm_wv_data = (WheelView) layout.findViewById(R.id.ctm_wv_data);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses; the label and metadata stay unchanged.
                popWindow.dismiss();
            }
        });

        tv_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDoneClick();
            }
        });

        // The wheel shows seven rows at a time.
        ctm_wv_data.setVisibleItems(7);
        adapter = new AbstractWheelTextAdapter(this) {
            @Override
            public int getItemsCount() {
                return data.size();
            }

            @Override
            protected CharSequence getItemText(int i) {
                return data.get(i);
            }
        };
        ctm_wv_data.setViewAdapter(adapter);
    }

    private void onDoneClick() {

        // The wheel index maps straight into data, which has one entry per wheel position.
        String selectedItem = data.get(ctm_wv_data.getCurrentItem());

        popWindow.dismiss();

        // The popup is closed before saving, so an error toast shows over the screen and not over
        // the wheel.
        saveData(selectedItem);
    }

    public void saveData(String selectedItem) {
        showProgress();
        Container pairingContainer = null;
        List<Container> containers = SystemManager.shared().getContainerManager().getContainers();
        for (Container container : containers) {
            // The container is looked up again on each save, so a container removed since initView
            // is reported as a failed write.
            if (AppConfig.selectedIdentifier.equals(container.getIdentifier())) {
                pairingContainer = container;
                break;
            }
        }

        if (pairingContainer == null) {
            io.ralrovo.logger.Log.e("save failed");
            hideProgress();
            showToast(R.string.device_write_was_unsuccessful);
        } else {
            // Drops the last character of the formatted text and parses the rest, e.g. "42%"
            // becomes 42.0f and is stored as 42.
            float btv = Float.parseFloat(selectedItem.substring(0, selectedItem.length() - 1));
            JSONObject jsonObject = pairingContainer.getMetadata();
            // Missing metadata is replaced by a new object that holds only BTV.
            if (jsonObject == null) {
                jsonObject = new JSONObject();
            }
            try {
                jsonObject.put("BTV", (int) btv);
                pairingContainer.setMetadata(jsonObject);
                // The label changes only after the metadata is stored, so on an exception it keeps
                // the old value.
                tv_minimum_data.setText(selectedItem);
            } catch (Exception e) {
                io.ralrovo.logger.Log.e(e.toString());
                showToast(R.string.device_write_was_unsuccessful);
            }
            // Progress is hidden whether or not the write threw.
            hideProgress();
        }
    }

    public void applyBranding(InstrumentSettingsBrandingConfiguration conf){
        ArrayList<View> viewList = new ArrayList<View>();
        // Collects views under ll_container whose content description contains "extras_line";
        // Android matches this text without regard to case.
        this.ll_container.findViewsWithText(viewList, "extras_line", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        for(View viewItem : viewList){
            // Only BSUnderline separators are styled; other matches are skipped.
            if (viewItem instanceof BSUnderline) {
                BSUnderline viewUnderline = (BSUnderline) viewItem;
                // A null configuration restores the default look: full height, light gray, solid
                // line, no offset.
                if(conf == null) {
                    viewUnderline.setHeightPercentage(1f);
                    viewUnderline.setColor(Color.LTGRAY);
                    viewUnderline.setDashed(false);
                    viewUnderline.setOffsetWidth(0);
                } else {
                    conf.getSeparatorMapper().applyBranding(viewUnderline);
                }
            }
        }
    }
}
