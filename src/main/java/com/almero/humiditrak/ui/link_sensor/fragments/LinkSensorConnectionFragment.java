/*
 * Connection step of the sensor-linking flow: on view creation it starts a wave animation and asks
 * the presenter either to link the container named in the arguments or, with no id, to search for
 * one. The presenter reports progress back through linkCallback, which updates the status text,
 * toggles back navigation, records the container id and switches between the wave, success and
 * failure panels. Success and failure also play a sound or vibrate according to the ringer mode.
 * From the success panel, customizing hands off to view 3 of the host; from the failure panel, the
 * user can retry through the presenter or close the host.
 */
package com.almero.humiditrak.ui.link_sensor.fragments;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.ralrovo.SystemManager;
import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.branding.BrandingConfiguration;
import com.almero.humiditrak.ui.custom.BSCalibrationButton;
import com.almero.humiditrak.ui.custom.waterwave.WaveView;
import com.almero.humiditrak.ui.link_sensor.ILinkSensorActivity;
import com.almero.humiditrak.ui.link_sensor.ILinkSensorPresenter;
import com.almero.humiditrak.ui.link_sensor.LinkSensorActivity;
import com.almero.humiditrak.ui.link_sensor.LinkSensorPresenter;
import com.almero.humiditrak.ui.my_instruments.AddNewInstrumentBrandingConfiguration;

import mehdi.sakout.fancybuttons.FancyButton;

public class LinkSensorConnectionFragment extends BaseLinkSensorFragment {
    @BindView(R.id.rl_wave) protected RelativeLayout rl_wave;
    @BindView(R.id.ctm_connect_wave) protected WaveView ctm_connect_wave;
    @BindView(R.id.rl_connect_failed) protected RelativeLayout rl_connect_failed;
    @BindView(R.id.rl_connect_succeeded) protected ConstraintLayout rl_connect_succeeded;
    @BindView(R.id.tv_connect_status) protected TextView tv_connect_status;
    @Nullable
    @BindView(R.id.tv_customize_sensor) protected BSCalibrationButton tv_customize_sensor;

    @BindView(R.id.tv_fail) protected TextView tv_fail;
    @BindView(R.id.tv_fail_error) protected TextView tv_fail_error;
    @BindView(R.id.tv_is_blinking) protected TextView tv_is_blinking;
    @Nullable
    @BindView(R.id.fb_customize_sensor) protected View fb_customize_sensor;

    @BindView(R.id.btn_retry) protected FancyButton btn_retry;
    @BindView(R.id.btn_cancel) protected FancyButton btn_cancel;

    /**
     * Assigned in onAttach from the context, so the host must implement ILinkSensorActivity.
     */
    private ILinkSensorActivity linkSensorActivity;
    private ILinkSensorPresenter sensorLinkerPresenter;
    /**
     * Starts as the argument value and is replaced by the id reported on success or on adding a
     * container.
     */
    private String containerIdentifier;

    /**
     * At most one player is held; playSound releases the previous one before creating the next.
     */
    private MediaPlayer mCurrentMediaPlayer;

    public static LinkSensorConnectionFragment newInstance(@Nullable String containerIdentifier) {
        Bundle bundle = new Bundle();
        // A null id is allowed; onCreateView then searches for containers instead of linking a
        // known one.
        bundle.putString("container_id", containerIdentifier);

        LinkSensorConnectionFragment linkSensorConnectionFragment = new LinkSensorConnectionFragment();
        linkSensorConnectionFragment.setArguments(bundle);
        return linkSensorConnectionFragment;
    }

    //region Fields

