/*
 * Tips page of the link-sensor flow. It resolves a container from the id passed in its arguments
 * and shows branded tips text. On next, it opens the instrument-details screen for that container.
 * Whatever result then reaches onActivityResult ends the host activity. newInstance must be used
 * so the container_id argument exists when onCreate reads it.
 */
package com.almero.humiditrak.ui.link_sensor.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrovo.Container;
import com.ralrovo.SystemManager;
import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.branding.BrandingConfiguration;
import com.almero.humiditrak.ui.custom.BSCalibrationButton;
import com.almero.humiditrak.ui.instrument_details.BaseInstrumentDetailsActivity;
import com.almero.humiditrak.ui.my_instruments.AddNewInstrumentBrandingConfiguration;
import com.almero.humiditrak.utils.Constant;

public class LinkSensorTipsFragment extends BaseLinkSensorFragment {
    @BindView(R.id.btn_next)
    protected BSCalibrationButton btn_next;
    @BindView(R.id.tv_sub_text)
    protected TextView tv_sub_text;

    private Container selectedContainer;

    /**
     * The id travels in the arguments bundle under container_id so it survives fragment
     * re-creation; onCreate reads the same key.
     */
    public static LinkSensorTipsFragment newInstance(String containerId) {
        LinkSensorTipsFragment linkSensorTipsFragment = new LinkSensorTipsFragment();
        Bundle args = new Bundle();
        args.putString("container_id", containerId);
        linkSensorTipsFragment.setArguments(args);

        return linkSensorTipsFragment;
    }

    @Override
    public void applyBranding(BrandingConfiguration brandingConfiguration) {
        // Requires the AddNewInstrumentBrandingConfiguration subtype; btn_next and tv_sub_text
        // must already be bound by onCreateView.
        AddNewInstrumentBrandingConfiguration addNewInstrumentBrandingConfiguration = (AddNewInstrumentBrandingConfiguration) brandingConfiguration;

        addNewInstrumentBrandingConfiguration.getButtonMapper().applyBranding(btn_next);
        addNewInstrumentBrandingConfiguration.getLinkSensorTipsSubTextMapper().applyBranding(tv_sub_text);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request and result codes are not checked: every call finishes the host activity.
        getActivity().finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() is non-null only when the fragment came from newInstance or had arguments
        // set some other way.
        String containerId = getArguments().getString("container_id");
        // Looked up once per creation from the shared container manager; the click handler later
        // reads its identifier.
        selectedContainer = SystemManager.shared().getContainerManager().getContainerById(containerId);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the layout root's layout parameters are not resolved against
        // a container.
        View view = inflater.inflate(R.layout.link_sensor_tips_fragment, null);
        ButterKnife.bind(this, view);

        return view;
    }

    @OnClick(R.id.btn_next)
    public void onStartBtnClick() {
        // selectedContainer must have been found in onCreate; its identifier, not the raw argument
        // string, is what gets passed on.
        Intent intent = BaseInstrumentDetailsActivity.newInstance(getActivity(), selectedContainer.getIdentifier());
        openActivityForResult(intent, Constant.CUSTOMIZE_SENSOR);
    }
}
