/*
 * Builds the Intent that starts InstrumentDetailsActivity, passing the caller's request code as an
 * int extra under the key "requestCode". All screen behaviour is inherited from
 * BaseInstrumentDetailsActivity.
 */
package com.almero.humiditrak.app.ui.instrument_details;

import android.content.Context;
import android.content.Intent;

import com.almero.humiditrak.ui.instrument_details.BaseInstrumentDetailsActivity;

public class InstrumentDetailsActivity extends BaseInstrumentDetailsActivity {
    public static Intent newInstance(Context context, int requestCode) {
        Intent result = new Intent(context, InstrumentDetailsActivity.class);
        result.putExtra("requestCode", requestCode);
        return result;
    }
}
