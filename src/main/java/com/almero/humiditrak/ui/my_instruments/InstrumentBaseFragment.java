/*
 * Base for the main list fragments the activity can host; subclasses supply branding, container
 * tap handling, tip display and the drawer click listener. On every resume it asks the link-sensor
 * presenter from applicationComponent() to clear its linking container.
 */
package com.almero.humiditrak.ui.my_instruments;

import android.view.View;

import com.ralrovo.Container;
import com.almero.humiditrak.ui.base.BaseFragment;

public abstract class InstrumentBaseFragment extends BaseFragment {
    public InstrumentBaseFragment() {

    }

    public abstract void applyBranding(MyInstrumentListBrandingConfiguration configuration);

    public abstract void onContainerImageTapAction(Container container);

    public abstract void onContainerTapAction(Container container);

    public abstract void setDrawerClickListener(OnDrawerClickListener listener);

    public abstract void showTips(View view, String text, String containerId, String impactId, boolean clearTipCount);

    @Override
    public void onResume() {
        super.onResume();
        applicationComponent().provideLinkSensorPresenter().clearLinkingContainer();
    }
}