    LinkSensorPresenter.LinkCallback linkCallback = new LinkSensorPresenter.LinkCallback() {
        // Stores the id both locally and in the host before showing success, so later steps see
        // the newly linked container.
        @Override
        public void onSuccess(String identifier) {
            containerIdentifier = identifier;
            if (getActivity() != null) {
                ((LinkSensorActivity)getActivity()).setContainerIdentifier(containerIdentifier);
            }
            showConnectSucceeded();
        }

        @Override
        public void updateConnectStatus(@StringRes int messageRes) {
            // Skips the update when the status view is not bound.
            if (tv_connect_status != null) {
                tv_connect_status.setText(messageRes);
            }
        }

        @Override
        public void updateAllowCancel(boolean allowCancel) {
            // While the presenter disallows cancel, the host's back navigation is disabled.
            if (getActivity() instanceof ILinkSensorActivity) {
                ((ILinkSensorActivity)getActivity()).setBackEnabled(allowCancel);
            }
        }

        @Override
        public void onFailure(int messageResId) {
            if (getActivity() != null) {
                @StringRes int retryId = messageResId;
                // A zero resource id means no reason was given; for example onFailure(0) shows the
                // unable_to_connect heading over the unknown_failure_reason text.
                if (retryId == 0) {
                    retryId = R.string.unknown_failure_reason;
                }
                showConnectFailed(getString(R.string.unable_to_connect), getString(retryId));
            }
        }

        @Override
        public void onFailure(int messageResId, int innerFailureMessageResId) {
            if (getActivity() != null) {
                @StringRes int retryId = messageResId;
                // Both ids fall back independently: onFailure(0, someReason) shows the generic
                // heading over someReason, while onFailure(someHeading, 0) keeps someHeading over
                // the unknown-reason text.
                if (retryId == 0) {
                    retryId = R.string.unable_to_connect;
                }
                @StringRes int innerRetryId = innerFailureMessageResId;
                if (innerRetryId == 0) {
                    innerRetryId = R.string.unknown_failure_reason;
                }
                showConnectFailed(getString(retryId), getString(innerRetryId));
            }
        }

        @Override
        public void showWave() {
            showWaveView();
        }

        @Override
        public void onAddContainerSuccess(String identifier) {
            // Only records the id; the panels do not change until another callback arrives.
            containerIdentifier = identifier;
        }

        @Override
        public void onFailure(Throwable error) {
            // The throwable itself is not shown; the user sees the same generic message as
            // onFailure(0).
            onFailure(0);
        }

    };

    //endregion

    //region UserActions

    @Optional
    @OnClick(R.id.tv_customize_sensor)
    protected void onCustomizeSensorClick(View view) {
        customizeSensorClick(view);
    }

    @Optional
    @OnClick(R.id.fb_customize_sensor)
    protected void onFancyCustomizeSensorClick(View view) {
        customizeSensorClick(view);
    }

    /**
     * Both customize handlers end here because the layout may contain either button, which is why
     * their bindings are optional.
     */
    private void customizeSensorClick(View view) {
        sensorLinkerPresenter.onCustomizeSensor();
        // Index 3 is interpreted by the host's displayView.
        linkSensorActivity.displayView(3);
    }

    @OnClick(R.id.btn_retry)
    protected void onFailRetry(View view) {
        // Retry is left entirely to the presenter; this method changes no panel itself.
        sensorLinkerPresenter.onFailRetry();
    }

    @OnClick(R.id.btn_cancel)
    protected void onFailCancel(View view) {
        getActivity().finish();
    }

    //endregion

    //region Lifecycle

    @Override
    public void applyBranding(BrandingConfiguration brandingConfiguration) {
        // Throws ClassCastException for any other configuration type. The two customize views are
        // optional, so only the ones present in the layout are styled.
        AddNewInstrumentBrandingConfiguration newInstrumentBrandingConfiguration = (AddNewInstrumentBrandingConfiguration) brandingConfiguration;

        newInstrumentBrandingConfiguration.getConnectStatusTextMapper().applyBranding(tv_connect_status);
        newInstrumentBrandingConfiguration.getIsBlinkingTextMapper().applyBranding(tv_is_blinking);

        newInstrumentBrandingConfiguration.getFailTextMapper().applyBranding(tv_fail);
        newInstrumentBrandingConfiguration.getFailErrorTextMapper().applyBranding(tv_fail_error);

        if (tv_customize_sensor != null) {
            newInstrumentBrandingConfiguration.getCustomizeButtonMapper().applyBranding(tv_customize_sensor);
        }

        if (fb_customize_sensor != null) {
            newInstrumentBrandingConfiguration.getCustomizeFancyButtonStyleMapper().applyBranding(fb_customize_sensor);
        }

        newInstrumentBrandingConfiguration.getRetryButtonMapper().applyBranding(btn_retry);
        newInstrumentBrandingConfiguration.getCancelButtonMapper().applyBranding(btn_cancel);

        newInstrumentBrandingConfiguration.getWaveViewMapper().applyBranding(ctm_connect_wave);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        linkSensorActivity = (ILinkSensorActivity)context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        containerIdentifier = getArguments().getString("container_id");
        // applicationComponent is non-null here because onAttach has already run.
        sensorLinkerPresenter = applicationComponent().provideLinkSensorPresenter();
        ((LinkSensorActivity)getActivity()).setBLinkingHandler(sensorLinkerPresenter.getBlinkingHandler());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.link_sensor_connection_fragment, null);
        ButterKnife.bind(this, view);

