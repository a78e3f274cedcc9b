package com.almero.humiditrak.ui.activity;

import android.os.Bundle;

import com.almero.humiditrak.R;
import com.almero.humiditrak.utils.Constant;

/**
 * The notes of this version: the text screen showing the WhatsNew.txt asset.
 */
public class WhatsNewActivity extends TextViewActivity {

    /**
     * Path relative to the root of the app's assets.
     */
    public static final String WHATS_NEW_FILE = "WhatsNew.txt";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The text screen reads its file and title from the intent while it is created.
        getIntent().putExtra(Constant.FILE, WHATS_NEW_FILE);
        getIntent().putExtra(Constant.TITLE, getString(R.string.whats_new_title));
        // Both extras must be in place before this call, since the text screen reads them while it
        // is created.
        super.onCreate(savedInstanceState);
    }
}
