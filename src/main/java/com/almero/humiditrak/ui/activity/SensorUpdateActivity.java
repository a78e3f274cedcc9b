/*
 * Runs the screen for upgrading a container's sensor, showing each stage as a fixed arrangement of
 * texts, icons and a circular progress bar. initView looks up the container from the
 * "container_id" extra. setCurrentState works out the starting state from the device's readiness
 * and arms the action text, and updateBasedOnStatus draws a state on the UI thread. Until the user
 * starts the upgrade, a local broadcast receiver re-checks readiness whenever the linked device
 * connects or disconnects. SensorUpgradeAsyncTask then runs the upgrade, feeds progress to the bar
 * and ends in success or failure, and all of these read and write the shared currentState.
 */
package com.almero.humiditrak.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.adamstyrc.cookiecutter.Logger;
import com.ralrovo.Callback;
import com.ralrovo.ClientCallback;
import com.ralrovo.Container;
import com.ralrovo.Device;
import com.ralrovo.SensorUpgradeOptions;
import com.ralrovo.SystemManager;
import com.ralrovo.exception.DeviceNotReadyForUpgradeException;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.base.BaseActivity;
import com.almero.humiditrak.ui.custom.CircleProgressView;
import com.almero.humiditrak.utils.SpCache;

import io.ralrovo.logger.Log;

public class SensorUpdateActivity extends BaseActivity {

	/**
	 * Set once in initView and then read by the receiver, the click listener, the upgrade
	 * callbacks and the state rendering; most of those paths expect it to be non-null.
	 */
	private Container selectedContainer = null;
	/**
	 * Written by setCurrentState, updateBasedOnStatus and getNextState. The receiver reads it to
	 * decide whether a (dis)connect event matters, and the upgrade callback reads it to decide
	 * whether progress is forwarded.
	 */
	private OTAUStatusViewState currentState = OTAUStatusViewState.OTAU_STATUS_VIEW_STATE_DISCONNECTED;
	@BindView(R.id.tv_update_sensor_header)
	protected TextView tv_update_sensor_header;
	@BindView(R.id.tv_update_sensor_action)
	protected TextView tv_update_sensor_action;

	@BindView(R.id.tv_update_sensor_info)
	protected TextView tv_update_sensor_info;

	@BindView(R.id.rl_container)
	protected LinearLayout rl_container;
	@BindView(R.id.iv_update_sensor_frown)
	protected ImageView iv_update_sensor_frown;
	@BindView(R.id.iv_update_sensor_low_battery)
	protected ImageView iv_update_sensor_low_battery;
	@BindView(R.id.iv_update_sensor_check)
	protected ImageView iv_update_sensor_check;
	@BindView(R.id.iv_update_sensor_update)
	protected ImageView iv_update_sensor_update;
	@BindView(R.id.iv_update_sensor_progress)
	protected CircleProgressView iv_update_sensor_progress;
	@BindView(R.id.fl_update_sensor_progress)
	protected FrameLayout fl_update_sensor_progress;
	@BindView(R.id.btn_contact_support)
	protected Button btn_contact_support;
	@BindView(com.ralrovo.humiditrak.R.id.toolbarLeftImageView)
	protected ImageView iv_toolbar_back;
	@BindView(com.ralrovo.humiditrak.R.id.toolbarTitleTextView)
	protected TextView tv_toolbar_title;


	/**
	 * updateBasedOnStatus has no case for RESTART, so switching to it only changes currentState
	 * and leaves the views as they were.
	 */
	private enum OTAUStatusViewState {
		OTAU_STATUS_VIEW_STATE_DISCONNECTED,     // sensor is disconnected or missing
		OTAU_STATUS_VIEW_STATE_START,            // sensor is connected - ready to begin an update process
		OTAU_STATUS_VIEW_STATE_UPDATING,         // sensor is updating
		OTAU_STATUS_VIEW_STATE_SUCCESS,          // update completed
		OTAU_STATUS_VIEW_STATE_RESTART,          // waiting for sensor to restart
		OTAU_STATUS_VIEW_STATE_FAILURE,          // update failed
		OTAU_STATUS_VIEW_STATE_BATTERY_LOW       // battery too low for upgrade
	}


