/*
 * Opens the calibration screen for an instrument, taps Learn more and checks that the next
 * screen's web view loaded the address SpecificUrlProvider gives for why to calibrate.
 */
package com.almero.humiditrak.ui.calibration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.almero.humiditrak.InstrumentOwner;
import com.almero.humiditrak.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Help pages: the calibration screen's Learn more opens the web page screen on the page's address. */
@RunWith(RobolectricTestRunner.class)
public class HelpPageTest {

    @Test
    public void theCalibrationScreensLearnMoreLoadsItsHelpPage() throws Exception {
        Wizard wizard = new Wizard("Wine rack", "00A1B2C3D404", 62f);
        wizard.click(wizard.activity.findViewById(R.id.tv_learn_more));
        Activity page = InstrumentOwner.nextScreen();
        // The expected URL comes from the same provider, so the test checks the link between
        // screen and page, not a fixed address.
        assertEquals(new SpecificUrlProvider().getUrlWhyCalibrate(), shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
