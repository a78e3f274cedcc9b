/*
 * Shows one switch that turns impact detection on or off for the container whose id arrives in the
 * "container_id" intent extra. The BaseActivity hooks set the layout, get the presenter, look up
 * the container and attach the switch listener. Each user toggle writes the accelerometer mode
 * into the container metadata, updates the tip text and asks the device's write controller to sync
 * settings. A failed sync shows a toast, and a successful one posts a local notification for
 * version 4 devices. applyBranding restyles the separators tagged "extras_line". saveMinGData
 * writes a threshold the same way but only logs the sync result.
 */
package com.almero.humiditrak.ui.instrument_settings;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrovo.Callback;
import com.ralrovo.Container;
import com.ralrovo.Device;
import com.ralrovo.SystemManager;
import com.almero.humiditrak.R;
import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.ui.base.BaseActivity;
import com.almero.humiditrak.ui.custom.BSKerningTextView;
import com.almero.humiditrak.ui.custom.BSUnderline;
import com.almero.humiditrak.utils.Common;
import com.almero.humiditrak.utils.ImpactUtils;
import com.almero.humiditrak.utils.MetadataUtils;
import com.kyleduo.switchbutton.SwitchButton;
import com.mustafaferhan.debuglog.DebugLog;

import java.util.ArrayList;
import java.util.Locale;

public class ImpactAlertSettingsActivity extends BaseActivity implements IInstrumentSettingsActivity, CompoundButton.OnCheckedChangeListener {

  @BindView(R.id.ll_container)
  protected LinearLayout ll_container;
  @BindView(R.id.toolbarContainer)
  protected ViewGroup rl_toolbar;
  @BindView(com.ralrovo.humiditrak.R.id.toolbarTitleTextView)
  protected BSKerningTextView tv_toolbar_title;
  @BindView(R.id.tv_motion)
  protected BSKerningTextView tv_impact;
  @BindView(R.id.tv_impact_tip)
  protected BSKerningTextView tv_impact_tip;
  @BindView(R.id.ctm_sb_impact)
  protected SwitchButton ctm_sb_impact;

  /**
   * Obtained in initPresenter; onStart forwards to it.
   */
  IInstrumentSettingsPresenter presenter;

  /**
   * Null when the id matches no container; both initView and saveData check for this.
   */
  private Container selectedContainer;

  /**
   * Paired with setOnCheckedChangeListener around programmatic toggles, so that a revert does not
   * call saveData again.
   */
  private void clearCheckedChangeListener() {
    ctm_sb_impact.setOnCheckedChangeListener(null);
  }

  /**
   * The extra key must match the one read in initView.
   */
  public static Intent newInstance(Context context, String containerId) {
    Intent intent = new Intent(context, ImpactAlertSettingsActivity.class);
    intent.putExtra("container_id", containerId);
    return intent;
  }

  private void saveAccelerometerModeMetadata(Container container, boolean isOn) {
    // On selects activity plus g-force mode; off selects activity-only mode.
    MetadataUtils.setAccelerometerMode(container,
            isOn ? Device.AccelerometerMode.ACCELEROMETER_MODE_ACTIVITY_AND_GFORCE :
                    Device.AccelerometerMode.ACCELEROMETER_MODE_ACTIVITY_ONLY);

    // The tip text is posted to the UI thread, while hideProgress below runs on the calling
    // thread.
    runOnUiThread(() -> {
      if (isOn) {
        tv_impact_tip.setText(R.string.enable_accelerometer);
      } else {
        tv_impact_tip.setText(R.string.disable_accelerometer);
      }
    });
    hideProgress();
  }

  private void saveThresholdToMetadata(Container container, float threshold) {
    MetadataUtils.setAccelerometerThreshold(container, threshold);
    // Unlike the mode save, hideProgress is posted to the UI thread.
    runOnUiThread(this::hideProgress);
  }

  private void setOnCheckedChangeListener() {
    ctm_sb_impact.setOnCheckedChangeListener(this);
  }

  private void setUpAccelerometerView() {
    tv_impact.setText(R.string.accelerometer);
    // Sets the switch to the container's current impact state.
    ctm_sb_impact.setCheckedImmediately(ImpactUtils.isImpactAccelerometerEnabled(selectedContainer));
  }

