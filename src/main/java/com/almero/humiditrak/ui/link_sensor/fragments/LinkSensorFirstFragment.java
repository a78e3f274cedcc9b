/*
 * First page of the link-sensor flow. It inflates its layout and binds the title, subtitle and
 * start button, and it styles them from the branding configuration. When start is tapped, it hands
 * control back to the host activity. The host is captured in onAttach, before the view exists, and
 * the click path relies on that reference.
 */
package com.almero.humiditrak.ui.link_sensor.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.branding.BrandingConfiguration;
import com.almero.humiditrak.ui.custom.BSCalibrationButton;
import com.almero.humiditrak.ui.link_sensor.ILinkSensorActivity;
import com.almero.humiditrak.ui.my_instruments.AddNewInstrumentBrandingConfiguration;

public class LinkSensorFirstFragment extends BaseLinkSensorFragment {
    @BindView(R.id.tv_title_text)
    protected TextView tv_title_text;
    @BindView(R.id.btn_start)
    protected BSCalibrationButton btn_start;
    @BindView(R.id.tv_sub_text)
    protected TextView tv_sub_text;

    private ILinkSensorActivity linkSensorActivity;

    public static LinkSensorFirstFragment newInstance() {
        return new LinkSensorFirstFragment();
    }

    @Override
    public void applyBranding(BrandingConfiguration brandingConfiguration) {
        // Any other BrandingConfiguration subtype fails this cast with ClassCastException. The
        // views it styles are set only after onCreateView has bound them.
        AddNewInstrumentBrandingConfiguration addNewInstrumentBrandingConfiguration = (AddNewInstrumentBrandingConfiguration) brandingConfiguration;

        addNewInstrumentBrandingConfiguration.getButtonMapper().applyBranding(btn_start);
        addNewInstrumentBrandingConfiguration.getLinkPage1TitleTextMapper().applyBranding(tv_title_text);
        addNewInstrumentBrandingConfiguration.getLinkPage1SubTextMapper().applyBranding(tv_sub_text);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host activity must implement ILinkSensorActivity, otherwise attaching throws
        // ClassCastException.
        linkSensorActivity = (ILinkSensorActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.link_sensor_first_fragment, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @OnClick(R.id.btn_start)
    public void onStartBtnClick() {
        // Asks the host to switch to the view numbered 2; this fragment keeps no page state of its
        // own.
        linkSensorActivity.displayView(2);
    }
}
