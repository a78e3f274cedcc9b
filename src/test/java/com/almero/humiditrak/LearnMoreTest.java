package com.almero.humiditrak;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.almero.humiditrak.ui.learn_more.LearnMoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Learn more: the page that the instruments list opens with an address (buy a sensor) loads it. */
@RunWith(RobolectricTestRunner.class)
public class LearnMoreTest {

    @Test
    public void aPageOpenedWithItsAddressLoadsIt() throws Exception {
        Activity login = StartProgram.run();
        LearnMoreActivity.startActivity(login, "https://example.com/buy-sensor?brand=humiditrak", "",
                login.getString(R.string.buy_a_sensor), R.drawable.ic_close_white);
        Activity page = Accounts.nextScreen();
        InstrumentOwner.idle(1000);
        assertEquals("https://example.com/buy-sensor?brand=humiditrak",
                shadowOf((WebView) page.findViewById(R.id.wv_learn_more)).getLastLoadedUrl());
    }
}