  @Override
  public void applyBranding(InstrumentSettingsBrandingConfiguration branding) {
    ArrayList<View> resultSet = new ArrayList<>();
    // Collects views whose content description matches "extras_line"; only BSUnderline instances
    // are styled.
    ll_container.findViewsWithText(resultSet, "extras_line", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
    for (View item : resultSet) {
      if (item instanceof BSUnderline) {
        BSUnderline separator = (BSUnderline)item;
        // Without a branding configuration, each separator gets fixed styling: full height, light
        // gray, solid, no offset.
        if (null == branding) {
          // Set defaults
          separator.setHeightPercentage(1.0f);
          separator.setColor(Color.LTGRAY);
          separator.setDashed(false);
          separator.setOffsetWidth(0);
        } else {
          branding.getSeparatorMapper().applyBranding(separator);
        }
      }
    }
  }

  @Override
  public void initContentView() {
    setContentView(R.layout.activity_impact_alert_settings);
  }

  @Override
  public void initListener() {
    setOnCheckedChangeListener();
  }

  @Override
  public void initPresenter() {
    presenter = activityComponent().provideInstrumentSettingsPresenter();
  }

  @Override
  public void initView() {
    // Get the extras.
    String uuid = getIntent().getStringExtra("container_id");
    selectedContainer = SystemManager.shared().getContainerManager().getContainerById(uuid);
    setStatusBar();
    setTitle(tv_toolbar_title);
    // When safeCheck fails, setup stops before the container is checked.
    if (!safeCheck()) {
      return;
    }
    // With no container, the switch is never set up and only a toast is shown.
    if (null == selectedContainer) {
      showToast(R.string.something_wrong);
      return;
    }
    setUpAccelerometerView();
  }

  @OnClick(com.ralrovo.humiditrak.R.id.toolbarLeftImageView)
  protected void onBack(View view) {
    finishActivity();
  }

  @Override
  public void onCheckedChanged(CompoundButton button, boolean isChecked) {
    // Every user toggle triggers a save and a device sync.
    saveData(isChecked);
  }

  @Override
  public void onDialogCancel() {

  }

  @Override
  public void onStart() {
    super.onStart();
    presenter.onStart();
  }

  public void saveData(boolean isChecked) {

    // Progress is shown before the null check, so the failure path below must hide it.
    showProgress();

    final Container container = selectedContainer;
    if (null == container) {
      DebugLog.d("save failed");
      hideProgress();
      showToast(R.string.device_write_was_unsuccessful);
      // The switch is reverted with the listener detached, so the toggle back does not start
      // another save.
      clearCheckedChangeListener();
      ctm_sb_impact.toggle();
      setOnCheckedChangeListener();
      if (isChecked) {
        tv_impact.setText(R.string.enable_accelerometer);
      } else {
        tv_impact.setText(R.string.disable_accelerometer);
      }
      return;
    }

    // Save Accelerometer Mode to Container metadata.
    saveAccelerometerModeMetadata(container, isChecked);

    // A failed sync shows an error toast. The local notification appears only when the sync
    // succeeds, and only for version 4 devices.
    selectedContainer.getDevice().getWriteController().syncSettings(new Callback() {
      @Override
      public void onFailure(Throwable throwable) {
        DebugLog.d("save failed");
        runOnUiThread(() -> showToast(R.string.device_write_was_unsuccessful));
      }

      @Override
      public void onSuccess() {
        if (container.getDevice().isVersion4()) {
          // For example, turning the switch on posts "Impacts " followed by the enabled string and
          // "!", titled with the container name.
          AppContext.showLocalNotification(container.getName(), String.format(Locale.getDefault(), "Impacts %s!", isChecked ? ImpactAlertSettingsActivity.this.getString(R.string.enabled) : ImpactAlertSettingsActivity.this.getString(R.string.disabled)));
        }
      }
    });
  }

  /**
   * The string is parsed to a float through Common before it is stored in the metadata.
   */
  public void saveMinGData(Container container, String minG) {

    showProgress();

    if (null == container) {
      DebugLog.d("save failed");
      hideProgress();
      showToast(R.string.device_write_was_unsuccessful);
      return;
    }

    // Save Accelerometer Threshold to container metadata.
    saveThresholdToMetadata(container, Common.getFloatFromString(minG));

    container.getDevice().getWriteController().syncSettings(new Callback() {
      @Override
      public void onFailure(Throwable throwable) {
        // A failed sync is handled the same as success and is only logged, so the user sees no
        // error.
        onSuccess();
      }
      @Override
      public void onSuccess() {
        DebugLog.v("save success");
      }
    });
  }
}
