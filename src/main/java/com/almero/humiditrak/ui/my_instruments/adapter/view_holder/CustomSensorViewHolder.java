/*
 * Holder for the TAYLOR row type; adds no behaviour, so every state hook stays the inherited
 * no-op.
 */
package com.almero.humiditrak.ui.my_instruments.adapter.view_holder;

import android.view.View;

import com.almero.humiditrak.ui.my_instruments.adapter.MyInstrumentListAdapter;

public class CustomSensorViewHolder extends BaseMyInstrumentsViewHolder {


    public CustomSensorViewHolder(View itemView, MyInstrumentListAdapter adapter) {
        super(itemView, adapter);
    }

}