	/**
	 * Moves currentState one step along a fixed cycle and returns it: DISCONNECTED, START,
	 * UPDATING, SUCCESS, RESTART, FAILURE, and from FAILURE or BATTERY_LOW back to DISCONNECTED.
	 * For example, from UPDATING it stores and returns SUCCESS. Only TestProgressBar calls it.
	 */
	private OTAUStatusViewState getNextState(final OTAUStatusViewState state) {
		switch (currentState) {
			case OTAU_STATUS_VIEW_STATE_DISCONNECTED:
				currentState = OTAUStatusViewState.OTAU_STATUS_VIEW_STATE_START;
				break;
			case OTAU_STATUS_VIEW_STATE_START:
				currentState = OTAUStatusViewState.OTAU_STATUS_VIEW_STATE_UPDATING;
				break;
			case OTAU_STATUS_VIEW_STATE_UPDATING:
				currentState = OTAUStatusViewState.OTAU_STATUS_VIEW_STATE_SUCCESS;
				break;
			case OTAU_STATUS_VIEW_STATE_SUCCESS:
				currentState = OTAUStatusViewState.OTAU_STATUS_VIEW_STATE_RESTART;
				break;
			case OTAU_STATUS_VIEW_STATE_RESTART:
				currentState = OTAUStatusViewState.OTAU_STATUS_VIEW_STATE_FAILURE;
				break;
			default:
				currentState = OTAUStatusViewState.OTAU_STATUS_VIEW_STATE_DISCONNECTED;
				break;
		}
		return currentState;
	}


	/**
	 * The extra key must match the one initView reads back; a missing extra makes the lookup there
	 * yield no container.
	 */
	public static Intent newInstance(Context context, String containerId) {
		Intent intent = new Intent(context, SensorUpdateActivity.class);
		intent.putExtra("container_id", containerId);
		return intent;
	}

	@Override
	public void initView() {

		String containerId = getIntent().getStringExtra("container_id");

		// If the lookup returns null, the check below stops setup with a toast before any state is
		// set up or the receiver is registered.
		selectedContainer = SystemManager.shared().getContainerManager().getContainerById(containerId);

		setStatusBar();

		if (!safeCheck()) {
			return;
		}


		if (selectedContainer == null) {
			// Couldn't find the selected container for some reason. Cannot continue.
			showToast(R.string.something_wrong);
			return;
		}

		setViewTitle(tv_toolbar_title, selectedContainer.getName());
		// This must run before updateBasedOnStatus, because it computes currentState and, when the
		// device is ready, installs the click listener that starts the upgrade.
		setCurrentState(selectedContainer);
		updateBasedOnStatus(currentState);


		// Register the localBroadcastManager for connected/disconnected actions
		IntentFilter messageIntentFilter = new IntentFilter();
		messageIntentFilter.addAction("com.ralrovo.device.connected");
		messageIntentFilter.addAction("com.ralrovo.device.disconnected");

		// This receiver is unregistered when an upgrade is started from the action text, or when the activity is destroyed.
		LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, messageIntentFilter);


		// Keeps the display awake while this screen is open, so a long upgrade is not interrupted
		// by the screen timing out.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	/**
	 * Example: with an activity label of "Sensor" and a container named "Cellar", the title is
	 * "Sensor Cellar". If the activity info can't be found, it shows "Update Cellar" instead.
	 */
	private void setViewTitle(TextView textView, String containerName) {
		// Title of the form "<ActivityLabel> <ContainerName>", falling back to "Update <ContainerName>"
		try {

			PackageManager pm = getPackageManager();
			ActivityInfo activityInfo = pm.getActivityInfo(getComponentName(), PackageManager.GET_ACTIVITIES);
			String defaultTitle = getResources().getString(activityInfo.labelRes);

			String actualTitle = defaultTitle + " " + containerName;
			textView.setText(actualTitle);

		} catch (android.content.pm.PackageManager.NameNotFoundException e) {
			textView.setText(String.format("Update %s", containerName));
			e.printStackTrace();
		}

	}

