/*
 * Logs a new owner in, opens the account screen directly by intent, and checks the URL its web
 * view loaded last after a second of program time.
 */
package com.almero.humiditrak;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.almero.humiditrak.ui.my_account.MyAccountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My account: the screen the side menu opens loads the brand's account page for the logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class MyAccountTest {

    @Test
    public void theAccountScreenLoadsTheBrandsAccountPage() throws Exception {
        Activity list = new InstrumentOwner().logIn();
        Activity account = Accounts.open(new Intent(list, MyAccountActivity.class));
        // The URL is read only after a second of idling, so the screen's work has finished.
        InstrumentOwner.idle(1000);
        assertEquals("https://example.com/account?brand=humiditrak&code=BLU",
                shadowOf((WebView) account.findViewById(R.id.wv_my_account)).getLastLoadedUrl());
    }
}
