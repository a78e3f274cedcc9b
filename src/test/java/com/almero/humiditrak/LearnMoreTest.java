/*
 * Opens the settings of an instrument without a sensor, taps its relink row, then taps Learn more
 * on the link screen. It then checks the URL that the next screen's web view loaded last. It
 * reuses InstrumentSettingsTest's openSettings and row helpers.
 */
package com.almero.humiditrak;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Learn more: the link screen's first page, opened by relinking an instrument, opens the sensor guide. */
@RunWith(RobolectricTestRunner.class)
public class LearnMoreTest {

    @Test
    public void theLinkScreensLearnMoreLoadsTheSensorGuide() throws Exception {
        InstrumentOwner owner = new InstrumentOwner();
        String humidor = owner.addInstrument("Cigar humidor", null, "{}");
        InstrumentSettingsTest.row(InstrumentSettingsTest.openSettings(owner.logIn(), humidor), R.string.relink_sensor).performClick();
        Activity link = InstrumentOwner.nextScreen();
        // press clicks and idles the main looper, so the guide screen has been started before
        // nextScreen takes it.
        Phone.press(link.findViewById(R.id.fb_learn_more));
        Activity page = InstrumentOwner.nextScreen();
        assertEquals("https://sensor-guide.example", shadowOf((WebView) page.findViewById(R.id.wv_learn_more)).getLastLoadedUrl());
    }
}
