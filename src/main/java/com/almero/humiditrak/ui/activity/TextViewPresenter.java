/*
 * Presenter that opens an asset by name, reads all of its bytes and passes them to the screen as
 * UTF-8 text; if reading fails, it logs the error and shows a toast.
 */
package com.almero.humiditrak.ui.activity;

import com.almero.humiditrak.R;
import com.almero.humiditrak.app.AppContext;
import com.almero.humiditrak.ui.base.BasePresenter;
import com.almero.humiditrak.ui.branding.BrandingManager;

import io.ralrovo.logger.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a text file shipped in the app's assets and hands its text to the screen.
 */
public class TextViewPresenter extends BasePresenter implements ITextViewPresenter {
    ITextViewActivity mTextViewActivity;
    AppContext mAppContext;
    BrandingManager mBrandingManager;

    public TextViewPresenter(ITextViewActivity textViewActivity, AppContext context, BrandingManager manager) {
        this.mTextViewActivity = textViewActivity;
        this.mAppContext = context;
        this.mBrandingManager = manager;
    }

    @Override
    public void loadText(String fileName) {
        // try-with-resources closes the asset stream on both the success path and the error path.
        try (InputStream stream = mAppContext.getAssets().open(fileName)) {
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads up to 4096 bytes at a time until read returns -1, copying only count bytes
            // each time; a 5000-byte file gives chunks of 4096 and 904.
            for (int count; (count = stream.read(buffer)) != -1; ) {
                text.write(buffer, 0, count);
            }
            // All bytes are decoded together, so a multi-byte character split across two chunks
            // still decodes correctly.
            mTextViewActivity.showText(text.toString("UTF-8"));
        } catch (IOException e) {
            // A missing asset also ends up here, since AssetManager.open reports it with
            // FileNotFoundException, a subclass of IOException.
            Log.e("Could not read " + fileName, e);
            mTextViewActivity.showToast(R.string.something_wrong);
        }
    }
}