	/**
	 * Sets currentState without redrawing, so callers follow it with
	 * updateBasedOnStatus(currentState). With no device the state is DISCONNECTED. If
	 * isReadyForUpgrade returns a reason, the state is BATTERY_LOW or DISCONNECTED. If the reason
	 * is null, the device is treated as ready, giving START and arming the action text.
	 */
	private void setCurrentState(Container container) {

		if (container == null) {
			// Container doesn't exist. Cannot proceed.
			return;
		}

		final Container selectedContainer = container;

		Device device = selectedContainer.getDevice();

		if (device == null) {
			// Device isn't connected.

			currentState = OTAUStatusViewState.OTAU_STATUS_VIEW_STATE_DISCONNECTED;
		} else {

			String reason = device.isReadyForUpgrade();
			if (reason != null) {
				// Device isn't ready for sensor upgrade. Determine why.

				Log.i("Preventing sensor upgrade. Reason: " + reason);

				// The battery case is found only by this message prefix; any other reason text
				// falls through to the generic disconnected view.
				if (reason.startsWith("Sensor battery must be above")) {
					// Battery too low. Do not continue.
					currentState = OTAUStatusViewState.OTAU_STATUS_VIEW_STATE_BATTERY_LOW;
				} else {
					// Some other issue. Display a generic message for now.
					currentState = OTAUStatusViewState.OTAU_STATUS_VIEW_STATE_DISCONNECTED;
				}

			} else {
				currentState = OTAUStatusViewState.OTAU_STATUS_VIEW_STATE_START;

				// Inside the anonymous listener, "this" would mean the listener, so the activity
				// is captured here for LocalBroadcastManager.
				final BaseActivity self = this;

				tv_update_sensor_action.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {

						// Unregister BLE connected/disconnected notifications for this device when upgrading sensor


						LocalBroadcastManager.getInstance(self).unregisterReceiver(mMessageReceiver);


						// The receiver is unregistered first, so a disconnect seen during the
						// upgrade can't send the view back to the searching or ready states.
						updateBasedOnStatus(OTAUStatusViewState.OTAU_STATUS_VIEW_STATE_UPDATING);

						AsyncTask upgradeTask = new SensorUpgradeAsyncTask();

						// A container already in over-the-air upgrade mode is logged as a resumed
						// upgrade rather than a new one.
						if (selectedContainer.inOverTheAirUpgradeMode()) {
							logAnswerEvent("Sensor Upgrade Resumed");
						} else {
							logAnswerEvent("Sensor Upgrade Started");
						}

						upgradeTask.execute(selectedContainer);
						// Removing the listener after the task starts stops a second tap from
						// launching another upgrade.
						tv_update_sensor_action.setOnClickListener(null);
					}
				});
			}
		}

	}

	/**
	 * currentState is set at once on the calling thread, while the view changes are posted with
	 * runOnUiThread. Because of this, the upgrade callbacks can call it from any thread. Each case
	 * sets every status view's visibility, so the result doesn't depend on the previous state.
	 */
	private void updateBasedOnStatus(final OTAUStatusViewState state) {


		currentState = state;

		final SensorUpdateActivity self = this;

		runOnUiThread(new Runnable() {
			@Override
			public void run() {

				switch (state) {
					case OTAU_STATUS_VIEW_STATE_DISCONNECTED:

						tv_update_sensor_header.setText(R.string.otau_header_searching);
						tv_update_sensor_action.setText(R.string.otau_action_searching);
						tv_update_sensor_info.setText(R.string.otau_info_searching);

						tv_update_sensor_info.setVisibility(View.VISIBLE);
						tv_update_sensor_action.setVisibility(View.VISIBLE);
						iv_update_sensor_frown.setVisibility(View.GONE);
						iv_update_sensor_check.setVisibility(View.GONE);
						iv_update_sensor_update.setVisibility(View.GONE);
						iv_update_sensor_progress.setVisibility(View.VISIBLE);
						iv_update_sensor_low_battery.setVisibility(View.INVISIBLE);
						btn_contact_support.setVisibility(View.INVISIBLE);

						// While searching, the circle sits empty in the failure colour.
						iv_update_sensor_progress.setColor(ContextCompat.getColor(getApplicationContext(), R.color.otau_failure));

						iv_update_sensor_progress.setProgress(0);

						rl_container.invalidate();

						iv_update_sensor_progress.invalidate();

						break;
					case OTAU_STATUS_VIEW_STATE_START:

						// Sensor is connected. Ready to begin an update process
						startBlinkingSensor();

						// A REQUIRED upgrade state while the device is ready means an earlier
						// upgrade was left unfinished, so the texts offer to resume it.
						if (selectedContainer.getDevice().isUpgradeAvailable() == Device.DeviceUpgradeStateEnum.DEVICE_UPGRADE_STATE_REQUIRED) {
							// Sensor update started but didn't complete. Give the user the option to resume the upgrade.

							tv_update_sensor_header.setText(R.string.otau_header_resume);
							tv_update_sensor_action.setText(R.string.otau_action_resume);

						} else {
							// Sensor isn't mid-update or the update completed successfully.
							tv_update_sensor_header.setText(R.string.otau_header_ready);
							tv_update_sensor_action.setText(R.string.otau_action_ready);
						}

						tv_update_sensor_info.setText(R.string.otau_info_ready);

						tv_update_sensor_info.setVisibility(View.VISIBLE);
						tv_update_sensor_action.setVisibility(View.VISIBLE);

						iv_update_sensor_frown.setVisibility(View.INVISIBLE);
						iv_update_sensor_check.setVisibility(View.INVISIBLE);
						iv_update_sensor_update.setVisibility(View.INVISIBLE);
						iv_update_sensor_progress.setVisibility(View.VISIBLE);
						iv_update_sensor_low_battery.setVisibility(View.INVISIBLE);
						btn_contact_support.setVisibility(View.INVISIBLE);

						iv_update_sensor_progress.setColor(ContextCompat.getColor(getApplicationContext(), R.color.otau_blue));

						// Sensor in 'ready' state. Reset the progress bar.
						iv_update_sensor_progress.setProgress(0);

						rl_container.invalidate();

						iv_update_sensor_progress.invalidate();

						break;
					case OTAU_STATUS_VIEW_STATE_UPDATING:

						// iv_toolbar_back shouldn't be displayed / enabled since the user shouldn't be able to exit this activity
						// before the update has completed (or failed)
						iv_toolbar_back.setEnabled(false);
						iv_toolbar_back.setVisibility(View.GONE);

						tv_update_sensor_header.setText(R.string.otau_header_updating);
						tv_update_sensor_info.setText(R.string.otau_info_ready);

						tv_update_sensor_info.setVisibility(View.VISIBLE);
						tv_update_sensor_action.setVisibility(View.INVISIBLE);

						iv_update_sensor_frown.setVisibility(View.INVISIBLE);
						iv_update_sensor_check.setVisibility(View.INVISIBLE);
						iv_update_sensor_update.setVisibility(View.VISIBLE);
						iv_update_sensor_progress.setVisibility(View.VISIBLE);
						iv_update_sensor_low_battery.setVisibility(View.INVISIBLE);
						btn_contact_support.setVisibility(View.INVISIBLE);

						iv_update_sensor_progress.setColor(ContextCompat.getColor(getApplicationContext(), R.color.otau_blue));

						iv_update_sensor_progress.setProgress(0);


						// Spin the update icon while the upgrade runs
						if (iv_update_sensor_update != null) {
							// The null check protects only this call; the lines above already use
							// the same view.
							iv_update_sensor_update.startAnimation(AnimationUtils.loadAnimation((Context) self, R.anim.rotate));
						}

						rl_container.invalidate();

						iv_update_sensor_progress.invalidate();

						break;
					case OTAU_STATUS_VIEW_STATE_SUCCESS:

						// iv_toolbar_back can be displayed / enabled since the user is free to exit this activity
						iv_toolbar_back.setVisibility(View.VISIBLE);
						iv_toolbar_back.setEnabled(true);

						tv_update_sensor_header.setText(R.string.otau_header_update_complete);
						tv_update_sensor_info.setText(R.string.otau_info_complete);

						tv_update_sensor_info.setVisibility(View.VISIBLE);
						tv_update_sensor_action.setVisibility(View.INVISIBLE);

						iv_update_sensor_frown.setVisibility(View.INVISIBLE);
						iv_update_sensor_check.setVisibility(View.VISIBLE);
						iv_update_sensor_update.clearAnimation();
						iv_update_sensor_update.setVisibility(View.INVISIBLE);
						iv_update_sensor_progress.setVisibility(View.VISIBLE);
						iv_update_sensor_low_battery.setVisibility(View.INVISIBLE);
						btn_contact_support.setVisibility(View.INVISIBLE);

						iv_update_sensor_progress.setColor(ContextCompat.getColor(getApplicationContext(), R.color.otau_blue));

						// A progress of 1 fills the circle; the task's own progress values stay
						// below 1.
						iv_update_sensor_progress.setProgress(1);

						rl_container.invalidate();

						iv_update_sensor_progress.invalidate();


						// Upgrade complete. Clear out the last reminder time.
						SpCache.remove("LAST_SENSOR_UPDATE_REMINDER_" + selectedContainer.getIdentifier());


						break;
					case OTAU_STATUS_VIEW_STATE_FAILURE:

						// iv_toolbar_back can be displayed / enabled since the user is free to exit this activity
						iv_toolbar_back.setVisibility(View.VISIBLE);
						iv_toolbar_back.setEnabled(true);

						tv_update_sensor_header.setText(R.string.otau_header_update_error);
						// The info text keeps whatever text it had before and is only hidden here;
						// the contact button takes its place.
						tv_update_sensor_info.setVisibility(View.INVISIBLE);
						tv_update_sensor_action.setVisibility(View.INVISIBLE);
						iv_update_sensor_frown.setVisibility(View.VISIBLE);
						iv_update_sensor_check.setVisibility(View.INVISIBLE);
						iv_update_sensor_update.clearAnimation();
						iv_update_sensor_update.setVisibility(View.INVISIBLE);
						iv_update_sensor_progress.setVisibility(View.VISIBLE);
						iv_update_sensor_low_battery.setVisibility(View.INVISIBLE);
						btn_contact_support.setVisibility(View.VISIBLE);

						iv_update_sensor_progress.setColor(ContextCompat.getColor(getApplicationContext(), R.color.otau_failure));

						iv_update_sensor_progress.setProgress(1);

						rl_container.invalidate();
						iv_update_sensor_progress.invalidate();

						break;
					case OTAU_STATUS_VIEW_STATE_BATTERY_LOW:

						// iv_toolbar_back can be displayed / enabled since the user is free to exit this activity
						iv_toolbar_back.setVisibility(View.VISIBLE);
						iv_toolbar_back.setEnabled(true);


						tv_update_sensor_header.setText(R.string.otau_header_battery_low);
						tv_update_sensor_info.setText(R.string.otau_info_battery_low);

						tv_update_sensor_info.setVisibility(View.VISIBLE);
						tv_update_sensor_action.setVisibility(View.INVISIBLE);

						iv_update_sensor_frown.setVisibility(View.INVISIBLE);
						iv_update_sensor_check.setVisibility(View.INVISIBLE);
						iv_update_sensor_update.clearAnimation();
						iv_update_sensor_update.setVisibility(View.INVISIBLE);
						// Cannot update here. Hide the progress circle.
						iv_update_sensor_progress.setVisibility(View.INVISIBLE);
						btn_contact_support.setVisibility(View.INVISIBLE);


						// Of all the states, only this one hides the progress circle and shows the
						// battery image.
						iv_update_sensor_low_battery.setVisibility(View.VISIBLE);

						rl_container.invalidate();
						iv_update_sensor_progress.invalidate();

						break;

					default:
						break;

				}

			}
		});
	}

	/**
	 * Called from the START rendering, so the sensor is asked to blink each time the ready view is
	 * shown. With no device it only logs and returns. Only a failure is reported back, and only
	 * its message is logged.
	 */
	private void startBlinkingSensor() {

		Device device = selectedContainer.getDevice();

		if (device == null) {
			Log.e("Can't startBlinkingSensor. Device is NULL...");
			return;
		}

		int blinkDuration = 10;

		device.getWriteController().blink(blinkDuration, new Callback() {
			@Override
			public void onFailure(Throwable e) {
				Logger.log(e.getMessage());
			}
		});
	}

	/**
	 * Attaches the signed-in user's username and full name to the Crashlytics report. With a
	 * throwable it logs the exception along with the friendly message; otherwise it logs just the
	 * message text. Any exception raised while doing this is caught and dropped, so failure
	 * handling keeps going even if the user details can't be read.
	 */
	private void logFailureToCrashlytics(Throwable t, String friendlyErrorMessage) {
		try {
			String mAppUserName = SystemManager.shared().getCloud().getUser().getUsername();
			String mAppFullName = SystemManager.shared().getCloud().getUser().getFirstName() + " " + SystemManager.shared().getCloud().getUser().getLastName();
			Crashlytics.setUserEmail(mAppUserName);
			Crashlytics.setUserName(mAppFullName);
			Crashlytics.setString("Account", mAppUserName);
			Crashlytics.setString("Full Name", mAppFullName);
			if (t != null) {
				Crashlytics.setString("Friendly Message", friendlyErrorMessage);
				Crashlytics.logException(t);
			} else {
				Crashlytics.log(friendlyErrorMessage);
			}

		} catch (Exception e) {
		}

	}



	// Broadcast receiver for BLE device (dis)connected
	private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			// Broadcasts without this extra are applied no matter which device sent them; those
			// with it must match the container's linked serial number.
			String senderDevice = intent.getStringExtra("com.ralrovo.device");
			if (senderDevice != null) {
				// Intent is for a specific device. Ignore the message (dis)connect messages intended for other devices.
				if (!senderDevice.equals(selectedContainer.getLinkedDeviceSerialNumber())) {
					return;
				}
			}

			String action = intent.getAction();
			switch (action) {
				// Only a disconnect in the ready state is handled. setCurrentState then re-checks
				// the device and usually lands on DISCONNECTED or BATTERY_LOW.
				case "com.ralrovo.device.disconnected":
					// The device got disconnected before the upgrade started.
					if (currentState == OTAUStatusViewState.OTAU_STATUS_VIEW_STATE_START) {
						setCurrentState(selectedContainer);
						updateBasedOnStatus(currentState);
					}
					break;
				case "com.ralrovo.device.connected":
					// The device connected while still searching for it
					if (currentState == OTAUStatusViewState.OTAU_STATUS_VIEW_STATE_DISCONNECTED) {
						setCurrentState(selectedContainer);
						updateBasedOnStatus(currentState);
					}
					break;
			}
		}
	};

	@Override
	public void onDialogCancel() {

	}


	@Override
	public void initListener(){

	}

	@OnClick(R.id.toolbarLeftImageView)
	protected void onBack(View view) {
		// During UPDATING the toolbar back image is disabled and hidden, so this click can happen
		// only before the upgrade starts or after it ends.
		finishActivity();
	}

	@OnClick(R.id.btn_contact_support)
	protected void onContactSupportClick(View view) {
		return;
	}



	@Override
	public void initContentView() {
		// This layout supplies every view id bound to the fields above.
		setContentView(R.layout.activity_sensor_update);
	}

	@Override
	public void initPresenter() {
	}

	@Override
	protected void onDestroy() {
		// Stops broadcasts from reaching a destroyed activity; on the upgrade path the receiver
		// was already unregistered when the user tapped start.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
		super.onDestroy();
	}


	/**
	 * Runs the upgrade in the background. Progress values below 1 move the bar, and a value of 1
	 * or more switches the view to SUCCESS. A failure callback or a
	 * DeviceNotReadyForUpgradeException shows FAILURE through updateBasedOnStatus, which posts the
	 * work to the UI thread.
	 */
	private class SensorUpgradeAsyncTask extends AsyncTask<Container, Float, String> {

		@Override
		protected String doInBackground(Container... containers) {

			StringBuilder sensorUpdateResult = new StringBuilder();

			// With no container passed in, it returns the empty result and starts nothing.
			if (containers.length <= 0) {
				return sensorUpdateResult.toString();
			}

			final Container container = containers[0];

			try {
				container.beginSensorUpgrade(new ClientCallback() {
					@Override
					public void onComplete() {


						// Sensor upgraded successfully.
						publishProgress(1.0f);
						logAnswerEvent("Sensor Upgrade Complete");

					}

					@Override
					public void onFailure(Throwable t, String friendlyErrorMessage) {

						updateBasedOnStatus(OTAUStatusViewState.OTAU_STATUS_VIEW_STATE_FAILURE);

						logFailureToCrashlytics(t, friendlyErrorMessage);

						logAnswerEvent("Sensor Upgrade Failed", friendlyErrorMessage);

					}

					@Override
					public void updateUserInterface(SensorUpgradeOptions.SensorUpgradeStateEnum state, double progress) {
						// Forward upgrade progress to the progress bar while updating

						if (currentState == OTAUStatusViewState.OTAU_STATUS_VIEW_STATE_UPDATING) {
							publishProgress((float) progress);
						}

					}
				});
			} catch (DeviceNotReadyForUpgradeException e) {
				// The upgrade couldn't be started. Show the failure state.
				updateBasedOnStatus(OTAUStatusViewState.OTAU_STATUS_VIEW_STATE_FAILURE);
			}


			// The builder is never appended to, so the returned result is always empty and
			// onPostExecute is not overridden.
			return sensorUpdateResult.toString();
		}

		@Override
		protected void onProgressUpdate(Float... progress) {

			// Runs on the UI thread. For example, 0.3f redraws the bar at 30%, while 1.0f triggers
			// the SUCCESS view instead of drawing.
			if (progress.length > 0) {
				if (progress[0] < 1.0f) {
					iv_update_sensor_progress.setProgress(progress[0]);
					iv_update_sensor_progress.invalidate();
				} else {
					updateBasedOnStatus(OTAUStatusViewState.OTAU_STATUS_VIEW_STATE_SUCCESS);
				}
			}
		}

	}


	/**
	 * Simulates progress without a sensor: it publishes values from 0 in steps of 0.1 while they
	 * stay at or below 1.1, sleeping 500 ms between steps. Values below 1 draw the bar, and each
	 * value at or above 1 advances the view by one getNextState step.
	 */
	private class TestProgressBar extends AsyncTask<String, Float, String> {
		@Override
		protected String doInBackground(String... strings) {

			for (float progress = 0; progress <= 1.1; progress += .1) {
				publishProgress(progress);

				try {
					Thread.currentThread().sleep(500);
				} catch (InterruptedException e) {
					/* NOOP */
				}
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Float... progress) {
			if (progress.length > 0) {
				if (progress[0] < 1.0f) {
					iv_update_sensor_progress.setProgress(progress[0]);
					iv_update_sensor_progress.invalidate();
				} else {
					updateBasedOnStatus(getNextState(currentState));
				}
			}
		}
	}


	/**
	 * Sends a custom Answers event tagged with the OS and the given message.
	 */
	private void logAnswerEvent(String eventName, String customMessage) {
		Answers.getInstance().logCustom(new CustomEvent(eventName)
				.putCustomAttribute("OS", "Android")
				.putCustomAttribute("Custom Message", customMessage));
	}

	/**
	 * Same as the two-argument form, with an empty custom message.
	 */
	private void logAnswerEvent(String eventName) {
		logAnswerEvent(eventName, "");
	}

}
