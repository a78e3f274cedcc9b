package com.almero.humiditrak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.almero.humiditrak.ui.model.WebViewModel;
import com.almero.humiditrak.utils.BaseWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Help pages: the web page screen that the calibration screens open with a page's address and title. */
@RunWith(RobolectricTestRunner.class)
public class HelpPageTest {

    @Test
    public void aHelpPageShowsItsTitleAndLoadsItsAddress() throws Exception {
        Activity login = StartProgram.run();
        Activity page = Accounts.open(BaseWebViewActivity.newInstance(login, WebViewModel.builder()
                .setUrl("https://example.com/help/calibration").setTitle("How to calibrate").build()));
        InstrumentOwner.idle(1000);
        assertTrue(StartProgram.texts(page.getWindow().getDecorView()).contains("How to calibrate"));
        assertEquals("https://example.com/help/calibration", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
