/*
 * Base holder for the instrument list that turns a Container's device state into one of three
 * display hooks. bind looks up its entry via the adapter position and applies the adapter's
 * branding. It then calls setNotLinked when there is no entry, no device, or an unknown device
 * type, and setSensorConnected when DeviceConnectionUtils reports a connection. Otherwise it calls
 * setSensorNotConnected with whether the beacon state is inside. The hooks do nothing here;
 * subclasses override them.
 */
package com.almero.humiditrak.ui.my_instruments.adapter.view_holder;

import android.view.View;

import com.ralrovo.Container;
import com.ralrovo.Device;
import com.almero.humiditrak.app.AppConfig;
import com.almero.humiditrak.ui.my_instruments.MyInstrumentListBrandingConfiguration;
import com.almero.humiditrak.ui.my_instruments.adapter.MyInstrumentListAdapter;
import com.almero.humiditrak.utils.DeviceConnectionUtils;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseMyInstrumentsViewHolder extends BaseViewHolder<MyInstrumentListBrandingConfiguration> {

    protected MyInstrumentListAdapter adapter;
    protected Container container = null;

    public enum HolderType {
        DEFAULT(0), TAYLOR(1), TAYLOR_FOOTER(2);

        /**
         * Filled once when the enum loads; from returns null for any integer with no matching
         * constant.
         */
        private static final Map<Integer, HolderType> mapTypes = new HashMap<>();

        static {
            for (HolderType type : HolderType.values()) {
                mapTypes.put(type.getValue(), type);
            }

        }

        private final int value;

        HolderType(int type) {
            this.value = type;
        }

        public static HolderType from(int type) {
            return mapTypes.get(type);
        }

        public int getValue() {
            return value;
        }
    }

    BaseMyInstrumentsViewHolder(View itemView, MyInstrumentListAdapter adapter ) {
        super(itemView);
        this.adapter = adapter;
    }

    public void bind() {
        // Read fresh on each bind because holders are recycled across positions; a position past
        // the list gives null and so takes the not-linked path.
        container = adapter.getItemAtPosition(getAdapterPosition());
        applyBranding(adapter.getConfiguration());
        if ((container == null) || container.getDevice() == null || (container.getDevice().getType() == Device.DeviceType.DEVICE_TYPE_UNKNOWN)) {
            setNotLinked();
        }
        else {
            if (DeviceConnectionUtils.isConnected(container.getDevice(), AppConfig.APP_IS_BETA)) {
                setSensorConnected();
            }else {
                setSensorNotConnected(container.getDevice().getBeaconState() == Device.BeaconState.BEACON_STATE_INSIDE);
            }
        }
    }

    protected void setNotLinked() { }
    protected void setSensorConnected() { }
    protected void setSensorNotConnected(boolean isInside){ }

    @Override
    public void applyBranding(MyInstrumentListBrandingConfiguration brandingConfig) {
        super.applyBranding(brandingConfig);
    }
}
