/*
 * Intro step of the sensor-linking flow for one container: the container id arrives in the
 * arguments and is resolved to a container in onCreate, and the screen then offers three actions.
 * "Let's go" asks the host activity to switch to its next view, "learn more" opens a guide for the
 * selected container, and "do it later" closes the whole host activity. Branding from the base
 * class is applied to the buttons and intro text on start.
 */
package com.almero.humiditrak.ui.link_sensor.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrovo.Container;
import com.ralrovo.SystemManager;
import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.branding.BrandingConfiguration;
import com.almero.humiditrak.ui.custom.BSKerningTextView;
import com.almero.humiditrak.ui.learn_more.LearnMoreActivity;
import com.almero.humiditrak.ui.link_sensor.ILinkSensorActivity;
import com.almero.humiditrak.ui.my_instruments.AddNewInstrumentBrandingConfiguration;

import mehdi.sakout.fancybuttons.FancyButton;

public class ConnectCaseIntroFragment extends BaseLinkSensorFragment {

    /**
     * Set in onAttach by casting the context, so any host must implement ILinkSensorActivity.
     */
    private ILinkSensorActivity linkSensorActivity;
    private Container selectedContainer;

    /**
     * When true, onResume hides the "do it later" link; set it before the fragment resumes for it
     * to take effect then.
     */
    private boolean mIsAddNewSensor = false;

    @BindView(R.id.tv_connect_case_intro_text) BSKerningTextView tv_connect_case_intro_text;
    @BindView(R.id.iv_connect_case_intro_image) ImageView iv_connect_case_intro_image;

    @BindView(R.id.fb_lets_go) FancyButton fb_lets_go;
    @BindView(R.id.fb_learn_more) FancyButton fb_learn_more;

    @BindView(R.id.tv_do_it_later) BSKerningTextView tv_do_it_later;

    /**
     * The id is stored under "container_id", the key onCreate reads back, so instances need to be
     * created through here rather than the plain constructor.
     */
    public static ConnectCaseIntroFragment newInstance(String containerIdentifier) {
        Bundle bundle = new Bundle();
        ConnectCaseIntroFragment connectCaseIntroFragment = new ConnectCaseIntroFragment();

        bundle.putString("container_id", containerIdentifier);
        connectCaseIntroFragment.setArguments(bundle);
        return connectCaseIntroFragment;
    }

    @Override
    public void applyBranding(BrandingConfiguration brandingConfiguration) {
        // Throws ClassCastException if given any other configuration type. Runs from onStart,
        // after onCreateView has bound the views it styles.
        AddNewInstrumentBrandingConfiguration newInstrumentBrandingConfiguration = (AddNewInstrumentBrandingConfiguration) brandingConfiguration;

        newInstrumentBrandingConfiguration.getConnectCaseLetsGoButtonMapper().applyBranding(fb_lets_go);
        newInstrumentBrandingConfiguration.getConnectCaseLearnMoreButtonMapper().applyBranding(fb_learn_more);
        newInstrumentBrandingConfiguration.getConnectCaseIntroTextMapper().applyBranding(tv_connect_case_intro_text);
        newInstrumentBrandingConfiguration.getDoItLaterButtonMapper().applyBranding(tv_do_it_later);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        linkSensorActivity = (ILinkSensorActivity)context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String containerIdentifier = getArguments().getString("container_id");
        // Resolved once per creation; onLearnMoreClick reads the identifier back from this
        // container.
        selectedContainer = SystemManager.shared().getContainerManager().getContainerById(containerIdentifier);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View connectCaseIntroView = inflater.inflate(R.layout.link_sensor_connect_case_fragment, null);
        // Binding fills the @BindView fields and hooks up the three click handlers below.
        ButterKnife.bind(this, connectCaseIntroView);
        return connectCaseIntroView;
    }

    @OnClick(R.id.tv_do_it_later)
    public void onDoItLaterClick(View view) {
        getActivity().finish();
    }

    @OnClick(R.id.fb_learn_more)
    public void onLearnMoreClick() {
        LearnMoreActivity.startActivity(
                getActivity(),
                "https://sensor-guide.example",
                selectedContainer.getIdentifier()
        );
    }

    @OnClick(R.id.fb_lets_go)
    public void onLetsGoBtnClick() {
        // Index 1 is interpreted by the host activity's displayView.
        linkSensorActivity.displayView(1);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mIsAddNewSensor) {
            tv_do_it_later.setVisibility(View.GONE);
        }
    }

    // Set to true if adding a new sensor
    public void setIsAddNewSensor(boolean isAddNewInstrument) {
        mIsAddNewSensor = isAddNewInstrument;
    }

}