        // The wave runs from the first frame, so the user sees activity before any callback
        // arrives.
        ctm_connect_wave.startWave();

        //if we have container identifier, let's link
        if (!TextUtils.isEmpty(containerIdentifier)) {
            // Each call of onCreateView starts a new link attempt with the same callback.
            sensorLinkerPresenter.linkContainer(
                    SystemManager.shared().getContainerManager().getContainerById(containerIdentifier),
                    linkCallback
            );
        } else {
            //if we don't have container identifier, start searching for containers
            sensorLinkerPresenter.startLinking(linkCallback);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        // Forwards destruction to the presenter obtained in onCreate, before the superclass tears
        // the fragment down.
        sensorLinkerPresenter.onDestroy();

        super.onDestroy();
    }

    //endregion

    private void playSound(int soundResId) {
        // Returns without feedback once the host is gone or closing, since the system services
        // below are looked up through it.
        if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
            return;
        }
        AudioManager am = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        // Feedback follows the ringer: silent gives nothing, vibrate gives a 500 ms vibration, and
        // normal plays the sound.
        switch (am.getRingerMode()) {
            case AudioManager.RINGER_MODE_SILENT:
                //do nothing
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                Vibrator v = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                v.vibrate(500);
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                // Stops and frees any earlier player first, so two results in a row do not overlap
                // or keep two players alive.
                if (mCurrentMediaPlayer != null) {
                    mCurrentMediaPlayer.stop();
                    mCurrentMediaPlayer.reset();
                    mCurrentMediaPlayer.release();
                    mCurrentMediaPlayer = null;
                }
                mCurrentMediaPlayer = MediaPlayer.create(getActivity(), soundResId);
                // MediaPlayer.create returns null when the sound cannot be prepared, so playback
                // is skipped then.
                if (mCurrentMediaPlayer != null) {
                    mCurrentMediaPlayer.start();
                }
                break;
        }
    }

    public void stopWaveAnimation() {
        ctm_connect_wave.stopWave();
    }

    public void cancelLinking() {
        // Asks the presenter to cancel the search; the panels are left as they are.
        sensorLinkerPresenter.cancelSearch();
    }

    public void showConnectSucceeded() {
        playSound(R.raw.success);
        // Wave stopped and hidden, success panel shown, and the host's progress timeline moved to
        // step 3.
        ctm_connect_wave.stopWave();
        rl_wave.setVisibility(View.GONE);
        rl_connect_succeeded.setVisibility(View.VISIBLE);
        rl_connect_failed.setVisibility(View.GONE);
        ((LinkSensorActivity)getActivity()).setTimelineToStep(3);
    }

    public void showWaveView() {
        // Hides both result panels, so a retry shows the animation again.
        rl_wave.setVisibility(View.VISIBLE);
        ctm_connect_wave.startWave();
        rl_connect_succeeded.setVisibility(View.GONE);
        rl_connect_failed.setVisibility(View.GONE);
    }

    /**
     * item becomes the failure heading and bit the detail line below it.
     */
    public void showConnectFailed(String item, String bit) {
        playSound(R.raw.fail);
        ctm_connect_wave.stopWave();
        rl_wave.setVisibility(View.GONE);
        rl_connect_succeeded.setVisibility(View.GONE);
        rl_connect_failed.setVisibility(View.VISIBLE);
        tv_fail.setText(item);
        tv_fail_error.setText(bit);
    }

    /**
     * Returns the argument id until a callback replaces it.
     */
    public String getContainerIdentifier() {
        return containerIdentifier;
    }

    /**
     * Unlike updateConnectStatus, this sets the text directly and needs the view to be bound.
     */
    public void setLinkingMessageString(String blinkingMessage) {
        tv_connect_status.setText(blinkingMessage);
    }
}
